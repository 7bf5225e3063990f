package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torlebex.qmuser.view.BindNewPhoneActivity;
import com.torlebex.qmuser.view.VerificationCodeActivity;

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

    /** The login page. */
    public static void startLogin(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.LOGIN_URI);
    }

    /**
     * The login's code step for the phone that a code was just sent to.
     *
     * @param bind whether the code binds the phone instead of logging in (no page here does)
     */
    public static void openCaptcha(Context context, int source, String phone, boolean bind, boolean showSuccessToast) {
        context.startActivity(new Intent(context, VerificationCodeActivity.class)
                .putExtra(VerificationCodeActivity.KEY_PHONE, phone)
                .putExtra(VerificationCodeActivity.KEY_LOGIN_SOURCE, source)
                .putExtra(VerificationCodeActivity.KEY_LOGIN_SUCCESS_TOAST, showSuccessToast));
    }

    public static void startVerifyCodePage(Context context, int source, String phone, boolean bind, boolean showSuccessToast) {
        openCaptcha(context, source, phone, bind, showSuccessToast);
    }

    /**
     * Where a login asked for by a source (11 download, 12 shelf, 13 underline, 14 bookmark) goes on:
     * those pages are not in the first commit, so it opens nothing.
     */
    public static void jumpBySourceFrom(Context context, int source) {
    }

    /** The second step of rebinding, with the code the bound phone was checked with. */
    public static void startBindNewPhoneActivity(Context context, String confirmCode, int scene) {
        context.startActivity(new Intent(context, BindNewPhoneActivity.class)
                .putExtra(BindNewPhoneActivity.KEY_CONFIRM_CODE, confirmCode)
                .putExtra(BindNewPhoneActivity.KEY_SCENE, scene));
    }

    /** Binding a new phone without checking the bound one: the server refuses it without the check's code. */
    public static void startNewPhoneNumActivity(Context context, int scene) {
        startBindNewPhoneActivity(context, "", scene);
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

    /** Help and feedback: the common questions, with the way to the user's own feedback. */
    public static void startHelpFeedback(Context context, String id, boolean showTitle) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.ISSUES_URI);
    }
}
