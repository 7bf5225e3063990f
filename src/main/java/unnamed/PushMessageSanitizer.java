/*
 * Removes the score_info entry from a push message's extra map in place and returns the same
 * message.
 */
package unnamed;

import com.xiaomi.push.ja;

import java.util.Map;

public class PushMessageSanitizer {

    /**
     * 去掉评分信息
     */
    public static ja stripScoreInfo(ja message) {
        // A null message, or one without an extra map, comes back unchanged.
        if (message == null) {
            return message;
        }

        // 删除推送消息中的评分信息
        Map<String, String> miExtra = message.b_6;
        if (miExtra != null) {
            miExtra.remove("score_info");
        }
        return message;
    }
}
