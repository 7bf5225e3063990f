package unnamed;

import com.torlebex.qmuser.model.request.LoginRequest;

/**
 * The answer of a third-party sign-in (WeChat): the login request to send, or why there is none.
 */
public interface LoginCallback {
    void onSuccess(LoginRequest request);

    void onError(String error);
}
