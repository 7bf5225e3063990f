package unnamed;

import android.content.Context;

/**
 * The server's switches for the carrier one-click login, from the init config (AppConfigManager
 * keeps them): the feature switch, the carrier SDK's switch and the carriers' terms pages.
 */
public class SwitchConfig {
    public static final String KEY_ONE_CLICK_LOGIN = "KEY_ONE_CLICK_LOGIN_SWITCH";
    public static final String KEY_AUTH = "KEY_AUTH_SWITCH";
    public static final String KEY_MOBILE_PROTOCOL_URL = "KEY_MOBILE_PROTOCOL_URL";
    public static final String KEY_UNICOM_PROTOCOL_URL = "KEY_UNICOM_PROTOCOL_URL";
    public static final String KEY_TELECOM_PROTOCOL_URL = "KEY_TELECOM_PROTOCOL_URL";

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    private String get(Context context, String key) {
        return SharedPrefsHelper.getInstance().getPrefs(context).getString(key, "");
    }

    public String getOneClickLoginSwitch(Context context) {
        return get(context, KEY_ONE_CLICK_LOGIN);
    }

    public String getAuthSwitch(Context context) {
        return get(context, KEY_AUTH);
    }

    public String getMobileProtocolUrl(Context context) {
        return get(context, KEY_MOBILE_PROTOCOL_URL);
    }

    public String getUnicomProtocolUrl(Context context) {
        return get(context, KEY_UNICOM_PROTOCOL_URL);
    }

    public String getTelecomProtocolUrl(Context context) {
        return get(context, KEY_TELECOM_PROTOCOL_URL);
    }

    /** A user who has logged in on this device before. */
    public boolean isOldUser() {
        return PreferenceHelper.getAccountStore().getBoolean("KEY_LAST_IS_LOGIN", false);
    }
}
