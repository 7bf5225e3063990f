/*
 * Stand-in for the man-machine captcha (a web captcha service that is not rebuilt). The backend
 * stand-in never asks for it (is_open "0"); shown anyway, it cannot load here and answers an error.
 */
package unnamed;

import android.app.Activity;

import com.torlebex.qmuser.shumei.SMCaptchaDialog;

public class SmCaptchaHelper {
    public static void showCaptcha(Activity activity, SMCaptchaDialog.SmCaptchaWebViewListener listener) {
        listener.onError();
    }
}
