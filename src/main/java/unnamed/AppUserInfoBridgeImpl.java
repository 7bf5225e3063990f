/*
 * Implements the user info bridge by forwarding each question about app configuration, account
 * state and user identity to one of several singleton managers, and opens home-level dialogs for
 * the caller. Every method except getBaiduTaskTokenKey first hands its arguments, a numeric id and
 * its argument and return types to PatchProxy.proxy. When that call reports isSupported, the
 * proxy's result is returned (or a void method returns at once) and the local body is skipped.
 * Three string-keyed methods, getFunctionValue, getBooleanFunctionValue and getIntFunctionValue,
 * each serve many settings through one switch, with a fallback for unknown keys. The class holds
 * no state of its own apart from the shared static redirect field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmreader.bridge.app.IAppUserInfoBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.VIPDiscountEntity;

import io.reactivex.Observable;

import java.util.HashMap;

public class AppUserInfoBridgeImpl implements IAppUserInfoBridge {
    /**
     * Shared static handle passed to each PatchProxy.proxy call below; every method consults the
     * same value and is told apart from the others only by its numeric id and its types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean fullDownloadSwitchOn() {
        // Each method uses its own id, from 36638 to 36679 across this class. The cast and
        // unboxing of proxy.result assume a redirect returns a Boolean; any other type would throw
        // ClassCastException here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36638, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The literal is the receiver, so a null or missing switch reads as off rather than
        // throwing; only the exact string "1" turns it on.
        return "1".equals(AppConfigManager.getInstance().getFullDownloadSwitch(ReaderApplicationLike.getContext()));
    }

    @Override
    public boolean shumeiBrowseOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36643, new Class[0], Boolean.TYPE);
        // Same rule as fullDownloadSwitchOn, where only "1" means on, written as a single
        // conditional expression.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "1".equals(AppConfigManager.getInstance().getShumeiBrowseSwitch(ReaderApplicationLike.getContext()));
    }

    @Override
    public boolean isOpenNetProfit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36639, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppConfigManager.getInstance().isEarningAvailable();
    }

    @Override
    public String isBaiduTaskOpen(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36640, new Class[]{Context.class}, String.class);
        // Returns the stored flag string exactly as AppConfigManager holds it, without converting
        // it to a boolean; setBaiduTaskOpen writes the same value.
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getKmBaiduTaskOpen(context);
    }

    @Override
    public void setBaiduTaskOpen(Context context, String isOpen) {
        // Void methods only check isSupported: a redirected call returns early and never reaches
        // the manager, so the stored flag stays unchanged.
        if (PatchProxy.proxy(new Object[]{context, isOpen}, this, changeQuickRedirect, false, 36641, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppConfigManager.getInstance().setKmBaiduTaskOpen(context, isOpen);
    }

    @Override
    public long getBaiduTokenDuration(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36642, new Class[]{Context.class}, Long.TYPE);
        // The duration passes through unchanged, in whatever unit AppConfigManager stores it.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : AppConfigManager.getInstance().getKmSendBaiduTokenDuration(context);
    }

    @Override
    public int getReaderPreloadChapterNumber(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36644, new Class[]{Context.class}, Integer.TYPE);
        // A plain pass-through that uses the caller's context; getAutoJoinShelfTime and
        // getReaderPopupNoLoginTitle below follow the same pattern.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AppConfigManager.getInstance().getReaderPreloadChapterNumber(context);
    }

    @Override
    public int getAutoJoinShelfTime(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36645, new Class[]{Context.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AppConfigManager.getInstance().getAutoJoinShelfTime(context);
    }

    @Override
    public String getReaderPopupNoLoginTitle(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36646, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getReaderPopupNoLoginTitle(context);
    }

    @Override
    public boolean agreePrivacy(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36647, new Class[]{Context.class}, Boolean.TYPE);
        // Privacy consent is read from AccountManager2, not from AppConfigManager like the
        // switches above.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager2.getInstance().isAgreePrivacy(context);
    }

    @Override
    public long getServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36648, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // In debug builds the device clock in milliseconds replaces the server time, so the value
        // can differ from the release result by any clock skew on the device.
        return ReaderApplicationLike.isDebug() ? System.currentTimeMillis() : AccountManager2.getInstance().getServerTime();
    }

    @Override
    public boolean isDarkMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36649, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager2.getInstance().isDarkMode();
    }

    @Override
    public int getAppRunModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36650, new Class[0], Integer.TYPE);
        // Unlike most context-taking lookups here, the context comes from ReaderApplicationLike
        // rather than from a caller argument.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AccountManager2.getInstance().getAppRunModel(ReaderApplicationLike.getContext());
    }

    @Override
    public boolean isYoungModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36651, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager2.getInstance().isYoungModel();
    }

    @Override
    public boolean isYoungModelSpKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36652, new Class[]{String.class}, Boolean.TYPE);
        // Only compares the key name against one fixed constant and touches no storage; a null key
        // gives false because the literal is the receiver.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "KEY_APP_YOUNG_MODEL".equals(key);
    }

    @Override
    public void saveEyeCareMode(Context context, boolean eyeCareMode) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(eyeCareMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36653, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AccountManager2.getInstance().saveEyeCareMode(context, eyeCareMode);
    }

    @Override
    public boolean isEyeCareMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36654, new Class[]{Context.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager2.getInstance().isEyeCareMode(context);
    }

    @Override
    public boolean isBasicModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36655, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager2.getInstance().isBasicModel();
    }

    @Override
    public int getBgIndex(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36656, new Class[]{Context.class}, Integer.TYPE);
        // The background index comes from AccountManager2 and is returned as stored; no range
        // check is made here.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : AccountManager2.getInstance().getBgIndex(context);
    }

    @Override
    public boolean isVipUser(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36657, new Class[]{Context.class}, Boolean.TYPE);
        // VIP status and the login and tourist queries below all come from UserInfoManager.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().isVip(context);
    }

    @Override
    public boolean isUserLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36658, new Class[0], Boolean.TYPE);
        // Logged in here means a user id is present; isLoginOrTouristMode asks
        // UserInfoManager.isLoggedIn instead, so the two answers come from different checks.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().hasUserId();
    }

    @Override
    public boolean isLoginOrTouristMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36659, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isUserTouristMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36660, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().isTouristModeOn();
    }

    @Override
    public boolean isNewUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36661, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().isNewUser();
    }

    @Override
    public String getIsReaderNewUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36662, new Class[0], String.class);
        // Returns a string from AppConfigManager rather than a boolean; isNewUser gets its answer
        // from UserInfoManager instead.
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getReaderNewUser(ReaderApplicationLike.getContext());
    }

    @Override
    public String getUserAccountID(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36663, new Class[]{Context.class}, String.class);
        // Gives the account's user id from UserInfoManager; the APP_UID key of getFunctionValue
        // returns a device id instead.
        return proxy.isSupported ? (String) proxy.result : UserInfoManager.getInstance().getUserId(context);
    }

    @Override
    public String getGender() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36664, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : UserInfoManager.getInstance().getGender();
    }

    @Override
    public boolean publishCommentEnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36665, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : UserInfoManager.getInstance().checkCommentAllowed();
    }

    @Override
    public String getExchangeCoinAmount(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36666, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getExchangeCoinAmount(context);
    }

    @Override
    public String getFunctionValue(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36667, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // json is set only in the tag map case. flag starts as "0", and the boolean-style keys
        // below change it to "1", so those keys always answer "0" or "1".
        String json = null;
        String flag = "0";
        // A switch on a String calls hashCode on the key, so a null key throws
        // NullPointerException before any case is tried; an unknown key falls to default and gets
        // null.
        switch (key) {
            case "IS_WHITE_BOARD_ACCOUNT":
                if (UserInfoManager.getInstance().isWhiteBoardAccount()) {
                    flag = "1";
                }
                return flag;
            case "USER_BACK_KEY_READER_LATEST_CHAPTER_NUM":
                // Preference-backed keys return the stored string, or a fixed default when nothing
                // is stored: 3 here, 1 for exit minimum duration and exit pop-up count, 2 for
                // inserts per day, 10 for insert interval and 5 for exit maximum duration.
                return LocalPrefsStore.getPreferences().getString("READER_LATEST_CHAPTER_NUM", "3");
            case "RECOMMEND_BOOK_TAG_MAP":
                // A missing or malformed tag config yields null
                try {
                    // The config entry is cast to HashMap and serialised to a JSON string with the
                    // shared Gson instance from GsonHolder.
                    HashMap map = (HashMap) LocalPrefsStore.getConfigMap().get("BOOK_TAG_CONFIG");
                    json = GsonHolder.getInstance().getGson().toJson(map);
                } catch (Exception ignored) {
                }
                return json;
            case "USER_BACK_KEY_READER_EXIT_MIN_DURATION":
                return LocalPrefsStore.getPreferences().getString("READER_EXIT_MIN_DURATION", "1");
            case "USER_BACK_KEY_READER_INSERT_SHOW_NUM_PER_DAY":
                return LocalPrefsStore.getPreferences().getString("READER_INSERT_SHOW_NUM_PER_DAY", "2");
            case "KEY_TOURIST_CREATE_DAY":
                // Reads through AppContext rather than ReaderApplicationLike and returns
                // AppConfigManager's stored string for this key.
                return AppConfigManager.getInstance().getTouristCreateDay(AppContext.getContext());
            case "CHECK_NEW_TOURIST_CREATE_DAY":
                // Answers "1" when RegressConfigManager reports a tourist and "0" otherwise; no
                // day value is read here.
                if (RegressConfigManager.getInstance().isTourist()) {
                    flag = "1";
                }
                return flag;
            case "FROM_TYPE_READER":
                // A fixed label; no lookup is made.
                return "reader";
            case "USER_COIN_FLOAT":
                // Looks the entry up in the float config map and casts it to String; an entry that
                // is not a String would throw ClassCastException.
                return (String) RegressConfigManager.getInstance().getFloatConfigMap().get("KEY_FLOAT_CONFIG");
            case "USER_PREFERENCE":
                return UserInfoManager.getInstance().getUserPreference();
            case "USER_BACK_KEY_READER_EXIT_POP_UP_NUM":
                return LocalPrefsStore.getPreferences().getString("READER_EXIT_POP_UP_NUM", "1");
            case "IS_KOC_USER":
                // Reached through the static getKocConfig accessor rather than getInstance; "1"
                // only when that config's flag is set.
                if (HomeDialogManager.getKocConfig().getSensorKOCVideoRecommendBook()) {
                    flag = "1";
                }
                return flag;
            case "APP_UID":
                return DeviceIdUtil.getDeviceId();
            case "BS_BOOK_PRIVACY":
                // Same value as getBookPrivacy; both read AppConfigManager's login status flag.
                return AppConfigManager.getInstance().getLoginStatusFlag();
            case "USER_BACK_WITHDRAW_TASK":
                RegressConfig regressConfig = RegressConfigManager.getInstance().getRegressConfig();
                // With no regress config the answer is an empty string rather than the null used
                // for unknown keys, so callers can tell the two apart.
                if (regressConfig == null) {
                    return "";
                }
                return regressConfig.getOne_yuan_withdraw_task();
            case "USER_BACK_KEY_READER_INSERT_INTERVAL":
                return LocalPrefsStore.getPreferences().getString("READER_INSERT_INTERVAL", "10");
            case "USER_AVATAR_URL":
                return UserInfoManager.getInstance().getAvatar(AppContext.getContext());
            case "USER_STATE":
                return UserInfoManager.getInstance().getUserState();
            case "USER_COIN_FLOAT_TRACE_ID":
                // Comes from the same float config map as USER_COIN_FLOAT, under its own key.
                return (String) RegressConfigManager.getInstance().getFloatConfigMap().get("KEY_FLOAT_TRACE_ID");
            case "USER_NICK_NAME":
                return UserInfoManager.getInstance().getNickname(AppContext.getContext());
            case "USER_BACK_KEY_KEY_READER_EXIT_MAX_DURATION":
                // The case label contains KEY twice but reads the READER_EXIT_MAX_DURATION
                // preference, defaulting to "5".
                return LocalPrefsStore.getPreferences().getString("READER_EXIT_MAX_DURATION", "5");
            default:
                return null;
        }
    }

    @Override
    public boolean getBooleanFunctionValue(@IAppUserInfoBridge.FunctionKey String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36668, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The same switch-on-string rule applies: a null key throws, and any key not listed
        // answers false.
        switch (key) {
            case "USER_IS_BACK_USER":
                RegressConfig regressConfig = RegressConfigManager.getInstance().getRegressConfig();
                // A user counts as returning only when a regress config exists and puts them in
                // the test group. Outside the group isRegress is never consulted and the answer is
                // false.
                if (regressConfig != null && regressConfig.isInTestGroup()) {
                    return regressConfig.isRegress();
                }
                return false;
            case "CUR_ACTIVITY_IS_VERIFY_CODE_INPUT_ACTIVITY":
                // Both activity checks are delegated to HomeDialogManager's instance.
                return HomeDialogManager.getInstance().isInVerifyCodeInputActivity();
            case "CUR_ACTIVITY_IS_LOGIN_ACTIVITY":
                return HomeDialogManager.getInstance().isInLoginActivity();
            default:
                return false;
        }
    }

    @Override
    public int getIntFunctionValue(@IAppUserInfoBridge.FunctionKey String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36669, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each listed key maps to a fixed constant with no lookup. Unknown keys give 0, a value no
        // listed key uses, so 0 means the key was not recognised.
        switch (key) {
            case "USER_BACK_USER_VIEW_TYPE_CHAPTER_END_STYLE":
                // View-type styles use 1 to 3 (cover 1, chapter end 2, ad 3), guide ids use 11 to
                // 14, and login sources use 1001 and 1002.
                return 2;
            case "READ_UNDERLINE_GUIDE":
                return 13;
            case "USER_BACK_USER_VIEW_TYPE_AD_STYLE":
                return 3;
            case "READ_DOWNLOAD_GUIDE":
                return 11;
            case "READ_ADD_BOOKMARK_GUIDE":
                return 14;
            case "READ_ADD_SHELF_GUIDE":
                return 12;
            case "SOURCE_LOGIN_FROM_ALBUM":
                return 1001;
            case "USER_BACK_USER_VIEW_TYPE_COVER_STYLE":
                return 1;
            case "SOURCE_LOGIN_FROM_READER_FREE_AD":
                return 1002;
            default:
                return 0;
        }
    }

    @Override
    public Observable<Pair<Boolean, String>> showGetFreeMemberDialog(Activity activity, int dialogFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(dialogFrom)}, this, changeQuickRedirect, false, 36676, new Class[]{Activity.class, Integer.TYPE}, Observable.class);
        // The dialog's outcome arrives through the returned Observable as a pair of a flag and a
        // string; this method only forwards it.
        return proxy.isSupported ? (Observable) proxy.result : HomeDialogManager.getInstance().showGetFreeMemberDialog(activity, dialogFrom);
    }

    @Override
    public Observable<Pair<Boolean, String>> getLoginCallbackFromAlbum(Context context, int from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(from)}, this, changeQuickRedirect, false, 36675, new Class[]{Context.class, Integer.TYPE}, Observable.class);
        // Passes the caller's context and source code through to HomeDialogManager and returns its
        // Observable unchanged.
        return proxy.isSupported ? (Observable) proxy.result : HomeDialogManager.getInstance().getLoginCallbackFromAlbum(context, from);
    }

    @Override
    public void completeCoinTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always completes the coin task with the fixed task code "208"; callers cannot choose
        // another code.
        HomeDialogManager.getInstance().completeCoinTask("208");
    }

    @Override
    public void showOnlineEarningLoginDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36673, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeDialogManager.getInstance().showOnlineEarningLoginDialog(activity);
    }

    @Override
    public String getStoryKOC() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36672, new Class[0], String.class);
        // Returns AppConfigManager's KOC short-story value as a string.
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getKocShortStoryWordTime();
    }

    @Override
    public String getUserAuthorization(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36671, new Class[]{Context.class}, String.class);
        // Reads the authorization string from UserInfoManager for the given context.
        return proxy.isSupported ? (String) proxy.result : UserInfoManager.getInstance().getAuthorization(context);
    }

    @Override
    public String getBookPrivacy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36670, new Class[0], String.class);
        // Same source as the BS_BOOK_PRIVACY key in getFunctionValue.
        return proxy.isSupported ? (String) proxy.result : AppConfigManager.getInstance().getLoginStatusFlag();
    }

    @Override
    public String getBaiduTaskTokenKey() {
        // The only method with no PatchProxy call, so it always returns this fixed key and cannot
        // be redirected.
        return "KM_BAIDU_TASK_TOKEN";
    }

    @Override
    public void showDiscountVipPriceDialogFromReader(BaseProjectActivity baseProjectActivity, String bookId, String chapterId, int sortId) {
        // A redirected call returns before any dialog is shown; otherwise all four arguments pass
        // to HomeDialogManager unchanged.
        if (PatchProxy.proxy(new Object[]{baseProjectActivity, bookId, chapterId, Integer.valueOf(sortId)}, this, changeQuickRedirect, false, 36677, new Class[]{BaseProjectActivity.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HomeDialogManager.getInstance().showDiscountVipPriceDialogFromReader(baseProjectActivity, bookId, chapterId, sortId);
    }

    @Override
    public void showDiscountVipPriceDialogFromAlbum(BaseProjectActivity baseProjectActivity, String albumId, String audioId, String bookId, int sortId, VIPDiscountEntity discount) {
        // sortId is boxed as an Integer in the argument array while the type array names
        // Integer.TYPE; the discount entity is passed along as given.
        if (PatchProxy.proxy(new Object[]{baseProjectActivity, albumId, audioId, bookId, Integer.valueOf(sortId), discount}, this, changeQuickRedirect, false, 36678, new Class[]{BaseProjectActivity.class, String.class, String.class, String.class, Integer.TYPE, VIPDiscountEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeDialogManager.getInstance().showDiscountVipPriceDialogFromAlbum(baseProjectActivity, albumId, audioId, bookId, sortId, discount);
    }

    @Override
    public void dismissDiscountVipPriceDialog(Activity baseProjectActivity) {
        if (PatchProxy.proxy(new Object[]{baseProjectActivity}, this, changeQuickRedirect, false, 36679, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Accepts any Activity, while the two show methods above require a BaseProjectActivity.
        HomeDialogManager.getInstance().dismissDiscountVipPriceDialog(baseProjectActivity);
    }
}
