/*
 * Stores and reads the app's per-user and per-device state in a key-value store from
 * PrefsProvider, through one shared ReadPreference instance. Every accessor gets the store through
 * getPrefs and reads a key from PreferenceKeys with a default, so keys that were never written
 * give values such as "" or "0" instead of failing. Login state is derived from the stored user
 * id, which also keys the short-story map; that map is loaded from JSON once, cached in memory and
 * written back whole on each update. Some values change on the way in or out: a phone number that
 * passes TextUtil.isMobile is encrypted before storage, the authorization token is mirrored into
 * AuthTokenSync, the noble end time is decrypted and compared with server time, and avatar URLs
 * get a webp query suffix.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmsdk.tools.encryption.EncryptionUtil;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 本地缓存读取
 */
public class ReadPreference {
    public static final String sourceTypeId = "18";

    public String cachedUserId = null;

    // "0" 加密后的值
    public final String encryptedZero = EncryptionUtil.encrypt("0");
    
    /**
     * Exposes the same store that every accessor here uses, looked up again on each call through
     * PrefsProvider.
     */
    public SharedPrefs getSharedPrefs(Context context) {
        return getPrefs(context);
    }

    /**
     * Holds the single ReadPreference; the JVM initializes INSTANCE once, the first time this
     * class is accessed, so creation waits until getInstance is first called.
     */
    public static class UserInfoHolder {
        public static final ReadPreference INSTANCE = new ReadPreference();

        public static ReadPreference getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Entry point used inside this class too, for example by getPreference and
     * checkCommentAllowed, to reach the shared instance.
     */
    public static ReadPreference getInstance() {
        return UserInfoHolder.getInstance();
    }

    /**
     * Key names for the store. Changing any string here leaves data already saved under the old
     * key unreachable.
     */
    public static class PreferenceKeys {
        //签到状态
        public static final String appSignInKey = "KEY_APP_IS_SIGN_IN";
        /**
         * 评论限制字段
         */
        //评论禁止提示标题
        public static final String commentForbiddenTitleKey = "KEY_COMMENT_FORBIDDEN_TITLE";
        //评论禁止类型 1-提示 2-提示并禁止
        public static final String commentForbiddenTypeKey = "KEY_COMMENT_FORBIDDEN_TYPE";
        /**
         * 用户信息
         */
        //最近活动时间
        public static final String userActTimeKey = "KEY_USER_ACT_TIME";
        //用户最近阅读时间
        public static final String latestReadTimeKey = "KEY_USER_LATEST_READ_TIME";
        //未登录用户红点时间
        public static final String unloginRedPointTimeKey = "KEY_USER_UNLOGIN_RED_POINT_TIME";
        //游客模式标记
        public static final String touristModeKey = "KEY_USER_TOURIST_MODE";
        /**
         * 青少年模式
         */
        //青少年模式设置
        public static final String youngModelSettingKey = "KEY_YOUNG_MODEL_SETTING";
        //青少年模式，孩子使用时长
        public static final String youngModelUseTimeKey = "KEY_YOUNG_MODEL_USE_TIME";
        //青少年模式，孩子使用时长 记录时间
        public static final String youngModelRecordTimeKey = "KEY_YOUNG_MODEL_RECORD_TIME";
        //青少年模式家长是否允许
        public static final String youngModelParentAllowKey = "KEY_YOUNG_MODEL_IS_PARENT_ALLOW";
        //关注用户成功弹窗展示次数
        public static final String followSuccessDialogCountKey = "KEY_FOLLOW_USER_SUCCESS_DIALOG_SHOW_COUNT";
        //登录成功toast
        public static final String loginSuccessToastKey = "KEY_LOGIN_SUCCESS_TOAST";
        //粉丝数量
        public static final String fansCountKey = "KYE_USER_FANS_COUNT";
        //粉丝通知红点
        public static final String fansRedPointShowKey = "KEY_USER_FANS_RED_POINT_SHOW";
        //我的页本地粉丝数量
        public static final String minePageFansCountKey = "KEY_USER_MINE_PAGE_FANS_COUNT";
        //必读书单
        public static final String mustReadClickedKey = "KEY_USER_MUST_READ_HAS_CLICKED";
        //是否新用户 1-新用户
        public static final String newUserKey = "KEY_IS_NEW_USER";
        //我的tab红包是否展示
        public static final String mineTabBonusShowKey = "KEY_IS_MINE_TAB_SHOW_BONUS";
        //任务中心tab红包是否展示
        public static final String taskCenterTabBonusShowKey = "KEY_IS_TASK_CENTER_TAB_SHOW_BONUS";
        //签到提醒状态
        public static final String signInRemindStatusKey = "KEY_SIGN_IN_REMIND_STATUS";
        //刚切换手机号登录
        public static final String justSwitchPhoneLoginKey = "KEY_JUST_SWITCH_PHONE_LOGIN";
        //短故事记录
        public static final String shortStoryKey = "KEY_USER_SHORT_STORY";
        /**==========================  账号基础数据  ============================*/
        //用户状态
        public static final String userStateKey = "KEY_USER_STATE";
        //用户登录来源
        public static final String loginSourceKey = "KEY_LOGIN_SOURCE";
        //用户id
        public static final String userIdKey = "KEY_USER_ID";
        //用户昵称
        public static final String nicknameKey = "KEY_USER_NICKNAME";
        //昵称审核状态
        public static final String nicknameReviewStatusKey = "KEY_USER_NICKNAME_REVIEW_STATUS";
        //头像
        public static final String avatarKey = "KEY_USER_AVATAR";
        //头像挂件
        public static final String avatarBoxKey = "KEY_USER_AVATAR_BOX";
        //头像审核状态
        public static final String avatarReviewStatusKey = "KEY_USER_AVATAR_REVIEW_STATUS";
        //用户手机号
        public static final String phoneKey = "KEY_USER_PHONE";
        //用户加密手机号
        public static final String encryptPhoneKey = "KEY_USER_ENCRYPT_PHONE";
        //微信昵称
        public static final String wechatNicknameKey = "KEY_USER_WECHAT_NICKNAME";
        /**==========================  账号与设备状态  ============================*/
        //账号状态
        public static final String accountStatusKey = "KEY_USER_ACCOUNT_STATUS";
        //设备状态
        public static final String deviceStatusKey = "KEY_USER_DEVICE_STATUS";
        //新用户红包金额
        public static final String newBonusAmountKey = "KEY_USER_NEW_BONUS_AMOUNT";
        //新用户金币红包
        public static final String newBonusCoinsKey = "KEY_USER_NEW_BONUS_COINS";
        /**========================== 认证与 IP  ============================*/
        //认证信息
        public static final String authorizationKey = "AUTHORIZATION";
        //登录时 ip
        public static final String loginRegIpKey = "KEY_LOGIN_REG_IP";
        //是否在白名单
        public static final String whiteIpKey = "KEY_IS_WHITE";

        /**========================本地性别与偏好=========================*/
        //本地性别
        public static final String localGenderKey = "local_gender";

        //本地性别是否已选择
        public static final String localGenderChosenKey = "LOCAL_GENDER_CHOSE";

        //本地阅读偏好
        public static final String localPreferenceKey = "LOCAL_PREFERENCE";

        //本地年龄
        public final static String localAgeKey = "LOCAL_AGE";
        public final static String showPermissKey = "KEY_IS_SHOW_PERMISS";
        // 用户角色
        public final static String userRoleKey = "USER_ROLE";

        // 是否显示更换手机号
        public final static String showPhoneChangeKey = "USER_SHOW_PHONE_CHANGE";
        //是否是vip
        public final static String vipKey = "USER_IS_VIP";
        // 贵族结束时间
        public final static String nobleEndTimeKey = "NOBLE_END_TIME";
        //金币链接地址
        public final static String coinLinkUrlKey = "KEY_COIN_LINK_URL";
    }

    /**
     * Defaults to "0" when no reading preference was saved; getPreference, getGenderText,
     * getPreferenceOrDefault and isGenderUnset all read through here.
     */
    private String loadLocalPreference(Context context) {
        return getPrefs(context).getString(PreferenceKeys.localPreferenceKey, "0");
    }

    /**
     * Every read and write in this class goes through here, so the store is looked up on each call
     * rather than held in a field.
     */
    private SharedPrefs getPrefs(Context context) {
        return PrefsProvider.getInstance().getPrefs(context);
    }

    /**
     * =============================================== 用户相关=================================================
     */
    //是否登陆
    public boolean isLoggedIn() {
        // A user counts as logged in exactly when a non-empty user id is stored; clearUserInfo
        // writes "", so logout turns this false.
        return !TextUtils.isEmpty(getUserId(AppContext.getContext()));
    }

    //是否未登录
    public boolean isLoggedOut() {
        // Always the negation of isLoggedIn, since both test the same stored user id.
        return TextUtils.isEmpty(getUserId(AppContext.getContext()));
    }

    public boolean isCurrentUser(String userId) {
        // Null or empty input is rejected first, so an empty id never matches the empty id stored
        // after logout.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String uId = getUserId(AppContext.getContext());
        return userId.equals(uId);
    }

    //是否为游客模式
    public boolean isTouristModeOn() {
        String userId = getUserId(AppContext.getContext());
        String visitorStatus = getTouristMode();
        // Tourist mode needs both a stored user id and the flag "1"; a leftover "1" without a user
        // id reads as off.
        return !TextUtils.isEmpty(userId) && "1".equals(visitorStatus);
    }


    public boolean hasUserId() {
        // Same test as isLoggedIn; updateShortStory uses it so the map is never keyed by an empty
        // id.
        return !TextUtils.isEmpty(getUserId(AppContext.getContext()));
    }
    public void setUserId(Context context, String userId) {
        getPrefs(context).putString(PreferenceKeys.userIdKey, userId);
    }
    public String getUserId(Context context){
        // Returns "" when no id is stored; the login checks above depend on that default.
        return getPrefs(context).getString(PreferenceKeys.userIdKey, "");
    }

    //退出登录时清空用户信息
    public void clearUserInfo(Context context) {
        // Resets the account fields written at login; keys not listed here, such as the avatar
        // box, noble end time, account and device status and the short-story map, keep their
        // values.
        SharedPrefs prefs = getPrefs(context);
        prefs.putString(PreferenceKeys.avatarKey, "");
        prefs.putString(PreferenceKeys.avatarReviewStatusKey, "");
        prefs.putString(PreferenceKeys.userIdKey, "");
        prefs.putString(PreferenceKeys.nicknameKey, "");
        prefs.putString(PreferenceKeys.phoneKey, "");
        prefs.putString(PreferenceKeys.encryptPhoneKey, "");
        prefs.putString(PreferenceKeys.wechatNicknameKey, "");
        prefs.putString(PreferenceKeys.authorizationKey, "");
        // The token held by AuthTokenSync is cleared together with the stored one;
        // setAuthorization keeps the same pairing when a token is set.
        AuthTokenSync.updateToken("");
        // VIP, sign-in and nickname review go back to "0" or 0 rather than "", matching the
        // defaults their getters use.
        prefs.putString(PreferenceKeys.vipKey, "0");
        prefs.putInt(PreferenceKeys.appSignInKey, 0);
        prefs.putString(PreferenceKeys.nicknameReviewStatusKey, "0");
        prefs.putString(PreferenceKeys.touristModeKey, "");
    }


    public void setAuthorization(Context context, String authorization) {
        // The token is written to the store first and then passed to AuthTokenSync, so both hold
        // the same value.
        getPrefs(context).putString(PreferenceKeys.authorizationKey, authorization);
        AuthTokenSync.updateToken(authorization);
    }
    public String getAuthorization(Context context){
        return getPrefs(context).getString(PreferenceKeys.authorizationKey, "");
    }

    public void setSignInState(Context context, int isSignIn) {
        getPrefs(context).putInt(PreferenceKeys.appSignInKey, isSignIn);
    }
    public boolean isAppSignedIn(Context context) {
        // Only 1 means signed in; the default 0 or any other stored number reads as false.
        return 1 == getPrefs(context).getInt(PreferenceKeys.appSignInKey, 0);
    }

    public boolean isSignedIn() {
        return isAppSignedIn(AppContext.getContext());
    }
    public void setUserState(String userState) {
        getPrefs(AppContext.getContext()).putString(PreferenceKeys.userStateKey, userState);
    }
    public String getGender() {
        // Reads the value written by setUserState under the user-state key, with "" when none is
        // stored.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.userStateKey, "");
    }
    public void setNickname(Context context, String nickname) {
        getPrefs(context).putString(PreferenceKeys.nicknameKey, nickname);
    }
    public void setWechatNickname(Context context, String wechatNickname) {
        getPrefs(context).putString(PreferenceKeys.wechatNicknameKey, wechatNickname);
    }
    public void setAvatarReviewStatus(String status) {
        getPrefs(AppContext.getContext()).putString(PreferenceKeys.avatarReviewStatusKey, status);
    }
    public String getAvatarReviewStatus() {
        // Defaults to "0" when no avatar review status has been saved.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.avatarReviewStatusKey, "0");
    }
    public void setGenderFromPreference(String preference) {
        // getLocalGender only ever returns "0", "1" or "2", so the branch below runs only while
        // the gender is "0"; an existing "1" or "2" is never overwritten.
        String gender = getLocalGender();
        if (TextUtil.isEmpty(gender) || "0".equals(gender)) {
            // Preference "1" or "2" is copied as the gender; any other value, including "4",
            // stores "0". For example, preference "2" with stored gender "0" leaves the gender
            // "2".
            switch (preference) {
                case "1":
                    setLocalGender(AppContext.getContext(), "1");
                    break;
                case "2":
                    setLocalGender(AppContext.getContext(), "2");
                    break;
                case "0":
                default:
                    setLocalGender(AppContext.getContext(), "0");
            }
        }
    }

    public void setPhone(Context context, String phone) {
        // A value that passes TextUtil.isMobile is treated as a plain number and encrypted first;
        // anything else, such as an already encrypted value or "", is stored unchanged.
        if (TextUtil.isMobile(phone)) {
            EncryptUtil.encrypt(new String[]{phone}, new EncryptCallback() {
                @Override
                public void onResult(@NonNull List<String> list) {
                    // Only the first result is read, since one number was passed in; an empty
                    // result leaves the phone stored before in place.
                    String phone1 = list.get(0);
                    if (TextUtil.isNotEmpty(phone1)) {
                        // Written under the encrypted-phone key, the same key the else branch
                        // uses; the plain phone key is not touched by setPhone.
                        getPrefsOf(ReadPreference.this, context).putString(PreferenceKeys.encryptPhoneKey, phone1);
                        LogCat.d("user_phone", "缓存手机号， phone1 = " + phone1);
                    }
                }
            });
        } else {
            getPrefs(context).putString(PreferenceKeys.encryptPhoneKey, phone);
            LogCat.d("user_phone", "缓存手机号， phone2 = " + phone);
        }
    }

    /**
     * Lets the anonymous callback reach the instance's private getPrefs through an explicit
     * ReadPreference reference.
     */
    private static SharedPrefs getPrefsOf(ReadPreference readPreference, Context context) {
        return readPreference.getPrefs(context);
    }

    public String getPhone(Context context) {
        // Reads the key setPhone writes; a value that already looks like a mobile number is
        // returned as is, anything else goes through EncryptUtil.decrypt.
        String phone = getPrefs(context).getString(PreferenceKeys.encryptPhoneKey, "");
        if (TextUtil.isMobile(phone)) return phone;
        return EncryptUtil.decrypt(phone);

    }

    //已登录且已绑定手机号
    public boolean isPhoneBound(Context context) {
        // Returns false whenever no user id is stored, whatever phone value remains in the store.
        if (isLoggedIn()) {
            return !TextUtils.isEmpty(getPhone(context));
        }
        return false;
    }

    public String getMaskedPhone(Context context) {
        String phone = getPhone(context);
        // Numbers of seven characters or fewer give ""; otherwise characters 3 to 6 are replaced,
        // so "12345678901" becomes "123****8901".
        if (phone.length() <= 7)
            return "";
        else
            return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public void setUserRole(Context context, String userRole) {
        getPrefs(context).putString(PreferenceKeys.userRoleKey, userRole);
    }

    //是否显示更换绑定手机号
    public void setShowPhoneChange(Context context, boolean showPhoneChane) {
        LogCat.d("AccountSecurity", "qmcoreuserinfo updateShowPhoneChane = " + showPhoneChane);
        getPrefs(context).putBoolean(PreferenceKeys.showPhoneChangeKey, showPhoneChane);
    }

    public boolean isShowPhoneChange(Context context) {
        // Defaults to false, so the option stays hidden until setShowPhoneChange stores true.
        boolean isShowPhoneChange = getPrefs(context).getBoolean(PreferenceKeys.showPhoneChangeKey, false);
        LogCat.d("AccountSecurity", "qmcoreuserinfo isShowPhoneChane = " + isShowPhoneChange);
        return isShowPhoneChange;
    }

    public void setAvatar(Context context, String avatar) {
        getPrefs(context).putString(PreferenceKeys.avatarKey, avatar);
    }

    public void setAvatarBox(Context context, String avatarBox) {
        getPrefs(context).putString(PreferenceKeys.avatarBoxKey, avatarBox);
    }

    public String getAvatar(Context context) {
        // The URL is stored as received; the webp query is added on each read through
        // addWebpSuffix.
        return addWebpSuffix(getPrefs(context).getString(PreferenceKeys.avatarKey, ""));
    }

    public String getAvatarBox(Context context) {
        // Unlike getAvatar, the avatar box URL is returned without the webp suffix.
        return getPrefs(context).getString(PreferenceKeys.avatarBoxKey, "");
    }

    public String getNickname(Context context) {
        // The nickname is stored unmodified by setNickname and passed through
        // TextUtil.trimStringTwo only on read.
        return TextUtil.trimStringTwo(getPrefs(context).getString(PreferenceKeys.nicknameKey, ""));
    }

    public String getWechatNickname(Context context) {
        return getPrefs(context).getString(PreferenceKeys.wechatNicknameKey, "");
    }

    public String getCommentForbiddenTitle(Context context) {
        return getPrefs(context).getString(PreferenceKeys.commentForbiddenTitleKey, "");
    }

    public void setCommentForbiddenTitle(Context context, String commentForbiddenTitle) {
        getPrefs(context).putString(PreferenceKeys.commentForbiddenTitleKey, commentForbiddenTitle);
    }

    public String getCommentForbiddenType(Context context) {
        // Returns "" when unset; checkCommentAllowed treats "1" as warn-only and "2" as
        // warn-and-block.
        return getPrefs(context).getString(PreferenceKeys.commentForbiddenTypeKey, "");
    }

    public void setCommentForbiddenType(Context context, String commentForbiddenType) {
        getPrefs(context).putString(PreferenceKeys.commentForbiddenTypeKey, commentForbiddenType);
    }

    public String getAccountStatus(Context context) {
        // Defaults to "0", which isAccountStatusNormal treats as normal, so an unset status never
        // counts as abnormal.
        return getPrefs(context).getString(PreferenceKeys.accountStatusKey, "0");
    }

    public void setAccountStatus(Context context, String accountStatus) {
        getPrefs(context).putString(PreferenceKeys.accountStatusKey, accountStatus);
    }

    public String getDeviceStatus(Context context) {
        // Defaults to "0", the value isAccountAndDeviceNormal and getAccountDeviceState treat as a
        // normal device.
        return getPrefs(context).getString(PreferenceKeys.deviceStatusKey, "0");
    }

    public void setDeviceStatus(Context context, String deviceStatus) {
        getPrefs(context).putString(PreferenceKeys.deviceStatusKey, deviceStatus);
    }

    public String getNewBonusAmount(Context context) {
        return getPrefs(context).getString(PreferenceKeys.newBonusAmountKey, "");
    }

    public void setNewBonusAmount(Context context, String amount) {
        getPrefs(context).putString(PreferenceKeys.newBonusAmountKey, amount);
    }

    public String getNewBonusCoins(Context context) {
        return getPrefs(context).getString(PreferenceKeys.newBonusCoinsKey, "");
    }

    public void setNewBonusCoins(Context context, String coins) {
        getPrefs(context).putString(PreferenceKeys.newBonusCoinsKey, coins);
    }


    public boolean isAccountStatusNormal(Context context) {
        return "0".equals(getAccountStatus(context));
    }

    public boolean isAccountAndDeviceNormal(Context context) {
        // Both account and device must be "0"; for example account "0" with device "2" is not
        // normal.
        return isAccountStatusNormal(context) && "0".equals(getDeviceStatus(context));
    }

    /**
     * Builds a two-character code, account first and device second, where "0" maps to '0' and any
     * other value, including "", maps to '1'. With nothing stored both default to "0" and the
     * result is "00"; account "3" with device "0" gives "10".
     */
    public String getAccountDeviceState(Context context) {
        String account = getAccountStatus(context);
        String device = getDeviceStatus(context);
        if ("0".equals(account)) {
            if ("0".equals(device)) {
                return "00";
            } else {
                return "01";
            }
        } else {
            if ("0".equals(device)) {
                return "10";
            } else {
                return "11";
            }
        }
    }

    public void setLoginRegIp(Context context, String loginRegIp) {
        getPrefs(context).putString(PreferenceKeys.loginRegIpKey, loginRegIp);
    }

    public String getLoginRegIp(Context context) {
        return getPrefs(context).getString(PreferenceKeys.loginRegIpKey, "");
    }

    public void setWhiteIp(Context context, String isWhiteIp) {
        getPrefs(context).putString(PreferenceKeys.whiteIpKey, isWhiteIp);
    }

    public String getWhiteIp(Context context) {
        return getPrefs(context).getString(PreferenceKeys.whiteIpKey, "");
    }

    public void setActTime(Context context, String userActTime) {
        getPrefs(context).putString(PreferenceKeys.userActTimeKey, userActTime);
    }

    public String getActTime(Context context) {
        return getPrefs(context).getString(PreferenceKeys.userActTimeKey, "");
    }

    public void setLatestReadTime(Context context, String latestReadTime) {
        getPrefs(context).putString(PreferenceKeys.latestReadTimeKey, latestReadTime);
    }

    public String getLatestReadTime(Context context) {
        return getPrefs(context).getString(PreferenceKeys.latestReadTimeKey, "");
    }

    public void setUnloginRedPointTime(Context context, String time) {
        getPrefs(context).putString(PreferenceKeys.unloginRedPointTimeKey, time);
    }

    public String getUnloginRedPointTime(Context context) {
        return getPrefs(context).getString(PreferenceKeys.unloginRedPointTimeKey, "");
    }

    public String getNicknameReviewStatus(Context context) {
        return getPrefs(context).getString(PreferenceKeys.nicknameReviewStatusKey, "0");
    }

    public void setNicknameReviewStatus(Context context, String reviewStatus) {
        getPrefs(context).putString(PreferenceKeys.nicknameReviewStatusKey, reviewStatus);
    }

    public boolean isNicknameReviewPassed(Context context) {
        // Only "1" counts as passed; the default "0" and any other status read as not passed.
        return "1".equals(getPrefs(context).getString(PreferenceKeys.nicknameReviewStatusKey, "0"));
    }

    public String getTouristMode() {
        // isTouristModeOn compares this value with "1"; clearUserInfo resets it to "".
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.touristModeKey, "");
    }

    public void setTouristMode(String touristMode) {
        getPrefs(AppContext.getContext()).putString(PreferenceKeys.touristModeKey, touristMode);
    }


    /**
     * =============================================== 青少年模式=================================================
     */
    // 设置青少年使用时长
    public void setYoungModelUseTime(int youngModelUseTime) {
        getPrefs(AppContext.getContext()).putInt(PreferenceKeys.youngModelUseTimeKey, youngModelUseTime);
    }
    public int getYoungModelUseTime() {
        // Returns 0 when no usage time has been recorded.
        return getPrefs(AppContext.getContext()).getInt(PreferenceKeys.youngModelUseTimeKey, 0);
    }

    //设置青少年使用时长记录时间
    public void setYoungModelRecordTime(long youngModelRecordTime) {
        getPrefs(AppContext.getContext()).putLong(PreferenceKeys.youngModelRecordTimeKey, youngModelRecordTime);
    }
    public long getYoungModelRecordTime() {
        // With no recorded time the default is the current time, so an elapsed time measured from
        // it starts near zero instead of from the epoch.
        return getPrefs(AppContext.getContext()).getLong(PreferenceKeys.youngModelRecordTimeKey, System.currentTimeMillis());
    }

    // 获取家长是否允许
    public boolean isYoungModelParentAllow() {
        // Defaults to false: without a stored value the parent is treated as not having allowed
        // it.
        return getPrefs(AppContext.getContext()).getBoolean(PreferenceKeys.youngModelParentAllowKey, false);
    }

    // 设置家长是否允许
    public void setYoungModelParentAllow(boolean isParentAllow) {
        getPrefs(AppContext.getContext()).putBoolean(PreferenceKeys.youngModelParentAllowKey, isParentAllow);
    }

    // 获取青少年模式设置
    public String getYoungModelSetting() {
        // Returns "" when no setting has been saved.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.youngModelSettingKey, "");
    }

    public void setYoungModelSetting(String youngModelSetting) {
        getPrefs(AppContext.getContext()).putString(PreferenceKeys.youngModelSettingKey, youngModelSetting);
    }

    /**
     * =============================================== End 青少年模式=================================================
     */

    //设置是否新用户 "1":新用户
    public void setNewUser(String state) {
        getPrefs(AppContext.getContext()).putString(PreferenceKeys.newUserKey, state);
    }

    public String getNewUserFlag() {
        // Defaults to "1", so a user reads as new until setNewUser stores another value.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.newUserKey, "1");
    }

    public boolean isNewUser() {
        return "1".equals(getNewUserFlag());
    }

    /**
     * =============================================== 用户主页相关=================================================
     */
    //用户是否是vip
    public void setVip(Context context, String vip) {
        getPrefs(context).putString(PreferenceKeys.vipKey, vip);
    }

    //vip 过期时间
    public void setVipExpiration(String vipExpiration) {
        // Uses an inline key not listed in PreferenceKeys; getVipExpiration must use the same
        // string.
        getPrefs(AppContext.getContext()).putString("VIP_EXPIRATION", vipExpiration);
    }

    public String getVipExpiration() {
        // Returns null, not "", when nothing is stored, so callers have to handle null.
        return getPrefs(AppContext.getContext()).getString("VIP_EXPIRATION", null);
    }

    /**========================贵族相关数据设置=========================*/
    //用户是否是vip，贵族也视为vip
    public String getVipStatus(Context context) {
        // A noble user reports "1" whatever the stored VIP flag holds; otherwise the stored flag
        // is returned, with "0" as default.
        if (isNobleUser()) {
            return "1";
        }
        return getPrefs(context).getString(PreferenceKeys.vipKey, "0");
    }

    public boolean isVip(Context context) {
        // True only when getVipStatus gives "1", which includes noble users.
        return "1".equals(getVipStatus(context));
    }

    //是否是贵族
    public boolean isNobleUser() {
        // Decrypts the stored end time, parses it as a long and compares it with
        // ReaderCommonUtil.getServerTimeMillis; the comparison is strict, so an end time equal to
        // server time is not noble. Any exception, such as a non-numeric decrypted value, is
        // logged and reads as not noble.
        String realStr = getNobleEndTime();
        try {
            long endTimeStamp = Long.parseLong(EncryptionUtil.decrypt(realStr));
            return endTimeStamp > ReaderCommonUtil.getServerTimeMillis() ? true : false;
        } catch (Exception e) {
            LogCat.i("QMCoreUserInfoisNobleUser parse error" + realStr);
            return false;
        }
    }

    //贵族结束时间
    public void setNobleEndTime(String obleEndTime) {
        // Empty values are ignored, so an end time stored before stays in force; the value is
        // stored as given, and isNobleUser decrypts it on read.
        if (TextUtil.isNotEmpty(obleEndTime)) {
            getPrefs(AppContext.getContext()).putString(PreferenceKeys.nobleEndTimeKey, obleEndTime);
        }
    }

    public String getNobleEndTime() {
        // The default is the encrypted "0" held in encryptedZero, so a missing end time goes
        // through the same decrypt-and-parse path in isNobleUser as a stored one.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.nobleEndTimeKey, encryptedZero);
    }

    public void setCoinLinkUrl(Context context, String coinLinkUrl) {
        getPrefs(context).putString(PreferenceKeys.coinLinkUrlKey, coinLinkUrl);
    }

    public String getCoinLinkUrl(Context context) {
        return getPrefs(context).getString(PreferenceKeys.coinLinkUrlKey, "");
    }

    //获取偏好性别
    public String getGenderText() {
        // Reads the reading preference, not the local gender key: "1" gives the male label, "2"
        // the female label, and any other value, such as "0" or "4", the unselected label.
        String preference = getPreference();
        if ("1".equals(preference)) {
            return "男生";
        } else if ("2".equals(preference)) {
            return "女生";
        } else {
            return "未选择性别";
        }
    }


    public void updateShortStory(String s) {
        // Without a user id nothing is recorded, since entries are keyed by user id.
        if (hasUserId()) {
            // loadShortStoryMap returns the same cached map on both calls, so the entry added here
            // is what gets serialized; the whole map is rewritten as JSON each time.
            loadShortStoryMap().put(getUserId(AppContext.getContext()), s);
            getPrefs(AppContext.getContext()).putString(PreferenceKeys.shortStoryKey, GsonHolder.getInstance().getGson().toJson(loadShortStoryMap()));
        }
    }

    public void clearShortStories() {
        // Empties the cached map instead of setting it to null, so later reads do not reload old
        // JSON, then removes the stored key.
        loadShortStoryMap().clear();
        getPrefs(AppContext.getContext()).remove(PreferenceKeys.shortStoryKey);
    }

    /**
     * Filled on first use by loadShortStoryMap and shared by every short-story method; it is the
     * same map that gets serialized and stored.
     */
    public HashMap<String, String> shortStoryCache;

    /**
     * Parses the JSON only while the cache is null; later calls return the cached map even if the
     * stored string changes.
     */
    private HashMap<String, String> loadShortStoryMap() {
        if (null == shortStoryCache) {
            String shortStoryMap = getPrefs(AppContext.getContext()).getString(PreferenceKeys.shortStoryKey, "");
            try {
                // A parse exception is swallowed, and Gson returns null for "" input; either way
                // the check below replaces the result with an empty map.
                shortStoryCache = GsonHolder.getInstance().getGson().fromJson(shortStoryMap, new ShortStoryTypeToken().getType());
            } catch (Exception ignored) {
            }
            // Guarantees a non-null map to every caller, even when nothing valid was stored.
            if (null == shortStoryCache) shortStoryCache = new HashMap<>(2);
        }
        return shortStoryCache;
    }


    public String getShortStory() {
        HashMap<String, String> shortStroyMap = loadShortStoryMap();
        // Looks up the current user id; with no entry the map gives null, which is passed to
        // TextUtil.replaceNullString with "0" as the replacement.
        String s = shortStroyMap.get(getUserId(AppContext.getContext()));
        return TextUtil.replaceNullString(s, "0");
    }

    public HashMap<String, String> getShortStoryMap() {
        // Returns the cached map itself, so a caller's changes show up in later getShortStory
        // calls but reach the store only when updateShortStory serializes the map.
        return loadShortStoryMap();
    }
    //保存和获取app本地 (localGender localAge)

    public void setLocalGender(Context context, String localGender) {
        getPrefs(context).putString(PreferenceKeys.localGenderKey, localGender);
    }

    public String getLocalGender() {
        return getLocalGender(AppContext.getContext());
    }

    public String getLocalGender(Context context) {
        // Any stored value other than "1" or "2", including "" or "4", is read as "0".
        String gender = getPrefs(context).getString(PreferenceKeys.localGenderKey, "0");

        if ("1".equals(gender) || "2".equals(gender)) {
            return gender;
        }

        return "0";
    }

    public boolean isLocalGenderChosen(Context context) {
        // Defaults to false; getChosenGender returns "0" until this flag is set.
        return getPrefs(context).getBoolean(PreferenceKeys.localGenderChosenKey, false);
    }

    public void setLocalGenderChosen(Context context, boolean choseLocalGender) {
        getPrefs(context).putBoolean(PreferenceKeys.localGenderChosenKey, choseLocalGender);
    }

    public String getChosenGender(Context context) {
        if (!isLocalGenderChosen(context)) {
            return "0";
        }

        // Unlike getLocalGender, the stored value is returned without being limited to "0", "1" or
        // "2".
        return getPrefs(context).getString(PreferenceKeys.localGenderKey, "0");
    }



    public void setLocalPreference(Context context, String preference) {
        getPrefs(context).putString(PreferenceKeys.localPreferenceKey, preference);
    }

    public void setLocalAge(Context context, String age) {
        getPrefs(context).putString(PreferenceKeys.localAgeKey, age);
    }
    public String getLocalAge() {
        // Returns "" when no age was saved.
        return getPrefs(AppContext.getContext()).getString(PreferenceKeys.localAgeKey, "");
    }

    public String getLocalPreference(Context context) {
        return loadLocalPreference(context);
    }

    public String getPreference() {
        // Goes through getInstance rather than this, reading the shared instance's store with the
        // application context.
        return getInstance().loadLocalPreference(AppContext.getContext());
    }

    public String getPreferenceOrDefault() {
        String preference = getPreference();
        // Unset "0" and preference "4" both fall back to "2"; other values pass through, so "4"
        // becomes "2" and "1" stays "1".
        if ("0".equals(preference) || "4".equals(preference)) {
            return "2";
        }
        return preference;
    }

    public boolean isGenderUnset() {
        // True only for the stored default "0"; "4" does not count as unset here.
        return "0".equals(getPreference());
    }

    public boolean isValidPreference(String preference) {
        // Null or empty input is rejected first; after that only "1", "2" and "4" are accepted, so
        // "0" is invalid.
        if (TextUtil.isEmpty(preference)) {
            return false;
        }

        return "1".equals(preference) ||
                "2".equals(preference) ||
                "4".equals(preference);
    }


    public void setDialogUserLevel(String dialogUserLevel) {
        // Inline key shared with getDialogUserLevel; it is not listed in PreferenceKeys.
        getPrefs(AppContext.getContext()).putString("KEY_DIALOG_USER_LEVEL", dialogUserLevel);
    }

    public String getDialogUserLevel() {
        return getPrefs(AppContext.getContext()).getString("KEY_DIALOG_USER_LEVEL", "");
    }

    public String addWebpSuffix(String imgUrl) {
        // Null or empty URLs are returned unchanged.
        if (TextUtil.isEmpty(imgUrl)) {
            return imgUrl;
        }
        // A URL that already carries the suffix, as the first or a later query parameter, is
        // returned as is, so repeated reads never append it twice.
        if (imgUrl.contains("?f=webp&q=60") || imgUrl.contains("&f=webp&q=60")) {
            return imgUrl;
        }
        // Starts a query string when none exists, otherwise appends another parameter: "a.png"
        // becomes "a.png?f=webp&q=60", and "a.png?v=2" becomes "a.png?v=2&f=webp&q=60".
        if (!imgUrl.contains("?")) {
            return imgUrl + "?f=webp&q=60";
        } else {
            return imgUrl + "&f=webp&q=60";
        }
    }

    public boolean checkCommentAllowed() {
        // Reads the forbidden title and type from the shared instance; the title is shown as a
        // short toast only when it is non-empty.
        String forbiddenTitle = ReadPreference.getInstance().getCommentForbiddenTitle(AppContext.getContext());
        String commentForbiddenType = ReadPreference.getInstance().getCommentForbiddenType(AppContext.getContext());
        // Type "2" blocks: the toast is shown and false returned.
        if ("2".equals(commentForbiddenType)) {
            if (TextUtil.isNotEmpty(forbiddenTitle)) {
                SetToast.setToastStrShort(AppContext.getContext(), forbiddenTitle);
            }
            return false;
        } else if ("1".equals(commentForbiddenType)) {
            if (TextUtil.isNotEmpty(forbiddenTitle)) {
                SetToast.setToastStrShort(AppContext.getContext(), forbiddenTitle);
            }
        }
        return true;
    }

}
