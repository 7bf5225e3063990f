/*
 * Answers the reader module's questions about the current user, run modes, reading preferences and
 * server config, and opens app-side login, free-member and VIP-discount dialogs on its behalf.
 * Most calls answer synchronously, and several need a Context. The login and free-member calls
 * instead return an Observable of a Boolean and String pair. Keyed lookups go through
 * getFunctionValue, getBooleanFunctionValue and getIntFunctionValue, and the typed two take keys
 * marked with FunctionKey.
 */
package com.torlebex.qmreader.bridge.app;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.VIPDiscountEntity;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The app's user, mode and config answers as the reader module asks for them (AppUserInfoBridgeImpl).
 */
public interface IAppUserInfoBridge {
    /** The keys of getBooleanFunctionValue and getIntFunctionValue. */
    @Retention(RetentionPolicy.SOURCE)
    @interface FunctionKey {
    }

    boolean fullDownloadSwitchOn();

    boolean shumeiBrowseOn();

    boolean isOpenNetProfit();

    String isBaiduTaskOpen(Context context);

    void setBaiduTaskOpen(Context context, String isOpen);

    long getBaiduTokenDuration(Context context);

    int getReaderPreloadChapterNumber(Context context);

    int getAutoJoinShelfTime(Context context);

    String getReaderPopupNoLoginTitle(Context context);

    boolean agreePrivacy(Context context);

    long getServerTime();

    boolean isDarkMode();

    int getAppRunModel();

    boolean isYoungModel();

    boolean isYoungModelSpKey(String key);

    void saveEyeCareMode(Context context, boolean eyeCareMode);

    boolean isEyeCareMode(Context context);

    boolean isBasicModel();

    int getBgIndex(Context context);

    boolean isVipUser(Context context);

    boolean isUserLogin();

    /**
     * DefaultAppUserInfoBridge answers this with UserInfoManager's isLoggedIn.
     */
    boolean isLoginOrTouristMode();

    boolean isUserTouristMode();

    boolean isNewUser();

    String getIsReaderNewUser();

    String getUserAccountID(Context context);

    String getGender();

    boolean publishCommentEnable();

    String getExchangeCoinAmount(Context context);

    /**
     * In DefaultAppUserInfoBridge only the key APP_UID yields a value, the device id; every other
     * key returns an empty string.
     */
    String getFunctionValue(String key);

    /**
     * FunctionKey has SOURCE retention, so it marks the expected keys for tools only; at run time
     * any string reaches the implementation.
     */
    boolean getBooleanFunctionValue(@FunctionKey String key);

    int getIntFunctionValue(@FunctionKey String key);

    /**
     * The result arrives asynchronously, so callers must subscribe to learn the Boolean and String
     * outcome.
     */
    Observable<Pair<Boolean, String>> showGetFreeMemberDialog(Activity activity, int dialogFrom);

    Observable<Pair<Boolean, String>> getLoginCallbackFromAlbum(Context context, int from);

    /**
     * DefaultAppUserInfoBridge overrides this with an empty body.
     */
    void completeCoinTask();

    void showOnlineEarningLoginDialog(Activity activity);

    String getStoryKOC();

    String getUserAuthorization(Context context);

    String getBookPrivacy();

    String getBaiduTaskTokenKey();

    void showDiscountVipPriceDialogFromReader(BaseProjectActivity activity, String bookId, String chapterId, int sortId);

    /**
     * Unlike the reader variant, this one identifies the content by album and audio id and
     * receives the discount entity ready-made.
     */
    void showDiscountVipPriceDialogFromAlbum(BaseProjectActivity activity, String albumId, String audioId, String bookId,
            int sortId, VIPDiscountEntity discount);

    void dismissDiscountVipPriceDialog(Activity activity);
}
