/*
 * Enables the code button and clear icon whenever the field holds any text; the format is checked
 * only when the button is tapped.
 */
package com.torlebex.qmuser.ui.widget;

import com.torlebex.qmutil.TextUtil;

class PhoneTextWatcher implements PhoneNumberEditText.OnTextChangedListener {
    final PhoneNumberLoginView loginView;

    PhoneTextWatcher(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onTextChanged(String text) {
        boolean isEnable = TextUtil.isNotEmpty(text);
        loginView.setMainBtnEnable(isEnable);
    }
}
