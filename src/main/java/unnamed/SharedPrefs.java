package unnamed;

import android.content.Context;

/**
 * The key-value store (CacheStorage) under the name its callers use, with the two app-wide files.
 */
public class SharedPrefs extends CacheStorage {
    public static final String COMMON_NAME = "km-common";

    public SharedPrefs(Context context, String name) {
        super(context, name);
    }

    /** The general file, {@link CacheStorage#DEFAULT_NAME}. */
    public static SharedPrefs getDefault() {
        return SharedPrefsHelper.getInstance().getPrefs(AppContext.getContext());
    }

    public static SharedPrefs getCommon() {
        return SharedPrefsHelper.getInstance().getPrefs(AppContext.getContext(), COMMON_NAME);
    }
}
