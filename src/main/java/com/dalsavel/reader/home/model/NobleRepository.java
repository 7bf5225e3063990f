/*
 * Keeps the user's noble and VIP state in step with the server. A lazily built singleton calls the
 * common sync endpoint at most once per configured interval, then writes the noble end time, the
 * gift-dialog flag and the gift-days text into a shared-preferences cache. It decrypts the VIP
 * payload carried in the same response and saves it through saveVipInfo. Saving raises
 * status-change events when the VIP flag flips or a forced change was marked. For a VIP ending
 * within four hours it arms one static timer that re-runs the sync just after expiry, skipping the
 * interval check, and the cached flags decide whether the noble gift dialog is queued on the home
 * screen or shown by the current activity.
 */
package com.dalsavel.reader.home.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dalsavel.reader.home.entity.CommonSyncResponse;
import com.dalsavel.reader.home.entity.UserVipInfoResponse;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.home.ui.NobleGiftDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmreader.bridge.event.UserEventBusBridge;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.encryption.Encryption;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmutil.TextUtil;
import com.qm.configcenter.ConfigCenterApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.CacheStorage;
import unnamed.EventParams;
import unnamed.HomeDialogManager;
import unnamed.GsonHolder;
import unnamed.LogChainBuilder;
import unnamed.PopupManager;
import unnamed.SharedPrefsHelper;
import unnamed.ApiServiceFactory;
import unnamed.NobleInfo;
import unnamed.TaskScheduler;
import unnamed.AccountManager2;
import unnamed.UserInfoManager;
import unnamed.DelayedTask;
import unnamed.UserNobleApi;

/**
 * 贵族用户及VIP状态的同步与存储
 */
public class NobleRepository {
    private static final String TAG = "NobleRepository";
    /**
     * Subscription of the sync request. While it reports not disposed, further sync calls return
     * without sending another request.
     */
    private Disposable mDisposable;
    /**
     * Created in the constructor. If creation throws in a release build it stays null, and the
     * later sync call fails inside its own try block and is only logged.
     */
    private UserNobleApi api;
    /**
     * Backs the dialog show-type and gift-days keys. It is set after loadSyncInterval, so an
     * exception there leaves it null too.
     */
    private CacheStorage mGeneralCache;

    private static final String NOBLE_USER_DIALOG_SHOW_TYPE = "NOBLE_USER_DIALOG_SHOW_TYPE";
    /**
     * Show-type value the server sends to allow the gift dialog. Any other stored value, including
     * the default "0", blocks it.
     */
    public static final String NOBLE_USER_DIALOG_CAN_SHOW = "1";
    private static final String NOBLE_USER_DAYS = "NOBLE_USER_DAYS";

    /**
     * Static, so a single expiry timer exists for the whole process. It is disposed only through
     * cancelExpiryTimer before a new one is assigned.
     */
    private static Disposable schedule;
    /**
     * Zero means no timer is armed. A non-zero value lets scheduleExpiryTimer skip re-arming when
     * a new remaining time is within 10 seconds of it.
     */
    private static long leftTime;//vip剩余过期时长，单位:s
    //通用同步时间
    private long MS_INTERVAL_DEFAULT = 60 * 1000;
    /**
     * Stamped when a request is subscribed, not when it finishes, so a failed request still starts
     * the full wait.
     */
    public long last_request_time = 0;
    private boolean mineVipChange = false; //为true时，下次保存VIP信息强制发送状态变更通知

    /**
     * When a Robust patch is installed, each method below first offers its call to PatchProxy and
     * returns the patch's result if it reports support; otherwise the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM builds INSTANCE once, the first time getInstance touches this holder class.
     */
    public static class SingletonHolder {
        private static final NobleRepository INSTANCE = new NobleRepository();
    }

    /**
     * Loads the sync interval before the cache and API exist. An exception rethrows in debug
     * builds and is only logged in release, leaving any fields not yet set as null.
     */
    private NobleRepository() {
        try {
            loadSyncInterval();

            mGeneralCache = SharedPrefsHelper.getInstance().getCache(AppContext.getContext(), "com.fcat.freader");
            api = ApiServiceFactory.getInstance().create(UserNobleApi.class);
        } catch (Exception e) {
            if (AppContext.isDebug()) {
                throw e;
            }
            LogCat.i(TAG + "init UserNobleApi error" + e.getMessage());
        }
    }


    public static NobleRepository getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41133, new Class[0], NobleRepository.class);
            if (patchProxyResult.isSupported) {
                return (NobleRepository) patchProxyResult.result;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true only when AccountManager2 does not report sync as disabled and at least
     * MS_INTERVAL_DEFAULT ms have passed since last_request_time. For example, with the 60 s
     * default a call 59 999 ms after the previous request returns false and one at 60 000 ms
     * returns true.
     */
    private boolean isRequestIntervalElapsed() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41148, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        if (AccountManager2.getInstance().isSyncDisabled()) {
            return false;
        }
        /* 距上次请求大于最小请求间隔, 请求通用同步接口 */
        return System.currentTimeMillis() - last_request_time >= MS_INTERVAL_DEFAULT;
    }

    public boolean canRequestNobleInfoApi() {
        return isRequestIntervalElapsed();
    }

    /**
     * Disposes the static timer and resets leftTime to 0, so the next scheduleExpiryTimer call
     * cannot skip on the 10-second check. With no timer, or one already disposed, it returns
     * without resetting anything.
     */
    private void cancelExpiryTimer() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41145, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        if (schedule == null) {
            return;
        }
        if (schedule.isDisposed()) {
            return;
        }
        schedule.dispose();
        schedule = null;
        leftTime = 0;
    }

    /**
     * 更新userNoble数据
     *
     * @param needShowDialog 是否需要弹出vipGift弹窗
     */
    public void requestAndUpdateUserNobleState(boolean needShowDialog) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(needShowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41140, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        // Delegates with bypass false, so the request interval still applies.
        requestAndUpdateUserNobleState(needShowDialog, false);
    }

    /**
     * 标记下次保存VIP信息时是否强制发送VIP状态通知
     *
     * @param mineVipChange 是否强制发送通知
     */
    public void setMineVipChange(boolean mineVipChange) {
        this.mineVipChange = mineVipChange;
    }

    public boolean getMineVipChange() {
        return mineVipChange;
    }

    /**
     * Arms or clears the expiry timer from an expiration timestamp in seconds, given as a string.
     */
    public void handlerVipExpiration(String vipExpiration) {
        scheduleExpiryTimer(vipExpiration);
    }

    /**
     * 解密并存储VIP信息
     *
     * @param vipInfos 加密的VIP信息
     */
    public void saveEncodeVipInfo(String vipInfos) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{vipInfos}, this, changeQuickRedirect, false, 41141, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // decodeVipInfo returns null for empty input or an empty decrypted text. saveVipInfo then
        // returns without changing anything.
        UserVipInfoResponse vipInfoResponse = decodeVipInfo(vipInfos);
        Log.e(TAG, "saveEncodeVipInfo : " + vipInfoResponse);
        saveVipInfo(vipInfoResponse);
    }

    /**
     * 存储返回的VIP信息Response
     *
     * @param vipInfoResponse VIP信息
     */
    public void saveVipInfo(UserVipInfoResponse vipInfoResponse) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{vipInfoResponse}, this, changeQuickRedirect, false, 41143, new Class[]{UserVipInfoResponse.class}, Void.TYPE).isSupported) {
                return;
            }
        }

        if (vipInfoResponse == null) {
            return;
        }
        LogChainBuilder.module("user").tag(TAG).category("vip").log("请求VIP状态接口，接口返回\n" + vipInfoResponse.toString());
        // Expiration timestamp in seconds, as a string; scheduleExpiryTimer parses it with
        // Long.parseLong.
        String vipExpiration = vipInfoResponse.getVet();
        if (AppContext.isDebug()) {
            LogCat.d("vipUpdate", "保存VIP信息，status:" + vipInfoResponse.getStatus() + "  过期时间：" + vipExpiration);
        }
        // The XOR is true when the server's VIP flag differs from the locally stored one: server
        // true and local false notifies, while both true does not. A pending forced change
        // notifies even when the two match, and it is cleared on the next line so it fires only
        // once.
        if (getMineVipChange() || vipInfoResponse.getIsVipStatus() ^ UserInfoManager.getInstance().isVip(AppContext.getContext())) {
            if (AppContext.isDebug()) {
                LogCat.d("vipUpdate", "VIP状态发生变更，发送通知" + vipInfoResponse.getStatus());
            }
            setMineVipChange(false);
            // The new status is stored before the two events below are sent.
            UserInfoManager.getInstance().setVip(AppContext.getContext(), String.valueOf(vipInfoResponse.getStatus()));
            UserServiceEvent.sendEventWithData(331796, vipInfoResponse.getIsVipStatus());
            UserEventBusBridge.sendUserEvent(401412, null);
            LogChainBuilder.module("user").tag(TAG).category("login").log("VIP状态 = " + vipInfoResponse.getIsVipStatus());
        }
        // An empty expiration leaves the stored expiry and the timer untouched. The timer is armed
        // only if the user counts as VIP after any status update above.
        if (TextUtil.isNotEmpty(vipExpiration)) {
            UserInfoManager.getInstance().setVipExpiration(vipExpiration);
            if (UserInfoManager.getInstance().isVip(AppContext.getContext())) {
                scheduleExpiryTimer(vipExpiration);
            }
        }
    }

    /**
     * Queues the gift dialog on the given popup manager when it is allowed; otherwise it sets the
     * NOBLE_GIFT entry's status in HomeDialogManager to 1.
     */
    public void addToPopup(PopupManager popManager, FragmentActivity mActivity) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{popManager, mActivity}, this, changeQuickRedirect, false, 41147, new Class[]{PopupManager.class, FragmentActivity.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // A null manager or activity returns before either branch, so no status update happens in
        // that case.
        if (popManager == null || mActivity == null) {
            return;
        }
        if (canShowPushRemindDialog()) {
            LogCat.d(TAG, "NobleRepository addToPopup");
            popManager.addPopup(new NobleGiftDialog(mActivity));
        } else {
            LogCat.d(TAG, "NobleRepository no addToPopup " + getNobleUserDialogShowType() + " " + UserInfoManager.getInstance().isNobleUser());
            HomeDialogManager.getInstance().updateStatus(QMCoreConstants.HOME_DIALOG.NOBLE_GIFT.name(), 1);
        }
    }

    private void loadSyncInterval() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41134, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // Reads the interval in seconds from the config center. It runs from the constructor and
        // again from getCommonSyncConfig, which refreshes it.
        Integer generalConfig = ConfigCenterApi.getConfig("app_client/common_sync_time_config", Integer.class);
        // 取不到配置时，默认60秒请求一次
        if (generalConfig == null) {
          generalConfig=60;
        }
        // 毫秒
        MS_INTERVAL_DEFAULT = generalConfig * 1000;
    }

    private void scheduleExpiryTimer(String vipExpiration) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{vipExpiration}, this, changeQuickRedirect, false, 41144, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        long leftVip;
        try {
            // A non-numeric or zero expiration returns without touching the timer.
            leftVip = Long.parseLong(vipExpiration);
            if (leftVip == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Current time from AccountManager2, divided by 1000 so it compares with the timestamp in
        // seconds.
        long now = AccountManager2.getInstance().getCurrentTimeMillis();
        long currentTime = now / 1000L;
        //leftVip为以秒为单位的时间戳
        if (leftVip < currentTime) { //VIP过期了，则清除定时器
            // An expiration already in the past only clears the timer. No re-sync is scheduled for
            // it here.
            cancelExpiryTimer();
        } else { //VIP有效，剩余时间<4h,则设置定时器
            leftVip = leftVip - currentTime;
            if (AppContext.isDebug()) {
                LogCat.d("vipUpdate", "距离VIP过期还有：" + leftVip + "秒");
            }
            // With more than 4 hours (14 400 s) left, no timer is kept. A later save that lands
            // inside the window arms it.
            if (leftVip > 4 * 60 * 60) {
                cancelExpiryTimer();
                return;
            }
            // 与已设定的定时器剩余时间相差不足10秒时，不重复设定
            if (leftTime != 0 && Math.abs(leftVip - leftTime) < 10) {
                // For example, with a timer armed at 3600 s and 3595 s now left, the difference is
                // 5 and the call returns. At 3580 s left the difference is 20, so the timer is
                // replaced.
                return;
            }
            cancelExpiryTimer();
            // leftTime records the remaining seconds without the 30 s margin that is added below.
            leftTime = leftVip;
            // Fires 30 s after the computed expiry, so 1800 s left schedules it at 1830 s. It then
            // re-syncs with bypass true so the interval cannot block it, and with needShowDialog
            // false so no dialog is raised.
            schedule = TaskScheduler.schedule(leftVip + 30, TimeUnit.SECONDS, new DelayedTask<String>() {
                @Override
                public String execute() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41128, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                    }

                    requestAndUpdateUserNobleState(false, true);
                    return null;
                }
            });
        }
    }

    public void getCommonSyncConfig() {
        loadSyncInterval();
    }

    /**
     * 检测是否可以显示赠送弹窗
     *
     * @return 返回结果
     */
    public boolean canShowPushRemindDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41135, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // Requires both a cached show type equal to "1" and UserInfoManager reporting a noble
        // user. With nothing cached, the default "0" fails the first check.
        return TextUtils.equals(getNobleUserDialogShowType(), NOBLE_USER_DIALOG_CAN_SHOW) && UserInfoManager.getInstance().isNobleUser();
    }

    public void cancelTimer() {
        cancelExpiryTimer();
    }

    public void updateNobleUserDialogShowType(String showType) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{showType}, this, changeQuickRedirect, false, 41136, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // Empty values are ignored, so the previously stored flag stays.
        if (TextUtil.isNotEmpty(showType)) {
            mGeneralCache.putString(NOBLE_USER_DIALOG_SHOW_TYPE, showType);
        }
    }

    public String getNobleUserDialogShowType() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41137, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        return mGeneralCache.getString(NOBLE_USER_DIALOG_SHOW_TYPE, "0");
    }

    public Observable<BaseGenericResponse<CommonSyncResponse>> getRequestUserNobleStateObs() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41138, new Class[0], Observable.class);
            if (patchProxyResult.isSupported) {
                return (Observable) patchProxyResult.result;
            }
        }
        // Sends the locally stored noble end time with the request. The returned Observable is not
        // subscribed here, so no request is made until a caller subscribes.
        EventParams eventParams = new EventParams();
        eventParams.put("noble_end_time", UserInfoManager.getInstance().getNobleEndTime());
        return api.getCommonSync(eventParams);
    }

    /**
     * @param needShowDialog 是否展示弹窗
     * @param bypass 是否跳过请求间隔判断
     */
    public void requestAndUpdateUserNobleState(boolean needShowDialog, boolean bypass) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(needShowDialog ? (byte) 1 : (byte) 0), Byte.valueOf(bypass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41139, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }

        //未跳过时需满足请求间隔
        if (!bypass && !isRequestIntervalElapsed()) {
            // Only the expiry timer path passes bypass true and gets past this check regardless of
            // elapsed time.
            return;
        }

        // A subscription that is still active blocks a second request. Because last_request_time
        // is set only further down, a blocked call does not restart the interval.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return;
        }
        try {

            // Captured before the request, so the callback can compare it with the state read
            // after the new end time is stored.
            boolean oldNobleState = UserInfoManager.getInstance().isNobleUser();
            last_request_time = System.currentTimeMillis();
            // No schedulers are applied here, so both callbacks run on whatever thread the API
            // Observable emits on. The dialog step posts to the main handler itself.
            mDisposable = getRequestUserNobleStateObs().subscribe(new Consumer<BaseGenericResponse<CommonSyncResponse>>() {
                @Override
                public void accept(BaseGenericResponse<CommonSyncResponse> userVipInfoResponse) {
                    if (changeQuickRedirect != null) {
                        if (PatchProxy.proxy(new Object[]{userVipInfoResponse}, this, changeQuickRedirect, false, 41126, new Class[]{BaseGenericResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                    }
                    // A null response or null data skips every update, but the dialog check below
                    // still runs when it was requested.
                    if (userVipInfoResponse != null && userVipInfoResponse.getData() != null) {
                        NobleInfo baseTimeData = userVipInfoResponse.getData().getNoble();
                        String vipInfo = userVipInfoResponse.getData().getVip();
                        if (baseTimeData != null) {
                            UserInfoManager.getInstance().setNobleEndTime(baseTimeData.getEndTime());
                            updateNobleUserDialogShowType(baseTimeData.getShowType());
                            // Stores display text built from the gift days; 7 gives "赠送7天". This
                            // text is later sent as the type field of the report event.
                            updateNobleUserDays("赠送" + baseTimeData.getGiftDays() + "天");
                            boolean newNobleState = UserInfoManager.getInstance().isNobleUser();
                            // The noble status event is sent only when the state flipped across
                            // this update.
                            if (oldNobleState != newNobleState) {
                                UserServiceEvent.sendEvent(331806);
                            }
                            if (newNobleState) {
                                //上报
                                reportResponse();
                            }
                        }
                        //更新VIP信息
                        if (UserInfoManager.getInstance().hasUserId() && !TextUtils.isEmpty(vipInfo)) {
                            // VIP info is decoded only for a user that has an id and a non-empty
                            // payload. A null decode result is ignored by saveVipInfo.
                            UserVipInfoResponse vipInfoResponse = NobleRepository.this.decodeVipInfo(vipInfo);
                            saveVipInfo(vipInfoResponse);
                        }
                    }
                    if (needShowDialog) {
                        showGiftDialogIfNeeded();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (changeQuickRedirect != null) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 41162, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                    }
                    // Errors are only logged, and last_request_time keeps its value, so the next
                    // attempt waits the full interval unless it is bypassed.
                    LogCat.d(TAG, "updateUserNobleState error" + (throwable == null ? "" : throwable.getMessage()));

                }
            });
        } catch (Exception e) {
            // A synchronous failure while building or subscribing, such as a null api, rethrows in
            // debug builds and is only logged in release.
            if (AppContext.isDebug()) {
                throw e;
            }
            LogCat.i(TAG + "requestAndUpdateUserNobleState error" + e.getMessage());
        }
    }

    public void reportResponse() {
        reportGeneralResult();
    }

    private void reportGeneralResult() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41149, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // Reports the stored gift-days text as the type. It is an empty string if that text was
        // never stored.
        EventTracker.create("Overall_General_Result").put("page", "overall").put("position", "vipgift").put("type", getNobleUserDays()).setEventId("overall_vipgift_#_result").setChannels("wlb,SENSORS").report();
    }

    public void checkShowNobleGiftDialog() {
        showGiftDialogIfNeeded();
    }

    private void showGiftDialogIfNeeded() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41146, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // Does nothing when there is no current activity or it is finishing.
        final Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // When the dialog is not allowed, only a HomeActivity gets the NOBLE_GIFT status set
            // to 1. Other activities get no update.
            if (!canShowPushRemindDialog()) {
                if (activity instanceof HomeActivity) {
                    HomeDialogManager.getInstance().updateStatus(QMCoreConstants.HOME_DIALOG.NOBLE_GIFT.name(), 1);
                }
                return;
            }
            // Dialog creation is posted to the main handler, so callers on any thread can reach
            // this point.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null) {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41132, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                    }
                    // A HomeActivity queues the dialog through HomeDialogManager, and a
                    // BaseProjectActivity shows it through its dialog helper if it has one. Any
                    // other activity type shows nothing.
                    if (activity instanceof HomeActivity) {
                        NobleGiftDialog dialog = new NobleGiftDialog(activity);
                        HomeDialogManager.getInstance().addPopTask(dialog);
                    } else if (activity instanceof BaseProjectActivity) {
                        KMDialogHelper helper = ((BaseProjectActivity) activity).getDialogHelper();
                        if (helper != null) {
                            helper.addAndShowDialog(NobleGiftDialog.class);
                        }
                    }
                }
            });
        }
    }

    public UserVipInfoResponse decodeVipResponse(String vipInfo) {
        return decodeVipInfo(vipInfo);
    }

    private UserVipInfoResponse decodeVipInfo(String encodedVipInfo) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{encodedVipInfo}, this, changeQuickRedirect, false, 41142, new Class[]{String.class}, UserVipInfoResponse.class);
            if (patchProxyResult.isSupported) {
                return (UserVipInfoResponse) patchProxyResult.result;
            }
        }
        // Empty input returns null. Otherwise the decrypted text is trimmed and, if it is not
        // empty, parsed as JSON into UserVipInfoResponse.
        if (!TextUtils.isEmpty(encodedVipInfo)) {
            String result = Encryption.getDecodeString(encodedVipInfo);
            result = result.trim();
            Log.d(TAG, "登陆解密结果： " + result);
            if (TextUtil.isNotEmpty(result)) {
                return GsonHolder.getInstance().getGson().fromJson(result, UserVipInfoResponse.class);
            }
        }
        return null;
    }

    public void updateNobleUserDays(String days) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{days}, this, changeQuickRedirect, false, 41150, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // Empty text is ignored, so the last stored value stays.
        if (TextUtil.isNotEmpty(days)) {
            mGeneralCache.putString(NOBLE_USER_DAYS, days);
        }
    }

    public String getNobleUserDays() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41151, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        // Returns an empty string when nothing has been stored yet.
        return mGeneralCache.getString(NOBLE_USER_DAYS, "");
    }
}
