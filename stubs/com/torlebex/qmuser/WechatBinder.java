/*
 * Stand-in for the app's WeChat sign-in wrapper (WeChat's SDK and app are a sign-in service that is
 * not rebuilt): WeChat is not installed on this machine, so WeChat login is not offered and a
 * login started anyway fails with that reason.
 */
package com.torlebex.qmuser;

import unnamed.LoginCallback;

public class WechatBinder {
    private static final WechatBinder INSTANCE = new WechatBinder();

    public static WechatBinder getInstance() {
        return INSTANCE;
    }

    public boolean isWechatLoginEnabled() {
        return false;
    }

    public void startLogin(boolean login, String event, LoginCallback callback) {
        callback.onError("微信未安装");
    }

    /** Binding the account to WeChat: WeChat is not installed, so nothing is bound. */
    public void bind(String callBack, String type, String from) {
    }

    /** Checking the account through WeChat (before it is cancelled): WeChat is not installed, so nothing is checked. */
    public void bind() {
    }
}
