/*
 * Fragment for the listen player screen. It keeps a caption list in step with playback, moves the
 * caption model's progress observer between TTS and audio progress, and switches the play button
 * between play, pause and loading states. It also handles chapter switching, opening the reader at
 * the spoken position, reward video and free-time dialogs, the VIP discount dialog, the once-a-day
 * popup and click analytics. Helper callbacks such as DialogResultListener, PlayerCallback,
 * RewardVideoCallback and BookOpenRunnable receive this fragment, which is why most of its state
 * is held in public fields.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.VoiceCaptionLoadStatus;
import com.torlebex.qmreader.voice.model.VoiceCaptionModel;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import unnamed.CaptionParagraphEntry;
import unnamed.EventTracker;
import unnamed.VoiceBinder;
import unnamed.CaptionDataSource;
import unnamed.VoiceAdSwitchManager;
import unnamed.PlayInfoEntity;
import unnamed.RewardConfigParser;
import unnamed.VoiceDataStore;
import unnamed.VoiceManager;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FreeTimeRewardDialog;
import unnamed.FragmentHost;

/**
 * Serves as the CaptionsView for caption updates and as the listener for the free-time ball, so
 * both kinds of callback land in this fragment.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public int currentPlayType;
    public ImageView actionButton;
    public ProgressBar loadProgressBar;
    public FragmentHost host;
    public ImageView coverView;
    public ImageView actionImage;
    public TextView sleepTimerText;
    public VoiceViewModel voiceViewModel;
    public AbstractCustomDialog currentDialog;
    public PlayerController playerController;
    public AlbumCaptionsAdapter captionsAdapter;
    public AlbumCaptionsLayoutManager captionLayoutManager;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public CaptionRecyclerView captionRecyclerView;
    public CaptionsLinearSmoothScroller captionsScroller;
    public List<View> captionViews = new ArrayList<>();

    public String currentVoiceId;
    public String sourcePage;
    public PlayInfoEntity playInfo;
    public VoiceBinder playerManager;

    /**
     * 自动滚动标志
     * <p>
     * Auto-scroll flag
     */
    public boolean autoScroll = true;
    /**
     * Only cleared here, by checkAudioBookState, when the current chapter is not an audio book;
     * nothing in this class sets it to true.
     */
    public boolean canShowTip = false;
    public IVoiceAdManagerBridge voiceAdManager;
    public VoiceSeekBar seekBar;
    public TextView authorText2;
    public CaptionDataSource adRequestHelper;
    /**
     * When true, updateCaptionHighlight still refreshes the highlighted row but returns before any
     * scrolling.
     */
    public boolean audioReady;
    public VoiceDataStore adConfig;

    public boolean isFreeTimeShown = false;

    public boolean bookChangedFlag = false;
    public boolean isAudioBook = false;

    public boolean hasCover;

    /**
     * Resolved once, when the fragment is constructed, from the dp_160 dimension through the
     * application context, so it does not depend on the fragment being attached.
     */
    public int captionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public WindowManager.LayoutParams windowParams;
    public int ballPosition;
    public boolean freeTimeActive;

    public boolean autoPlayEnabled = false;

    /**
     * Holds the fragment only weakly, so a long-lived AssitHeightView listener does not keep a
     * destroyed fragment in memory.
     */
    public static class AssistHeightChangeListener implements AssitHeightView.AssitHeightListener {
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssistHeightChangeListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            // The fragment may already have been garbage collected, in which case the height
            // change is ignored.
            if (fragment == null) return;
            ListenVoicePlayerFragment.handleAdCallback(fragment, true);
        }
    }

    /**
     * Requires both playInfo and its current chapter to be non-null; otherwise canShowTip keeps
     * its current value.
     */
    private void checkAudioBookState() {
        PlayInfoEntity info = playInfo;
        if (info != null && info.getCurrentChapter() != null && !playInfo.getCurrentChapter().isAudioBook()) {
            canShowTip = false;
        }
    }

    /**
     * Reports a captions-area click with the album id, text book id, display mode name and the
     * given button name, tagged with page "listenplayer".
     */
    private void trackCaptionsClick(String buttonName) {
        EventTracker.create("Listen_GeneralElement_Click").put("album_id", getAudioBookId2()).put("book_id", getTextBookId())
                .put("btn_name", buttonName).put("page", "listenplayer").put("position", "captions")
                .put("tag_id", getDisplayModeName()).setEventKey("listenplayer_captions_#_click").setPlatforms("wlb,SENSORS").report();
    }

    /**
     * The parameter shadows the field of the same name. The caption model's single progress
     * observer is attached to at most one source: type 4 observes TTS progress and type 6 observes
     * audio progress. For any other type it is removed from both. Observation is bound to the host
     * activity's lifecycle and is skipped if there is no host activity.
     */
    private void updateObservers(int currentPlayType, PlayInfoEntity entity) {
        if (voiceViewModel == null || voiceViewModel.getCaptionModel() == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (currentPlayType == 4) {
            if (host != null && host.getActivity() != null) {
                entity.getTtsProgress().observe(host.getActivity(), voiceViewModel.getCaptionModel().getProgressObserver());
            }
        } else {
            entity.getTtsProgress().removeObserver(voiceViewModel.getCaptionModel().getProgressObserver());
        }

        if (currentPlayType == 6) {
            if (host != null && host.getActivity() != null) {
                entity.getAudioProgress().observe(host.getActivity(), voiceViewModel.getCaptionModel().getProgressObserver());
            }
        } else {
            entity.getAudioProgress().removeObserver(voiceViewModel.getCaptionModel().getProgressObserver());
        }
    }

    /**
     * Works out the playing flag passed to updateChapterDialogPlaying. A non-empty chapter id that
     * differs from the player's uses the result of switchChapter. If the ids match and playback is
     * already running, the flag stays true. With no player manager it is false.
     */
    private void onChapterChanged(@NonNull CommonChapter chapter) {
        boolean playFlag = true;
        if (playerManager != null) {
            String currentId = playerManager.getCurrentChapterId();
            String chapterId = chapter.getChapterId();
            if (!TextUtils.isEmpty(chapterId) && !chapterId.equals(currentId)) {
                playFlag = playerManager.switchChapter(chapterId);
            } else if (!playerManager.isPlaying()) {
                playerManager.resumePlay();
                playFlag = false;
            }
        } else {
            playFlag = false;
        }
        updateChapterDialogPlaying(playFlag);
    }

    /**
     * Reports a click in the progress area; unlike the captions event, it carries no book or album
     * ids.
     */
    private void trackProgressClick(String buttonName) {
        EventTracker.create("Listen_GeneralElement_Click").put("btn_name", buttonName).put("page", "listenplayer")
                .put("position", "progress").setEventKey("listenplayer_progress_#_click").setPlatforms("wlb,SENSORS").report();
    }

    /**
     * Returns true only when the free-time reward dialog was actually shown. It returns false if
     * the feature is off, there is no dialog helper, or no dialog instance comes back. The last
     * argument is the number of the next view, so with 2 views already watched the dialog receives
     * 3. The listener carries the type and configs back to the fragment once the dialog produces a
     * result.
     */
    private boolean showFreeTimeDialog(HashMap<String, String> configs, final int type) {
        if (adConfig.isFreeTimeEnabled() && getDialogHelper2() != null) {
            getDialogHelper2().addDialog(FreeTimeRewardDialog.class);
            FreeTimeRewardDialog dialog = (FreeTimeRewardDialog) getDialogHelper2().getDialog(FreeTimeRewardDialog.class);
            if (dialog != null) {
                dialog.setOnRewardListener(new DialogResultListener(this, type, configs));
                dialog.setData(adConfig.getRewardDuration(), adConfig.getMaxTimes(), adConfig.getTotalDuration(), adConfig.getWatchedTimes() + 1);
                getDialogHelper2().showDialog(FreeTimeRewardDialog.class);
                return true;
            }
        }
        return false;
    }

    /**
     * 非青少年、非基础模式且当天尚未处理时，交由播放器回调处理
     */
    private void checkDailyPopup() {
        // Requires a non-youth, non-basic user and an auth flag equal to "0". The popup is
        // requested at most once per day, judged by comparing the last popup time against the
        // server time, not the device clock.
        String authFlag = getListenAuthFlag();
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel()
                && "0".equals(authFlag)) {
            if (!DateTimeUtil.isInSameDay2(VoiceManager.getInstance().getLastPopupTime(), BridgeManager.getAppUserBridge().getServerTime())) {
                if (playerManager != null) {
                    playerManager.requestDailyPopup(new PlayerCallback(this));
                }
            }
        }
    }

    /**
     * 跳转到阅读器页面
     */
    private void openReaderActivity() {
        // Without a player manager or a loaded book there is nothing to open, so the reader is not
        // launched.
        if (playerManager == null || playerManager.getCommonBook() == null) {
            return;
        }
        CommonBook book = playerManager.getCommonBook();
        BookPosition position = null;
        // Any exception while reading the page position is swallowed. The reader then opens with a
        // null position if the lookup failed, or with the position already built.
        try {
            ZLTextPosition zlPosition = playerManager.getPageController().getStartPosition();
            position = new BookPosition(zlPosition.getParagraphIndex(), zlPosition.getElementIndex(), zlPosition.getCharIndex());

            //非类型 "1" 的书籍，位置接近开头时从头打开
            if (!"1".equals(book.getBookType())) {
                int paragraphIndex = zlPosition.getParagraphIndex();
                int elementIndex = zlPosition.getElementIndex();
                // Example: paragraph 1, element 40 is treated as the start of the book and opens
                // at 0,0,0; paragraph 2, element 0 keeps its exact position.
                if (paragraphIndex <= 1 && elementIndex <= 50) {
                    position = new BookPosition(0, 0, 0);
                }
            }
        } catch (Exception e) {
        }
        // Any open FBReader activity is finished first; the new reader is then opened on the UI
        // thread with the computed position.
        AppManager.getInstance().finishActivity(FBReader.class);
        host.getActivity().runOnUiThread(new BookOpenRunnable(this, book, position));
    }

    public boolean captionShown;
    public boolean isDialogShown = false;
    public boolean hasShownDiscountDialog = false;

    /**
     * Shown at most once per fragment instance, and only when the player has a current chapter and
     * discount info and no other dialog is showing.
     */
    private void showVipDiscountDialog() {
        if (hasShownDiscountDialog) {
            return;
        }
        boolean hasHost = host != null;
        boolean hasPlayerManager = playerManager != null;
        boolean hasCurrentPlayInfo = hasPlayerManager && playerManager.getCurrentChapter() != null;
        boolean hasAlbumData = hasPlayerManager && playerManager.getVoiceInfo() != null && playerManager.getVoiceInfo().getDiscountInfo() != null;
        boolean isDialogShowing = getDialogHelper2().isDialogShow();

        if (hasHost && hasCurrentPlayInfo && hasAlbumData && !isDialogShowing && !isDialogShown) {
            // For audio books, the book id and chapter id fill the first two slots. Otherwise
            // those stay empty and the current book id moves to the third slot. Both paths pass
            // the chapter sort and the discount info.
            if (playerManager.getCurrentChapter().isAudioBook()) {
                BridgeManager.getAppUserBridge().showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host,
                        playerManager.getCurrentBookId(), playerManager.getCurrentChapter().getChapterId(), "",
                        playerManager.getCurrentChapter().getChapterSort(), playerManager.getVoiceInfo().getDiscountInfo());
                hasShownDiscountDialog = true;
            } else {
                BridgeManager.getAppUserBridge().showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host,
                        "", "",
                        playerManager.getCurrentBookId(), playerManager.getCurrentChapter().getChapterSort(), playerManager.getVoiceInfo().getDiscountInfo());
                hasShownDiscountDialog = true;
            }
        }
    }

    /**
     * 当前字幕段落不在可见范围内时显示 authorText2，否则隐藏
     */
    private void updateLocateButtonVisibility() {
        // Only acts while the caption list is visible. Example: current paragraph 12 with rows 3
        // to 9 on screen shows authorText2; paragraph 5 hides it.
        if (captionRecyclerView.getVisibility() == View.VISIBLE) {
            int currentIndex = voiceViewModel.getCaptionModel().getCurrentParagraphIndex();
            int firstVisible = captionLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = captionLayoutManager.findLastVisibleItemPosition();
            if (currentIndex >= firstVisible && currentIndex <= lastVisible) {
                authorText2.setVisibility(View.GONE);
            } else {
                authorText2.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isPlayingAlbum;

    public boolean hasShownVoiceDialog;

    private void closeVoiceViewOnHuawei() {
        // The voice view is closed only when the float ad switch is on and the RomUtil ROM check
        // passes; a null ad manager is skipped.
        if (VoiceAdSwitchManager.getInstance().isFloatAdEnabled() && RomUtil.checkIsHuaweiRom()) {
            if (voiceAdManager != null) {
                voiceAdManager.closeVoiceView();
            }
        }
    }

    private void playRewardVideo(@NonNull final HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        // The parsed config value is sent to the ad service as a string. The ad type is 12 when
        // the request comes from the free-time dialog and 5 otherwise.
        int configValue = RewardConfigParser.parseRewardValue(configs);
        int adType = fromFreeTimeDialog ? 12 : 5;
        BridgeManager.getADService().playRewardVideoNew(host.getActivity(), adType, new RewardVideoCallback(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore), "章有声书", "" + configValue);
    }

    private void showRewardVideo(@NonNull final HashMap<String, String> configs) {
        // Default reward path: not from the free-time dialog, no extra time and not a "once more"
        // replay.
        playRewardVideo(configs, false, 0, false);
    }

    /**
     * 设置字幕当前位置
     *
     * @param paragraphIndex 段落索引
     * @param sentenceIndex  句子索引
     */
    private void updateCaptionHighlight(int paragraphIndex, int sentenceIndex) {
        if (!voiceViewModel.isCaptionMode()) {
            return;
        }

        List<CaptionParagraphEntry> captionsPlay = voiceViewModel.getCaptionModel().getCaptionsLiveData().getValue();
        VoiceCaptionLoadStatus loadStatus = voiceViewModel.getCaptionModel().getLoadStatusLiveData().getValue();
        // Nothing is highlighted until captions have loaded with SUCCESS status into a non-empty
        // list.
        if (captionsPlay == null || captionsPlay.isEmpty() || loadStatus != VoiceCaptionLoadStatus.SUCCESS) {
            return;
        }

        VoiceCaptionModel captionModel = voiceViewModel.getCaptionModel();
        // Read before updatePosition changes it, so a paragraph change can be detected afterwards
        // for the scroll decision.
        int previousParagraphIndex = captionModel.getCurrentParagraphIndex();
        // A false result means the position did not change, so the diff and any scrolling are
        // skipped.
        if (!captionModel.updatePosition(paragraphIndex, sentenceIndex)) {
            return;
        }

        // The diff callback gets the current list and the new highlight, so DiffUtil rebinds only
        // the rows whose highlight changed instead of the whole adapter.
        captionsDiffCallback.setOldList(captionsPlay);
        captionsDiffCallback.setHighlightPosition(paragraphIndex, sentenceIndex);
        DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);

        int firstVisible = captionLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = captionLayoutManager.findLastVisibleItemPosition();
        if (audioReady) {
            return;
        }

        // With auto-scroll on, every update scrolls. With it off, a scroll happens only when the
        // paragraph changed and the new paragraph is already on screen. Example: auto-scroll off,
        // previous paragraph 4, new paragraph 5, visible rows 2 to 6 scrolls; new paragraph 8
        // returns without scrolling.
        if (autoScroll || previousParagraphIndex != paragraphIndex) {
            if (!autoScroll) {
                if (paragraphIndex < firstVisible || paragraphIndex > lastVisible) {
                    return;
                }
            }
            scrollToCurrentCaption();
        }
    }

    private void updatePlayButton(int playButtonStatus) {

        // Status 0 shows the stop-named icon and marks the chapter dialog not playing. Status 1
        // shows the play-named icon and marks it playing. Status 2 hides the button behind the
        // loading spinner while still marking it playing. Any other value leaves the views
        // unchanged.
        switch (playButtonStatus) {
            case 0:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageDrawable(ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_stop));
                loadProgressBar.setVisibility(View.GONE);
                updateChapterDialogPlaying(false);
                break;

            case 1:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageDrawable(ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_play));
                loadProgressBar.setVisibility(View.GONE);
                updateChapterDialogPlaying(true);
                // Only status 1 re-enables touch on the seek bar; statuses 0 and 2 leave its touch
                // state as it was.
                seekBar.setTouchEnable(true);
                break;

            case 2:
                actionButton.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.VISIBLE);
                updateChapterDialogPlaying(true);
                break;

            default:
                break;
        }
    }
}
