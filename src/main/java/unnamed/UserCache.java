package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the logged-in user; a logout clears them.
 */
public class UserCache {
    public static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void clear() {
        VALUES.clear();
    }
}
