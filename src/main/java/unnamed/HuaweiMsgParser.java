/*
 * Flattens an incoming Android Intent into one string-to-string map, taking the data URI's query
 * parameters first and then every extra, and logs each entry as it goes; getMsgSource labels the
 * result as coming from huawei.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

public class HuaweiMsgParser implements MsgParse.MsgParser {
    // 打印日志的标识
    public final String tag;

    public HuaweiMsgParser() {
        tag = "MsgParseImpl";
    }

    @Override
    public String getMsgSource() {
        return "huawei";
    }

    @Override
    public HashMap<String, String> parseMsgFromIntent(Intent intent) {
        HashMap<String, String> msgMap = new HashMap<>();
        // A null intent yields an empty map rather than null.
        if (null == intent) {
            return msgMap;
        }

        Uri uri = intent.getData();
        if (null != uri) {
            LogUtil2.b("MsgParseImpl", "parseMsgFromIntent intent.getData=" + uri);
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                LogUtil2.b("MsgParseImpl", String.format("parseMsgFromIntent Uri key=%1s, value=%2s", key, value));
                msgMap.put(key, value);
            }
        }
        BaseBundle extras = intent.getExtras();
        if (null != extras && TextUtil.isNotEmpty(extras.keySet())) {
            for (String key : extras.keySet()) {
                try {
                    // Extras are put after the URI parameters, so an extra overrides a query
                    // parameter with the same key, and a null extra becomes the text "null".
                    Object objValue = extras.get(key);
                    String value = String.valueOf(objValue);
                    msgMap.put(key, value);
                    LogUtil2.b("MsgParseImpl", "parseMsgFromIntent extras key=" + key + "\nvalue=" + objValue);
                } catch (Throwable e) {
                    LogUtil2.b("MsgParseImpl", "parseMsgFromIntent exception=" + e.getMessage());
                }
            }
        }
        return msgMap;
    }
}
