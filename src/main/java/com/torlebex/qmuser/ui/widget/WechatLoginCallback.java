/*
 * Reports the outcome of a Wechat login started from the phone login screen as one result event,
 * with the error code on failure; it changes no UI.
 */
package com.torlebex.qmuser.ui.widget;

import unnamed.StatisticsTracker;
import unnamed.WxLoginListener;

class WechatLoginCallback implements WxLoginListener {
    final PhoneNumberLoginView loginView;

    WechatLoginCallback(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onError(String code) {
        StatisticsTracker.create("My_General_Result", "phonelogin", "wxlogin")
                .addBooleanParam("is_success", false)
                .addParam("error_code", code)
                .report("phonelogin_wxlogin_#_result");
    }

    @Override
    public void onSuccess() {
        // Uses the same event name and keys as the failure path, so both outcomes go into one
        // report.
        StatisticsTracker.create("My_General_Result", "phonelogin", "wxlogin")
                .addBooleanParam("is_success", true)
                .addParam("error_code", "")
                .report("phonelogin_wxlogin_#_result");
    }
}
