package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The signed-in user's information. It is ReadPreference under the name most of the app uses: the keys and rules
 * are ReadPreference's; this class adds only the names its callers use that ReadPreference lacks.
 */
public class UserInfoManager extends ReadPreference {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isUserLogin() {
        return isLoggedIn();
    }

    public boolean isVipUser(Context context) {
        return isVip(context);
    }

    public void setShortStory(String s) {
        updateShortStory(s);
    }

    /** The device's IMEI as the device-id store keeps it ("" when none). */
    public String getImei(Context context) {
        return DeviceIdUtil2.getImei(context);
    }

    /** The app's version code, "" when the package cannot be read. */
    public String getVersionCode() {
        Context context = AppContext.getContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app runs without the network's personal pages in basic mode. */
    public boolean isOfflineMode() {
        return AccountManager2.getInstance().isBasicModel();
    }

    /** Whether the user is on the server's review (white) list. */
    public boolean isWhiteBoardAccount() {
        return "1".equals(AppConfigManager.getInstance().getIsWhite(AppContext.getContext()));
    }

    /** The user state the user info gave (setUserState). */
    public String getUserState() {
        return getSharedPrefs(AppContext.getContext()).getString(PreferenceKeys.userStateKey, "");
    }

    public String getUserPreference() {
        return getPreference();
    }

    public void saveSignInState(Context context, int isSignIn) {
        setSignInState(context, isSignIn);
    }

    public boolean isAccountLogin() {
        return isLoggedIn();
    }

    public boolean isNewUser(Context context) {
        return isNewUser();
    }

    public void updateAvatarBox(Context context, String avatarBox) {
        setAvatarBox(context, avatarBox);
    }
}
