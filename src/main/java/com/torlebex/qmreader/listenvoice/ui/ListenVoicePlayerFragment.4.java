/*
 * Runs the voice player screen's dialogs, stop timer, screen-on flag, playback resume and
 * listen-start report, and offers static helpers that read its fields or call its private methods
 * for outside code. Each method except the plain field getters and the setter first passes its
 * arguments to PatchProxy with the shared changeQuickRedirect, and returns the redirected result
 * when that call reports it as supported. Most work goes through playerController2, which is null
 * until the voice service is bound, so each use checks it first; checkPlayerState binds the
 * service and loads data when it is missing. Both dialogs are registered with the dialog helper on
 * first use, cached in a field, and shown through the helper, and a tracking event is sent after
 * each is shown.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import java.util.HashMap;
import java.util.List;
import unnamed.BackgroundHolder;
import unnamed.CaptionsHelper;
import unnamed.EventTracker;
import unnamed.FreeTimeDialog;
import unnamed.PlayInfoEntity;
import unnamed.PlaybackHelper;
import unnamed.PlayerCallback;
import unnamed.RecommendHelper;
import unnamed.VoicePanelHelper;
import unnamed.VoicePlayer;
import unnamed.VoiceSpeedDialog;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements
        PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    /**
     * Shared by every redirecting method as the PatchProxy redirect target; while it gives no
     * supported result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog flags, the captions values and most other state fields are not read in these
     * methods; only the fields named in the methods below take part here.
     */
    public boolean isDialogShowing;
    public CommonBook book;
    public boolean hasPendingResume;
    public boolean hasBookSwitched;
    public String entrySource;
    public boolean applyPlayState;
    public VoiceViewModel voiceViewModel;
    public RecommendHelper bannerManager;
    /**
     * Null until the voice service is bound; every method that uses it checks for null first, so a
     * missing player turns those calls into no-ops.
     */
    public VoicePlayer playerController2;
    public float dragOffsetY;
    public IVoiceAdManagerBridge adManagerBridge;
    public boolean isBasicModel;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    /**
     * Holds the current play info; showSpeedDialog and reportListenStart do nothing while it is
     * null.
     */
    public PlayInfoEntity playInfo;
    public LinearLayout bannerAdContainer;
    public List<CommonChapter> chapters;
    public ImageView voiceTagView;
    /**
     * Cached on the first successful lookup in showVoiceSettingsDialog, so the dialog class is
     * registered with the helper only once.
     */
    public VoiceSettingsDialog settingsDialog;
    public VoicePanelHelper panelHelper;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public TextView bannerAdTitle;
    /**
     * Gives access to the activity whose window gets the screen-on flag, and binds the voice
     * service; when it is null the screen-on methods do nothing.
     */
    public BackgroundHolder host;
    public AlbumCaptionsAdapter captionsAdapter;
    public int captionsIndex;
    public CaptionsLinearSmoothScroller captionsScroller;
    public PlaybackHelper bannerController;
    public SuperTextView captionsExpandButton;
    public int captionsScrollOffset;
    public ImageView coverImage;
    public boolean isCaptionsOpen;
    public boolean isCaptionsScrolling;
    /**
     * Filled lazily by showSpeedDialog from the dialog helper after the dialog class is
     * registered.
     */
    public VoiceSpeedDialog speedDialog;
    public CaptionsHelper playerController;
    public int currentPlayType;
    public int rewardExtraTime;
    public int bannerSpacing;
    /**
     * The same LayoutParams object is changed and written back by keepScreenOn and
     * clearKeepScreenOn, so the other window flags it holds are kept.
     */
    public WindowManager.LayoutParams windowParams;
    public Group subtitleGroup;
    /**
     * Set before the report conditions are checked, so reportListenStart tries at most once while
     * this stays true.
     */
    public boolean hasReportedListenStart;
    public View adViewHidden;
    public boolean isFirstLaunch;
    public boolean isViewCreated;
    public boolean hasGiftDuration;
    public boolean isFreeTimeShowing;
    public boolean isAdShowing;
    public boolean isFromBackground;
    public boolean isAutoPlayPending;

    /** 展示音色选择弹框，并上报当前音色标签 */
    private void showVoiceSettingsDialog(List<VoiceListInfo> albumVoiceInfo, List<VoiceListInfo> longTextSynVoiceInfoList,
            List<VoiceListInfo> entity, String longTextSynVoiceTips, boolean needShowStrongGuide) {
        if (PatchProxy.proxy(new Object[]{albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips,
                new Byte(needShowStrongGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4186,
                new Class[]{List.class, List.class, List.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Nothing happens without both a book and a player, and the popup is held back while the
        // free-time dialog is on screen, so the two never overlap.
        if (book != null && playerController2 != null) {
            AbstractCustomDialog dialog = (FreeTimeDialog) getDialogHelper().getDialog(FreeTimeDialog.class);
            if (dialog != null && dialog.isShow()) {
                return;
            }
            boolean audioBook = book.isAudioBook();
            HashMap<String, String> map = new HashMap<>();
            // 标签可见时取 "1"/"2"/"3"，其余情况为 "0"
            String tagId;
            if (voiceTagView.getVisibility() == 0) {
                Object tag = voiceTagView.getTag();
                tagId = "1";
                if (!"1".equals(tag)) {
                    Object secondTag = voiceTagView.getTag();
                    tagId = "2";
                    if (!"2".equals(secondTag)) {
                        Object thirdTag = voiceTagView.getTag();
                        tagId = "3";
                        if (!"3".equals(thirdTag)) {
                            tagId = "0";
                        }
                    }
                }
            } else {
                tagId = "0";
            }
            map.put("tagid", tagId);
            ReaderStatistics.onEvent("listen_voice_popup_click", map);
            // The dialog class is registered only on the first call; later calls reuse the cached
            // instance, and a failed lookup leaves the field null so the next call registers it
            // again.
            if (settingsDialog == null) {
                getDialogHelper().addDialog(VoiceSettingsDialog.class);
            }
            VoiceSettingsDialog voiceDialog = (VoiceSettingsDialog) getDialogHelper().getDialog(VoiceSettingsDialog.class);
            if (voiceDialog != null) {
                settingsDialog = voiceDialog;
                // The list, the listener and the audio-book flag are set on each call before
                // showing, so a reused dialog always shows the current lists and reports choices
                // against the book type captured above.
                voiceDialog.setVoiceList(audioBook, albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips,
                        needShowStrongGuide);
                voiceDialog.setVoiceSelectListener(new VoiceSelectListener(this, audioBook));
                getDialogHelper().showDialog(VoiceSettingsDialog.class);
                // Sent only after showDialog, so the event is skipped when the lookup returns no
                // dialog.
                EventTracker.create("Listen_Popup_Show").put("page", "listenplayer").put("position", "choosevoice")
                        .setEventId("listenplayer_choosevoice_#_show").setChannels("wlb,SENSORS").send();
            }
        }
    }

    /**
     * The static invoke and getter methods let code outside the instance reach private methods and
     * fields; each invoke helper only forwards its arguments to the matching instance method.
     */
    public static void invokeUpdateCaptionsLayout(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4290,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.updateCaptionsLayout();
    }

    public static void invokeLoadRewardVideo(ListenVoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 4317,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.loadRewardVideo(map);
    }

    /**
     * Plain field reads like this one skip the redirect check and return the field directly.
     */
    public static int getCurrentPlayType(ListenVoicePlayerFragment fragment) {
        return fragment.currentPlayType;
    }

    public static void invokeRefreshFreeTimeView(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4280,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshFreeTimeView();
    }

    /** 播放器已就绪时返回 true；未就绪时先绑定服务再加载数据 */
    private boolean checkPlayerState() {
        // The result is whether playback was already going; the data load that follows does not
        // change it, so callers see false even though loading starts.
        boolean isReady = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4180, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VoicePlayer player = playerController2;
        if (player != null && player.isPlaying()) {
            isReady = true;
        }
        // When a player exists but is idle, data is reloaded; with no player the service is bound
        // first so that the load has a player to work with.
        VoicePlayer currentPlayer = playerController2;
        if (currentPlayer != null) {
            if (!currentPlayer.isPlaying()) {
                onLoadData();
            }
        } else {
            bindVoiceService();
            onLoadData();
        }
        return isReady;
    }

    /** 展示倍速选择弹框 */
    private void showSpeedDialog() {
        boolean isAudioBook = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4181, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.speedDialog == null) {
            getDialogHelper().addDialog(VoiceSpeedDialog.class);
            // The class is registered before the lookup, so on a first call the cache is filled
            // from the just-registered dialog; if the lookup returns null, the null check below
            // skips showing.
            this.speedDialog = (VoiceSpeedDialog) getDialogHelper().getDialog(VoiceSpeedDialog.class);
        }
        AbstractCustomDialog dialog = this.speedDialog;
        // A dialog already on screen is not set up again, so a repeat tap does not reset its speed
        // or listener.
        if (dialog != null && !dialog.isShow()) {
            PlayInfoEntity entity = playInfo;
            if (entity != null && entity.getBook() != null) {
                PlayInfoEntity current = playInfo;
                // The audio-book flag starts as false and turns true only when the play info has a
                // book marked as an audio book.
                boolean audioBook = current != null && current.getBook() != null && playInfo.getBook().isAudioBook() ? true : isAudioBook;
                this.speedDialog.setAudioBook(audioBook);
                VoiceViewModel model = voiceViewModel;
                // The speed is copied from the view model only when it exists; otherwise the
                // dialog keeps whatever speed it last held.
                if (model != null) {
                    this.speedDialog.setSpeed(model.getPlaySpeed());
                }
                this.speedDialog.setSpeedListener(new VoiceSpeedListener(this));
                getDialogHelper().showDialog(VoiceSpeedDialog.class);
                EventTracker.create("Listen_Popup_Show").put("page", "listenplayer").put("position", "voicespeed")
                        .setEventId("listenplayer_voicespeed_#_show").setChannels("wlb,SENSORS").send();
            }
        }
    }

    public static void invokeCloseCaptions(ListenVoicePlayerFragment fragment, boolean needSaveCaptionsMode) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 4291, new Class[]{ListenVoicePlayerFragment.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.closeCaptions(needSaveCaptionsMode);
    }

    public static void invokeCheckRewardVideo(ListenVoicePlayerFragment fragment, boolean needDialog, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needDialog ? (byte) 1 : (byte) 0), map}, null, changeQuickRedirect,
                true, 4318, new Class[]{ListenVoicePlayerFragment.class, boolean.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.checkRewardVideo(needDialog, map);
    }

    public static PlayInfoEntity getPlayInfo(ListenVoicePlayerFragment fragment) {
        return fragment.playInfo;
    }

    /**
     * Assigning paramTypes[2] inside the call fills the last parameter slot and also passes
     * boolean.class as the expected return type, so the redirected result can be unboxed as a
     * Boolean.
     */
    public static boolean invokeIsRewardAvailable(ListenVoicePlayerFragment fragment, HashMap map, boolean isAlbum) {
        Object[] params = {fragment, map, new Byte(isAlbum ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = ListenVoicePlayerFragment.class;
        paramTypes[1] = HashMap.class;
        PatchProxyResult result = PatchProxy.proxy(params, null, changeQuickRedirect, true, 4281, paramTypes,
                paramTypes[2] = boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return fragment.isRewardAvailable(map, isAlbum);
    }

    /** 通过标记位保持屏幕常亮 */
    private void keepScreenOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4161, new Class[0], void.class).isSupported) {
            return;
        }
        BackgroundHolder currentHost = host;
        if (currentHost != null) {
            // 0x80 is the platform's FLAG_KEEP_SCREEN_ON bit; OR-ing it in keeps all other window
            // flags as they were.
            windowParams.flags |= 0x80;
            currentHost.getActivity().getWindow().setAttributes(windowParams);
        }
    }

    /** 恢复之前记下的播放意图 */
    private void resumePlayerState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4115, new Class[0], void.class).isSupported) {
            return;
        }
        // The saved intent is cleared only when a player exists to resume, so it survives until
        // the player is bound; the UI state is refreshed in every case.
        if (applyPlayState) {
            VoicePlayer player = playerController2;
            if (player != null) {
                applyPlayState = false;
                player.resume();
            }
        }
        refreshPlayState();
    }

    public static void invokeRefreshTimerView(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4292,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshTimerView();
    }

    public static void invokeRequestRewardInfo(ListenVoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 4319,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.requestRewardInfo(map);
    }

    public static void invokeNotifyLoadStatus(ListenVoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(status)}, null, changeQuickRedirect, true, 4258,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    public static void invokeShowFreeTimeAdded(ListenVoicePlayerFragment fragment, int freeTime) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(freeTime)}, null, changeQuickRedirect, true, 4282,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.showFreeTimeAdded(freeTime);
    }

    /**
     * Same as the three-argument form with the free-time-ball origin set to false.
     */
    private void switchVoiceQuality(final boolean heightQuality, boolean needDialog) {
        Object[] params = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[1] = paramTypes[0] = boolean.class;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 4204, paramTypes, void.class).isSupported) {
            return;
        }
        switchVoiceQuality(heightQuality, needDialog, false);
    }

    private void bindVoiceService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4219, new Class[0], void.class).isSupported) {
            return;
        }
        // Assumes host is set; unlike the screen-on methods this one does not check host for null.
        host.bindVoiceService();
    }

    public static void invokeShowCaptionsList(ListenVoicePlayerFragment fragment, boolean withStatics,
            boolean needUpdateCurrentPosition) {
        Object[] params = {fragment, new Byte(withStatics ? (byte) 1 : (byte) 0),
                new Byte(needUpdateCurrentPosition ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = ListenVoicePlayerFragment.class;
        paramTypes[2] = paramTypes[1] = boolean.class;
        if (PatchProxy.proxy(params, null, changeQuickRedirect, true, 4293, paramTypes, void.class).isSupported) {
            return;
        }
        fragment.showCaptionsList(withStatics, needUpdateCurrentPosition);
    }

    public static RecommendHelper getBannerManager(ListenVoicePlayerFragment fragment) {
        return fragment.bannerManager;
    }

    public static void invokeUpdatePlayInfo(ListenVoicePlayerFragment fragment, PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{fragment, entity}, null, changeQuickRedirect, true, 4259,
                new Class[]{ListenVoicePlayerFragment.class, PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        fragment.updatePlayInfo(entity);
    }

    /**
     * Reads the resume flag that setPendingResume writes.
     */
    public static boolean hasPendingResume(ListenVoicePlayerFragment fragment) {
        return fragment.hasPendingResume;
    }

    private void switchVoiceQuality(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        Object[] params = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0),
                new Byte(fromFreeTimeBall ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        Class<Boolean> booleanClass = boolean.class;
        paramTypes[0] = booleanClass;
        paramTypes[1] = booleanClass;
        paramTypes[2] = booleanClass;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 4205, paramTypes, void.class).isSupported) {
            return;
        }
        // The quality check is left to the player, and the callback carries all three flags so the
        // answer is handled with the caller's intent; with no player the request is dropped.
        VoicePlayer player = playerController2;
        if (player != null) {
            player.checkVoiceQuality(new VoiceQualityCallback(this, fromFreeTimeBall, heightQuality, needDialog));
        }
    }

    /**
     * 设置定时停止。
     * timerType：-1 关闭定时，1/2/3 听完本章/两章/三章，14 且 seconds 为 0 时清除定时文案，其余按秒计时。
     */
    private void setStopTimer(int seconds, int timerType) {
        Object[] params = {new Integer(seconds), new Integer(timerType)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[1] = paramTypes[0] = int.class;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 4198, paramTypes, void.class).isSupported) {
            return;
        }
        VoicePlayer player = playerController2;
        if (player != null) {
            // Any running timer is cancelled first, so each call replaces the previous setting
            // instead of stacking timers.
            player.cancelStopTimer();
        }
        // Turning the timer off clears the label and brings back continuous play, which timer type
        // 1 may have turned off.
        if (timerType == -1) {
            updateStopTimeText(null);
            VoicePlayer current = playerController2;
            if (current != null) {
                current.setContinuousPlay(true);
            }
            return;
        }
        // Only the "this chapter" option turns continuous play off, so playback stops when the
        // chapter ends; the two- and three-chapter options keep it on and only change the label.
        if (timerType == 1) {
            updateStopTimeState(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            VoicePlayer current = playerController2;
            if (current != null) {
                current.setContinuousPlay(false);
            }
            return;
        }
        if (timerType == 2) {
            updateStopTimeState(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            VoicePlayer current = playerController2;
            if (current != null) {
                current.setContinuousPlay(true);
            }
            return;
        }
        if (timerType == 3) {
            updateStopTimeState(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            VoicePlayer current = playerController2;
            if (current != null) {
                current.setContinuousPlay(true);
            }
            return;
        }
        // Any other type counts down in seconds; for example type 5 with 1800 starts an
        // 1800-second timer, while type 14 with 0 first clears the label and still calls
        // startStopTimer with 0.
        if (timerType == 14 && seconds == 0) {
            updateStopTimeText(null);
        }
        VoicePlayer current = playerController2;
        if (current != null) {
            current.setContinuousPlay(true);
        }
        VoicePlayer timerPlayer = playerController2;
        if (timerPlayer != null) {
            timerPlayer.startStopTimer(seconds);
        }
    }

    public static void invokeOpenCaptions(ListenVoicePlayerFragment fragment, boolean needSaveCaptionsMode,
            boolean withStatics) {
        Object[] params = {fragment, new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0),
                new Byte(withStatics ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = ListenVoicePlayerFragment.class;
        paramTypes[2] = paramTypes[1] = boolean.class;
        if (PatchProxy.proxy(params, null, changeQuickRedirect, true, 4294, paramTypes, void.class).isSupported) {
            return;
        }
        fragment.openCaptions(needSaveCaptionsMode, withStatics);
    }

    public static boolean isBookSwitched(ListenVoicePlayerFragment fragment) {
        return fragment.hasBookSwitched;
    }

    public static void invokeHandlePlayInfo(ListenVoicePlayerFragment fragment, int currentPlayType,
            PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(currentPlayType), entity}, null, changeQuickRedirect, true, 4260,
                new Class[]{ListenVoicePlayerFragment.class, int.class, PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        fragment.handlePlayInfo(currentPlayType, entity);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setPendingResume(ListenVoicePlayerFragment fragment, boolean pendingResume) {
        fragment.hasPendingResume = pendingResume;
        return pendingResume;
    }

    /** 上报一次开始听书状态 */
    private void reportListenStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped in young mode and after the first attempt.
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !hasReportedListenStart) {
            PlayInfoEntity entity = playInfo;
            if (entity != null) {
                hasReportedListenStart = true;
                // Since && binds tighter than ||, the report fires when the book is a KM book, or
                // when it is an audio book that is not an audition, or when the voice mode is 0;
                // the status is sent as "1" along with the VIP status.
                if (entity.getBook().isKMBook() || playInfo.getBook().isAudioBook() && !playInfo.isAudition()
                        || voiceViewModel.getVoiceMode() == 0) {
                    String vipStatus = getVoiceVipStatus();
                    voiceViewModel.reportListenStatus("1", vipStatus);
                }
            }
        }
    }

    /** 通过标记位取消屏幕常亮 */
    private void clearKeepScreenOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], void.class).isSupported) {
            return;
        }
        BackgroundHolder currentHost = host;
        if (currentHost != null) {
            // Clearing only the 0x80 bit lets the screen turn off again and leaves the other
            // window flags alone.
            windowParams.flags &= ~0x80;
            currentHost.getActivity().getWindow().setAttributes(windowParams);
        }
    }

    public static void invokeReportVoiceSwitch(ListenVoicePlayerFragment fragment, int playerType, String voiceId,
            boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(playerType), voiceId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 4240,
                new Class[]{ListenVoicePlayerFragment.class, int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.reportVoiceSwitch(playerType, voiceId, isSuccess);
    }

    /**
     * Six parameters are described by one array whose int and boolean class entries are reused, so
     * the types line up with the boxed arguments in the same order.
     */
    public static void invokeHandleRewardResult(ListenVoicePlayerFragment fragment, int code, HashMap map,
            boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        Object[] params = {fragment, new Integer(code), map, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0),
                new Integer(extraTime), new Byte(fromOnceMore ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[6];
        paramTypes[0] = ListenVoicePlayerFragment.class;
        Class intClass = paramTypes[1] = int.class;
        paramTypes[2] = HashMap.class;
        Class booleanClass = paramTypes[3] = boolean.class;
        paramTypes[4] = intClass;
        paramTypes[5] = booleanClass;
        if (PatchProxy.proxy(params, null, changeQuickRedirect, true, 4320, paramTypes, void.class).isSupported) {
            return;
        }
        fragment.handleRewardResult(code, map, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public static void invokeOpenWebPage(ListenVoicePlayerFragment fragment, String url) {
        if (PatchProxy.proxy(new Object[]{fragment, url}, null, changeQuickRedirect, true, 4261,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, void.class).isSupported) {
            return;
        }
        fragment.openWebPage(url);
    }

    /**
     * Forwards to the reward-video flow for free time, with the same dialog, extra-time and
     * once-more flags it was given.
     */
    public static void invokePlayRewardVideo(ListenVoicePlayerFragment fragment, HashMap map,
            boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        Object[] params = {fragment, map, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime),
                new Byte(fromOnceMore ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = ListenVoicePlayerFragment.class;
        paramTypes[1] = HashMap.class;
        Class booleanClass = paramTypes[2] = boolean.class;
        paramTypes[3] = int.class;
        paramTypes[4] = booleanClass;
        if (PatchProxy.proxy(params, null, changeQuickRedirect, true, 4283, paramTypes, void.class).isSupported) {
            return;
        }
        fragment.playRewardVideoForFreeTime(map, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    private void handleDefaultPlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 4117,
                new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Routes the entity through handlePlayInfo with play type 1.
        handlePlayInfo(1, playInfoEntity);
    }
}
