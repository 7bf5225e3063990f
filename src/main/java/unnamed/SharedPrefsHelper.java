/*
 * Returns key-value stores by file name through one shared instance. Every method ends in
 * getPrefs(context, name), which builds a new SharedPrefs on each call, so two calls never hand
 * back the same object. The many getters differ only in name and in whether they use the default
 * file.
 */
package unnamed;

import android.content.Context;

/**
 * Hands out the key-value store by file name; without a name, the general file ({@link CacheStorage#DEFAULT_NAME}).
 * PreferenceFactory and PreferenceHelper are the same factory under other names.
 */
public class SharedPrefsHelper {
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public static SharedPrefsHelper instance() {
        return INSTANCE;
    }

    public SharedPrefs getPrefs(Context context) {
        // Without a name the store opens CacheStorage.DEFAULT_NAME, the same file that
        // SharedPrefs.getDefault uses.
        return getPrefs(context, CacheStorage.DEFAULT_NAME);
    }

    public SharedPrefs getPrefs(Context context, String name) {
        // There is no caching: each call constructs a fresh store, so a caller that needs one
        // store should keep the returned object.
        return new SharedPrefs(context, name);
    }

    public CacheStorage getStore(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getPreferences(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getSharedPreferences(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getDefaultStorage(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getStorage(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getStorage(Context context, String name) {
        return getPrefs(context, name);
    }

    public CacheStorage getCacheStorage(Context context) {
        return getPrefs(context);
    }

    public CacheStorage getCacheStorage(Context context, String name) {
        return getPrefs(context, name);
    }

    public CacheStorage getCache(Context context, String name) {
        return getPrefs(context, name);
    }

    public CacheStorage createStorage(Context context) {
        return getPrefs(context);
    }
}
