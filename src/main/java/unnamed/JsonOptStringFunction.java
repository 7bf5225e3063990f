/*
 * Looks up one string field in a JSON text, exposed as an ArgsFunction whose call takes {json,
 * field, default}.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonOptStringFunction implements ArgsFunction {
    @Override
    public Object call(Object[] objects) {
        return getJsonString(objects);
    }

    /**
     * 根据字段取值的函数
     *
     * @param objects 方法参数，格式为{原始json, 对应字段, 默认值}
     * @return 根据字段从json中取出的值
     */
    public String getJsonString(Object[] objects) {
        // Anything but exactly three arguments, an empty JSON or field name, or unparsable JSON
        // gives null. For example, {"{\"a\":\"x\"}", "a", "d"} gives "x", and field "b" gives "d".
        // Null entries become the text "null" through String.valueOf.
        if (objects != null) {
            if (objects.length == 3) {
                String jsonString = String.valueOf(objects[0]);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String fieldName = String.valueOf(objects[1]);
                        if (!TextUtils.isEmpty(fieldName)) {
                            return jsonObject.optString(fieldName, String.valueOf(objects[2]));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
