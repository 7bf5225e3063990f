package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.encryption.EncryptionUtil;

/**
 * The signed-in user's information. It is ReadPreference under the name most of the app uses; ReadPreference
 * cannot be built yet (it reads the server time through ReaderCommonUtil, whose reader-engine classes are
 * missing), so until then this class holds the members its built callers use, with ReadPreference's keys and
 * rules. Once ReadPreference builds, this class extends it and these copies go.
 */
public class UserInfoManager {
    // ReadPreference.PreferenceKeys
    static final String USER_ID_KEY = "KEY_USER_ID";
    static final String VIP_KEY = "USER_IS_VIP";
    static final String VIP_EXPIRATION_KEY = "VIP_EXPIRATION";
    static final String NOBLE_END_TIME_KEY = "NOBLE_END_TIME";
    static final String AVATAR_KEY = "KEY_USER_AVATAR";
    static final String AVATAR_REVIEW_STATUS_KEY = "KEY_USER_AVATAR_REVIEW_STATUS";
    static final String NICKNAME_KEY = "KEY_USER_NICKNAME";
    static final String NICKNAME_REVIEW_STATUS_KEY = "KEY_USER_NICKNAME_REVIEW_STATUS";
    static final String PHONE_KEY = "KEY_USER_PHONE";
    static final String WECHAT_NICKNAME_KEY = "KEY_USER_WECHAT_NICKNAME";
    static final String AUTHORIZATION_KEY = "AUTHORIZATION";
    static final String APP_SIGN_IN_KEY = "KEY_APP_IS_SIGN_IN";
    static final String TOURIST_MODE_KEY = "KEY_USER_TOURIST_MODE";
    static final String ACT_TIME_KEY = "KEY_USER_ACT_TIME";
    static final String LATEST_READ_TIME_KEY = "KEY_USER_LATEST_READ_TIME";
    static final String LOCAL_PREFERENCE_KEY = "LOCAL_PREFERENCE";

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    // "0" encrypted: the noble end time while none is stored.
    public final String encryptedZero = EncryptionUtil.encrypt("0");

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private SharedPrefs getPrefs(Context context) {
        return PrefsProvider.getInstance().getPrefs(context);
    }

    public String getUserId(Context context) {
        return getPrefs(context).getString(USER_ID_KEY, "");
    }

    public void setUserId(Context context, String userId) {
        getPrefs(context).putString(USER_ID_KEY, userId);
    }

    public boolean hasUserId() {
        return !TextUtils.isEmpty(getUserId(AppContext.getContext()));
    }

    public boolean isLoggedIn() {
        return hasUserId();
    }

    public boolean isUserLogin() {
        return isLoggedIn();
    }

    public void setVip(Context context, String vip) {
        getPrefs(context).putString(VIP_KEY, vip);
    }

    public void setVipExpiration(String vipExpiration) {
        getPrefs(AppContext.getContext()).putString(VIP_EXPIRATION_KEY, vipExpiration);
    }

    public String getVipExpiration() {
        return getPrefs(AppContext.getContext()).getString(VIP_EXPIRATION_KEY, null);
    }

    /** A noble user always counts as VIP. */
    public String getVipStatus(Context context) {
        if (isNobleUser()) {
            return "1";
        }
        return getPrefs(context).getString(VIP_KEY, "0");
    }

    public boolean isVip(Context context) {
        return "1".equals(getVipStatus(context));
    }

    /** The stored end time is encrypted; one that does not decrypt to a time after the server's now is no noble. */
    public boolean isNobleUser() {
        String realStr = getNobleEndTime();
        try {
            long endTimeStamp = Long.parseLong(EncryptionUtil.decrypt(realStr));
            return endTimeStamp > ServerTimeManager.getInstance().getServerTime();
        } catch (Exception e) {
            LogCat.i("QMCoreUserInfoisNobleUser parse error" + realStr);
            return false;
        }
    }

    /** An empty end time is ignored: the earlier one stays. */
    public void setNobleEndTime(String nobleEndTime) {
        if (!TextUtils.isEmpty(nobleEndTime)) {
            getPrefs(AppContext.getContext()).putString(NOBLE_END_TIME_KEY, nobleEndTime);
        }
    }

    public String getNobleEndTime() {
        return getPrefs(AppContext.getContext()).getString(NOBLE_END_TIME_KEY, encryptedZero);
    }

    /** Logout empties the user's stored information. */
    public void clearUserInfo(Context context) {
        SharedPrefs prefs = getPrefs(context);
        prefs.putString(AVATAR_KEY, "");
        prefs.putString(AVATAR_REVIEW_STATUS_KEY, "");
        prefs.putString(USER_ID_KEY, "");
        prefs.putString(NICKNAME_KEY, "");
        prefs.putString(PHONE_KEY, "");
        prefs.putString(WECHAT_NICKNAME_KEY, "");
        prefs.putString(AUTHORIZATION_KEY, "");
        prefs.putString(VIP_KEY, "0");
        prefs.putInt(APP_SIGN_IN_KEY, 0);
        prefs.putString(NICKNAME_REVIEW_STATUS_KEY, "0");
        prefs.putString(TOURIST_MODE_KEY, "");
    }

    public String getAvatarReviewStatus() {
        return getPrefs(AppContext.getContext()).getString(AVATAR_REVIEW_STATUS_KEY, "0");
    }

    public String getNicknameReviewStatus(Context context) {
        return getPrefs(context).getString(NICKNAME_REVIEW_STATUS_KEY, "0");
    }

    public String getActTime(Context context) {
        return getPrefs(context).getString(ACT_TIME_KEY, "");
    }

    public String getLatestReadTime(Context context) {
        return getPrefs(context).getString(LATEST_READ_TIME_KEY, "");
    }

    /** The local reading preference; "0" while unset. */
    public String getPreference() {
        return getPrefs(AppContext.getContext()).getString(LOCAL_PREFERENCE_KEY, "0");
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
}
