package unnamed;

import com.km.auth.AuthException;

/**
 * Stand-in for the Alipay authorisation SDK's callback (a sign-in service not rebuilt).
 */
public class AlipayAuthenticator {
    public interface AuthCallback {
        void onStart();

        void onSuccess(Object openId);

        void onError(AuthException e);
    }
}
