package com.torlebex.qmreader.bridge.app;

import android.app.Activity;
import android.content.Context;

import unnamed.UserInfoManager;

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

    // What the listening player asks.
    default String getIsReaderNewUser() {
        return isNewUser() ? "1" : "0";
    }

    default boolean isVipUser(Context context) {
        return UserInfoManager.getInstance().isVipUser(context);
    }

    /** The discount VIP offer is a purchase page, which is not rebuilt: nothing shows. */
    default void showDiscountVipPriceDialogFromAlbum(Activity activity, String albumId, String chapterId, String bookId,
            int chapterSort, Object discountData) {
    }

    default void dismissDiscountVipPriceDialog(Activity activity) {
    }
    boolean isOpenNetProfit();

    boolean isLoginOrTouristMode();

    boolean getBooleanFunctionValue(String key);
}
