package unnamed;

/**
 * The listener of the login that LoginHelper.requireLogin started, until that login ends.
 */
public class LoginCallbackHelper {
    static LoginListener pending;

    /** The login was given up: its listener hears nothing more. */
    public static void dispatchCancel(LoginListener listener) {
        if (pending == listener) {
            pending = null;
        }
    }

    /** The user logged in: the waiting listener hears it, once. */
    public static void dispatchSuccess() {
        LoginListener listener = pending;
        pending = null;
        if (listener != null) {
            listener.loginSuccess();
        }
    }
}
