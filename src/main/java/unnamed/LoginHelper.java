package unnamed;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.Observable;

/**
 * Asks for a logged-in user before a page that needs one.
 */
public class LoginHelper {

    public static final String LOGIN_ACTIVITY = "com.torlebex.qmuser.ui.LoginActivity";

    public static boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLoggedIn();
    }

    /**
     * @param openLogin opens the login page when nobody is logged in
     * @return true when a user is logged in now; a login made on the opened page counts from the
     * next request
     */
    public static Observable<Boolean> requestLogin(Activity activity, boolean openLogin) {
        if (UserInfoManager.getInstance().isLoggedIn()) {
            return Observable.just(true);
        }
        if (openLogin && activity != null) {
            activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
        }
        return Observable.just(false);
    }

    /**
     * Runs the listener's loginSuccess now for a logged-in user; otherwise opens the login page and
     * keeps the listener for LoginCallbackHelper.dispatchSuccess (or dispatchCancel).
     *
     * @param from what asked for the login
     */
    public static void requireLogin(Activity activity, String from, LoginListener listener) {
        if (isLoggedIn()) {
            listener.loginSuccess();
            return;
        }
        LoginCallbackHelper.await(listener);
        requestLogin(activity, true);
    }
}
