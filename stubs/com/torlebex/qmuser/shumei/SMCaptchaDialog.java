/*
 * Stand-in for the man-machine captcha (a web captcha service that is not rebuilt): its answer.
 */
package com.torlebex.qmuser.shumei;

public class SMCaptchaDialog {
    public interface SmCaptchaWebViewListener {
        void onSuccess(CharSequence rid);

        void onError();
    }
}
