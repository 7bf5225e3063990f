package unnamed;

import android.content.Context;

/**
 * The app's settings from the server's init config (kept in the general store by the startup config request)
 * and the user's agreement to the privacy policy.
 */
public class AppConfigManager {
    public static final String KEY_PRIVACY_VER = "KEY_PRIVACY_VERSION";
    public static final String KEY_PRIVACY_AGREE_VER = "KEY_PRIVACY_AGREE_VERSION";
    public static final String KEY_GREY_THEME_3 = "KEY_GREY_THEME_3";
    public static final String KEY_GREY_THEME_22 = "KEY_GREY_THEME_22";
    public static final String KEY_EARNING = "KEY_ONLINE_EARNING";

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    private CacheStorage store(Context context) {
        return SharedPrefsHelper.getInstance().getPrefs(context);
    }

    /** The version of the privacy policy the server publishes. */
    public int getPrivacyVer(Context context) {
        return store(context).getInt(KEY_PRIVACY_VER, 0);
    }

    public void setPrivacyVer(Context context, int version) {
        store(context).putInt(KEY_PRIVACY_VER, version);
    }

    /** The version of the privacy policy the user last agreed to. */
    public int getPrivacyAgreeVer(Context context) {
        return store(context).getInt(KEY_PRIVACY_AGREE_VER, 0);
    }

    public void setPrivacyAgreeVer(Context context, int version) {
        store(context).putInt(KEY_PRIVACY_AGREE_VER, version);
    }

    /** Grey (mourning) theme for the whole app. */
    public boolean isGreyTheme3() {
        return store(AppContext.getContext()).getBoolean(KEY_GREY_THEME_3, false);
    }

    /** Grey theme for the start and home pages. */
    public boolean isGreyTheme22() {
        return store(AppContext.getContext()).getBoolean(KEY_GREY_THEME_22, false);
    }

    /** Whether reading earns coins in this build and region (the server's switch). */
    public boolean isOnlineEarningEnabled() {
        return store(AppContext.getContext()).getBoolean(KEY_EARNING, false);
    }

    public boolean isEarningAvailable() {
        return isOnlineEarningEnabled();
    }
}
