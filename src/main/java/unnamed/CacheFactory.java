package unnamed;

import android.content.Context;

/**
 * The process-wide in-memory cache (values live until the process ends). Keys with KeepPrefixCache's prefix are
 * never evicted.
 */
public class CacheFactory {
    private static final CacheFactory INSTANCE = new CacheFactory();
    private static final int MAX_SIZE = 100;

    private final Cache2<String, Object> cache = new KeepPrefixCache<Object>(MAX_SIZE);

    public static CacheFactory getInstance() {
        return INSTANCE;
    }

    public Cache2<String, Object> getCache(Context context) {
        return cache;
    }
}
