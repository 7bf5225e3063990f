package unnamed;

import android.content.Context;

/**
 * SharedPrefsHelper under another name: the general key-value file.
 */
public class PrefsProvider {
    private static final PrefsProvider INSTANCE = new PrefsProvider();

    public static PrefsProvider getInstance() {
        return INSTANCE;
    }

    public SharedPrefs getPrefs(Context context) {
        return SharedPrefsHelper.getInstance().getPrefs(context);
    }
}
