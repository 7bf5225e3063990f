package unnamed;

import android.content.Context;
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
}
