/*
 * Null-tolerant helpers for writing and reading org.json objects; when the object is null or the
 * key is empty, each one returns the caller's default or does nothing.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    
    /**
     * A JSONException from put, for example for a NaN or infinite double, is printed and
     * swallowed, and the object is left without the key.
     */
    public static void putSafe(JSONObject json, String key, Object value) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * The has check makes a missing key yield the default; a present value that cannot be coerced
     * also yields it, through optBoolean's own fallback.
     */
    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        return json != null && !TextUtils.isEmpty(key) && json.has(key) ? json.optBoolean(key, defaultValue) : defaultValue;
    }
    
    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json != null && !TextUtils.isEmpty(key) && json.has(key) ? json.optInt(key, defaultValue) : defaultValue;
    }
    
    public static long optLong(JSONObject json, String key, long defaultValue) {
        return json != null && !TextUtils.isEmpty(key) && json.has(key) ? json.optLong(key, defaultValue) : defaultValue;
    }
    
    public static String optString(JSONObject json, String key, String defaultValue) {
        return json != null && !TextUtils.isEmpty(key) && json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }
    

}
