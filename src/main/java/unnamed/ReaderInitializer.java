package unnamed;

import android.content.Context;

/**
 * Starts the reading module. The reading engine is not rebuilt here; its settings live in the key-value store,
 * which CacheInitTask opens, so only the store is made sure of.
 */
public class ReaderInitializer {
    public static void init(Context context) {
        new CacheInitTask().run();
    }
}
