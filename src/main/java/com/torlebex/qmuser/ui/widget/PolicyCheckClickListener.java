/*
 * Toggles the policy consent box on tap and records three statistics: a raw click before the
 * toggle, a popup-click event only when the box becomes checked, and an element click carrying the
 * new state.
 */
package com.torlebex.qmuser.ui.widget;

import android.view.View;

import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;

class PolicyCheckClickListener implements View.OnClickListener {
    final PhoneNumberLoginView loginView;

    PolicyCheckClickListener(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {

        StatisticsReporter.reportClick("phonelogin_privacybar_radiobutton_click");

        // Flips the current state in one step; the code and Wechat buttons read this selection as
        // consent.
        PhoneNumberLoginView.getPolicyCheckIcon(loginView).setSelected(!PhoneNumberLoginView.getPolicyCheckIcon(loginView).isSelected());

        if (PhoneNumberLoginView.getPolicyCheckIcon(loginView).isSelected()) {
            PhoneNumberLoginView.reportPopupClickOf(loginView, "隐私政策勾选");
        }

        StatisticsTracker.create("My_GeneralElement_Click", "phonelogin", "select")
                .addParam("type", PhoneNumberLoginView.getPolicyCheckIcon(loginView).isSelected() ? "勾选" : "取消勾选")
                .report("phonelogin_select_#_click");
    }
}
