/*
 * Hands out key-value stores from one shared instance, which getInstance and instance both return.
 * getPreferences builds a new PreferenceStore on every call. The other methods pass the context
 * and name on to SharedPrefsHelper's singleton.
 */
package unnamed;

import android.content.Context;

/**
 * SharedPrefsHelper under another name: the key-value store by file name.
 */
public class PreferenceFactory {
    private static final PreferenceFactory INSTANCE = new PreferenceFactory();

    public static PreferenceFactory getInstance() {
        return INSTANCE;
    }

    public static PreferenceFactory instance() {
        return INSTANCE;
    }

    /**
     * Each call returns a fresh store object for the named file.
     */
    public PreferenceStore getPreferences(Context context, String name) {
        return new PreferenceStore(context, name);
    }

    public SharedPrefs getSharedPrefs(Context context, String name) {
        return SharedPrefsHelper.getInstance().getPrefs(context, name);
    }

    public CacheStorage getStorage(Context context, String name) {
        return SharedPrefsHelper.getInstance().getStorage(context, name);
    }

    public CacheStorage createStorage(Context context) {
        return SharedPrefsHelper.getInstance().createStorage(context);
    }
}
