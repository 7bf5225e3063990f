package unnamed;

import android.app.Activity;

/**
 * Login checks of the teen-mode page (LoginHelper's under other names).
 */
public class LoginChecker {

    public static boolean isUserLogin() {
        return LoginHelper.isLoggedIn();
    }

    /**
     * Opens the login page for a guest; the callback hears loginSuccess once logged in.
     *
     * @param toast whether the login page toasts its success
     * @param from  what asked for the login
     */
    public static void startLogin(Activity activity, boolean toast, String from, LoginCallback callback) {
        LoginHelper.requireLogin(activity, from, new LoginListener() {
            @Override
            public void loginSuccess() {
                callback.loginSuccess();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
