package unnamed;

import android.content.Context;

/**
 * The general key-value file (CacheStorage) under the name the bookstore uses.
 */
public class KvStorage extends CacheStorage {
    public KvStorage(Context context, String name) {
        super(context, name);
    }

    public static KvStorage getDefault() {
        return new KvStorage(AppContext.getContext(), DEFAULT_NAME);
    }
}
