package unnamed;

import android.app.Activity;

import com.km.auth.AuthException;

/**
 * Stand-in for the Alipay authorisation (a sign-in service not rebuilt): Alipay is not installed on this machine,
 * so an authorisation starts and fails.
 */
public class AlipayAuthTask {
    private AlipayAuthenticator.AuthCallback callback;

    public AlipayAuthTask(Activity activity) {
    }

    public AlipayAuthTask setAuthInfo(String authInfo) {
        return this;
    }

    public AlipayAuthTask setCallback(AlipayAuthenticator.AuthCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        callback.onStart();
        callback.onError(new AuthException("Alipay is not installed"));
    }
}
