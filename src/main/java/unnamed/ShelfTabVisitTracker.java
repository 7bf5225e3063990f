package unnamed;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

/**
 * Counts the user's visits to the bookshelf tab and keeps the time of the last one (in the general cache).
 */
public class ShelfTabVisitTracker {
    public static final String KEY_VISIT_COUNT = "SHELF_TAB_VISIT_COUNT";
    public static final String KEY_LAST_VISIT = "SHELF_TAB_LAST_VISIT_TIME";
    private static final ShelfTabVisitTracker INSTANCE = new ShelfTabVisitTracker();

    public static ShelfTabVisitTracker getInstance() {
        return INSTANCE;
    }

    public void onShelfShown() {
        CacheStorage cache = SharedPrefsHelper.getInstance().getCacheStorage(ReaderApplicationLike.getContext());
        cache.putInt(KEY_VISIT_COUNT, cache.getInt(KEY_VISIT_COUNT, 0) + 1);
        cache.putLong(KEY_LAST_VISIT, System.currentTimeMillis());
    }
}
