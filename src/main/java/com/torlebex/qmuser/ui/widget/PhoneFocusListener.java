/*
 * Recolors the line under the phone field to show focus, using the text3 skin color while focused
 * and the line2 color otherwise; nothing changes if the line was not found.
 */
package com.torlebex.qmuser.ui.widget;

import android.view.View;

import com.torlebex.qmuser.R;

import unnamed.SkinUtils;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final PhoneNumberLoginView loginView;

    PhoneFocusListener(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PhoneNumberLoginView.getInputStateLine(loginView) != null) {
            if (hasFocus) {
                SkinUtils.setBackgroundColor(PhoneNumberLoginView.getInputStateLine(loginView), R.color.qmskin_text3_day);
            } else {
                SkinUtils.setBackgroundColor(PhoneNumberLoginView.getInputStateLine(loginView), R.color.qmskin_line2_day);
            }
        }
    }
}
