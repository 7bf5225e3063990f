package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

    /** The phone check before the account is cancelled: that page is not in the first commit, so it opens nothing. */
    public static void jumpPhoneVerify(Context context) {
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

    // The user links' names of these pages (UserUriHandler); a page that is not in the first commit opens nothing.
    public static void startAboutApp(Context context) {
        openAbout(context);
    }

    public static void startAccountManager(Context context) {
        openAccountManager(context);
    }

    public static void startSettings(Context context, boolean showTitle) {
        openSettings(context, false);
    }

    public static void startPrivacySettings(Context context, boolean showTitle) {
        openPrivacySetting(context, false);
    }

    public static void startAvatarSetting(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.MODIFY_AVATAR_URI);
    }

    public static void startNicknameSetting(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.MODIFY_NICKNAME_URI);
    }

    public static void startBaseInfoSetting(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.USER_INFO_URI);
    }

    public static void startUserBaseInfo(Context context, boolean showTitle, String author, String imageLink) {
        new RouteBuilder(context, RoutePaths.UserRoutes.USER_INFO_URI).withString("author", author).withString("image_link", imageLink).navigate();
    }

    public static void startBindPhone(Context context, String from) {
        new RouteBuilder(context, RoutePaths.UserRoutes.BIND_PHONE_URI).withString("from", from).navigate();
    }

    public static void startBindPhoneForResult(Context context, String from, String callBack, int requestCode) {
        startBindPhone(context, from);
    }

    public static void startNotifyVoiceSetting(Context context) {
        HomeDialogManager.getInstance().handUri(context, "qmread://user/personal_notify_voice");
    }

    public static void startMyFeedback(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.FEEDBACK_LIST_URI);
    }

    public static void startLevelDesc(Context context, String url) {
        new RouteBuilder(context, "qmread://main/level-desc").withString("url", url).navigate();
    }

    public static void startMyLevel(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void startGameWebView(Context context, String url, boolean showTitle) {
        openWebUrl(context, url);
    }

    /** The login page, for a login that a web page asked for (from: its source). */
    public static void startLogin(Context context, int from) {
        startLogin(context);
    }

    /** The feedback form, for a feedback of the given kind. */
    public static void startFeedback(Context context, String id, String content, String images, String categoryId) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.FEEDBACK_URI);
    }

    /** A feedback and its reply. */
    public static void startFeedbackInfo(Context context, String id) {
        Bundle extras = new Bundle();
        extras.putString("INTENT_BOOK_ID", id);
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.FEEDBACK_INFO_URI, extras, 0);
    }
}
