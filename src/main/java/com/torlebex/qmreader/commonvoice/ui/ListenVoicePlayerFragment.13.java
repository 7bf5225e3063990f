/*
 * Wires this voice player fragment to a bound playback service. When the binder arrives, it stores
 * the VoiceBinder and hands it to the view model. It then either resumes the playback already
 * running for the same book or resets the binder and loads fresh data. Next it syncs the seek bar
 * and play button with the binder's state and registers a single VoicePlaybackListener, whose
 * callbacks drive the player UI from then on. The callbacks reach fragment state through static
 * helpers that take the fragment instance, and most of them check the lifecycle or null-check the
 * binder and play info before touching views or the caption model. Most methods and callbacks
 * first pass their arguments to PatchProxy.proxy and return early when it reports the call as
 * supported.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.content.ComponentName;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.VoiceCaptionLoadStatus;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import unnamed.CaptionParagraphEntry;
import unnamed.VoiceSentenceWrapper;
import unnamed.VoiceBinder;
import unnamed.VoicePlaybackListener;
import unnamed.PlayInfoEntity;
import unnamed.VoiceDataStore;
import unnamed.CatalogDialog;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.PlaybackEvents;

/**
 * Fragment implementing CaptionsView and the free-time ball listener; onServiceConnected keeps its
 * views in step with whatever the bound VoiceBinder is playing.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String voiceSourceKey = "VOICE_SOURCE";
    /**
     * Static redirect passed into the PatchProxy.proxy calls; whenever PatchProxy reports a call
     * supported, the body after that check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView authorText;
    public View captionContainer;
    public ConstraintLayout controlLayout;
    public ImageViewForPress backButton;
    /**
     * While this is still null at connection time, onServiceConnected switches on the binder's
     * auto-play before any data is loaded.
     */
    public String currentVoiceId;
    public ImageView playButton;
    public VoiceViewModel voiceViewModel;
    public VoiceDataStore voiceDataStore;
    public View freeTimeBallView;
    public ImageView timerIcon;
    public UserAcquisitionModel userAcquisitionModel;
    public int captionTopPx;
    public boolean seekTracking;
    public Group captionGroup;
    /**
     * Binder from the playback service, assigned in onServiceConnected; listener callbacks read it
     * through getPlayerManager and null-check it in most places before use.
     */
    public VoiceBinder playerManager;
    public View speedView;
    public TextView speedText;
    public View downloadView;
    public ImageView downloadIcon;
    public CatalogDialog catalogDialog;
    public TextView narratorText;
    public LinearLayout tagLayout;
    public FragmentHost host;
    public String albumId;
    public TextView catalogText;
    public boolean captionsVisible;
    public int lastPlayType;
    public boolean freeTimeActive;
    public View contentView;
    public ConstraintLayout coverLayout;
    public int buttonSizePx;
    public KMImageView coverImage;
    public int baseOffsetPx;
    public TextView chapterNameText;
    public int collapsedHeight;
    public TextView bookNameText;
    /**
     * Max and progress come from the binder's duration and progress; onPlayButtonStatus treats a
     * max of 0 as not yet set and fills it from the binder.
     */
    public VoiceSeekBar seekBar;
    public int captionHeight;
    public TextView currentTimeText;
    public ImageView previousButton;
    public TextView totalTimeText;
    /**
     * Book the fragment was opened for; onServiceConnected compares it with the binder's current
     * book by isVoice and bookId to choose between resuming and reloading, then hands it to the
     * binder with setBook.
     */
    public CommonBook commonBook;
    public TextView timerText;
    public ImageView nextButton;
    /**
     * Read once when the fragment is constructed; it only gates the connection debug log.
     */
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public boolean autoPlayPending = false;
    public int maxCoverSize = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int minCoverSize = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    /**
     * Sizes are pixels from the dp_220 and dp_160 dimensions, and coverSize starts at the larger
     * one. Field initializers run in declaration order, so maxCoverSize is already set when
     * coverSize copies it; declaring coverSize above it would copy 0.
     */
    public int coverSize = maxCoverSize;
    /**
     * Reset to false in onServiceConnected once the binder passes the type check.
     */
    public boolean isBookAddedByUser = false;
    public boolean bookChangedFlag = false;

    // 播放服务连接后绑定播放器，恢复或重新加载播放数据，并注册播放回调
    public void onServiceConnected(ComponentName name, IBinder service) {
        // When PatchProxy reports the call supported, none of the connection work below runs,
        // listener registration included.
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 3266, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugMode) {
            Log.d("VoicePlayerFragment", "onServiceConnected -- > ");
        }
        // Without a view model or a VoiceBinder, the method stops before playerManager is
        // assigned, so no listener is registered and nothing is loaded.
        if (voiceViewModel == null || !(service instanceof VoiceBinder)) {
            return;
        }
        isBookAddedByUser = false;
        // The binder is stored first, then progress subscription and the view model's binder are
        // set up, all before any play info is read from it.
        playerManager = (VoiceBinder) service;
        subscribeProgress();
        voiceViewModel.setVoiceBinder(playerManager);
        PlayInfoEntity playInfo = playerManager.getPlayInfo();
        // Auto-play is switched on only while currentVoiceId is null; with a voice id set, the
        // binder's auto-play flag is left as it was.
        if (currentVoiceId == null) {
            playerManager.setAutoPlay(true);
        }
        // The reuse path needs play info, a book inside it and an active binder; if any one is
        // missing, control falls through to a plain onLoadData.
        if (playInfo != null && playInfo.getBook() != null && playerManager.isActive()) {
            String bookId = playInfo.getBook().getBookId();
            // A match needs both isVoice and bookId to be equal. For example, a commonBook with
            // bookId 100 against a playing bookId 100 of the same isVoice goes to
            // handleBookChange, while a playing bookId 101 resets the binder, marks the book
            // unloaded and reloads.
            if (commonBook != null && commonBook.getIsVoice().equals(playInfo.getBook().getIsVoice()) && commonBook.getBookId().equals(bookId)) {
                handleBookChange(commonBook, playInfo);
            } else {
                // The reset comes before setBookLoaded(false) and onLoadData, so the reload starts
                // from a cleared binder rather than the other book's playback.
                playerManager.reset();
                voiceViewModel.setBookLoaded(false);
                onLoadData();
            }
        } else {
            onLoadData();
        }
        // Reached on all three branches above, after data loading has been started or playback
        // reused.
        notifyLoadStatus(2);
        // The binder gets the book even on the reuse path. For non-audiobooks in play type 1, the
        // seek bar is primed from the binder's duration and progress, and a progress refresh is
        // requested.
        if (commonBook != null) {
            playerManager.setBook(commonBook);
            if (!commonBook.isAudioBook() && playerManager.getPlayType() == 1) {
                seekBar.setMax( playerManager.getDuration());
                seekBar.setProgress( playerManager.getProgress());
                playerManager.refreshProgress();
            }
        }

        // The button starts from isPlaying, using 1 when playing and 0 otherwise, the same values
        // onPlayStart and onPlayPause send later.
        if (playerManager.isPlaying()) {
            updatePlayButton(1);
        } else {
            updatePlayButton(0);
        }
        // The key joins the fixed tag with this fragment's hashCode; for example, hashCode 12345
        // gives VoicePlayerFragment12345, so each fragment instance registers under its own key.
        playerManager.registerListener("VoicePlayerFragment" + hashCode(), new VoicePlaybackListener() {
            @Override
            public boolean isUiAttached() {
                // Always reports attached; the lifecycle checks happen inside individual
                // callbacks.
                return true;
            }

            @Override
            public void onPositionChange(long processTime) {
                // The primitive long is boxed into the argument array to match the Long.TYPE entry
                // in the class array.
                if (PatchProxy.proxy(new Object[]{new Long(processTime)}, this, changeQuickRedirect, false, 3117, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Position updates are dropped once the lifecycle is below CREATED, for example
                // after destruction, so the seek bar is not touched then.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    seekBar.setProgress(processTime);
                }
            }

            /**
             * 开始播放
             * */
            @Override
            public void onPlayStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3098, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Routed through onPlayButtonStatus with state 1, so play start shares the button,
                // caption-button and seek-bar-max handling.
                onPlayButtonStatus(1);
            }

            /**
             * 播放进度变化回调
             * */
            @Override
            public void onProgressChange(long cacheProgress, long cacheTotal) {
                if (PatchProxy.proxy(new Object[]{new Long(cacheProgress), new Long(cacheTotal)}, this, changeQuickRedirect, false, 3101, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The cache values go into the progress display first; then the progress state is
                // refreshed with false and the captions are redrawn.
                ListenVoicePlayerFragment.updateProgress(ListenVoicePlayerFragment.this, cacheProgress, cacheTotal);
                ListenVoicePlayerFragment.refreshProgressState(ListenVoicePlayerFragment.this, false);
                ListenVoicePlayerFragment.refreshCaptionsUi(ListenVoicePlayerFragment.this);
            }

            @Override
            public void onDurationReady(long totalTime) {
                if (PatchProxy.proxy(new Object[]{new Long(totalTime)}, this, changeQuickRedirect, false, 3097, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Needs play info that carries a book; otherwise neither the UI refresh nor the
                // cloud record happens.
                if (ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this) != null
                        && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null) {
                    boolean audioBook = ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook();
                    // The UI refresh and chapter notification run only for non-audiobooks with a
                    // live binder, and the chapter passed is the binder's current one.
                    if (ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this) != null && !audioBook) {
                        ListenVoicePlayerFragment.refreshPlayerUi(ListenVoicePlayerFragment.this);
                        ListenVoicePlayerFragment fragment = ListenVoicePlayerFragment.this;
                        ListenVoicePlayerFragment.notifyChapterLoaded(fragment, 1, ListenVoicePlayerFragment.getPlayerManager(fragment).getCurrentChapter());
                        ListenVoicePlayerFragment.refreshChapterViews(ListenVoicePlayerFragment.this);
                    }
                    String bookId = ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook().getBookId();
                    // Every book that passed the first check is recorded, with type "2" for
                    // audiobooks and "0" otherwise; an audiobook with id 42 records (42, "2",
                    // false).
                    CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, audioBook ? "2" : "0", false);
                }
            }

            /**
             * 播放按钮状态变化回调
             */
            @Override
            public void onPlayButtonStatus(int playState) {
                if (PatchProxy.proxy(new Object[]{new Integer(playState)}, this, changeQuickRedirect, false, 3105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The play button and the caption button both follow the same state value.
                ListenVoicePlayerFragment.refreshPlayButtonStatus(ListenVoicePlayerFragment.this, playState);
                ListenVoicePlayerFragment.updateCaptionButtonStatus(ListenVoicePlayerFragment.this, playState);
                // On state 0, the time text is cleared only when the timer type is -1; any other
                // timer type keeps its text.
                if (0 == playState) {
                    if(ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getVoiceTimerType() == -1){
                        ListenVoicePlayerFragment.updateTimeText(ListenVoicePlayerFragment.this, "");
                    }
                }
                if (ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this) != null) {
                    // A seek bar max of 0 is read as never initialised, and the binder's values
                    // fill it unless either is -1. For example, progress 30000 with duration
                    // 600000 goes through, while progress -1 leaves the bar untouched.
                    if (seekBar.getMax() == 0) {
                        long progress = ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getProgress();
                        long total = ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getDuration();
                        if (progress != -1 && total != -1) {
                            ListenVoicePlayerFragment.updateProgress(ListenVoicePlayerFragment.this, progress, total);
                        }
                    }
                }

            }

            /**
             * 章节切换回调,用于刷新播放器UI
             */
            @Override
            public boolean onChapterChange(CommonChapter chapter) {
                // When PatchProxy handles the call, its boolean result is returned as is;
                // otherwise the method always ends by returning false.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{chapter}, this, changeQuickRedirect, false, 3104, new Class[]{CommonChapter.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                LogCat.d("alexw-->Timer onChapterChange");
                if (chapter != null) {
                    // The caption model hears of every non-null chapter, whether or not the book
                    // is an audiobook.
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().onChapterChanged(chapter);
                }
                // Non-audiobooks update chapter names, open dialogs and the player UI; audiobooks
                // reset progress and record a cloud update instead.
                if (!ListenVoicePlayerFragment.getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                    // Names and dialogs change only for a chapter with a non-empty name, but
                    // refreshPlayerUi below runs either way.
                    if (chapter != null&& TextUtil.isNotEmpty(chapter.getChapterName())) {

                        chapterNameText.setText(chapter.getChapterName());
                        ListenVoicePlayerFragment.getStatusTextView(ListenVoicePlayerFragment.this).setText(chapter.getChapterName());
                        //修改显示的章节
                        if (ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).isDialogShow(CatalogDialog.class)) {
                            // The dialog helper is asked twice, first whether the dialog is
                            // showing and then for the instance, which is still null-checked
                            // before use.
                            CatalogDialog chapterListDialog = (CatalogDialog) ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).getDialog(CatalogDialog.class);
                            if (chapterListDialog != null) {
                                chapterListDialog.setSelectedChapter(chapter.getChapterId());
                            }
                        }
                        // The same two-step check lets an open download dialog follow the playing
                        // chapter.
                        if (ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).isDialogShow(VoiceChapterDownloadDialog.class)) {
                            VoiceChapterDownloadDialog downDialog = (VoiceChapterDownloadDialog) ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).getDialog(VoiceChapterDownloadDialog.class);
                            if (downDialog != null) {
                                downDialog.setCurrentChapter(chapter.getChapterId());
                            }
                        }
                    }
                    ListenVoicePlayerFragment.refreshPlayerUi(ListenVoicePlayerFragment.this);
                } else {
                    // Audiobook path: the UI is refreshed first, then both progress values are
                    // zeroed so the bar starts empty for the new chapter.
                    ListenVoicePlayerFragment.forwardRefreshUi(ListenVoicePlayerFragment.this);
                    ListenVoicePlayerFragment.updateProgress(ListenVoicePlayerFragment.this, 0L, 0L);

                    // Audiobook chapter switches are recorded with type "2" only when the play
                    // info carries a book.
                    if (null != ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this) && null != ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook()) {
                        String bookId = ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook().getBookId();
                        CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, "2", false);
                    }
                }
                // Runs for both kinds of book, after the branch above.
                ListenVoicePlayerFragment.forwardRequestAcquisition(ListenVoicePlayerFragment.this);
                try {
                    if (null != ListenVoicePlayerFragment.getBaiduExtraField(ListenVoicePlayerFragment.this)) {
                        // The value is the chapter name, a comma and the chapter's index in the
                        // play info's chapter list; a chapter Ch5 at index 4 gives Ch5,4, and one
                        // missing from the list gives Ch5,-1.
                        ListenVoicePlayerFragment.getBaiduExtraField(ListenVoicePlayerFragment.this).setPage_ctnts_l1(chapter.getChapterName() + "," + ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getChapterList().indexOf(chapter));
                        // The ad manager receives the updated field only when it exists.
                        if (null != ListenVoicePlayerFragment.getVoiceAdManager(ListenVoicePlayerFragment.this)) {
                            ListenVoicePlayerFragment.getVoiceAdManager(ListenVoicePlayerFragment.this).updateVoiceBaiDuFileEntity(ListenVoicePlayerFragment.getBaiduExtraField(ListenVoicePlayerFragment.this));
                        }
                    }
                } catch (Exception e) {
                    // 上报字段更新失败不影响切章
                }
                return false;
            }

            /**
             * 播放完成
             * */
            @Override
            public void onPlayComplete(int completeCode) {
                // The primitive int is boxed into the argument array to match Integer.TYPE.
                if (PatchProxy.proxy(new Object[]{new Integer(completeCode)}, this, changeQuickRedirect, false, 3100, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only completion code 2 is handled; any other code changes nothing here.
                if (completeCode == 2) {
                    // The playback state is dispatched only for a current book that exists and is
                    // not an audiobook.
                    if (null != ListenVoicePlayerFragment.getCurrentBook(ListenVoicePlayerFragment.this) && !ListenVoicePlayerFragment.getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                        ListenVoicePlayerFragment.dispatchPlaybackState(ListenVoicePlayerFragment.this, 1, "", false);
                    }
                    if (ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this) != null) {
                        // The timer type is reset to -1 before onPlayButtonStatus(0) runs below,
                        // so that call's -1 check passes and the time text is cleared there too.
                        ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).setVoiceTimerType(-1);
                    }
                    PlayerController controller = (PlayerController) ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).getDialog(PlayerController.class);
                    ListenVoicePlayerFragment.updateTimeText(ListenVoicePlayerFragment.this, "");
                    // The seek bar is pinned to its max so it shows full progress.
                    seekBar.setProgress(seekBar.getMax());
                    onPlayButtonStatus(0);
                }
            }

            /**
             * 定时剩余时间回调，更新文案
             */
            @Override
            public void onTimerTick(long timerLeft) {
                if (PatchProxy.proxy(new Object[]{new Long(timerLeft)}, this, changeQuickRedirect, false, 3102, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // TextUtil.formatTimeStr turns the remaining time in timerLeft into the time text.
                ListenVoicePlayerFragment.updateTimeText(ListenVoicePlayerFragment.this, TextUtil.formatTimeStr(timerLeft));
            }

            /**
             * 定时结束回调，更新文案
             */
            @Override
            public void onTimerFinish(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 3103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The text stays empty unless the timer type is 1, in which case it shows the
                // listen_this_chapter string.
                String remindTime = "";
                if (ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getVoiceTimerType() == 1) {
                    remindTime = ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter);
                }
                ListenVoicePlayerFragment.updateTimeText(ListenVoicePlayerFragment.this, remindTime);
                // Codes 4 and 2 also pin the seek bar to its max; other codes only update the
                // text.
                if (code == 4||code == 2) {
                    seekBar.setProgress(seekBar.getMax());
                }
            }

            /**
             * 切章开始，显示加载中
             * */
            @Override
            public void onChapterLoadStart(String chapterId) {
                if (PatchProxy.proxy(new Object[]{chapterId}, this, changeQuickRedirect, false, 3111, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The downloading flag goes true here and false in onChapterLoadEnd, each only
                // while the lifecycle is at least CREATED.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getDownloadingData().setValue(true);
                }
            }

            /**
             * 切章结束，取消加载中
             * */
            @Override
            public void onChapterLoadEnd(String chapterId) {
                if (PatchProxy.proxy(new Object[]{chapterId}, this, changeQuickRedirect, false, 3112, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getDownloadingData().setValue(false);
                }
            }

            /**
             * 获取播放数据后更新ui
             * */
            @Override
            public void onPlayInfoLoaded(@NonNull PlayInfoEntity info, boolean canPlay, boolean showToast) {
                // The booleans are boxed as Byte 1 or 0 for the argument array, matching the
                // Boolean.TYPE entries in the class array.
                if (PatchProxy.proxy(new Object[]{info, new Byte(canPlay ? (byte) 1 : (byte) 0), new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3110, new Class[]{PlayInfoEntity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Toast handling runs before the lifecycle check, so it still happens when
                // everything after it is skipped.
                ListenVoicePlayerFragment.forwardShowToast(ListenVoicePlayerFragment.this, showToast);
                if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){return;}
                // The observer update gets 1 when playable and 4 when not. Caption state and play
                // info are set only when playable, while the track state reset runs in both cases.
                ListenVoicePlayerFragment.forwardObserverUpdate(ListenVoicePlayerFragment.this, canPlay ? 1 : 4, info);
                if (canPlay) {
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().setCaptionState(1);
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().updatePlayInfo(info);
                }
                ListenVoicePlayerFragment.forwardTrackState(ListenVoicePlayerFragment.this, false);
            }

            /**
             * 播放异常以及各种错误码处理
             * */
            @Override
            public void onPlayError(PlaybackEvents.PlayError playError) {
                if (PatchProxy.proxy(new Object[]{playError}, this, changeQuickRedirect, false, 3096, new Class[]{PlaybackEvents.PlayError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null errors are ignored. Any other error first sets the button to state 0, and
                // then its code picks exactly one handler.
                if (playError == null) {
                    return;
                }
                onPlayButtonStatus(0);
                // Some codes share a handler: 18 and 24 dispatch type 12, 19 and 25 type 13, 21
                // and 27 type 10, 22 and 28 type 11, and 10, 20 and 26 all call
                // dispatchHeightQuality(false, true).
                switch (playError.getCode()) {
                    case 10:
                        ListenVoicePlayerFragment.dispatchHeightQuality(ListenVoicePlayerFragment.this, false, true);
                        break;
                    case 11:
                        // The toast shows only when the error has a message, but the text shown is
                        // a fixed prefix followed by getErrorCode.
                        if (!TextUtils.isEmpty(playError.getMessage())) {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(),
                                    "\u542c\u4e66\u5f15\u64ce\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\u6216\u91cd\u542fAPP: "
                                    + playError.getErrorCode());
                        }
                        break;
                    // Codes 12 and 13 are the only dispatchPlayError cases that also refresh the
                    // controls afterwards.
                    case 12:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 6, playError);
                        ListenVoicePlayerFragment.forwardRefreshControls(ListenVoicePlayerFragment.this);
                        break;
                    case 13:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 5, playError);
                        ListenVoicePlayerFragment.forwardRefreshControls(ListenVoicePlayerFragment.this);
                        break;
                    case 14:
                        ListenVoicePlayerFragment.dispatchHeightQuality(ListenVoicePlayerFragment.this, true, false);
                        break;
                    case 15:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 7, playError);
                        break;
                    case 16:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 8, playError);
                        break;
                    case 17:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 9, playError);
                        break;
                    case 18:
                    case 24:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 12, playError);
                        break;
                    case 19:
                    case 25:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 13, playError);
                        break;
                    case 20:
                    case 26:
                        ListenVoicePlayerFragment.dispatchHeightQuality(ListenVoicePlayerFragment.this, false, true);
                        break;
                    case 21:
                    case 27:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 10, playError);
                        break;
                    case 22:
                    case 28:
                        ListenVoicePlayerFragment.dispatchPlayError(ListenVoicePlayerFragment.this, 11, playError);
                        break;
                    case 23:
                        // The binder is stopped before the play type changes to 3.
                        ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).stopPlay();
                        ListenVoicePlayerFragment.updatePlayType(ListenVoicePlayerFragment.this, 3);
                        break;
                    case 29:
                        // Codes 29 and 30 change only the play type, to 2 and 5, without stopping
                        // the binder.
                        ListenVoicePlayerFragment.updatePlayType(ListenVoicePlayerFragment.this, 2);
                        break;
                    case 30:
                        ListenVoicePlayerFragment.updatePlayType(ListenVoicePlayerFragment.this, 5);
                        break;
                    // Any code not listed shows the error's message as a long toast.
                    default:
                        SetToast.setToastStrLong(ReaderApplicationLike.getContext(), playError.getMessage());
                }
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }

            @Override
            public void onDownloadProgress(int status) {
            }

            /**
             * 暂停播放，更新ui
             * */
            @Override
            public void onPlayPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3099, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Pause takes the same path as a state-0 button update, including the timer-text
                // and seek-bar-max checks.
                onPlayButtonStatus(0);
            }


            /**
             * 当前章节字幕为空时显示字幕加载失败
             */
            @Override
            public void onCaptionsMissing(String beforePlayVoiceId, String afterPlayVoiceId) {
                if (PatchProxy.proxy(new Object[]{beforePlayVoiceId, afterPlayVoiceId}, this, changeQuickRedirect, false, 3115, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Handled only while CREATED, and only for an audiobook whose play info voice id
                // equals beforePlayVoiceId and whose chapter id equals afterPlayVoiceId; reports
                // for any other voice or chapter are ignored.
                if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
                    if(ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this)!=null&&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook()!=null&&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook()
                            &&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getVoiceId().equals(beforePlayVoiceId)
                            &&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getChapter().getChapterId().equals(afterPlayVoiceId)){
                        if(ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this)!=null){
                            List<CaptionParagraphEntry> list = ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().getCaptionList().getValue();
                            // The failure view appears only when no captions are held, so a
                            // non-empty list that is already loaded stays on screen.
                            if (list==null||list.isEmpty()) {
                                ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().showLoadFailed();
                            }
                        }
                    }
                }
            }


            /**
             * 字幕url加载完成，在此处更新字幕
             */
            @Override
            public void onCaptionsUrlLoaded(String beforePlayVoiceId, String afterPlayVoiceId, CaptionsUrlInfo captionsUrlInfo) {
                if (PatchProxy.proxy(new Object[]{beforePlayVoiceId, afterPlayVoiceId, captionsUrlInfo}, this, changeQuickRedirect, false, 3114, new Class[]{String.class, String.class, CaptionsUrlInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
                    // Same guard as onCaptionsMissing, but matched against the voice_id and
                    // chapter_id inside captionsUrlInfo rather than the two id parameters, so a
                    // URL for a chapter no longer playing is dropped.
                    if(ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this)!=null&&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook()!=null&&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook()
                            &&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getVoiceId().equals(captionsUrlInfo.getVoice_id())
                            &&ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getChapter().getChapterId().equals(captionsUrlInfo.getChapter_id())){
                        if(ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this)!=null){
                            ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().loadCaptions(captionsUrlInfo);
                        }
                    }
                }
            }

            @Override
            public void onTextRangeStart(@Nullable ZLTextPosition setting, @Nullable ZLTextPosition currentChapter, @Nullable String info) {
                if (PatchProxy.proxy(new Object[]{setting, currentChapter, info}, this, changeQuickRedirect, false, 3107, new Class[]{ZLTextPosition.class, ZLTextPosition.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //隐藏缓冲loading
                if (ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook() != null) {
                    if (!ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        if (setting != null && currentChapter != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).isShow()) {
                            ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).dismissDialog();
                        }
                    }
                }
            }

            @Override
            public void onTextRangeEnd(@Nullable ZLTextPosition setting, @Nullable ZLTextPosition currentChapter, @Nullable String info) {
                if (PatchProxy.proxy(new Object[]{setting, currentChapter, info}, this, changeQuickRedirect, false, 3108, new Class[]{ZLTextPosition.class, ZLTextPosition.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //隐藏缓冲loading
                if (ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook() != null) {
                    if (!ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        if (setting != null && currentChapter != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).isShow()) {
                            ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).dismissDialog();
                        }
                    }
                }
            }

            @Override
            public void onSentenceProgress(int chapterPos, int chapterStart, boolean isPositionEnd) {
            }

            @Override
            public void onWordProgress(int chapterPos, int chapterStart, boolean isPositionEnd) {
            }

            @Override
            public void onSentenceChange(VoiceSentenceWrapper sentenceWrapper) {
                if (PatchProxy.proxy(new Object[]{sentenceWrapper}, this, changeQuickRedirect, false, 3106, new Class[]{VoiceSentenceWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                //隐藏缓冲loading，恢复进度条拖动
                if (ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook() != null) {
                    if (!ListenVoicePlayerFragment.getPlayerManager(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        if (sentenceWrapper != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).isShow()) {
                            ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).dismissDialog();
                        }
                        seekBar.setTouchEnable(true);
                    }
                }
            }

            @Override
            public void onCaptionLoadStatus(VoiceCaptionLoadStatus statusEnum) {
                if (PatchProxy.proxy(new Object[]{statusEnum}, this, changeQuickRedirect, false, 3116, new Class[]{VoiceCaptionLoadStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Three statuses map to the caption model's loading, failed and success views; any
                // other status does nothing.
                switch (statusEnum) {
                    case STATUS_LOADING:
                        //loading
                        ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().showLoading();
                        break;
                    case STATUS_FAILED:
                        //失败
                        ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().showLoadFailed();
                        break;
                    case STATUS_SUCCESS:
                        //成功
                        ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().showLoadSuccess();
                        break;

                    default:

                }
            }

            @Override
            public void onPlayInfoUpdated(@NonNull PlayInfoEntity info, boolean canPlay, boolean showToast) {
                if (PatchProxy.proxy(new Object[]{info, new Byte(canPlay ? (byte) 1 : (byte) 0), new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3109, new Class[]{PlayInfoEntity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ListenVoicePlayerFragment.forwardShowToast(ListenVoicePlayerFragment.this, showToast);
                // Unlike onPlayInfoLoaded, nothing after the toast runs when canPlay is false, so
                // there is no state-4 observer update here.
                if (canPlay && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    ListenVoicePlayerFragment.forwardObserverUpdate(ListenVoicePlayerFragment.this, 1, info);
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().setCaptionState(1);
                    ListenVoicePlayerFragment.getVoiceViewModel(ListenVoicePlayerFragment.this).getCaptionModel().updatePlayInfo(info);
                    ListenVoicePlayerFragment.forwardTrackState(ListenVoicePlayerFragment.this, false);
                }
            }

            @Override
            public void onPlayerReleased() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3113, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //非音频书时关闭加载弹窗
                if (!ListenVoicePlayerFragment.getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                    if (ListenVoicePlayerFragment.getLoadingPopup(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getLoadingPopup(ListenVoicePlayerFragment.this).isShow()) {
                        ListenVoicePlayerFragment.getLoadingPopup(ListenVoicePlayerFragment.this).dismissDialog();
                    }
                    if (ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).isShow()) {
                        ListenVoicePlayerFragment.getCaptionLoader(ListenVoicePlayerFragment.this).dismissDialog();
                    }
                    ListenVoicePlayerFragment.forwardRelease(ListenVoicePlayerFragment.this);
                }
            }
        });
        // Runs last, after the listener has been registered with the binder.
        refreshListenLogConfig();
    }
}
