package com.torlebex.qmreader.bridge.app;

import android.content.Context;

import com.dalsavel.reader.utils.CommonMethod;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;

import unnamed.AccountManager2;
import unnamed.AppConfigManager;
import unnamed.AppUserInfoBridgeImpl;
import unnamed.DeviceIdUtil;
import unnamed.RegressConfigManager;
import unnamed.UserInfoManager;

/**
 * An earlier stand-in for AppUserInfoBridgeImpl, which BridgeManager now hands out: a few answers of its own, the
 * rest AppUserInfoBridgeImpl's. Function values other than the app uid answer "". Coin tasks are not in the build.
 */
public class DefaultAppUserInfoBridge extends AppUserInfoBridgeImpl {
    @Override
    public boolean agreePrivacy(Context context) {
        return CommonMethod.isAllowed();
    }

    @Override
    public long getServerTime() {
        return AccountManager2.getInstance().getServerTime();
    }

    @Override
    public boolean isYoungModel() {
        return AccountManager2.getInstance().isYoungModel();
    }

    @Override
    public boolean isBasicModel() {
        return AccountManager2.getInstance().isBasicModel();
    }

    @Override
    public String getUserAccountID(Context context) {
        return UserInfoManager.getInstance().getUserId(context);
    }

    @Override
    public String getFunctionValue(String key) {
        return "APP_UID".equals(key) ? DeviceIdUtil.getDeviceId() : "";
    }

    @Override
    public void completeCoinTask() {
    }

    @Override
    public boolean isNewUser() {
        return UserInfoManager.getInstance().isNewUser();
    }

    @Override
    public boolean isOpenNetProfit() {
        return AppConfigManager.getInstance().isEarningAvailable();
    }

    @Override
    public boolean isLoginOrTouristMode() {
        return UserInfoManager.getInstance().isLoggedIn();
    }

    /** Only the returning-user flag is known here (the regress config's, within its test group). */
    @Override
    public boolean getBooleanFunctionValue(String key) {
        if ("USER_IS_BACK_USER".equals(key)) {
            RegressConfig regressConfig = RegressConfigManager.getInstance().getRegressConfig();
            return regressConfig != null && regressConfig.isInTestGroup() && regressConfig.isRegress();
        }
        return false;
    }
}
