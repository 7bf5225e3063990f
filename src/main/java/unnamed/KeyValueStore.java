package unnamed;


import android.content.Context;

/**
 * The key-value store (CacheStorage) under the name its callers use.
 */
public class KeyValueStore extends CacheStorage {
    public KeyValueStore(Context context, String name) {
        super(context, name);
    }
    public static KeyValueStore getInstance() {
        return new KeyValueStore(AppContext.getContext(), DEFAULT_NAME);
    }

    public static KeyValueStore getDefault() {
        return getInstance();
    }

}
