package unnamed;


import android.content.Context;

/**
 * The key-value store (CacheStorage) under the name its callers use.
 */
public class PreferenceStore extends CacheStorage {
    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
    public static PreferenceStore getInstance() {
        return new PreferenceStore(AppContext.getContext(), DEFAULT_NAME);
    }

    /** The store file for a context: the general one (the player's callers name it three ways). */
    public PreferenceStore getPreferences(Context context) {
        return new PreferenceStore(context, DEFAULT_NAME);
    }

    public PreferenceStore getStore(Context context) {
        return getPreferences(context);
    }

    public PreferenceStore getStorage(Context context) {
        return getPreferences(context);
    }

}
