/*
 * Reports whether a push message id was already seen under a key. It keeps the last 25 ids per key
 * in memory and in the push_message_ids SharedPreferences as a comma-joined string. Everything
 * runs under one static lock, so checks and writes for all keys are serialized.
 */
package unnamed;

import android.content.SharedPreferences;

import com.xiaomi.push.service.XMPushService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MessageIdDeduplicator {
    public static Object lock = new Object();
    /**
     * Per-key queues, loaded from preferences on a key's first use in the process and held for the
     * process lifetime.
     */
    public static Map<String, Queue<String>> queuesByKey = new HashMap<>();

    public static boolean isDuplicateMessage(XMPushService service, String key, String messageId) {
        synchronized (lock) {
            SharedPreferences sharedPreferences = service.getSharedPreferences("push_message_ids", 0);
            Queue<String> q = queuesByKey.get(key);
            if (q == null) {
                LinkedList<String> linkedList = new LinkedList<>();
                // The stored string seeds the queue only on the key's first use. Later calls work
                // on the in-memory queue and only write it back.
                String[] split = sharedPreferences.getString(key, "").split(",");
                for (String id : split) {
                    linkedList.add(id);
                }
                queuesByKey.put(key, linkedList);
                q = linkedList;
            }
            if (q.contains(messageId)) {
                return true;
            }
            q.add(messageId);
            // Adding a 26th id evicts the oldest one, so an id older than the last 25 counts as
            // new again.
            if (q.size() > 25) {
                q.poll();
            }
            String joined = StringJoinUtils.join(q, ",");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, joined);
            // commit writes synchronously while the lock is still held. A duplicate returns early
            // above and writes nothing.
            edit.commit();
            return false;
        }
    }
}
