package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.Gson;
import com.torlebex.qmbook.scheme.BsUriMatcherJson;
import com.torlebex.qmuser.scheme.UserUriMatcherJson;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reaches the running home screen from anywhere: its current tab, tab switching and its dialog
 * queue. With no home screen running, the calls do nothing.
 */
public class HomeDialogManager {

    private static final HomeDialogManager INSTANCE = new HomeDialogManager();

    /**
     * The bookstore tab's service, as ExitHelper uses it.
     */
    public interface BookStoreService {
        void refreshBsPage();
    }

    /**
     * The reader's service, as ExitHelper uses it.
     */
    public interface ReaderService {
        void resetChapterEndCountAndTimeFrequency();

        void saveWallPaperInfo(String wallPaperInfo);
    }

    /**
     * The push service, as the logout uses it.
     */
    public interface PushService {
        void deleteAlias(String alias, String type, AliasCallback callback);
    }

    /**
     * The home screen's service, as the account refresh uses it.
     */
    public interface MainService {
        void changeNavbarStyle(boolean isLogin, boolean showNetEarn);
    }

    /** The store key of the reader's wallpaper list (JSON). */
    public static final String KEY_WALLPAPER_INFO = "KEY_READER_WALLPAPER_INFO";

    public HomeActivity home;

    public static HomeDialogManager getInstance() {
        return INSTANCE;
    }

    public void attachHome(HomeActivity activity) {
        home = activity;
    }

    public void detachHome(HomeActivity activity) {
        if (home == activity) {
            home = null;
        }
    }

    /**
     * @return the home's tab index (0 bookstore, 1 bookshelf, 2 category, 3 mine), or -1 with no
     * home running
     */
    public int currentHomeTabIndex() {
        return home != null ? home.getCurrentTab() : -1;
    }

    /**
     * @param sub the tab's own sub page (the bookshelf's 0 history, 1 favourites, 2 downloads), or
     *            null
     */
    public void switchTab(int tab, String sub) {
        if (home != null) {
            home.switchTab(tab, sub);
        }
    }

    /**
     * The safe-mode switch that keeps ViewPager2 from saving and restoring its own state.
     */
    public boolean viewPager2SaveDisable() {
        return SafeModeConfig.isEnabled(AppContext.getContext(), "exception.safemode.viewPager2SaveDisable");
    }

    /**
     * A safe-mode test's crash: throws with the given message.
     */
    public void testSafeModeCrash(String message) {
        throw new RuntimeException(message);
    }

    public void switchToStandardMode() {
        if (home != null) {
            home.switchToStandardMode();
        }
    }

    public void updateStatus(String id, int status) {
        PopupManager manager = getDialogManager();
        if (manager != null) {
            manager.updateStatus(id, status);
        }
    }

    public void addPopTask(PopupTaskDialog<?> task) {
        PopupManager manager = getDialogManager();
        if (manager != null) {
            manager.addPopup(task);
        }
    }

    /**
     * Opens the page whose @PageRoute is the route's host and path (qmread://host/path?k=v), with
     * the route's parameters as string extras. A route no page in the manifest carries opens
     * nothing.
     *
     * @return whether a page was opened
     */
    public boolean handUri(Context context, String uri) {
        return handUri(context, uri, null, 0);
    }

    /**
     * handUri, the page opened with extras and flags besides. A book link (freelisten://authority?param={json})
     * goes to BookUriRouter.
     */
    public boolean handUri(Context context, String uri, Bundle extras, int flags) {
        if (context == null || uri == null) {
            return false;
        }
        Uri route = Uri.parse(uri);
        if ("freelisten".equals(route.getScheme())) {
            BsUriMatcherJson param = null;
            UserUriMatcherJson userParam = null;
            try {
                param = new Gson().fromJson(route.getQueryParameter("param"), BsUriMatcherJson.class);
                userParam = new Gson().fromJson(route.getQueryParameter("param"), UserUriMatcherJson.class);
            } catch (RuntimeException e) {
                // A link whose param is not JSON opens with none.
            }
            // A link that is no book link is a user link (UserUriHandler).
            return new BookUriRouter(new UriRequest(context)).handle(route, new UriResult(), param)
                    || new UserUriHandler(new UriRequest(context)).handle(route, new UriResult(), userParam);
        }
        for (String name : RouterTarget.HANDLERS) {
            Class<?> handler;
            try {
                handler = Class.forName(name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            RouteAnnotation target = handler.getAnnotation(RouteAnnotation.class);
            if (target.host().equals(route.getHost()) && target.path().equals(route.getPath())) {
                Bundle fields = new Bundle();
                for (String key : route.getQueryParameterNames()) {
                    fields.putString(key, route.getQueryParameter(key));
                }
                if (extras != null) {
                    fields.putAll(extras);
                }
                Intent intent;
                try {
                    intent = ((RouterTarget) handler.newInstance()).createIntent(
                            new RouteRequest(context).putField(RouterTarget.INTENT_EXTRA, fields));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                intent.addFlags(flags);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ActivityInfo info : activities) {
            PageRoute page;
            try {
                page = Class.forName(info.name, false, context.getClassLoader()).getAnnotation(PageRoute.class);
            } catch (ClassNotFoundException | LinkageError e) {
                // A page not in the build.
                continue;
            }
            if (page != null && page.host().equals(route.getHost()) && page.path().equals(route.getPath())) {
                Intent intent = new Intent().setClassName(context, info.name);
                for (String name : route.getQueryParameterNames()) {
                    intent.putExtra(name, route.getQueryParameter(name));
                }
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.addFlags(flags);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static PopupManager getDialogManager() {
        HomeActivity activity = INSTANCE.home;
        return activity != null ? activity.getPopupManager() : null;
    }

    public static BookStoreService getBookStoreService() {
        HomeActivity activity = INSTANCE.home;
        if (activity != null) {
            return activity;
        }
        return new BookStoreService() {
            @Override
            public void refreshBsPage() {
            }
        };
    }

    /**
     * The reader's chapter-end counters belong to its ads, which this build does not hold: there is
     * nothing to reset.
     */
    public static ReaderService getReaderService() {
        return new ReaderService() {
            @Override
            public void resetChapterEndCountAndTimeFrequency() {
            }

            @Override
            public void saveWallPaperInfo(String wallPaperInfo) {
                PreferenceHelper.getDefault().putString(KEY_WALLPAPER_INFO, wallPaperInfo);
            }
        };
    }

    /**
     * Push is an outside service not rebuilt here: no alias is ever set, so deleting one answers that it is gone.
     */
    public static PushService getPushService() {
        return new PushService() {
            @Override
            public void deleteAlias(String alias, String type, AliasCallback callback) {
                if (callback != null) {
                    callback.onMessage(true, type + " " + alias + " deleted");
                }
            }
        };
    }

    /**
     * The home's tab bar in this build has no net-earn entry, so its style keeps the four tabs whatever the login
     * and net-earn state.
     */
    public static MainService getMainService() {
        return new MainService() {
            @Override
            public void changeNavbarStyle(boolean isLogin, boolean showNetEarn) {
            }
        };
    }

    /**
     * Fetches the phone number info for one-click login (source 1: after the start's init config), which
     * QMAuthManager keeps for the login page.
     */
    public void getPhoneInfo(int source) {
        com.qm.auth.QMAuthManager.getInstance().getPhoneInfo(source, "启动页", null);
    }

    /** The network's certificate was refused: the connection is not safe. */
    public void showSSLExceptionDialog(android.app.Activity activity) {
        com.torlebex.qmsdk.tools.SetToast.setToastStrShort(activity, activity.getString(com.torlebex.qmuser.R.string.login_ssl_error));
    }

    public static HomeService getHomeService() {
        return HomeService.getInstance();
    }

    /** The manager while the home is showing, else null. */
    public static HomeDialogManager peekInstance() {
        return INSTANCE.home != null ? INSTANCE : null;
    }

    /** Hides the red point of the home's mine tab (the tab bar of this build shows none). */
    public void hindRedPoint() {
    }

    /** Before a login or logout, uploads the shelf's pending changes for the user who is leaving. */
    public void pushCloudBookBeforeLogin(boolean logout) {
        com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper.getInstance().pushAndPullRecords(false, logout ? "logout" : "login");
    }

    public interface UserService {
        void showUserAppStoreScoreDialog(Activity activity, String from);

        /** The one-click login's number info (the carriers' masked number), "" when there is none. */
        String getOneClickLoginData(Context context);

        /** A login from a web page: true once the user is logged in. */
        io.reactivex.Observable<Boolean> oneClickLogin(Context context);

        io.reactivex.Observable<Boolean> getPhoneLoginCallback(Context context, boolean needToast, boolean fromWeb);

        void openWXApp();

        void bindWx(Context context, LoginCallback callback);

        /** Logs the user out (a web page's logout when isWebLogout), telling the pages when dispatch. */
        void logoutAccount(boolean isWebLogout, boolean dispatch);
    }

    /** The web pages' services: web view pages, the marketing dialogs' switch and the links they open. */
    public interface BridgeService {
        void startWebView(Context context, String url, boolean showTitle, boolean fromWebView, boolean hideStatusBar, boolean landscape);

        boolean canShowMarketDialog();

        boolean handUri(Context context, String url, boolean newTask, boolean fromDeepLink);
    }

    /** The web view page is not in the first commit (its links open nothing); marketing dialogs show while online earning is on. */
    public static BridgeService getBridgeService() {
        return new BridgeService() {
            @Override
            public void startWebView(Context context, String url, boolean showTitle, boolean fromWebView, boolean hideStatusBar, boolean landscape) {
                LoginJumpUtil.openWebUrl(context, url);
            }

            @Override
            public boolean canShowMarketDialog() {
                return AppConfigManager.getInstance().isOnlineEarningEnabled();
            }

            @Override
            public boolean handUri(Context context, String url, boolean newTask, boolean fromDeepLink) {
                return INSTANCE.handUri(context, url, null, newTask ? Intent.FLAG_ACTIVITY_NEW_TASK : 0);
            }
        };
    }

    public interface UpdateService {
        void startUpdateActivity(Activity activity, com.torlebex.qmservice.app.entity.AppUpdateResponse response);
    }

    /**
     * The app-store rating dialog (UserAppStoreScoreView), shown over the page; logins through the login page (the
     * carriers' one-click login and WeChat are not on this machine); the logout.
     */
    public static UserService getUserService() {
        return new UserService() {
            @Override
            public void showUserAppStoreScoreDialog(Activity activity, String from) {
                if (activity instanceof com.torlebex.qmsdk.base.ui.BaseProjectActivity) {
                    ((com.torlebex.qmsdk.base.ui.BaseProjectActivity) activity).getDialogHelper()
                            .addAndShowDialog(com.torlebex.qmuser.view.dialog.UserAppStoreScoreDialog.class);
                }
            }

            @Override
            public String getOneClickLoginData(Context context) {
                return com.qm.auth.QMAuthManager.getInstance().getNumberInfo(context);
            }

            @Override
            public io.reactivex.Observable<Boolean> oneClickLogin(Context context) {
                return com.torlebex.qmuser.LoginGate.getInstance().checkLogin(context, true);
            }

            @Override
            public io.reactivex.Observable<Boolean> getPhoneLoginCallback(Context context, boolean needToast, boolean fromWeb) {
                return com.torlebex.qmuser.LoginGate.getInstance().checkLogin(context, needToast);
            }

            @Override
            public void openWXApp() {
            }

            @Override
            public void bindWx(Context context, LoginCallback callback) {
            }

            @Override
            public void logoutAccount(boolean isWebLogout, boolean dispatch) {
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    return;
                }
                UserAccountUtils.clearUserData(isWebLogout);
                if (dispatch) {
                    com.torlebex.qmuser.UserStateDispatcher.getInstance().dispatch(2);
                }
            }
        };
    }

    /** The update page is not in the first commit: a found update opens nothing. */
    public static UpdateService getUpdateService() {
        return (activity, response) -> {
        };
    }

    /** The app's shared dialogs: none of them (the SSL warning) has a page in the first commit, so none. */
    public static AppDialogBridge getDialogBridge() {
        return null;
    }

    /** The ids the bookstore's web pages have reported, by type, for them to read back. */
    private final Map<String, Set<String>> bsStatisticCache = new LinkedHashMap<>();

    public void updateBsStatisticCache(String id, String type) {
        if (id != null && type != null) {
            Set<String> ids = bsStatisticCache.get(type);
            if (ids == null) {
                ids = new LinkedHashSet<>();
                bsStatisticCache.put(type, ids);
            }
            ids.add(id);
        }
    }

    public void clearBsStatisticCache() {
        bsStatisticCache.clear();
    }

    /** The reported ids as JSON: {"type": ["id", ...]}. */
    public String getUploadIdsString() {
        return new Gson().toJson(bsStatisticCache);
    }

    /** The KOC (key opinion consumer) settings from the server (config centre app_client/koc_config). */
    public static class KocConfig {
        private boolean sensor_koc_video_recommend_book;

        public boolean getSensorKOCVideoRecommendBook() {
            return sensor_koc_video_recommend_book;
        }
    }

    public static KocConfig getKocConfig() {
        return com.qm.configcenter.ConfigCenterApi.getConfig("app_client/koc_config", KocConfig.class, new KocConfig());
    }

    public boolean isInLoginActivity() {
        return com.torlebex.qmsdk.app.AppManager.getInstance().getCurrentActivity() instanceof com.torlebex.qmuser.ui.LoginActivity;
    }

    public boolean isInVerifyCodeInputActivity() {
        return com.torlebex.qmsdk.app.AppManager.getInstance().getCurrentActivity() instanceof com.torlebex.qmuser.view.VerificationCodeActivity;
    }

    /** A logged-in user answers (true, ""); otherwise the login page opens and the answer is (false, ""). */
    public io.reactivex.Observable<android.util.Pair<Boolean, String>> getLoginCallbackFromAlbum(Context context, int from) {
        Activity activity = context instanceof Activity ? (Activity) context : com.torlebex.qmsdk.app.AppManager.getInstance().getCurrentActivity();
        return LoginHelper.requestLogin(activity, true).map(loggedIn -> new android.util.Pair<>(loggedIn, ""));
    }

    /** The free-member dialog is not in the first commit: it shows nothing and answers nothing. */
    public io.reactivex.Observable<android.util.Pair<Boolean, String>> showGetFreeMemberDialog(Activity activity, int dialogFrom) {
        return io.reactivex.Observable.empty();
    }

    /** Coin tasks (online earning) are not in the first commit: there is no task to complete. */
    public void completeCoinTask(String taskId) {
    }

    /** The online-earning login dialog is not in the first commit: nothing shows. */
    public void showOnlineEarningLoginDialog(Activity activity) {
    }

    /** The discount VIP dialog is a purchase page, which is not rebuilt: nothing shows. */
    public void showDiscountVipPriceDialogFromReader(com.torlebex.qmsdk.base.ui.BaseProjectActivity activity, String bookId, String chapterId, int sortId) {
    }

    public void showDiscountVipPriceDialogFromAlbum(com.torlebex.qmsdk.base.ui.BaseProjectActivity activity, String albumId, String audioId, String bookId, int sortId, com.torlebex.qmservice.reader.entity.VIPDiscountEntity discount) {
    }

    public void dismissDiscountVipPriceDialog(Activity activity) {
    }

    /** Push is an outside service not rebuilt here: there is no push to switch on or off. */
    public void setPushEnable(boolean enable, AliasCallback callback) {
    }
}
