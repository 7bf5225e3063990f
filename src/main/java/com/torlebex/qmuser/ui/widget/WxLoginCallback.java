/*
 * Receives the result of the WeChat login that OneClickLoginView starts and reports one result
 * event. is_success is true with an empty error code on success, or false with the given error
 * code on failure.
 */
package com.torlebex.qmuser.ui.widget;

import unnamed.StatisticsTracker;
import unnamed.WxLoginListener;

public class WxLoginCallback implements WxLoginListener {

    private final OneClickLoginView loginView;

    WxLoginCallback(final OneClickLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onSuccess() {
        StatisticsTracker.create("My_General_Result", "quicklogin", "wxlogin")
                .putBoolean("is_success", true)
                .putString("error_code", "")
                .report("quicklogin_wxlogin_#_result");
    }

    @Override
    public void onError(String errorCode) {
        StatisticsTracker.create("My_General_Result", "quicklogin", "wxlogin")
                .putBoolean("is_success", false)
                .putString("error_code", errorCode)
                .report("quicklogin_wxlogin_#_result");
    }
}
