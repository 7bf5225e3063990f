package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmsdk.tools.encryption.EncryptionUtil;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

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
    static final String AVATAR_BOX_KEY = "KEY_USER_AVATAR_BOX";
    static final String ENCRYPT_PHONE_KEY = "KEY_USER_ENCRYPT_PHONE";
    static final String USER_ROLE_KEY = "USER_ROLE";
    static final String SHOW_PHONE_CHANGE_KEY = "USER_SHOW_PHONE_CHANGE";
    static final String COMMENT_FORBIDDEN_TITLE_KEY = "KEY_COMMENT_FORBIDDEN_TITLE";
    static final String COMMENT_FORBIDDEN_TYPE_KEY = "KEY_COMMENT_FORBIDDEN_TYPE";
    static final String ACCOUNT_STATUS_KEY = "KEY_USER_ACCOUNT_STATUS";
    static final String DEVICE_STATUS_KEY = "KEY_USER_DEVICE_STATUS";
    static final String NEW_BONUS_AMOUNT_KEY = "KEY_USER_NEW_BONUS_AMOUNT";
    static final String NEW_BONUS_COINS_KEY = "KEY_USER_NEW_BONUS_COINS";
    static final String LOGIN_REG_IP_KEY = "KEY_LOGIN_REG_IP";
    static final String LOCAL_GENDER_KEY = "local_gender";
    static final String COIN_LINK_URL_KEY = "KEY_COIN_LINK_URL";
    static final String SHORT_STORY_KEY = "KEY_USER_SHORT_STORY";
    static final String USER_STATE_KEY = "KEY_USER_STATE";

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

    public boolean isVipUser(Context context) {
        return isVip(context);
    }

    public void setUserState(String userState) {
        getPrefs(AppContext.getContext()).putString(USER_STATE_KEY, userState);
    }

    public void setAuthorization(Context context, String authorization) {
        getPrefs(context).putString(AUTHORIZATION_KEY, authorization);
        AuthTokenSync.updateToken(authorization);
    }

    public void setSignInState(Context context, int isSignIn) {
        getPrefs(context).putInt(APP_SIGN_IN_KEY, isSignIn);
    }

    public void setNickname(Context context, String nickname) {
        getPrefs(context).putString(NICKNAME_KEY, nickname);
    }

    public String getNickname(Context context) {
        return TextUtil.trimStringTwo(getPrefs(context).getString(NICKNAME_KEY, ""));
    }

    public void setNicknameReviewStatus(Context context, String reviewStatus) {
        getPrefs(context).putString(NICKNAME_REVIEW_STATUS_KEY, reviewStatus);
    }

    public void setWechatNickname(Context context, String wechatNickname) {
        getPrefs(context).putString(WECHAT_NICKNAME_KEY, wechatNickname);
    }

    public String getWechatNickname(Context context) {
        return getPrefs(context).getString(WECHAT_NICKNAME_KEY, "");
    }

    public void setAvatarReviewStatus(String status) {
        getPrefs(AppContext.getContext()).putString(AVATAR_REVIEW_STATUS_KEY, status);
    }

    public void setAvatar(Context context, String avatar) {
        getPrefs(context).putString(AVATAR_KEY, avatar);
    }

    /** The webp parameters are added on read; the stored URL stays as it was. */
    public String getAvatar(Context context) {
        return addWebpSuffix(getPrefs(context).getString(AVATAR_KEY, ""));
    }

    public void setAvatarBox(Context context, String avatarBox) {
        getPrefs(context).putString(AVATAR_BOX_KEY, avatarBox);
    }

    public String getAvatarBox(Context context) {
        return getPrefs(context).getString(AVATAR_BOX_KEY, "");
    }

    /** "a.png" gives "a.png?f=webp&q=60", "a.png?x=1" gives "a.png?x=1&f=webp&q=60"; never appended twice. */
    public String addWebpSuffix(String imgUrl) {
        if (TextUtil.isEmpty(imgUrl) || imgUrl.contains("?f=webp&q=60") || imgUrl.contains("&f=webp&q=60")) {
            return imgUrl;
        }
        return imgUrl + (imgUrl.contains("?") ? "&f=webp&q=60" : "?f=webp&q=60");
    }

    /** A mobile number is stored encrypted (only when that gives a result); any other value as given. */
    public void setPhone(Context context, String phone) {
        if (TextUtil.isMobile(phone)) {
            EncryptUtil.encrypt(new String[]{phone}, new EncryptCallback() {
                @Override
                public void onResult(@NonNull List<String> list) {
                    String phone1 = list.get(0);
                    if (TextUtil.isNotEmpty(phone1)) {
                        getPrefs(context).putString(ENCRYPT_PHONE_KEY, phone1);
                    }
                }
            });
        } else {
            getPrefs(context).putString(ENCRYPT_PHONE_KEY, phone);
        }
    }

    /** A stored plain mobile number as is; anything else is decrypted. */
    public String getPhone(Context context) {
        String phone = getPrefs(context).getString(ENCRYPT_PHONE_KEY, "");
        if (TextUtil.isMobile(phone)) return phone;
        return EncryptUtil.decrypt(phone);
    }

    /** "13812345678" gives "138****5678"; seven characters or fewer give "". */
    public String getMaskedPhone(Context context) {
        String phone = getPhone(context);
        return phone.length() <= 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public void setUserRole(Context context, String userRole) {
        getPrefs(context).putString(USER_ROLE_KEY, userRole);
    }

    public void setShowPhoneChange(Context context, boolean showPhoneChange) {
        getPrefs(context).putBoolean(SHOW_PHONE_CHANGE_KEY, showPhoneChange);
    }

    public void setCommentForbiddenTitle(Context context, String commentForbiddenTitle) {
        getPrefs(context).putString(COMMENT_FORBIDDEN_TITLE_KEY, commentForbiddenTitle);
    }

    public void setCommentForbiddenType(Context context, String commentForbiddenType) {
        getPrefs(context).putString(COMMENT_FORBIDDEN_TYPE_KEY, commentForbiddenType);
    }

    public void setAccountStatus(Context context, String accountStatus) {
        getPrefs(context).putString(ACCOUNT_STATUS_KEY, accountStatus);
    }

    public void setDeviceStatus(Context context, String deviceStatus) {
        getPrefs(context).putString(DEVICE_STATUS_KEY, deviceStatus);
    }

    /** Two characters, account then device: '0' where that status is "0" (also unset), else '1'. */
    public String getAccountDeviceState(Context context) {
        String account = getPrefs(context).getString(ACCOUNT_STATUS_KEY, "0");
        String device = getPrefs(context).getString(DEVICE_STATUS_KEY, "0");
        return ("0".equals(account) ? "0" : "1") + ("0".equals(device) ? "0" : "1");
    }

    public String getNewBonusAmount(Context context) {
        return getPrefs(context).getString(NEW_BONUS_AMOUNT_KEY, "");
    }

    public void setNewBonusAmount(Context context, String amount) {
        getPrefs(context).putString(NEW_BONUS_AMOUNT_KEY, amount);
    }

    public String getNewBonusCoins(Context context) {
        return getPrefs(context).getString(NEW_BONUS_COINS_KEY, "");
    }

    public void setNewBonusCoins(Context context, String coins) {
        getPrefs(context).putString(NEW_BONUS_COINS_KEY, coins);
    }

    public void setLoginRegIp(Context context, String loginRegIp) {
        getPrefs(context).putString(LOGIN_REG_IP_KEY, loginRegIp);
    }

    public void setLatestReadTime(Context context, String latestReadTime) {
        getPrefs(context).putString(LATEST_READ_TIME_KEY, latestReadTime);
    }

    public void setTouristMode(String touristMode) {
        getPrefs(AppContext.getContext()).putString(TOURIST_MODE_KEY, touristMode);
    }

    public void setCoinLinkUrl(Context context, String coinLinkUrl) {
        getPrefs(context).putString(COIN_LINK_URL_KEY, coinLinkUrl);
    }

    public void setLocalGender(Context context, String localGender) {
        getPrefs(context).putString(LOCAL_GENDER_KEY, localGender);
    }

    /** Anything other than "1" or "2" reads as "0". */
    public String getLocalGender(Context context) {
        String gender = getPrefs(context).getString(LOCAL_GENDER_KEY, "0");
        return "1".equals(gender) || "2".equals(gender) ? gender : "0";
    }

    public HashMap<String, String> shortStoryCache;

    /** Only with a user id: the user's entry goes into the map of all users' entries, stored as JSON. */
    public void setShortStory(String s) {
        if (hasUserId()) {
            loadShortStoryMap().put(getUserId(AppContext.getContext()), s);
            getPrefs(AppContext.getContext()).putString(SHORT_STORY_KEY, GsonHolder.getInstance().getGson().toJson(loadShortStoryMap()));
        }
    }

    /** The cache stays an empty map, so later reads do not go back to storage. */
    public void clearShortStories() {
        loadShortStoryMap().clear();
        getPrefs(AppContext.getContext()).remove(SHORT_STORY_KEY);
    }

    /** Parsed once; empty or unparsable JSON gives an empty map. */
    private HashMap<String, String> loadShortStoryMap() {
        if (null == shortStoryCache) {
            String shortStoryMap = getPrefs(AppContext.getContext()).getString(SHORT_STORY_KEY, "");
            try {
                shortStoryCache = GsonHolder.getInstance().getGson().fromJson(shortStoryMap, new ShortStoryTypeToken().getType());
            } catch (Exception ignored) {
            }
            if (null == shortStoryCache) shortStoryCache = new HashMap<>(2);
        }
        return shortStoryCache;
    }
}
