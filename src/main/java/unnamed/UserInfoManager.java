package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The signed-in user's information: ReadPreference under the name most of the app uses, with the forms some
 * callers use for its members.
 */
public class UserInfoManager extends ReadPreference {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isUserLogin() {
        return isLoggedIn();
    }

    public boolean isAccountLogin() {
        return isLoggedIn();
    }

    public boolean isVipUser(Context context) {
        return isVip(context);
    }

    public void saveSignInState(Context context, int isSignIn) {
        setSignInState(context, isSignIn);
    }

    public void updateAvatarBox(Context context, String avatarBox) {
        setAvatarBox(context, avatarBox);
    }

    public String getUserPreference() {
        return getPreference();
    }

    public String getUserState() {
        return getSharedPrefs(AppContext.getContext()).getString(PreferenceKeys.userStateKey, "");
    }

    /** A white-listed account ("1" in the login answer's is_white). */
    public boolean isWhiteBoardAccount() {
        return "1".equals(getWhiteIp(AppContext.getContext()));
    }

    /** Offline: no network, so the pages show what is cached. */
    public boolean isOfflineMode() {
        return !NetworkUtil.isNetworkAvailable();
    }

    /** The app's version code, as text. */
    public String getVersionCode() {
        Context context = AppContext.getContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** The device's IMEI as far as it may be read (kept by the device-id helpers), or "". */
    public String getImei(Context context) {
        return DeviceIdUtil2.getImei(context);
    }
}
