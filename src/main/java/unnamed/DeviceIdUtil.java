package unnamed;

import com.dalsavel.reader.app.MainApplication;

/**
 * The device's ids: the install's device id (ChannelManager), and the OAID and market source uid that vendor
 * device services give. No vendor service runs on this host, so those two requests end with none.
 */
public class DeviceIdUtil {
    /** Sets up the device id for the install's channel, and keeps it. */
    public static void initialize() {
        ChannelManager.init(AppContext.getContext(), MainApplication.UMENG_CHANNEL);
        ChannelManager.saveDeviceId();
    }

    public static String getDeviceId() {
        return ChannelManager.getDeviceId();
    }

    public static String getOaid() {
        return AccountManager2.getInstance().getOaid(AppContext.getContext());
    }

    /** Asks the vendor's OAID service; with none here, the callback gets (false, ""). */
    public static void requestOaid(boolean useCache, OaidCallback callback) {
        String cached = useCache ? getOaid() : "";
        callback.onCallback(!cached.isEmpty(), cached);
    }

    /** Asks the app market for the install's source uid; with none here, the callback gets (false, ""). */
    public static void requestSourceUid(OaidCallback callback) {
        callback.onCallback(false, "");
    }

    /** The account's uid (AccountManager2). */
    public static String getUid() {
        return AccountManager2.getInstance().getUid(AppContext.getContext());
    }
}
