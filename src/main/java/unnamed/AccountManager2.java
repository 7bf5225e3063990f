package unnamed;

import android.content.Context;

import com.qm.configcenter.ConfigCenterApi;

/**
 * The device's and the account's app state kept in the general store: run mode (standard, teen, basic), device
 * ids and score, night mode and the sync switch.
 */
public class AccountManager2 {
    public static final int RUN_MODEL_STANDARD = 0;
    public static final int RUN_MODEL_YOUNG = 1;
    public static final int RUN_MODEL_BASIC = 2;
    public static final String KEY_APP_RUN_MODEL = "KEY_APP_RUN_MODEL";
    public static final String KEY_OAID = "KEY_OAID";
    public static final String KEY_DEVICE_SCORE = "KEY_DEVICE_SCORE";
    public static final String KEY_IMEI_IP = "KEY_IMEI_IP";
    public static final String KEY_SYNC_DISABLED = "KEY_SYNC_DISABLED";
    public static final String KEY_USER_ROLE = "USER_ROLE";
    public static final String KEY_ACCOUNT_MODE = "KEY_ACCOUNT_MODE";
    public static final String KEY_SCORE_EXEMPT = "KEY_SCORE_EXEMPT";
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_LOGIN_BUBBLE_HIDDEN = "KEY_LOGIN_BUBBLE_HIDDEN";
    public static final String KEY_WITHDRAW_THRESHOLD = "KEY_WITHDRAW_THRESHOLD";

    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    private CacheStorage store(Context context) {
        return SharedPrefsHelper.getInstance().getPrefs(context);
    }

    /** RUN_MODEL_STANDARD, RUN_MODEL_YOUNG (teen mode) or RUN_MODEL_BASIC. */
    public int getAppRunModel(Context context) {
        return store(context).getInt(KEY_APP_RUN_MODEL, RUN_MODEL_STANDARD);
    }

    public void setAppRunModel(Context context, int model) {
        store(context).putInt(KEY_APP_RUN_MODEL, model);
    }

    public boolean isYoungModel() {
        return getAppRunModel(AppContext.getContext()) == RUN_MODEL_YOUNG;
    }

    public boolean isLogin() {
        return UserInfoManager.getInstance().isLoggedIn();
    }

    /** A tourist: the app's own account without a login. */
    public boolean isVisitor() {
        return UserInfoManager.getInstance().isTouristModeOn();
    }

    public boolean isBasicModel() {
        return getAppRunModel(AppContext.getContext()) == RUN_MODEL_BASIC;
    }

    public boolean isTeenagerMode(Context context) {
        return getAppRunModel(context) == RUN_MODEL_YOUNG;
    }

    /** Which home opens: 0 the standard home, 1 the teen-mode home. */
    public int getHomeMode(Context context) {
        return isTeenagerMode(context) ? 1 : 0;
    }

    public void saveOaid(Context context, String oaid) {
        store(context).putString(KEY_OAID, oaid);
    }

    public String getOaid(Context context) {
        return store(context).getString(KEY_OAID, "");
    }

    public void saveDeviceScore(Context context, String score) {
        store(context).putString(KEY_DEVICE_SCORE, score);
    }

    public boolean getImeiIp(Context context) {
        return store(context).getBoolean(KEY_IMEI_IP, false);
    }

    /** When set, the account's state is not synced with the server. */
    public boolean isSyncDisabled() {
        return store(AppContext.getContext()).getBoolean(KEY_SYNC_DISABLED, false);
    }

    /** Now, by the server's clock (milliseconds). */
    public long getCurrentTimeMillis() {
        return ServerTimeManager.getInstance().getServerTime();
    }

    public long getServerTime() {
        return getCurrentTimeMillis();
    }

    /** Whether the user closed the login page's bubble. */
    public boolean isLoginBubbleHidden(Context context) {
        return store(context).getBoolean(KEY_LOGIN_BUBBLE_HIDDEN, false);
    }

    public boolean isNightMode() {
        return ThemeManager.getInstance().getThemeMode() == ThemeManager.THEME_NIGHT;
    }

    /** The user's role as the user info gave it (the user store's USER_ROLE). */
    public String getUserRole(Context context) {
        return store(context).getString(KEY_USER_ROLE, "");
    }

    /** The account's mode; 1 is an account that is never asked for an app-store rating. */
    public int getAccountMode(Context context) {
        return store(context).getInt(KEY_ACCOUNT_MODE, 0);
    }

    /** Whether this device is exempt from the app-store rating prompts. */
    public boolean isScoreExempt() {
        return store(AppContext.getContext()).getBoolean(KEY_SCORE_EXEMPT, false);
    }

    /** The account's uid, the push alias besides the user id; "" when none. */
    public String getUid(Context context) {
        return store(context).getString(KEY_UID, "");
    }

    /** A logout forgets the user's withdrawal threshold. */
    public void clearWithdrawThreshold(Context context) {
        store(context).remove(KEY_WITHDRAW_THRESHOLD);
    }

    /** The uid the app market gave this install (DeviceIdUtil.requestSourceUid); "" when none. */
    public String getSourceUid(Context context) {
        return store(context).getString("KEY_SOURCE_UID", "");
    }

    /** Whether listening is switched off for this user (config centre app_client/audio_disabled). */
    public boolean isAudioDisabled() {
        return ConfigCenterApi.getConfig("app_client/audio_disabled", Boolean.class, Boolean.FALSE);
    }

    public boolean isAgreePrivacy(Context context) {
        return com.dalsavel.reader.utils.CommonMethod.isAllowed();
    }

    public boolean isDarkMode() {
        return isNightMode();
    }

    /** The reader's eye-care (warm light) mode. */
    public void saveEyeCareMode(Context context, boolean eyeCareMode) {
        store(context).putBoolean("KEY_EYE_CARE_MODE", eyeCareMode);
    }

    public boolean isEyeCareMode(Context context) {
        return store(context).getBoolean("KEY_EYE_CARE_MODE", false);
    }

    /** The reader's background (the reader's store key bg_index). */
    public int getBgIndex(Context context) {
        return SharedPrefsHelper.getInstance().getPreferences(context).getInt("bg_index", com.torlebex.qmreader.ReaderDefaults.Bg.DEFAULT_INDEX);
    }
}
