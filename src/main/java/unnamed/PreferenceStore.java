package unnamed;

import unnamed.PreferenceStore;

import android.content.Context;

/**
 * The key-value store (CacheStorage) under the name its callers use.
 */
public class PreferenceStore extends CacheStorage {
    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
    public static PreferenceStore getInstance() { return null; }

}
