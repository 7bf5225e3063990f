/*
 * Default IUserBridge whose answers describe a logged-out, non-VIP user. Most queries return
 * false, an empty string or null, and most actions do nothing. The greeting, noble-state, voice
 * prompt and playMedia methods are handed on to UserBridgeDefaults together with this bridge. The
 * two login observables and the coin view first ask the patch proxy, which can replace their
 * results. getBookRewardActivityClass, getReaderCommentData, getUserReaderPresenter and followUser
 * return null, so callers must check before using them.
 */
package com.torlebex.qmreader.bridge.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

import unnamed.UserBridgeDefaults;

/**
 * @description 默认的用户账号服务/功能相关默认实现之类
 */
public class DefaultUserBridge implements IUserBridge {
    /**
     * Patch redirect read only by the proxied methods; the other methods ignore it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Neither paragraph check claims any request code: both return false for every value.
     */
    @Override
    public boolean isParagraphPublishCode(int requestCode) {
        return false;
    }

    @Override
    public boolean isParagraphCommentCode(int requestCode) {
        return false;
    }

    /**
     * Unless a patch supplies another observable, this emits a single false and completes, meaning
     * not logged in; context is not used.
     */
    @Override
    public Observable<Boolean> getUserCallLoginWithStart(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2321, new Class[]{Context.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<Boolean>) result.result;
        }
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> getUserCallLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2322, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable<Boolean>) result.result;
        }
        return Observable.just(false);
    }

    /**
     * Always logged out, which matches the false emitted by both login observables above.
     */
    @Override
    public boolean isUserLogin() {
        return false;
    }

    @Override
    public void addUserTag() {
    }

    @Override
    public String getUserStoryTag() {
        return "";
    }

    /**
     * Passes this bridge to UserBridgeDefaults rather than deciding here.
     */
    @Override
    public boolean getStartGreet() {
        return UserBridgeDefaults.getStartGreet(this);
    }

    @Override
    public String getRedCoinAbTraceId() {
        return "";
    }

    @Override
    public String getRedCoinAbTest() {
        return "";
    }

    @Override
    public boolean isVip() {
        return false;
    }

    /**
     * Returns null, so a caller must check it before starting a reward activity with it.
     */
    @Override
    public Class getBookRewardActivityClass() {
        return null;
    }

    /**
     * The three login dialog overloads, told apart only by their parameter types, all do nothing
     * here.
     */
    @Override
    public void startLoginDialogActivity(Context context, String loginTip, CharSequence agreementTip, int from, boolean supportDark) {
    }

    @Override
    public void startLoginDialogActivity(Context context, String loginTip, CharSequence agreementTip, int tasktype, int from, boolean supportDark) {
    }

    @Override
    public void startLoginDialogActivity(Context context, String loginTip, int from, boolean dialogDismiss, boolean supportDark) {
    }

    @Override
    public void showGetBonusDialog(Activity activity, String from) {
    }

    @Override
    public void activeRecordStatistic() {
    }

    @Override
    public void setActiveSubscribeStatus(int taskType, boolean activeSubscribeSubscribeStatus) {
    }

    /**
     * Unless patched, builds a new DefaultTopViewBridge on every call instead of returning null,
     * so callers always get a view bridge; context is not used.
     */
    @Override
    public IReaderTopViewBridge getReaderMenuGetCoinView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2323, new Class[]{Context.class}, IReaderTopViewBridge.class);
        if (result.isSupported) {
            return (IReaderTopViewBridge) result.result;
        }
        return new DefaultTopViewBridge();
    }

    @Override
    public IntentCommentBridge getReaderCommentData(Intent intent) {
        return null;
    }

    @Override
    public IUserReaderPresenterBridge getUserReaderPresenter(BaseProjectActivity activity) {
        return null;
    }

    @Override
    public boolean canShowVoiceFloatBall(@NonNull Activity activity) {
        return false;
    }

    @Override
    public Observable<Object> followUser(String authorId, String postId) {
        return null;
    }

    @Override
    public void saveListenReadTime(String bookId) {

    }

    /**
     * Both noble-state overloads forward to the matching UserBridgeDefaults overload, and the
     * second also passes refreshAllUi on.
     */
    @Override
    public void requestAndUpdateUserNobleState() {
        UserBridgeDefaults.requestAndUpdateUserNobleState(this);
    }

    @Override
    public void requestAndUpdateUserNobleState(boolean refreshAllUi) {
        UserBridgeDefaults.requestAndUpdateUserNobleState(this, refreshAllUi);
    }

    /**
     * Each voice prompt getter from here on, and playMedia, forwards to UserBridgeDefaults with
     * this bridge; only this one passes an extra argument, the voice status cache.
     */
    @Override
    public Pair<Integer, String> getFirstListenAiPrompt(String voiceStatusCache) {
        return UserBridgeDefaults.getFirstListenAiPrompt(this, voiceStatusCache);
    }

    @Override
    public Pair<Integer, String> getNetworkErrorVoiceUrl() {
        return UserBridgeDefaults.getNetworkErrorVoiceUrl(this);
    }

    @Override
    public Pair<Integer, String> getVipRemindVoiceUrl() {
        return UserBridgeDefaults.getVipRemindVoiceUrl(this);
    }

    @Override
    public Pair<Integer, String> getDurationOverVoiceUrl() {
        return UserBridgeDefaults.getDurationOverVoiceUrl(this);
    }

    @Override
    public Pair<Integer, String> getListenOverIngVoiceUrl() {
        return UserBridgeDefaults.getListenOverIngVoiceUrl(this);
    }

    @Override
    public Pair<Integer, String> getListenOverEndVoiceUrl() {
        return UserBridgeDefaults.getListenOverEndVoiceUrl(this);
    }

    @Override
    public Pair<Integer, String> getPlayAppStartVoiceUrl() {
        return UserBridgeDefaults.getPlayAppStartVoiceUrl(this);
    }

    @Override
    public void playMedia(Pair<Integer, String> playInfo) {
        UserBridgeDefaults.playMedia(this, playInfo);
    }

}
