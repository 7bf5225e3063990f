package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmmodulecore.appinfo.entity.AppThemeEntity;

/**
 * The app's settings from the server's init config (kept in the general store by the startup config request)
 * and the user's agreement to the privacy policy.
 */
public class AppConfigManager {
    public static final String KEY_PRIVACY_VER = "KEY_PRIVACY_VERSION";
    public static final String KEY_PRIVACY_AGREE_VER = "KEY_PRIVACY_AGREE_VERSION";
    public static final String KEY_GREY_THEME_3 = "KEY_GREY_THEME_3";
    public static final String KEY_GREY_THEME_22 = "KEY_GREY_THEME_22";
    public static final String KEY_EARNING = "KEY_ONLINE_EARNING";
    public static final String KEY_KOC_SHORT_STORY_WORD_TIME = "KEY_KOC_SHORT_STORY_WORD_TIME";
    public static final String KEY_IS_WHITE = "KEY_IS_WHITE";
    public static final String KEY_NET_EARN_TAG_DATA = "KEY_NET_EARN_TAG_DATA";
    public static final String KEY_ONLINE_EARNING_TAG = "KEY_ONLINE_EARNING_TAG";
    public static final String KEY_NET_EARN_AB_TEST = "KEY_NET_EARN_AB_TEST";
    public static final String KEY_NET_EARN_START_TIME = "KEY_NET_EARN_START_TIME";
    public static final String KEY_LOGIN_BUBBLE = "KEY_LOGIN_BUBBLE";
    public static final String KEY_LOGIN_BUBBLE_TEXT = "KEY_LOGIN_BUBBLE_TEXT";
    public static final String KEY_LOGIN_BUBBLE_IMAGE_URL = "KEY_LOGIN_BUBBLE_IMAGE_URL";

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    private CacheStorage store(Context context) {
        return SharedPrefsHelper.getInstance().getPrefs(context);
    }

    /**
     * Keeps the init config's values (the config centre's app_client group): privacy_ver, grey_theme_3,
     * grey_theme_22, online_earning, koc_short_story_word_time, the login page's bubble and the one-click login switches (SwitchConfig); a value the group lacks keeps its earlier one.
     */
    public void saveInitConfig(JsonObject config) {
        CacheStorage store = store(AppContext.getContext());
        if (config.has("privacy_ver")) store.putInt(KEY_PRIVACY_VER, config.get("privacy_ver").getAsInt());
        if (config.has("grey_theme_3")) store.putBoolean(KEY_GREY_THEME_3, config.get("grey_theme_3").getAsBoolean());
        if (config.has("grey_theme_22")) store.putBoolean(KEY_GREY_THEME_22, config.get("grey_theme_22").getAsBoolean());
        if (config.has("online_earning")) store.putBoolean(KEY_EARNING, config.get("online_earning").getAsBoolean());
        if (config.has("koc_short_story_word_time")) store.putString(KEY_KOC_SHORT_STORY_WORD_TIME, config.get("koc_short_story_word_time").getAsString());
        if (config.has("login_bubble")) store.putBoolean(KEY_LOGIN_BUBBLE, config.get("login_bubble").getAsBoolean());
        if (config.has("login_bubble_text")) store.putString(KEY_LOGIN_BUBBLE_TEXT, config.get("login_bubble_text").getAsString());
        if (config.has("login_bubble_image_url")) store.putString(KEY_LOGIN_BUBBLE_IMAGE_URL, config.get("login_bubble_image_url").getAsString());
        if (config.has("one_click_login")) store.putString(SwitchConfig.KEY_ONE_CLICK_LOGIN, config.get("one_click_login").getAsString());
        if (config.has("auth_switch")) store.putString(SwitchConfig.KEY_AUTH, config.get("auth_switch").getAsString());
    }

    /** The version of the privacy policy the server publishes. */
    public int getPrivacyVer(Context context) {
        return store(context).getInt(KEY_PRIVACY_VER, 0);
    }

    /** The version of the privacy policy the user last agreed to. */
    public int getPrivacyAgreeVer(Context context) {
        return store(context).getInt(KEY_PRIVACY_AGREE_VER, 0);
    }

    public void setPrivacyAgreeVer(Context context, int version) {
        store(context).putInt(KEY_PRIVACY_AGREE_VER, version);
    }

    /** Grey (mourning) theme for the whole app. */
    public boolean isGreyTheme3() {
        return store(AppContext.getContext()).getBoolean(KEY_GREY_THEME_3, false);
    }

    /** Grey theme for the start and home pages. */
    public boolean isGreyTheme22() {
        return store(AppContext.getContext()).getBoolean(KEY_GREY_THEME_22, false);
    }

    /** Whether reading earns coins in this build and region (the server's switch). */
    public boolean isOnlineEarningEnabled() {
        return store(AppContext.getContext()).getBoolean(KEY_EARNING, false);
    }

    public boolean isEarningAvailable() {
        return isOnlineEarningEnabled();
    }

    /** The KOC channel the VIP links carry as their source_channel; empty when none. */
    public String getKocShortStoryWordTime() {
        return store(AppContext.getContext()).getString(KEY_KOC_SHORT_STORY_WORD_TIME, "");
    }

    /** Whether the user's IP is on the server's white list ("1"), as the user info says. */
    public void setIsWhite(Context context, String isWhite) {
        store(context).putString(KEY_IS_WHITE, isWhite);
    }

    /** The user's online-earning (net earn) entry: its tag data, whether the user is tagged, A/B group and start. */
    public void setNetEarnTagData(String tagData) {
        store(AppContext.getContext()).putString(KEY_NET_EARN_TAG_DATA, tagData);
    }

    public void setOnlineEarningTag(boolean tagged) {
        store(AppContext.getContext()).putBoolean(KEY_ONLINE_EARNING_TAG, tagged);
    }

    public void setNeEarnAbTest(String abTest) {
        store(AppContext.getContext()).putString(KEY_NET_EARN_AB_TEST, abTest);
    }

    public void setNeEarnStartTime(String startTime) {
        store(AppContext.getContext()).putString(KEY_NET_EARN_START_TIME, startTime);
    }

    /** A logout forgets the user's online-earning entry. */
    public void clearNetEarnTag() {
        CacheStorage store = store(AppContext.getContext());
        store.remove(KEY_NET_EARN_TAG_DATA);
        store.remove(KEY_ONLINE_EARNING_TAG);
        store.remove(KEY_NET_EARN_AB_TEST);
        store.remove(KEY_NET_EARN_START_TIME);
    }

    /** The bubble over the one-click login button: whether the server shows it, its text and image. */
    public boolean isLoginBubbleEnabled() {
        return store(AppContext.getContext()).getBoolean(KEY_LOGIN_BUBBLE, false);
    }

    public String getLoginBubbleText(Context context) {
        return store(context).getString(KEY_LOGIN_BUBBLE_TEXT, "");
    }

    public String getLoginBubbleImageUrl(Context context) {
        return store(context).getString(KEY_LOGIN_BUBBLE_IMAGE_URL, "");
    }

    // The agreement pages live on the app's site (SiteConfig); their paths here are this build's.
    public String getPrivacyProtocolUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/privacy";
    }

    public String getUserProtocolUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/user";
    }

    public String getChildProtocolUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/child";
    }

    public String getTeenagerProtocolUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/teenager";
    }

    public String getSysPermissionUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/permission";
    }

    public String getPersonalInfoCollectUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/personal-info";
    }

    public String getThirdSdkListUrl(Context context) {
        return SiteConfig.getInstance().getBaseUrl() + "/h5/agreement/third-sdk";
    }

    /** The app's theme, from the config centre (app_client/app_theme); the built-in one when it gives none. */
    public AppThemeEntity getThemeEntity() {
        return ConfigCenterApi.getConfig("app_client/app_theme", AppThemeEntity.class, new AppThemeEntity());
    }

    /** Whether the user is on the review list ("1"), which keeps some book links at home; "0" when not. */
    public String getIsWhite(Context context) {
        return store(context).getString(KEY_IS_WHITE, "0");
    }

    /** The server's switches for the reader (config centre app_client): "1" is on. */
    public String getFullDownloadSwitch(Context context) {
        return ConfigCenterApi.getConfig("app_client/full_download_switch", String.class, "0");
    }

    public String getShumeiBrowseSwitch(Context context) {
        return ConfigCenterApi.getConfig("app_client/shumei_browse_switch", String.class, "0");
    }

    /** Whether the Baidu reading task is open, as the reader last kept it. */
    public String getKmBaiduTaskOpen(Context context) {
        return store(context).getString("KM_BAIDU_TASK_OPEN", "");
    }

    public void setKmBaiduTaskOpen(Context context, String isOpen) {
        store(context).putString("KM_BAIDU_TASK_OPEN", isOpen);
    }

    /** The reader's numbers and texts from the server (config centre app_client); 0 or "" when it gives none. */
    public long getKmSendBaiduTokenDuration(Context context) {
        return ConfigCenterApi.getConfig("app_client/km_send_baidu_token_duration", Long.class, 0L);
    }

    public int getReaderPreloadChapterNumber(Context context) {
        return ConfigCenterApi.getConfig("app_client/reader_preload_chapter_number", Integer.class, 0);
    }

    public int getAutoJoinShelfTime(Context context) {
        return ConfigCenterApi.getConfig("app_client/auto_join_shelf_time", Integer.class, 0);
    }

    public String getReaderPopupNoLoginTitle(Context context) {
        return ConfigCenterApi.getConfig("app_client/reader_popup_no_login_title", String.class, "");
    }

    public String getExchangeCoinAmount(Context context) {
        return ConfigCenterApi.getConfig("app_client/exchange_coin_amount", String.class, "");
    }

    /** "1" for a new user, as the chapter requests carry it. */
    public String getReaderNewUser(Context context) {
        return UserInfoManager.getInstance().isNewUser() ? "1" : "0";
    }

    /** How many days ago the tourist account was made. */
    public String getTouristCreateDay(Context context) {
        return String.valueOf(RegressConfigManager.getInstance().getNewTouristCreateDay());
    }

    /** "1" while a user is logged in, else "0". */
    public String getLoginStatusFlag() {
        return UserInfoManager.getInstance().isLoggedIn() ? "1" : "0";
    }
}
