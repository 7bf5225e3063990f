package com.torlebex.qmreader.bridge.app;

import android.content.Context;

/**
 * The app's user, mode and config answers as the reader module asks for them (AppUserInfoBridgeImpl, once it
 * builds; DefaultAppUserInfoBridge until then).
 */
public interface IAppUserInfoBridge {
    boolean agreePrivacy(Context context);

    long getServerTime();

    boolean isYoungModel();

    boolean isBasicModel();

    String getUserAccountID(Context context);

    String getFunctionValue(String key);

    void completeCoinTask();

    boolean isNewUser();

    boolean isOpenNetProfit();

    boolean isLoginOrTouristMode();

    boolean getBooleanFunctionValue(String key);
}
