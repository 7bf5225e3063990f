package unnamed;

import com.torlebex.qmservice.user.event.UserServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The listener of the login that LoginHelper.requireLogin started, until that login ends: the login's
 * success (UserServiceEvent 331780) reaches it once.
 */
public class LoginCallbackHelper {
    static LoginListener pending;
    private static final LoginCallbackHelper SUBSCRIBER = new LoginCallbackHelper();

    /** Keeps the listener for the login that is starting. */
    static void await(LoginListener listener) {
        pending = listener;
        if (!EventBus.getDefault().isRegistered(SUBSCRIBER)) {
            EventBus.getDefault().register(SUBSCRIBER);
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserServiceEvent event) {
        if (event.a() == 331780) {
            dispatchSuccess();
        }
    }
}
