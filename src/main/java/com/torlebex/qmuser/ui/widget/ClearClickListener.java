/*
 * Resets the phone field on a clear tap: it empties the text, hides the clear icon, disables the
 * code button and ends any loading state.
 */
package com.torlebex.qmuser.ui.widget;

import android.view.View;

import unnamed.FastClickUtil;

class ClearClickListener implements View.OnClickListener {
    final PhoneNumberLoginView loginView;

    ClearClickListener(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before anything changes.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        PhoneNumberLoginView.getPhoneEditText(loginView).setText("");
        loginView.setMainBtnEnable(false);
        PhoneNumberLoginView.getClearPhoneIcon(loginView).setVisibility(View.INVISIBLE);
        loginView.setLoginButtonEnabled(false);
    }
}
