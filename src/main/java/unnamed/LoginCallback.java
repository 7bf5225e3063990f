package unnamed;

import com.torlebex.qmuser.model.request.LoginRequest;

/**
 * Hears how a login went. A page that asked for a login hears that it succeeded (loginSuccess); a
 * third-party sign-in (WeChat) answers the login request to send, or why there is none.
 */
public interface LoginCallback {
    default void loginSuccess() {
    }

    default void onSuccess(LoginRequest request) {
    }

    default void onError(String error) {
    }
}
