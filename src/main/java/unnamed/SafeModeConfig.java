package unnamed;

import android.content.Context;

/**
 * Safe-mode test switches ("exception.safemode.*"), off unless set in the "safemode" store.
 */
public class SafeModeConfig {
    public static final String STORE_NAME = "safemode";

    public static boolean isEnabled(Context context, String key) {
        return SharedPrefsHelper.getInstance().getPrefs(context, STORE_NAME).getBoolean(key, false);
    }
}
