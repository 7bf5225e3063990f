package unnamed;

import android.content.Context;

/** The key-value store's manager under the name the player uses: it hands out the general store file. */
public class KvManager {
    private static final KvManager INSTANCE = new KvManager();

    public static KvManager getInstance() {
        return INSTANCE;
    }

    public CacheStorage getStore(Context context) {
        return new CacheStorage(context, CacheStorage.DEFAULT_NAME);
    }
}
