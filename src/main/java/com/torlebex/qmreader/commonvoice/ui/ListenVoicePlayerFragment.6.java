/*
 * Drives the listen-along player screen: it starts and resumes playback, lines the player up with
 * the book it was opened for, sizes the captions area, opens the speed and voice dialogs, runs the
 * sleep timer, turns progress ticks into screen updates and asks once a day for new-user listening
 * time. Most methods work through the shared playerManager, commonBook and playInfo fields, and
 * the dialogs are fetched from getDialogHelper by class. Every method first hands its arguments to
 * PatchProxy.proxy and returns at once, with the patched result if it has one, when isSupported is
 * true.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderTracker;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import unnamed.CaptionsView;
import unnamed.ChapterDialogBase;
import unnamed.EventTracker;
import unnamed.FreeTimeDialog;
import unnamed.FreeTimeDialogBase;
import unnamed.FragmentHost;
import unnamed.LogCat;
import unnamed.PlayInfoEntity;
import unnamed.VoiceBinder;
import unnamed.VoiceDataStore;
import unnamed.VoiceManager;
import unnamed.VoicePlayTimerPopup;
import unnamed.VoicePlayerController;

/**
 * 功能：听书播放界面
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String openVoiceKey = "OPEN_VOICE";
    /**
     * Also compared with lastVoiceId in syncBookWithVoicePlayer; when they match, a text book
     * opened on a different chapter does not seek the player.
     */
    public static final String openVoiceMayRemainProgressKey = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String ivbKey = "IVB";
    public static final String intentVoiceActionKey = "INTENT_VOICE_ACTION";
    public static final String voicePositionKey = "VOICE_POSITION";
    public static final String voiceSourceKey = "VOICE_SOURCE";
    /**
     * Passed to each PatchProxy.proxy call together with that method's own numeric index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FreeTimeDialogBase freeTimeDialog;
    public ChapterDialogBase chapterDialog;
    public FragmentHost host;
    public boolean isFreeTimeShown;
    public Group controlGroup;
    public Group bottomGroup;
    public KMImageView coverImage;
    public TextView albumNameText;
    public ImageView coverView;
    public ImageView actionImage;
    public int adWaitTime;
    public AlbumCaptionsAdapter captionsAdapter;
    public int countdownSeconds;
    public int adPosition;
    public boolean isBookPlayEnd;
    public WindowManager.LayoutParams windowParams;
    public VoiceViewModel voiceViewModel;
    public boolean bookChangedFlag;
    /**
     * bottomInsetPx and captionAreaHeightPx are both taken away from the view height when
     * captionHeightPx is worked out.
     */
    public int bottomInsetPx;
    /**
     * 音色弹窗
     */
    public VoiceSettingsDialog settingsDialog;
    public List<VoiceListInfo> voiceList;
    public String lastVoiceId;
    public int pendingPlayType;
    public int captionAreaHeightPx;
    public boolean canShowTip = true;
    public boolean captionsVisible;
    public AbstractCustomDialog currentDialog;
    public int extraOffset;
    public VoicePlayerController adConfigHelper;
    public BookPosition bookPosition;
    public VoiceBinder playerManager;
    public UserAcquisitionModel userAcquisitionModel;
    public Disposable acquisitionDisposable;
    /**
     * Only calls to loadUserAcquisitionInfo(true) raise this counter, and those calls stop at two.
     */
    public int acquisitionRequestCount = 0;
    public CommonBook commonBook;
    public int baseOffsetPx;
    public int captionCount;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public VoiceDataStore voiceDataStore;
    public View chapterDownloadRedTag;
    public int captionTopPx;
    public VoicePlayTimerPopup playTimerPopup;
    public PlayInfoEntity playInfo;
    public int lastCaptionIndex;
    public int captionHeightPx;
    public boolean needRefresh;


    /**
     * Passes the entity to dispatchPlayInfo with the type code 1.
     */
    private void startPlayback(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3303, new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        dispatchPlayInfo(1, playInfoEntity);
    }

    /**
     * Worked example: view height 2000, bottomInsetPx 300 and captionAreaHeightPx 400 give
     * captionHeightPx 1300. With captionCount 50, captionTopPx is 1350. extraOffset 20 then makes
     * captionHeightPx 1320, and updateCaptionsHeight receives that value.
     */
    private void recalculateLayoutHeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3282, new Class[0], void.class).isSupported) {
            return;
        }
        // getView returns null when the fragment has no view, so there is no height to measure.
        if (getView() == null) {
            return;
        }

        captionHeightPx = getView().getHeight() - bottomInsetPx - captionAreaHeightPx;
        // When actionImage is GONE, adWaitTime gets the pixel size of dp_28; otherwise it is 0.
        if (actionImage.getVisibility() == View.GONE) {
            adWaitTime = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_28);
        } else {
            adWaitTime = 0;
        }
        // captionTopPx is computed before extraOffset is added, so the offset changes only
        // captionHeightPx.
        captionTopPx = captionCount + captionHeightPx;

        captionHeightPx += extraOffset;
        updateCaptionsHeight(captionsVisible);

    }

    /**
     * Registers VoicePlayerController with the dialog helper on first use, then reuses the stored
     * instance.
     */
    private void showVoiceSpeedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0], void.class).isSupported) {
            return;
        }
        if (adConfigHelper == null) {
            getDialogHelper().addDialog(VoicePlayerController.class);
            adConfigHelper = (VoicePlayerController) getDialogHelper().getDialog(VoicePlayerController.class);
        }
        // The dialog opens only when it is not already showing and playInfo has a book. The audio
        // flag and the current speed are pushed into it before it is shown.
        if (adConfigHelper != null && !adConfigHelper.isShow() && playInfo != null && playInfo.getBook() != null) {
            boolean isAudio = false;
            if (playInfo != null && playInfo.getBook() != null && playInfo.getBook().isAudioBook()) {
                isAudio = true;
            }
            adConfigHelper.setAudioBook(isAudio);
            if (voiceViewModel != null) {
                // With no view model, the dialog keeps whatever speed it already had.
                adConfigHelper.setSpeed(voiceViewModel.getSpeed());
            }
            adConfigHelper.setListener(new SpeedChangeListener(this));
            getDialogHelper().showDialog(VoicePlayerController.class);
            EventTracker.newEvent("Listen_Popup_Show")
                    .addParam("page", "listenplayer")
                    .addParam("position", "voicespeed")
                    .setStatCode("listenplayer_voicespeed_#_show")
                    .setChannels("wlb,SENSORS")
                    .send();

        }
    }

    /**
     * The checks run in this order: stop if an earlier request succeeded, if this is not the first
     * request today, if no new-user time is left, or if a request is still in flight.
     */
    private void loadUserAcquisitionInfo(boolean withTimes) {
        if (PatchProxy.proxy(new Object[]{withTimes ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3327, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        VoiceManager manager = VoiceManager.getInstance();
        if (manager.isRequestSuccess()) {
            LogCat.log("VoicePlayerFragment", "loadUserAcquisitionInfo: isRequestSuccess return");
            return;
        }
        if (!manager.isFirstRequestToday()) {
            LogCat.log("VoicePlayerFragment", "loadUserAcquisitionInfo: isFirstRequestToday not return");
            return;
        }
        if (manager.getNewUserAvailableTime() <= 0) {
            LogCat.log("VoicePlayerFragment", "loadUserAcquisitionInfo: no newUserAvailableTime return");
            return;
        }
        if (acquisitionDisposable != null && !acquisitionDisposable.isDisposed()) {
            LogCat.log("VoicePlayerFragment", "loadUserAcquisitionInfo: requesting return");
            return;
        }
        int requestCountI = acquisitionRequestCount;

        // Counted calls stop at a cap of two. The counter goes 0 to 1 to 2, and the third counted
        // call returns. Uncounted calls skip this cap and leave the counter unchanged.
        if (withTimes) {
            if (requestCountI >= 2) {
                LogCat.log("VoicePlayerFragment", "loadUserAcquisitionInfo: reach max times return");
                return;
            }
            acquisitionRequestCount++;
        }
        // The request time is recorded before the request is sent, so it is recorded even if the
        // request fails.
        manager.updateRequestTime();
        // Results are observed on the main thread. DisposeAction runs in doFinally whether the
        // request succeeds or fails.
        userAcquisitionModel.requestUserAcquisition()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new DisposeAction(this))
                .subscribe(new UserAcquisitionObserver(this, manager));
    }

    /**
     * Does nothing without a book or player, or while the free-time dialog is showing.
     */
    private void showVoiceSettingsDialog(final List<VoiceListInfo> albumVoiceInfoList,
                                         final List<VoiceListInfo> longTextSynVoiceInfoList,
                                         final List<VoiceListInfo> otherVoiceInfoList,
                                         final List<VoiceListInfo> aigcTtsInfoList,
                                         final String longTextSynVoiceTips,
                                         final boolean needShowStrongGuide) {

        if (PatchProxy.proxy(new Object[]{albumVoiceInfoList, longTextSynVoiceInfoList, otherVoiceInfoList, aigcTtsInfoList, longTextSynVoiceTips, needShowStrongGuide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3383, new Class[]{List.class, List.class, List.class, List.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (commonBook == null || playerManager == null) {
            return;
        }
        final FreeTimeDialog dialog = (FreeTimeDialog) getDialogHelper().getDialog(FreeTimeDialog.class);
        if (dialog != null && dialog.isShow()) {
            return;
        }

        boolean isAudio = commonBook.isAudioBook();
        // 发送埋点
        HashMap<String, String> hashMap = new HashMap<>();
        // tagid is "1", "2" or "3" only when the cover view is visible and its tag equals that
        // string; otherwise it is "0". For example, a hidden cover tagged "2" sends "0".
        String tagid = "0";
        if (coverView.getVisibility() == View.VISIBLE) {
            if ("1".equals(coverView.getTag())) {
                tagid = "1";
            } else if ("2".equals(coverView.getTag())) {
                tagid = "2";
            } else if ("3".equals(coverView.getTag())) {
                tagid = "3";
            }
        }
        hashMap.put("tagid", tagid);
        ReaderTracker.trackClickWithParams("listen_voice_popup_click", hashMap);
        // The dialog is registered only while the field is still null. The field is filled from
        // the helper once the dialog has been fetched.
        if (settingsDialog == null) {
            getDialogHelper().addDialog(VoiceSettingsDialog.class);
        }
        VoiceSettingsDialog voiceDialog = (VoiceSettingsDialog) getDialogHelper().getDialog(VoiceSettingsDialog.class);
        if (voiceDialog != null) {
            this.settingsDialog = voiceDialog;
            voiceDialog.setData(isAudio, albumVoiceInfoList, longTextSynVoiceInfoList, otherVoiceInfoList, aigcTtsInfoList, longTextSynVoiceTips, needShowStrongGuide);
            // The listener receives isAudio as it was when the dialog opened.
            voiceDialog.setOnVoiceSelectListener(new VoiceSelectListener(this, isAudio));
            getDialogHelper().showDialog(VoiceSettingsDialog.class);
            EventTracker.newEvent("Listen_Popup_Show")
                    .addParam("page", "listenplayer")
                    .addParam("position", "choosevoice")
                    .setStatCode("listenplayer_choosevoice_#_show")
                    .setChannels("wlb,SENSORS")
                    .send();
        }


    }

    /**
     * Playback restarts only when the book had reached its end and a player exists, and the end
     * flag is cleared first. The book-open event is sent in every case.
     */
    private void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], void.class).isSupported) {
            return;
        }
        if (isBookPlayEnd) {
            if (playerManager != null) {
                isBookPlayEnd = false;
                playerManager.play();
            }
        }
        sendBookOpenEvent();
    }

    private boolean isPlayerIdle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3431, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no player, the screen counts as idle.
        if (playerManager == null) {
            return true;
        }
        return playerManager.isIdle();
    }

    /**
     * Each progress value is mapped through RemainTimeFilter. distinctUntilChanged drops repeats,
     * so the observer on the main thread runs only when the mapped value changes. Errors go to
     * ProgressErrorObserver.
     */
    private void subscribeProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3427, new Class[0], void.class).isSupported) {
            return;
        }
        if (playerManager == null) {
            return;
        }
        Observable<Long> pRoObservable = playerManager.getProgressObservable();
        if (pRoObservable == null) {
            return;
        }
        addSubscription(pRoObservable.map(new RemainTimeFilter(this))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, pRoObservable), new ProgressErrorObserver(this)));
    }

    /**
     * playerManager is read here without a null check, so it must already be set.
     */
    private void syncBookWithVoicePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3283, new Class[0], void.class).isSupported) {
            return;
        }
        if (commonBook == null) {
            return;
        }

        String voiceBookId = playerManager.getBookId();
        String intentBookId = commonBook.getBookId();
        String voiceChapterId = playerManager.getChapterId();
        String intentChapterId = commonBook.getBookChapterId();
        // A text book opened on the "COVER" chapter of the book already playing matches neither
        // branch below, so nothing changes.
        boolean isCover = "COVER".equals(intentChapterId);

        boolean isAudio = commonBook.isAudioBook();
        // The same-book path needs matching book ids, a non-null player chapter and a non-empty
        // requested chapter. For a text book, the requested chapter must also not be the cover.
        if (intentBookId.equals(voiceBookId) && (isAudio || !isCover)
                && voiceChapterId != null && !TextUtils.isEmpty(intentChapterId)) {// 同一本书切换章节
            // The player's own book object replaces the one the screen was opened with.
            this.commonBook = playerManager.getCommonBook();
            this.bookChangedFlag = true;
            if (!isAudio) {
                // A text book seeks only when the chapter differs and lastVoiceId is not the
                // may-remain-progress key.
                if (!voiceChapterId.equals(intentChapterId) && !ListenVoicePlayerFragment.openVoiceMayRemainProgressKey.equals(lastVoiceId)) {
                    // 之前是否有阅读记录
                    if (bookPosition != null) {
                        // A saved reading position seeks to its paragraph, element and character
                        // inside the requested chapter; without one, the player seeks to the
                        // chapter.
                        playerManager.seekToChapterPosition(intentChapterId, new ZLTextFixedPosition(bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex), true);
                    } else {
                        playerManager.seekToChapter(intentChapterId);
                    }
                }
            } else {
                if (!voiceChapterId.equals(intentChapterId)) {// 音频类
                    playerManager.seekToChapter(intentChapterId);
                }
            }
            refreshPlayerState2();
        } else if (!intentBookId.equals(voiceBookId)) {// 换书了
            playerManager.reset();
            onLoadData();
        }

    }

    private void notifyHostUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], void.class).isSupported) {
            return;
        }
        // host is used without a null check here.
        host.update();
    }

    /**
     * Any running timer is cancelled first. Types -1, 1, 2 and 3 return without starting a new
     * timer. Type 1 turns continuous play off, while -1, 2 and 3 turn it on.
     */
    private void applySleepTimer(int seconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{seconds, timerType}, this, changeQuickRedirect, false, 3395, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (playerManager != null) {
            playerManager.cancelTimer();
        }
        if (timerType == -1) {
            updateTimingText(null);
            if (playerManager != null) {
                playerManager.setContinuePlay(true);
            }
            return;
        }
        if (timerType == 1) {
            updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            if (playerManager != null) {
                playerManager.setContinuePlay(false);
            }
            return;
        }
        if (timerType == 2) {
            updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            if (playerManager != null) {
                playerManager.setContinuePlay(true);
            }
            return;
        }
        if (timerType == 3) {
            updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            if (playerManager != null) {
                playerManager.setContinuePlay(true);
            }
            return;
        }

        // Every other type turns continuous play on and starts a timer of the given seconds. For
        // example, type 5 with 1800 starts startTimer(1800). Type 14 with 0 seconds first clears
        // the timing text and then calls startTimer(0).
        if (timerType == 14 && seconds == 0) {
            updateTimingText(null);
        }
        if (playerManager != null) {
            playerManager.setContinuePlay(true);
        }
        if (playerManager != null) {
            playerManager.startTimer(seconds);
        }
    }

    private void loadPlayInfo(PlayInfoEntity playInfo) {
        if (PatchProxy.proxy(new Object[]{playInfo}, this, changeQuickRedirect, false, 3331, new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }

        // voiceViewModel must be set. The entity goes along to BaiduTaskCallback for use when the
        // request answers.
        voiceViewModel.requestPlayInfo(new BaiduTaskCallback(this, playInfo));
    }

    private void clearWindowFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3356, new Class[0], void.class).isSupported) {
            return;
        }
        // windowParams must be non-null whenever host is set.
        if (host != null) {
            // Clears only the keep-screen-on bit and leaves the other window flags as they were,
            // then applies the params to the host activity's window.
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            host.getActivity().getWindow().setAttributes(windowParams);
        }
    }
}
