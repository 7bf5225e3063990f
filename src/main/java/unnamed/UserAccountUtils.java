/*
 * Reads and writes the signed-in user's cached profile, VIP state, store-rating prompt history and
 * captcha timing through static helpers that delegate to UserInfoManager, AccountManager2 and
 * several key-value stores. The rating prompts work as a loop: recordStoreScoreShown and
 * recordAppStoreScoreClick update a per-dialog map and a global click counter, and
 * shouldShowSignScoreDialog and shouldShowWithdrawScoreDialog later read them. saveUserInfo writes
 * a server profile into the stores and announces the VIP state. clearUserData undoes most of that
 * on sign-out, and logout adds a state dispatch after it. clearLegacyCaches moves an older
 * plaintext phone entry into UserInfoManager and drops old captcha keys.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.torlebex.qmmodulecore.appinfo.entity.DailyConfigResponse;
import com.torlebex.qmmodulecore.userinfo.AppStoreScoreCache;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.encryption.Encryption;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmutil.TextUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;

/**
 * @Description 用户信息缓存持久化
 */
public class UserAccountUtils {
    //记录app评分事件
    private static final String KEY_SHOW_APP_STORE_SCORE = "KEY_SHOW_APP_STORE_SCORE";

    /**
     * Key of the per-dialog rating history map, keyed by dialog flag such as "sign" or "withdraw";
     * both record methods write it and getAppStoreScoreCache parses it.
     */
    private static final String KEY_APP_STORE_SCORE_CACHE = "KEY_APP_STORE_SCORE_CACHE";

    /**
     * Key of the global count of rating clicks; the sign check stops prompting at 2 and the
     * withdraw check stops at 1.
     */
    private static final String KEY_APP_STORE_SCORE_CLICK_TIMES = "KEY_APP_STORE_SCORE_CLICK_TIMES";

    /**
     * Dialog flag whose entry in the rating map drives shouldShowSignScoreDialog.
     */
    private static final String DILOG_SIGN = "sign";
    /**
     * Dialog flag whose entry date drives the 20-day wait in shouldShowWithdrawScoreDialog.
     */
    private static final String DILOG_WITHDRAW = "withdraw";

    /**
     * Written by saveLastLoginIsWechat into the default SharedPrefsHelper storage, not into
     * PreferenceHelper's store.
     */
    private static final String KEY_LAST_LOGIN_IS_WECHAT = "KEY_LAST_LOGIN_IS_WECHAT";

    /**
     * 是否同意提现页面用户隐私授权协议弹窗
     */
    private static final String KEY_AGREE_WITHDRAW_PRIVACY = "KEY_AGREE_WITHDRAW_PRIVACY";

    public static String getUserId() {
        return UserInfoManager.getInstance().getUserId(AppContext.getContext());
    }

    public static String getUserPhoneStatus() {
        return UserInfoManager.getInstance().getPhone(AppContext.getContext());
    }

    public static String getUserName() {
        return UserInfoManager.getInstance().getMaskedPhone(AppContext.getContext());
    }

    public static String getUserNickname() {
        return UserInfoManager.getInstance().getNewBonusCoins(AppContext.getContext());
    }

    public static String getUserAccountName() {
        return UserInfoManager.getInstance().getNewBonusAmount(AppContext.getContext());
    }

    public static String getUserAvatarReviewStatus() {
        return UserInfoManager.getInstance().getLocalGender(AppContext.getContext());
    }

    public static String getSessionToken() {
        return UserInfoManager.getInstance().getAvatarReviewStatus();
    }

    /**
     * 获取用户微信昵称
     */
    public static String getUserCoin() {
        return UserInfoManager.getInstance().getWechatNickname(AppContext.getContext());
    }

    public static String getAvatarUrl() {
        return UserInfoManager.getInstance().getAvatar(AppContext.getContext());
    }

    public static String getAvatarBoxUrl() {
        return UserInfoManager.getInstance().getAvatarBox(AppContext.getContext());
    }

    public static String getUserNicknameReviewStatus() {
        return UserInfoManager.getInstance().getNickname(AppContext.getContext());
    }

    public static String getUserRole() {
        return AccountManager2.getInstance().getUserRole(AppContext.getContext());
    }

    /**
     * True only when getSessionToken returns exactly "1"; null or any other value counts as not
     * signed in.
     */
    public static boolean isSignedIn() {
        return "1".equals(getSessionToken());
    }

    public static boolean isVipUser() {
        return UserInfoManager.getInstance().isVipUser(AppContext.getContext());
    }

    /**
     * 记录app store评分事件
     *
     * @param dialogFlag 弹出弹窗的弹窗标识
     */
    public static void recordStoreScoreShown(String dialogFlag) {
        // The "about" page still gets a history entry below, but it does not set the global shown
        // flag.
        if (!"about".equals(dialogFlag)) {
            PreferenceHelper.getStore().putBoolean(KEY_SHOW_APP_STORE_SCORE, true);
        }
        // Read-modify-write of the whole map: this flag's entry gets one more showing and the
        // current time, and the entries of other flags are written back unchanged. Example: {sign:
        // times 2} becomes {sign: times 3, date now} after recordStoreScoreShown("sign").
        HashMap<String, AppStoreScoreCache> cacheMap = getAppStoreScoreCache();
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        AppStoreScoreCache cache = cacheMap.get(dialogFlag);
        if (cache == null) {
            cache = new AppStoreScoreCache();
        }
        cache.setTimes(cache.getTimes() + 1);
        cache.setDate(System.currentTimeMillis());
        cacheMap.put(dialogFlag, cache);
        PreferenceHelper.getStore().putObject(KEY_APP_STORE_SCORE_CACHE, cacheMap);
    }

    /**
     * 记录点击了好评
     *
     * @param dialogFlag 弹窗标识
     */
    public static void recordAppStoreScoreClick(String dialogFlag) {
        // The about page also skips the click counter, so rating from there never suppresses later
        // prompts.
        if ("about".equals(dialogFlag)) {
            // 关于页进行评分不触发引导弹窗逻辑，直接返回
            return;
        }
        // Each click adds one to the global counter; after two clicks shouldShowSignScoreDialog
        // returns false, and after one click shouldShowWithdrawScoreDialog does.
        int appStoreScoreClickTimes = PreferenceHelper.getStore().getInt(KEY_APP_STORE_SCORE_CLICK_TIMES, 0);
        PreferenceHelper.getStore().putInt(KEY_APP_STORE_SCORE_CLICK_TIMES, appStoreScoreClickTimes + 1);

        HashMap<String, AppStoreScoreCache> cacheMap = getAppStoreScoreCache();
        if (cacheMap == null) {
            cacheMap = new HashMap<>(2);
        }
        AppStoreScoreCache cache = cacheMap.get(dialogFlag);
        if (cache == null) {
            cache = new AppStoreScoreCache();
        }
        // A click also counts as a showing, so times rises here as it does in
        // recordStoreScoreShown; once clickScore is true the sign check returns false whatever
        // times is.
        cache.setClickScore(true);
        cache.setTimes(cache.getTimes() + 1);
        cache.setDate(System.currentTimeMillis());
        cacheMap.put(dialogFlag, cache);
        PreferenceHelper.getStore().putObject(KEY_APP_STORE_SCORE_CACHE, cacheMap);
    }

    public static void setAgreeWithdrawPrivacy() {
        // clearUserData does not remove this key, so the agreement outlasts sign-out.
        PreferenceHelper.getAccountStore().putBoolean(KEY_AGREE_WITHDRAW_PRIVACY, true);
    }

    /**
     * Inverted read: returns true until setAgreeWithdrawPrivacy has stored true, including when
     * the key was never written.
     */
    public static boolean needsWithdrawPrivacyAgreement() {
        return !PreferenceHelper.getAccountStore().getBoolean(KEY_AGREE_WITHDRAW_PRIVACY, false);
    }

    public static HashMap<String, AppStoreScoreCache> getAppStoreScoreCache() {
        // A missing key yields "", which Gson parses to null, so every caller here treats a null
        // map as "no history yet".
        String str = PreferenceHelper.getStore().getString(KEY_APP_STORE_SCORE_CACHE, "");
        // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson builds
        // AppStoreScoreCache values rather than plain maps.
        Type type = new TypeToken<HashMap<String, AppStoreScoreCache>>() {
        }.getType();
        return GsonHolder.getInstance().getGson().fromJson(str, type);
    }

    /**
     * 签到后是否显示好评引导弹窗
     */
    public static boolean shouldShowSignScoreDialog() {
        // The checks run in a fixed order and the first match decides: earning feature off,
        // account mode 1 or score exemption, global clicks, then this dialog's own history.
        if (!AppConfigManager.getInstance().isEarningAvailable()) {
            return false;
        }
        if (1 == AccountManager2.getInstance().getAccountMode(AppContext.getContext()) ||
                AccountManager2.getInstance().isScoreExempt()) {
            return false;
        }
        // 全局点击5星好评次数达到2次则不再引导
        int appStoreScoreClickTimes = PreferenceHelper.getStore().getInt(KEY_APP_STORE_SCORE_CLICK_TIMES, 0);
        // Example: two 5-star clicks from any dialogs other than "about" reach 2 and end the sign
        // prompt for good.
        if (appStoreScoreClickTimes >= 2) {
            LogCat.d("STORE_SCORE", String.format("全局点击5星好评的次数>=2,均不再弹出...%1s", appStoreScoreClickTimes));
            return false;
        }

        HashMap<String, AppStoreScoreCache> cacheMap = getAppStoreScoreCache();
        if (cacheMap == null) {
            LogCat.d("STORE_SCORE", "签到：未点击过5星，未弹出过引导弹窗，弹");
            return true;
        }
        // 此场景已点击5星好评则不再引导
        AppStoreScoreCache cache = cacheMap.get(DILOG_SIGN);
        if (cache == null) {
            LogCat.d("STORE_SCORE", "签到：此场景未点击过5星，此场景未弹出过引导弹窗，弹");
            return true;
        }
        if (cache.isClickScore()) {
            LogCat.d("STORE_SCORE", "签到：此场景点击过5星，不弹");
            return false;
        }
        // 累计展示不超过5次 未点击5星 最多引导5次
        LogCat.d("STORE_SCORE", String.format("签到：此场景未点击过5星好评，最多引导5次...times = %1s", cache.getTimes()));
        // Shows while times is 0 to 4; the fifth recorded showing or click makes times 5 and ends
        // the prompt.
        return !(cache.getTimes() >= 5);
    }

    /**
     * 提现结束后是否显示好评引导弹窗
     */
    public static boolean shouldShowWithdrawScoreDialog() {
        if (!AppConfigManager.getInstance().isEarningAvailable()) {
            return false;
        }
        if (1 == AccountManager2.getInstance().getAccountMode(AppContext.getContext()) ||
                AccountManager2.getInstance().isScoreExempt()) {
            return false;
        }

        // 点击5星好评次数, 全局已经点击过5星好评则不再引导
        int appStoreScoreClickTimes = PreferenceHelper.getStore().getInt(KEY_APP_STORE_SCORE_CLICK_TIMES, 0);
        // Stricter than the sign check: a single click anywhere except "about" ends the withdraw
        // prompt.
        boolean globalClkScore = appStoreScoreClickTimes > 0;
        if (globalClkScore) {
            LogCat.d("STORE_SCORE", "提现：点击五星好评，则后续不再弹出引导评分弹层");
            return false;
        }

        HashMap<String, AppStoreScoreCache> cacheMap = getAppStoreScoreCache();
        // Stays 0 when there is no history, so now minus 0 is far above the window and the first
        // prompt is allowed.
        long date = 0L;
        if (cacheMap != null) {
            AppStoreScoreCache cache = cacheMap.get(DILOG_WITHDRAW);
            if (cache != null) {
                date = cache.getDate();
            }
        }
        // 未点击过5星 最后一次弹出过20天后 再次引导   20*24*60*60*1000
        if (System.currentTimeMillis() - date < 20 * 24 * 60 * 60 * 1000L) {
            LogCat.d("STORE_SCORE", "提现：未点击五星好评，20天内不再提醒");
            return false;
        }
        return true;
    }

    public static void logout() {
        // Clearing runs before the dispatch, so listeners of the state change see user data that
        // is already cleared.
        clearUserData(false);

        com.torlebex.qmuser.UserStateDispatcher.getInstance().dispatch(2);
    }

    public static void deleteUserAliases(Context mContext) {
        // Only the argument is null-checked; both IDs are read through AppContext.getContext().
        if (mContext == null) {
            return;
        }
        //删除别名
        String userId = UserInfoManager.getInstance().getUserId(AppContext.getContext());
        if (!TextUtils.isEmpty(userId)) {
            // Removal reports back through the callback, which only logs the outcome; nothing
            // retries a failed removal.
            HomeDialogManager.getPushService().deleteAlias(userId, "userId", new AliasCallback() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogCat.d("InitUmeng-- deleteAlias --> %s --> %s", isSuccess, message);
                }
            });
        }
        String uid = AccountManager2.getInstance().getUid(AppContext.getContext());
        if (!TextUtil.isEmpty(uid)) {
            HomeDialogManager.getPushService().deleteAlias(uid, "uid", new AliasCallback() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogCat.d("InitUmeng-- deleteAlias --> %s --> %s", isSuccess, message);
                }
            });
        }
    }

    public static void clearUserData(boolean isWebLogoutAction) {
        // Read before any clearing, so the VIP-change event further down fires only when the user
        // was VIP at sign-out.
        boolean isVipUser = UserInfoManager.getInstance().isVip(AppContext.getContext());
        ErrorLogger.log("loginOut", "login", "退出登录，退出前的VIP状态：" + isVipUser);

        // Resets the dark-launch flag that saveUserInfo sets from the server's dark_launch value.
        PreferenceHelper.getStore().putString("KEY_IN_VIP_DARK_LAUNCH", "0");
        if (AppContext.isDebug()) {
            LogCat.d("vipUpdate", "灰度开关控制，退等等清除用户数据，dark_launch = 0");
        }

        // 清除 cookie
        CookieManager systemCookieManager = CookieManager.getInstance();
        if (systemCookieManager != null) {
            systemCookieManager.removeAllCookie();
        }
        //清除 X5 的 cookie
        com.tencent.smtt.sdk.CookieManager x5CookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        if (x5CookieManager != null) {
            x5CookieManager.removeAllCookie();
        }

        // 退出登录重置别名
        deleteUserAliases(AppContext.getContext());

        // Profile fields are cleared only after alias removal, which reads the user ID.
        UserInfoManager.getInstance().clearUserInfo(AppContext.getContext());

        CacheStorage cache = SharedPrefsHelper.getInstance().getDefaultStorage(AppContext.getContext());
        AccountManager2.getInstance().clearWithdrawThreshold(AppContext.getContext());

        // 清除红点数据
        cache.remove("KEY_RED_POINT");
        cache.remove("KEY_RED_POINT_CACHE_VER");
        cache.remove("KEY_RED_POINT_NEW_VER");

        // 清除注册时间
        PreferenceHelper.getAccountStore().putString("KEY_USER_REGISTER_DAY", null);
        // 移除我的缓存
        PreferenceHelper.getAccountStore().remove(AppContext.getContext().getString(R.string.my_center_cache_prefix));

        // 清除阅读币余额
        SharedPrefsHelper.getInstance().getStorage(AppContext.getContext(), "km-coin-sp").remove("KEY_READ_COIN_CACHE");

        //清除点赞过的书
        PreferenceHelper.getStore().remove("KEY_GUIDED_VOTING_LIKED_BOOK_INFO");

        Bundle params = new Bundle();
        // Tells receivers whether the sign-out started from a web page.
        params.putBoolean("EXTRA_LOGINOUT_ON_WEB", isWebLogoutAction);
        UserServiceEvent.sendEventWithData(331779, params);
        // Resets the sign-in state to 0; saveUserInfo sets it from is_sign_in.
        UserInfoManager.getInstance().setSignInState(AppContext.getContext(), 0);
        StatisticsHelper.put(StatisticsHelper.USER_KEY, "0");

        // Stores an empty JSON list, "[]", in place of the wallpaper list saved at login.
        HomeDialogManager.getReaderService().saveWallPaperInfo(GsonHolder.getInstance().getGson().toJson(Collections.emptyList()));

        // Uses the status read at entry; the event carries false to announce the loss of VIP.
        if (isVipUser) {
            UserServiceEvent.sendEventWithData(331796, false);

            ErrorLogger.log("VIP状态变化loginOut", "login", "清除用户数据，VIP状态发生变更，发送通知，VIP状态：0");
        }
        // Empty string, the same value saveUserInfo writes when a different account signs in.
        UserInfoManager.getInstance().setLatestReadTime(AppContext.getContext(), "");
        RegressConfigManager.getInstance().clearRegressConfig();
        // 网赚流量入口
        AppConfigManager.getInstance().clearNetEarnTag();
        UserCache.clear();
        // Both flags false, the same call saveUserInfo makes with its login and earning flags.
        HomeDialogManager.getMainService().changeNavbarStyle(false, false);

        // 每日阅读时长
        PreferenceHelper.getAccountStore().remove("today_read_duration_data");
        // 短篇
        UserInfoManager.getInstance().clearShortStories();
        PreferenceHelper.getStore().remove("KEY_USER_TASK_ID_ADD_TO_BOOKSHELF");
        PreferenceHelper.getStore().remove("KEY_USER_TASK_ID_APP_WIDGET");
    }

    public static void saveUserInfo(UserInfoResponse response, boolean isLogin) {
        // A response without data leaves every store untouched.
        UserInfoResponse.Data data = response.getData();
        if (data == null) {
            return;
        }
        String vipInfo = data.getVip_info();
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        Application appContext = AppContext.getContext();
        // Compares before setUserId below overwrites the stored ID; a different account gets its
        // latest read time cleared so the previous user's value is not carried over.
        if (!userInfoManager.getUserId(appContext).equals(data.getId())) {
            userInfoManager.setLatestReadTime(appContext, "");
        }
        SharedPreferences.Editor editor = SharedPrefsHelper.getInstance().getDefaultStorage(appContext).edit();
        userInfoManager.setAvatar(appContext, data.getAvatar());
        userInfoManager.setAvatarBox(appContext, data.getAvatar_box());
        userInfoManager.setAvatarReviewStatus(data.getAvatar_review_status());
        userInfoManager.setLocalGender(appContext, data.getGender());
        userInfoManager.setUserId(appContext, data.getId());
        userInfoManager.setTouristMode(data.getTourist_mode());
        userInfoManager.setNickname(appContext, data.getNickname());
        userInfoManager.setNicknameReviewStatus(appContext, data.getNickname_review_status());
        userInfoManager.setPhone(appContext, data.getPhone());
        userInfoManager.setWechatNickname(appContext, data.getWechat_name());
        userInfoManager.setAuthorization(appContext, data.getToken());
        userInfoManager.setSignInState(appContext, data.getIs_sign_in());
        // VIP info is passed on still encoded, through the home bridge service rather than
        // UserInfoManager.
        BridgeManager.getHomeService().saveEncodeVipInfo(vipInfo);
        userInfoManager.setUserRole(appContext, data.getRole());
        userInfoManager.setShowPhoneChange(appContext, data.getShow_phone_change());
        userInfoManager.setCommentForbiddenTitle(appContext, data.getForbidden_message());
        userInfoManager.setCommentForbiddenType(appContext, data.getComment_forbidden_type());
        // These fields change only on login; profile refreshes keep what the last login stored.
        if (isLogin) {
            userInfoManager.setAccountStatus(appContext, data.getAccountStatus());
            userInfoManager.setDeviceStatus(appContext, data.getDeviceStatus());
            userInfoManager.setNewBonusAmount(appContext, data.getRewardCash());
            userInfoManager.setNewBonusCoins(appContext, data.getReward_coin());
            userInfoManager.setLoginRegIp(appContext, data.getReg());

            userInfoManager.setCoinLinkUrl(appContext, data.getCoin_link_url());
            AppConfigManager.getInstance().setIsWhite(appContext, data.getIs_white());
            // An empty phone is recorded as a WeChat login.
            saveLastLoginIsWechat(TextUtils.isEmpty(data.getPhone()));

            PreferenceHelper.getAccountStore().putBoolean("KEY_LAST_IS_LOGIN", true);
            // Both login-guide show counters restart at 0 after each login.
            PreferenceHelper.getAccountStore().putInt("KEY_SHELF_FORCE_GUIDE_LOGIN_SHOW_TIMES", 0);
            PreferenceHelper.getAccountStore().putInt("KEY_READER_GUIDE_LOGIN_SHOW_TIMES", 0);
            // 注册用户天数
            PreferenceHelper.getAccountStore().putString("KEY_USER_REGISTER_DAY", data.getUser_new_time());

            //壁纸
            HomeDialogManager.getReaderService().saveWallPaperInfo(GsonHolder.getInstance().getGson().toJson(data.getReader_background()));
        }

        // Only a "1" value is written; any other value leaves the earlier short-story state as it
        // was, and clearUserData's clearShortStories resets it.
        if (data.getShort_story() != null) {
            if ("1".equals(data.getShort_story().getIs_short_story_user())) {
                userInfoManager.setShortStory(data.getShort_story().getIs_short_story_user());
            }
        }

        RegressConfig regressConfig = data.getRegress_config();
        LogCat.d("章末红包 请求头", "baocun");
        RegressConfigManager.getInstance().saveRegressConfig(regressConfig);

        //网赚流量入口  每次刷新都去更新状态
        AppConfigManager.getInstance().setNetEarnTagData(data.getTag_data());
        DailyConfigResponse.OnlineEarning onlineEarning = data.getOnline_earning();
        // Stays false when the response has no online_earning block, which keeps the earning
        // navbar style off.
        boolean showNetEarn = false;
        if (onlineEarning != null) {
            boolean isNetEarnUser = "1".equals(onlineEarning.getMark_tag());
            AppConfigManager.getInstance().setOnlineEarningTag(isNetEarnUser);
            AppConfigManager.getInstance().setNeEarnAbTest(onlineEarning.getAb_test());
            AppConfigManager.getInstance().setNeEarnStartTime(onlineEarning.getStart_time());
            showNetEarn = isNetEarnUser;
        }
        // 网赚标签判断
        boolean viewNetEarn = showNetEarn && AppConfigManager.getInstance().isEarningAvailable();
        HomeDialogManager.getMainService().changeNavbarStyle(isLogin, viewNetEarn);

        editor.apply();

        String darkLaunch = data.getDark_launch();
        //灰度开关控制
        PreferenceHelper.getStore().putString("KEY_IN_VIP_DARK_LAUNCH", darkLaunch);
        if (AppContext.isDebug()) {
            LogCat.d("vipUpdate", "灰度开关控制，登录等同步用户数据，dark_launch = " + darkLaunch);
        }

        // Sent on every save, whether or not the VIP state changed, unlike updateVipStatus, which
        // sends only on a change.
        UserServiceEvent.sendEventWithData(331796, userInfoManager.isVip(appContext));
        ErrorLogger.log("VIP状态变化状态变化saveUserInfo", "login", "登录成功，VIP状态发生变更，发送通知，VIP状态：" + userInfoManager.getVipStatus(appContext));

        // 登陆成功后，要删除阅读金币余额缓存
        if (isLogin) {
            // Drops the coin balance cached for the earlier session, the same key clearUserData
            // removes.
            SharedPrefsHelper.getInstance().getStorage(appContext, "km-coin-sp").remove("KEY_READ_COIN_CACHE");
        }

        // Copies the user ID into the "sdk-config" storage under SM_UID.
        PreferenceFactory.getInstance().getStorage(appContext, "sdk-config").saveString("SM_UID", data.getId());
    }

    public static void updateVipStatus(String isVip, String vipExpir) {
        // An empty isVip leaves the VIP flag alone; only the expiry may still change.
        if (TextUtil.isNotEmpty(isVip)) {
            boolean isVipStatus = "1".equals(isVip);
            boolean oldVipStatus = UserInfoManager.getInstance().isVip(AppContext.getContext());
            // XOR is true only when the old and new states differ, so repeated "1" updates for a
            // VIP user store nothing and send no event.
            if (oldVipStatus ^ isVipStatus) {
                if (AppContext.isDebug()) {
                    LogCat.d("vipUpdate", "VIP状态发生变更，发送通知" + isVipStatus);
                }
                UserInfoManager.getInstance().setVip(AppContext.getContext(), isVip);
                UserServiceEvent.sendEventWithData(331796, isVipStatus);
                ErrorLogger.log("UserModelUtils", "saveVip", "支付成功后saveVip，VIP状态 = " + isVipStatus);
            }
        }
        // Handled separately from the flag: the expiry is stored whenever it is non-empty, even
        // when the VIP state did not change.
        if (TextUtil.isNotEmpty(vipExpir)) {
            LogCat.d("vipUpdate", "VIP到期时间发生变更" + vipExpir);
            UserInfoManager.getInstance().setVipExpiration(vipExpir);
        }
    }

    public static void noop() {
    }

    public static void saveToken(String token) {
        UserInfoManager.getInstance().setAuthorization(AppContext.getContext(), token);
    }

    public static void savePhone(String phone) {
        UserInfoManager.getInstance().setPhone(AppContext.getContext(), phone);
    }

    public static void saveAvatar(String avatar) {
        UserInfoManager.getInstance().setAvatar(AppContext.getContext(), avatar);
    }

    public static void saveAvatarBox(String avatarBox) {
        UserInfoManager.getInstance().setAvatarBox(AppContext.getContext(), avatarBox);
    }

    public static void saveAvatarReviewStatus(String status) {
        UserInfoManager.getInstance().setAvatarReviewStatus(status);
    }

    public static void saveNickname(String nickname) {
        UserInfoManager.getInstance().setNickname(AppContext.getContext(), nickname);
    }

    public static void saveNicknameReviewStatus(String status) {
        UserInfoManager.getInstance().setNicknameReviewStatus(AppContext.getContext(), status);
    }

    public static boolean canSendCaptcha(String type, String phone) {
        long lastSendTime = getCaptchaSendTime(type, phone);
        // Needs strictly more than 59,000 ms. Example: a send 59 s ago returns false and one 60 s
        // ago returns true; with no record the time reads 0 and the result is true.
        return (System.currentTimeMillis() - lastSendTime) > 59 * 1000;
    }

    public static void saveCaptchaSendTime(String type, String phone) {
        long currentTimeMillis = System.currentTimeMillis();
        // The key joins the prefix, the type and the masked phone, so each type and number pair
        // has its own timestamp; numbers that match in the first three digits and from index 7 on
        // share a key.
        SharedPrefsHelper.getInstance().getDefaultStorage(AppContext.getContext()).saveLong(KEY_SEND_CAPTCHA_TIME + type + maskPhone(phone), currentTimeMillis);
    }

    public static long getCaptchaSendTime(String type, String phone) {
        return SharedPrefsHelper.getInstance().getDefaultStorage(AppContext.getContext()).readLong(KEY_SEND_CAPTCHA_TIME + type + maskPhone(phone), 0L);
    }

    public static String getGenderText(String gender) {
        // Null and any value other than "1" and "2" fall through to "未选择".
        if ("1".equals(gender)) {
            return "男生";
        } else if ("2".equals(gender)) {
            return "女生";
        } else if ("0".equals(gender)) {
            return "未选择";
        }
        return "未选择";
    }

    public static String maskPhone(String phone) {
        // Values that fail TextUtil.isMobile, including null, come back unchanged.
        if (!TextUtil.isMobile(phone)) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on; "12345678901" becomes
        // "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 保存最近一次登录是否为微信
     *
     * @param isWechat 是否为微信登录
     */
    public static void saveLastLoginIsWechat(boolean isWechat) {
        SharedPrefsHelper.getInstance().getDefaultStorage(AppContext.getContext()).saveBoolean(KEY_LAST_LOGIN_IS_WECHAT, isWechat);
    }

    public static String getUserIdentifier() {
        return UserInfoManager.getInstance().getAccountDeviceState(AppContext.getContext());
    }

    /**
     * 解密数据
     *
     * @param encodeContent 加密数据
     * @return 解密后的数据
     */
    public static String[] decodeEncodedPair(String encodeContent) {
        // Empty or null input gives {"0", ""}, the same default splitDecodedPair returns for
        // unusable input.
        if (!TextUtil.isNotEmpty(encodeContent)) {
            return new String[]{"0", ""};
        }

        // splitDecodedPair turns the first decoded element into a leading character and an ID.
        String[] decodeContent = Encryption.getDecodeData(encodeContent);
        return splitDecodedPair(decodeContent);
    }


    /**
     * 获取解密数据第一个字符
     */
    public static String getDecodedFirstChar(String decodeContent) {
        String[] contentArr = Encryption.getDecodeData(decodeContent);
        // Returns "0" when decoding gives null or an empty first element; otherwise returns only
        // the first character of that element.
        if (contentArr != null && contentArr[0].length() >= 1) {
            return contentArr[0].substring(0, 1);
        }
        return "0";
    }

    public static String toSourceFromString(int sourceFrom) {
        // Only the codes 1001 and 1002 pass through as text; every other code becomes "0".
        if (sourceFrom == 1001 || sourceFrom == 1002) {
            return sourceFrom + "";
        } else {
            return 0 + "";
        }
    }

    //兼容老版本的记录key
    private static final String KEY_SEND_CAPTCHA_TIME = "KEY_SEND_CAPTCHA_TIME";
    private static final String KEY_USER_PHONE = "KEY_USER_PHONE";

    public static void clearLegacyCaches() {
        // Moves a phone kept under the old plaintext key into UserInfoManager, then removes the
        // old key so later calls find nothing to move.
        String phone = PreferenceHelper.getStore().getString(KEY_USER_PHONE, "");
        if (TextUtil.isNotEmpty(phone)) {
            LogCat.d("user_phone", "升级更新手机号明文的缓存， phone = " + phone);
            UserInfoManager.getInstance().setPhone(AppContext.getContext(), phone);
            PreferenceHelper.getStore().remove(KEY_USER_PHONE);
        }
        // Key cleanup and the MMKV trim sit inside the try, so a failure there is logged and
        // swallowed after the phone move above has already run.
        try {
            KeyValueStore keyValueStore = PreferenceHelper.getStore();
            if (keyValueStore != null) {
                String[] keys = keyValueStore.getAllKeys();
                if (keys != null && keys.length > 0) {
                    for (String key : keys) {
                        // Matches by substring, so every key that contains the prefix is removed,
                        // whatever type and phone follow it.
                        if (TextUtil.isNotEmpty(key) && key.contains(KEY_SEND_CAPTCHA_TIME)) {
                            LogCat.d("user_phone", "升级更新缓存， key = " + key);
                            PreferenceHelper.getStore().remove(key);
                        }
                    }
                }
            }

            // Drops the in-memory cache of this MMKV instance and trims its file, releasing space
            // left by the removals.
            MMKV mmkv = MMKV.mmkvWithID("com.fcat.freader");
            mmkv.clearMemoryCache();
            mmkv.trim();
        } catch (Exception e) {
            LogCat.d("user_phone", "升级更新缓存， e = " + e);
        }
    }

    public static String[] splitDecodedPair(String[] result) {
        // A null result, an empty array or a null first element leaves the defaults {"0", ""}.
        String first = result != null && result.length > 0 ? result[0] : null;
        String firstChar = "0";
        String id = "";
        if (first != null && first.length() >= 1) {
            firstChar = first.substring(0, 1);
            // Example: "1-abc" gives "1" and "abc"; "1-abc-d" also gives "abc", since only
            // parts[1] is kept; "1" has no dash, so the ID stays "".
            String[] parts = first.split("-");
            if (parts.length >= 2) {
                id = parts[1];
            }
        }

        return new String[]{firstChar, id};
    }

    public static void putDisplayTiming(HashMap<String, Object> map, int source) {
        // Any other source leaves the map unchanged, so no display_timing key is added.
        if (source == 5) {
            map.put("display_timing", "新用户强登录");
        } else if (source == 2001 || source == 2002 || source == 2003) {
            map.put("display_timing", "非网赚用户红包引导登录");
        }
    }

    public static boolean canShowSignScoreDialog() {
        // Same result as shouldShowSignScoreDialog, with no extra checks.
        return shouldShowSignScoreDialog();
    }

    public static boolean canShowWithdrawScoreDialog() {
        // Same result as shouldShowWithdrawScoreDialog, with no extra checks.
        return shouldShowWithdrawScoreDialog();
    }
}
