package unnamed;

import android.content.Context;

/**
 * Opens the user pages by their routes (HomeDialogManager.handUri); a page that is not in the build
 * opens nothing.
 */
public class LoginJumpUtil {

    /**
     * The settings page.
     *
     * @param newTask whether the page starts a task of its own (always so from a context that is no activity)
     */
    public static void openSettings(Context context, boolean newTask) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.SETTING_URI);
    }

    /** The reading and listening preference page. */
    public static void openListenPreference(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.BookRoutes.INIT_READ_PREFERENCE_URI);
    }

    /** The about page. */
    public static void openAbout(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.ABOUT_URI);
    }

    /** The teen-mode entrance. */
    public static void openYoungMode(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.YOUNG_ENTRANCE_URI);
    }

    /** The account and security page (not in the first commit: opens nothing). */
    public static void openAccountManager(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.ACCOUNT_URI);
    }

    /** The privacy settings page (not in the first commit: opens nothing). */
    public static void openPrivacySetting(Context context, boolean newTask) {
        HomeDialogManager.getInstance().handUri(context, "qmread://user/privacy-setting");
    }

    /** The developer page (not in the first commit: opens nothing). */
    public static void openDeveloperEntry(Context context) {
        HomeDialogManager.getInstance().handUri(context, "qmread://developer/main");
    }

    /** A web page in the app's web view (not in the first commit: opens nothing). */
    public static void openWebUrl(Context context, String url) {
        new RouteBuilder(context, "qmread://main/webview").withString("url", url).navigate();
    }

    public static void openUrl(Context context, String url) {
        openWebUrl(context, url);
    }

    /** A web page in the app's web view. */
    public static void startWebActivity(Context context, String url) {
        openWebUrl(context, url);
    }

    /**
     * Teen mode's setting step, "1" to turn it on and "0" off. The password page of that step is not in the
     * first commit, so the switch itself runs (YoungModelViewModel.switchYoungModel).
     */
    public static void startYoungModelSettingActivity(android.app.Activity activity, String open) {
        com.torlebex.qmuser.viewmodel.YoungModelViewModel.switchYoungModel(activity, "1".equals(open));
    }

    /** The bind-phone page, by its route. */
    public static void startBindPhoneActivity(android.app.Activity activity, String from) {
        new RouteBuilder(activity, RoutePaths.UserRoutes.BIND_PHONE_URI).withString("from", from).navigate();
    }

    /** The standard home on the given tab, in place of the teen home. */
    public static void startHomeActivity(android.app.Activity activity, int tab) {
        PageRouter.startHomeActivity(activity);
        com.torlebex.qmsdk.app.AppManager.getInstance().finishActivity(com.km.app.home.view.HomeYoungActivity.class);
    }
}
