/*
 * Passes a successful captcha check back to the login view: the result id and the phone number
 * captured at creation go to sendVerificationCode.
 */
package com.torlebex.qmuser.ui.widget;

import com.torlebex.qmuser.shumei.SMCaptchaDialog;

class CaptchaVerifyListener implements SMCaptchaDialog.SmCaptchaWebViewListener {
    final PhoneNumberLoginView loginView;
    final String phoneNumber;

    CaptchaVerifyListener(final PhoneNumberLoginView loginView, final String phoneNumber) {
        this.loginView = loginView;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(CharSequence verification) {
        // The cast assumes the dialog reports a String; any other CharSequence type would throw
        // here.
        final String rid = (String) verification;
        loginView.sendVerificationCode(phoneNumber, rid);
    }

    @Override
    public void onError() {

    }
}
