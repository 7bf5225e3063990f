package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * The install's device id: made once, on the first launch, and kept in the general store.
 */
public class DeviceIdHelper {
    public static final String KEY_INSTALL_ID = "KEY_INSTALL_DEVICE_ID";
    private static volatile Context appContext;

    public static void init(Context context, String channel, boolean firstLaunch) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CacheStorage store = SharedPrefsHelper.getInstance().getPrefs(appContext);
        if (store.getString(KEY_INSTALL_ID, "").isEmpty()) {
            store.putString(KEY_INSTALL_ID, UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** The id, or "" before init. */
    public static String getDeviceId() {
        return appContext == null ? "" : SharedPrefsHelper.getInstance().getPrefs(appContext).getString(KEY_INSTALL_ID, "");
    }
}
