package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import unnamed.PlayProgressInfo;
import unnamed.PlayInfoEntity;
import unnamed.ConfirmDialog;
import unnamed.VoiceSentenceWrapper;
import unnamed.ProgressHelper;
import unnamed.BookChapterDialog;
import unnamed.BookshelfHelper;
import unnamed.FreeTimeDialog;
import unnamed.CaptionsPresenter;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.PlaybackHelper;
import unnamed.FragmentHost;
import unnamed.RewardDialog;
import unnamed.VoicePlayer;
import unnamed.PlayerDialog;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Robust hot-patch hook. Every method that checks PatchProxy.proxy runs the patched body when
     * a patch claims it (isSupported), and then returns at once without the original code. The
     * numeric argument picks the method, so each one must stay unique.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    public boolean useLongTextSynVoice;
    public IVoiceAdManagerBridge voiceAdManager;
    public BookPosition bookPosition;
    public String voiceAction;
    public String voiceSource;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper captionsHelper;
    public VoicePlayer player;
    public boolean adLoaded;
    public TextView titleView;
    public PlayInfoEntity playInfo;
    public VoiceSettingsDialog settingsDialog;
    public ImageView closeIcon;
    public ConfirmDialog confirmDialog;
    public CaptionsPresenter captionsPresenter;
    public AbstractCustomDialog currentDialog;
    public BookshelfHelper bookInfoHelper;
    public PlayerDialog captionsDialog;
    public BookChapterDialog bookChapterDialog;
    public PlaybackHelper playbackHelper;
    public boolean pageVisible;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int leftAreaHeight;
    public KMImageView coverView;
    public int captionsItemHeight;
    public TextView authorView;
    public int screenHeight;
    public TextView chapterView;
    public LinearLayout captionsContainer;
    public ProgressHelper bookInfoHolder;
    public RecyclerView captionsRecyclerView;
    public FragmentHost host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public AlbumCaptionsAdapter captionsAdapter;
    public int playButtonStatus;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public CaptionsLinearSmoothScroller captionsSmoothScroller;
    public SuperTextView speedView;
    public ImageView backView;
    public boolean captionsMode;
    public boolean captionsScrolling;
    public boolean userScrolled;
    public ConstraintLayout rootLayout;
    public int currentPlayType;
    public SubtitleTextView subtitleTextView;
    public boolean fromFreeTimeDialog;
    public boolean playerInitialized;
    public boolean hasGiftDuration;
    public boolean captionsInitialized;
    public long giftDuration;
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public boolean autoPlayed;
    public boolean reopenRequested;
    public boolean rewardDialogShown;
    public boolean isFinished;

    /**
     * Reports assist-view height changes back to the fragment. It holds the fragment weakly so the
     * listener does not keep a finished fragment alive.
     */
    public static class AssistHeightCallback implements AssitHeightView.HeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VoicePlayerFragment> fragmentRef;

        public AssistHeightCallback(VoicePlayerFragment playerFragment) {
            fragmentRef = new WeakReference<>(playerFragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], void.class).isSupported) {
                return;
            }
            VoicePlayerFragment playerFragment = fragmentRef.get();
            // The fragment may already have been collected; in that case the height change is
            // ignored.
            if (playerFragment == null) {
                return;
            }
            VoicePlayerFragment.setAdState(playerFragment, true);
        }
    }

    /**
     * Shows the reward dialog, unless the refreshed captions state says the free-time dialog
     * should be shown instead.
     */
    private void showRewardDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect, false, 3298,
                new Class[]{HashMap.class, int.class}, void.class).isSupported) {
            return;
        }
        if (player == null) {
            return;
        }
        // State is refreshed first so shouldShowFreeTimeDialog decides on current data rather than
        // stale data.
        captionsHelper.refreshState();
        if (captionsHelper.shouldShowFreeTimeDialog()) {
            showFreeTimeDialog(configs, type);
            return;
        }
        int rewardDuration = player.getRewardDuration(configs);
        // The dialog is registered with the helper only until currentDialog has been assigned
        // once. Later calls reuse the registered instance.
        if (currentDialog == null) {
            getDialogHelper2().addDialog(RewardDialog.class);
        }
        RewardDialog dialog = (RewardDialog) getDialogHelper2().getDialog(RewardDialog.class);
        if (dialog != null) {
            currentDialog = dialog;
            dialog.setData(new RewardDialogListener(this, type, configs), rewardDuration, type, getVoiceUrl());
            // Other dialogs are dismissed before showing, so the reward dialog is the only one on
            // screen.
            dismissOtherDialogs();
            getDialogHelper2().showDialog(RewardDialog.class);
            // Raised only when the dialog was actually found and shown. If getDialog returns null,
            // nothing is shown and the flag stays unchanged.
            rewardDialogShown = true;
        }
    }

    /**
     * Static bridges such as this let the listener classes reach private members. The setter
     * bridges return the value they assigned so they can be used inside expressions.
     */
    public static void accessExitCaptionsMode(VoicePlayerFragment fragment, boolean needSaveCaptionsMode,
            boolean withStatics) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0),
                new Byte(withStatics ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3377,
                new Class[]{VoicePlayerFragment.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.exitCaptionsMode(needSaveCaptionsMode, withStatics);
    }

    public static PlayerDialog accessSetCaptionsDialog(VoicePlayerFragment fragment, PlayerDialog dialog) {
        fragment.captionsDialog = dialog;
        return dialog;
    }

    public static boolean accessIsAdLoaded(VoicePlayerFragment fragment) {
        return fragment.adLoaded;
    }

    public static boolean accessSetUserScrolled(VoicePlayerFragment fragment, boolean scrolled) {
        fragment.userScrolled = scrolled;
        return scrolled;
    }

    private void showVoiceTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3266, new Class[0], void.class).isSupported) {
            return;
        }
        if (voiceAdManager != null && !isPageDestroyed()) {
            voiceAdManager.getVoiceTopView(host.getActivity());
        }
    }

    /**
     * Opens the voice selection dialog. It does nothing without a book or player, and nothing
     * while the free-time dialog is visible.
     */
    private void showVoiceSettings(List<VoiceListInfo> albumVoiceInfo, List<VoiceListInfo> longTextSynVoiceInfoList,
            List<VoiceListInfo> entity, String longTextSynVoiceTips, boolean needShowStrongGuide) {
        if (PatchProxy.proxy(new Object[]{albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips,
                new Byte(needShowStrongGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3274,
                new Class[]{List.class, List.class, List.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (book == null || player == null) {
            return;
        }

        AbstractCustomDialog dialog = (FreeTimeDialog) getDialogHelper2().getDialog(FreeTimeDialog.class);
        //免费时长弹窗展示时，语音浮层弹窗不展示
        if (dialog != null && dialog.isShow()) {
            return;
        }

        // Captured once and handed to both the dialog and its listener, so both see the same book
        // type.
        final boolean isAudioBook = book.isAudioBook();

        // 统计：tagid 取图标上的标记 1、2、3，图标不可见或无这些标记时为 0
        HashMap<String, String> map = new HashMap<>();
        // The tag is compared as a String. A visible icon tagged "2" reports tagid=2, but a hidden
        // icon or a non-String tag reports 0.
        String tagId = "0";
        if (closeIcon.getVisibility() == View.VISIBLE) {
            if ("1".equals(closeIcon.getTag())) {
                tagId = "1";
            } else if ("2".equals(closeIcon.getTag())) {
                tagId = "2";
            } else if ("3".equals(closeIcon.getTag())) {
                tagId = "3";
            }
        }
        map.put("tagid", tagId);
        // The event is reported before the dialog is fetched, so it is counted even if the dialog
        // then fails to appear.
        ReaderStatistics.reportEventWithParams("listen_voice_popup_click", map);

        if (settingsDialog == null) {
            getDialogHelper2().addDialog(VoiceSettingsDialog.class);
        }
        VoiceSettingsDialog voiceSettingsDialog = (VoiceSettingsDialog) getDialogHelper2().getDialog(VoiceSettingsDialog.class);
        if (voiceSettingsDialog != null) {
            settingsDialog = voiceSettingsDialog;
            voiceSettingsDialog.setVoiceData(isAudioBook, albumVoiceInfo, longTextSynVoiceInfoList, entity,
                    longTextSynVoiceTips, needShowStrongGuide);
            voiceSettingsDialog.setVoiceSelectListener(new VoiceSelectionListener(this, isAudioBook));
            getDialogHelper2().showDialog(VoiceSettingsDialog.class);
        }
    }

    public static void accessOnVoiceSwitched(VoicePlayerFragment fragment, int playerType, String voiceId,
            boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(playerType), voiceId,
                new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3328,
                new Class[]{VoicePlayerFragment.class, int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.onVoiceSwitched(playerType, voiceId, isSuccess);
    }

    public static void accessRefreshPlayerView(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3401,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshPlayerView();
    }

    public static boolean accessCheckPlayerReady(VoicePlayerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3350,
                new Class[]{VoicePlayerFragment.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return fragment.checkPlayerReady();
    }

    /**
     * Loads book and voice parameters from the host intent and returns whether a book is bound.
     * The host must already be set.
     */
    private boolean parseIntent(boolean onCreate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(onCreate ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3205, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Cleared on every parse, so only a later bindBook marks the new session as auto-played.
        autoPlayed = false;
        boolean hasIntentBook = host.getIntent() != null && host.getIntent().hasExtra("IVB")
                && host.getIntent().getSerializableExtra("IVB") instanceof CommonBook;
        // An already bound book only counts during creation.
        boolean hasCurrentBook = onCreate && book != null;
        if (!hasIntentBook && !hasCurrentBook) {
            return false;
        }
        // On a requested reopen with a bound book, the book and the other intent-derived fields
        // are kept, and only the action becomes OPEN_VOICE.
        if (reopenRequested && hasCurrentBook) {
            voiceAction = "OPEN_VOICE";
        } else {
            // Otherwise every field is replaced from the intent. If the intent has no book, book
            // ends up null and false is returned below.
            book = (CommonBook) host.getIntent().getSerializableExtra("IVB");
            voiceAction = host.getIntent().getStringExtra("INTENT_VOICE_ACTION");
            voiceSource = host.getIntent().getStringExtra("VOICE_SOURCE");
            giftDuration = host.getIntent().getLongExtra("INTENT_VOICE_GIFT_DURATION", 0L);
            // hasGiftDuration is only ever raised here, never cleared. A later intent without a
            // gift leaves it true.
            if (giftDuration > 0L) {
                hasGiftDuration = true;
            }
            // Only the exact string "1" enables long-text synthesized voice. A missing extra gives
            // false.
            useLongTextSynVoice = "1".equals(host.getIntent().getStringExtra("VOICE_USE_LONG_TEXT_SYN_VOICE"));
        }
        if (book == null) {
            return false;
        }
        if (reopenRequested && hasCurrentBook) {
            // The reopen path drops any saved position so playback does not jump to an old intent
            // position.
            bookPosition = null;
        } else if (host.getIntent().hasExtra("VOICE_POSITION")) {
            bookPosition = (BookPosition) host.getIntent().getParcelableExtra("VOICE_POSITION");
        }
        if (!TextUtils.isEmpty(voiceSource) && "notification".equals(voiceSource)) {
            ReaderStatistics.reportEvent("listen_notifiplayer_#_click");
        }
        // Cleared only on the success path. The early returns above leave a pending reopen request
        // in place.
        reopenRequested = false;
        return book != null;
    }

    /**
     * Lazily registers the progress dialog. It shows the dialog only when it is not already
     * showing and play info with a book exists.
     */
    private void showPlayProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3269, new Class[0], void.class).isSupported) {
            return;
        }
        if (bookInfoHolder == null) {
            getDialogHelper2().addDialog(ProgressHelper.class);
            bookInfoHolder = (ProgressHelper) getDialogHelper2().getDialog(ProgressHelper.class);
        }
        AbstractCustomDialog holderDialog = bookInfoHolder;
        if (holderDialog != null && !holderDialog.isShow()) {
            if (playInfo != null && playInfo.getBook() != null) {
                boolean isAudioBook = playInfo.getBook().isAudioBook();
                bookInfoHolder.setAudioBook(isAudioBook);
                VoiceViewModel model = voiceViewModel;
                if (model != null) {
                    // Progress is left unset when no view model exists.
                    bookInfoHolder.setProgress(model.getCurrentProgress());
                }
                bookInfoHolder.setListener(new ProgressDialogListener(this));
                getDialogHelper2().showDialog(ProgressHelper.class);
            }
        }
    }

    public static void accessResetCaptions(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3378,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.resetCaptions();
    }

    public static BookshelfHelper accessGetBookInfoHelper(VoicePlayerFragment fragment) {
        return fragment.bookInfoHelper;
    }

    public static void accessUpdateChapterList(VoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3351,
                new Class[]{VoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateChapterList(list);
    }

    /**
     * Pushes freshly loaded play info into the player and view model. Text books and audio books
     * take different routes.
     */
    private void bindBook(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{newBook, entity}, this, changeQuickRedirect, false, 3225,
                new Class[]{CommonBook.class, PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        if (player == null) {
            return;
        }
        voiceViewModel.setPlayInfo(entity);

        // Set even when no playback call is made below.
        autoPlayed = true;

        final String chapterId = newBook.getBookChapterId();
        final String currentChapterId = player.getCurrentChapterId();
        if (!newBook.isAudioBook()) {
            //如果历史有播放进度，那么将进度带入进去
            if (!"OPEN_VOICE_MAY_REMAIN_PROGRESS".equals(voiceAction) && !TextUtils.isEmpty(chapterId)
                    && !"COVER".equals(chapterId)) {
                BookPosition position = bookPosition;
                if (position != null) {
                    // A saved position takes priority over a plain chapter switch.
                    player.playChapterAtPosition(chapterId,
                            new ZLTextFixedPosition(position.paragraphIndex, position.elementIndex, position.charIndex),
                            true);
                } else if (!currentChapterId.equals(chapterId)) {
                    player.playChapter(chapterId);
                }
            }

            if (entity.getPlayState() != null) {
                // Free time is checked before purchase, so at most one of the two paths runs.
                if (entity.getPlayState().needFreeTime()) {
                    // postValue delivers later on the main thread, after the synchronous setValue
                    // calls that follow.
                    voiceViewModel.getFreeTimePlayInfoData().postValue(entity);
                    // A stopped player is marked as not finished, and its status is reset to "0".
                    if (player.isStopped()) {
                        isFinished = false;
                        voiceViewModel.getPlayStatusData().setValue("0");
                    }
                } else if (entity.getPlayState().needPurchase()) {
                    voiceViewModel.getPurchasePlayInfoData().setValue(entity);
                }
            }
            voiceViewModel.getPlayProgressData().setValue(new PlayProgressInfo(entity.getBook(), entity.getChapterInfo()));
            voiceViewModel.getBookData().setValue(entity.getBook());
        } else {
            // For audio books, a different requested chapter is switched to. Otherwise playback
            // starts, unless it is already playing or the page was opened from the notification or
            // the float ball.
            if (!TextUtils.isEmpty(chapterId) && !currentChapterId.equals(chapterId)) {
                player.playChapter(chapterId);
            } else if (!player.isPlaying() && !"notification".equals(voiceSource) && !"float_ball".equals(voiceSource)) {
                player.startPlay();
            }

            voiceViewModel.getAlbumPlayInfoData().setValue(entity);
            voiceViewModel.getPlayerBookInfoData().setValue(new PlayerBookInfo(entity.getBook(), entity.getChapterInfo()));
            voiceViewModel.getBookData().setValue(entity.getBook());
            if (entity.getVoiceInfo() != null && !TextUtils.isEmpty(entity.getVoiceInfo().getId())) {
                voiceViewModel.getShowVoiceTipsData().postValue(Boolean.TRUE);
            }

            // The entity's chapter is adopted only when it matches the requested chapter or none
            // was requested. Otherwise a reload is started, with load status 1 shown on the
            // captions adapter.
            if (entity.getCurrentChapter() != null
                    && (entity.getCurrentChapter().getChapter_id().equals(chapterId) || TextUtils.isEmpty(chapterId))) {
                voiceViewModel.setCurrentChapter(entity.getCurrentChapter());
            } else if (entity.needReload() && player != null) {
                captionsAdapter.setLoadStatus(1);
                player.reloadChapter();
            }
        }
    }

    private void stopPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3307, new Class[0], void.class).isSupported) {
            return;
        }
        // This only closes the host page; the player is not touched here.
        host.closePage();
    }

    public static void accessShowVoiceSettings(VoicePlayerFragment fragment, List albumVoiceInfo,
            List longTextSynVoiceInfoList, List entity, String longTextSynVoiceTips, boolean needShowStrongGuide) {
        if (PatchProxy.proxy(new Object[]{fragment, albumVoiceInfo, longTextSynVoiceInfoList, entity,
                longTextSynVoiceTips, new Byte(needShowStrongGuide ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 3379,
                new Class[]{VoicePlayerFragment.class, List.class, List.class, List.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        fragment.showVoiceSettings(albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips,
                needShowStrongGuide);
    }

    public static BookshelfHelper accessSetBookInfoHelper(VoicePlayerFragment fragment, BookshelfHelper helper) {
        fragment.bookInfoHelper = helper;
        return helper;
    }

    public static void accessNotifyLoadStatus(VoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(status)}, null, changeQuickRedirect, true, 3352,
                new Class[]{VoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    /**
     * 设置足够的广告布局高度
     *
     * @param leftAreaHeight 广告布局高度
     */
    public void adjustLeftArea(int leftAreaHeight, boolean fromAdCallback) {
        updateAdLayoutHeight(leftAreaHeight, fromAdCallback);
    }

    /**
     * Public wrappers that delegate directly to the private implementations.
     */
    public void invokeHandleRewardResult(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        handleRewardResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void invokeRefreshCaptions() {
        refreshCaptions();
    }

    public void invokeSwitchVoice(int playType, String voiceId) {
        switchVoice(playType, voiceId);
    }

    public void invokeHandleRewardConfigs(@NonNull final HashMap<String, String> configs) {
        handleRewardConfigs(configs);
    }

    public void invokeUpdateAdLayout(boolean fromAdCallback) {
        updateAdLayout(fromAdCallback);
    }

    public void invokePlayChapter(@NonNull CommonChapter chapter) {
        playChapter(chapter);
    }

    public void invokeGrantFreeTime(@NonNull final HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        grantFreeTime(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void invokeRefreshVoiceTopView() {
        refreshVoiceTopView();
    }

    public void invokeInitCaptions() {
        initCaptions();
    }

    public void invokeHandleAdConfigs(@NonNull HashMap<String, String> configs) {
        handleAdConfigs(configs);
    }

    public void invokeUpdateProgressText(String progress) {
        updateProgressText(progress);
    }

    public void invokeResetCaptions() {
        resetCaptions();
    }

    public void invokeRewardFreeTime(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        rewardFreeTime(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void invokeUpdatePlayButtonStatus(int playButtonStatus) {
        updatePlayButtonStatus(playButtonStatus);
    }

    public void invokeInitFreeTimeBall() {
        initFreeTimeBall();
    }

    public void invokeShowChapterDialog() {
        showChapterDialog();
    }

    public void invokeUpdateSpeedView() {
        updateSpeedView();
    }

    public void invokeExitCaptionsMode(boolean needSaveCaptionsMode, boolean withStatics) {
        exitCaptionsMode(needSaveCaptionsMode, withStatics);
    }

    public void invokeShowTimingDialog() {
        showTimingDialog();
    }

    public void invokeUpdateVoiceInfo(int currentPlayType, String voiceId) {
        updateVoiceInfo(currentPlayType, voiceId);
    }

    public void invokeDismissOtherDialogs() {
        dismissOtherDialogs();
    }

    public void invokeShowSpeedDialog() {
        showSpeedDialog();
    }

    public void invokeUpdateTimingText(String timeStr) {
        updateTimingText(timeStr);
    }

    public void dismissCaptionsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3306, new Class[0], void.class).isSupported) {
            return;
        }
        // Dismissed only while it is showing. A null or hidden dialog is left alone.
        AbstractCustomDialog dialog = captionsDialog;
        if (dialog != null && dialog.isShow()) {
            captionsDialog.dismissDialog();
        }
    }

    public void invokeShowShareDialog() {
        showShareDialog();
    }

    public void invokeUpdateSentence(VoiceSentenceWrapper voiceSentenceWrapper) {
        updateSentence(voiceSentenceWrapper);
    }

    public void invokeShowRewardVideo(@NonNull final HashMap<String, String> configs) {
        showRewardVideo(configs);
    }

    public void invokeShowMoreDialog() {
        showMoreDialog();
    }

    public void invokeUpdateSubtitle(String content) {
        updateSubtitle(content);
    }

    public void invokeRequestFreeTime(boolean needDialog, @NonNull final HashMap<String, String> configs) {
        requestFreeTime(needDialog, configs);
    }

    public void invokeShowCaptionsDialog() {
        showCaptionsDialog();
    }

    public void invokeUpdateBookshelfState() {
        updateBookshelfState();
    }

    public void invokeEnterCaptionsMode(boolean withStatics, boolean needUpdateCurrentPosition) {
        enterCaptionsMode(withStatics, needUpdateCurrentPosition);
    }

    public void invokeScrollCaptionsBy(int diff) {
        scrollCaptionsBy(diff);
    }

    public void invokeUpdateCaptionsView() {
        updateCaptionsView();
    }

    /**
     * The host must be set before intent parsing, the top ad view or closing the page use it.
     */
    @Override
    public void setHost(FragmentHost host) {
        this.host = host;
    }

    public String invokeGetCurrentVoiceId() {
        return getCurrentVoiceId();
    }

    public void invokeUpdateTerminalColor(int terminalColor) {
        updateTerminalColor(terminalColor);
    }

    public void invokeUpdateCaptionsMode() {
        updateCaptionsMode();
    }

    public String getVoiceUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3202, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the book id, or null when no book is bound.
        return book != null ? book.getBookId() : null;
    }

    public void invokeLoadUrl(String url) {
        loadUrl(url);
    }

    public void invokeOnVoiceSwitched(int playerType, String voiceId, boolean isSuccess) {
        onVoiceSwitched(playerType, voiceId, isSuccess);
    }
}
