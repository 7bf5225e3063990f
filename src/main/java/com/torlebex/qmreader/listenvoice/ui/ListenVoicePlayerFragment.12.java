/*
 * Connects this fragment to a bound voice player service and keeps the player screen in step with
 * it. When the service connects, the binder is stored as a VoicePlayer and handed to the view
 * model. The code then either restores the playing book or resets the player and reloads data,
 * syncs the seek bar, speed, timer and play button, and registers one listener. That listener
 * turns player events into UI updates: download progress, sentences, chapter changes, timer,
 * progress, errors and captions. Text books and audio books take separate paths through most
 * handlers, and several handlers skip work once the lifecycle is below CREATED.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.content.ComponentName;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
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
import unnamed.BackgroundHolder;
import unnamed.BookChapterDialog;
import unnamed.PlayError;
import unnamed.PlayInfoEntity;
import unnamed.PlayerCallback;
import unnamed.PlaybackHelper;
import unnamed.VoicePlayer;
import unnamed.VoiceSentenceWrapper;
import unnamed.VoicePlayerListener;

/**
 * Serves as the player callback and as a free-time ball listener; the nested listener reaches this
 * fragment's state only through static helpers that take the fragment instance, apart from seekBar
 * and albumNameText, which it uses directly.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Used both as the debug log tag and as the prefix of the listener key, so changing it also
     * changes the key the listener is registered under.
     */
    public static final String TAG = "VoicePlayerFragment";
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class and its
     * listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String currentBookId;
    /**
     * Book the fragment was opened for; on connection it is compared with the player's current
     * book to choose between restoring and reloading, and then pushed into the player.
     */
    public CommonBook book;
    public BookPosition bookPosition;
    public long giftDurationMs;
    public int collapsedHeightPx;
    /**
     * Cleared on each service connection that gets past the view model check.
     */
    public boolean hasBookSwitched;
    public boolean hasPendingResume;


    /**
     * Must already be set when the service connects; if it is null the binder is dropped and
     * playerController2 is never assigned.
     */
    public VoiceViewModel voiceViewModel;


    public ConstraintLayout clPlayerControls;
    public ImageView backButton;
    public TextView dragVisibleTimeView;
    public TextView chapterCountText;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public TextView speedText;
    /**
     * Pixel sizes of dp_220 and dp_160, resolved once at construction through the application
     * context rather than the fragment's own context.
     */
    public int dp220Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int dp160Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public KMImageView bannerImage;
    public TextView bannerText;
    public View rootView;
    public ProgressBar loadingBar;
    public TextView authorNameView;
    public ConstraintLayout playerLayout2;
    public KMImageView coverView;
    public boolean hasGiftDuration;
    public boolean adReady;
    public boolean isBasicModel;
    public boolean isFirstLaunch;
    public int baseOffset;
    /**
     * Written directly by onChapterChange, and only for text books whose new chapter has a
     * non-empty name.
     */
    public TextView albumNameText; //当前播放章节名
    public int adHeight;
    public int bottomBarHeight2;
    public int adBottomPadding;
    public int adVerticalPadding;
    public int coverHeight;
    public boolean isPlaying;
    public TextView bookshelfText;
    public TextView voiceNameText;
    public ConstraintLayout playerLayout;
    public FrameLayout frameContainer;
    /**
     * Max and progress come from player progress; onTimerType (for types 4 and 2) and
     * onPlayComplete pin the progress to the max.
     */
    public VoiceSeekBar seekBar; //进度条
    /**
     * Assigned by casting the service binder, so a binder that does not implement VoicePlayer
     * throws a ClassCastException in onServiceConnected.
     */
    public VoicePlayer playerController2;
    public SubtitleTextView subtitleView;
    public ImageViewForPress forwardChapterButton;
    public ImageView closeButton;
    public ImageViewForPress nextChapterButton;
    public ImageView changeSpeedButton;
    public int collapsedHeight;
    public BackgroundHolder host;
    public List<View> animatedViews;
    /**
     * Read once at construction; it only gates the connection log line.
     */
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    public static final String GIFT_DURATION_KEY = "INTENT_VOICE_GIFT_DURATION";

    /**
     * Runs a fixed sequence: store and wire the player, decide between restore and reload, report
     * load status 2, push the book, sync controls, then register the listener. Because
     * registration comes last, the listener receives player events only after the controls have
     * been synced.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
        // When PatchProxy reports the call as supported, the whole body is skipped; every listener
        // method below opens with the same guard, using its own index and parameter types.
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 4079, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebugMode) {
            Log.d(TAG, "onServiceConnected -- > ");
        }
        // With no view model there is nowhere to hand the player, so the connection is ignored and
        // nothing else in this method runs.
        if (voiceViewModel == null) {
            return;
        }
        hasBookSwitched = false;
        playerController2 = (VoicePlayer) service;
        // The callback is bound before the view model gets the player, so the callback wiring is
        // in place before the view model starts using the player.
        bindPlayerCallback();
        voiceViewModel.setVoicePlayer(playerController2);
        PlayInfoEntity playInfo = playerController2.getCurrentPlayInfo();
        // Nothing can be restored when the player has no play info, has play info without a book,
        // or says the book is not loaded; each of these cases loads data fresh.
        if (playInfo == null || playInfo.getBook() == null || !playerController2.isBookLoaded()) {
            onLoadData();
        } else {
            String bookId = playInfo.getBook().getBookId();
            // Restores only when the voice flag and the id both match. For example, the same book
            // id with a different getIsVoice value counts as a different book: the player is
            // reset, the view model's playing flag is cleared, and data is reloaded.
            if (book != null && book.getIsVoice().equals(playInfo.getBook().getIsVoice()) && book.getBookId().equals(bookId)) {
                restorePlayback(book, playInfo);
            } else {
                playerController2.resetPlayer();
                voiceViewModel.setPlaying(false);
                onLoadData();
            }
        }
        // Runs on every path that reaches here, after the restore or reload has been started.
        notifyLoadStatus(2);
        if (book != null) {
            // Called after the restore or reload decision, so the player ends up holding the
            // fragment's book even when it had been playing a different one.
            playerController2.setBook(book);
            // Seek bar and speed are synced only for text books; audio books skip this whole
            // block.
            if (!book.isAudioBook()) {
                // Play state 1 copies the total and current progress into the seek bar and applies
                // the current speed. Play state 4 applies the timer state instead. Any other state
                // leaves these controls as they are.
                if (playerController2.getPlayState() == 1) {
                    seekBar.setMax(playerController2.getTotalProgress());
                    seekBar.setProgress(playerController2.getCurrentProgress());
                    applyPlaybackSpeed(playerController2.getPlaySpeed());
                } else if (playerController2.getPlayState() == 4) {
                    applyTimerState(playerController2.getTimerState());
                }
            }
        }
        // Button state 1 when the player reports playing, 0 otherwise, so the button matches the
        // player before any event arrives.
        if (playerController2.isPlaying()) {
            updatePlayButton(1);
        } else {
            updatePlayButton(0);
        }
        // The key is TAG followed by this fragment's hashCode, so different fragment instances get
        // different keys and the same instance always produces the same key.
        playerController2.addPlayListener(TAG + hashCode(), new VoicePlayerListener() {

                // Download progress goes to the view model as strings. Loaded sets "100", stopped
                // sets "0", and progress passes the number through, so 42 becomes "42". Each write
                // is skipped once the lifecycle is below CREATED.
                @Override
                public void onVoiceLoaded(String voiceId) {
                    if (PatchProxy.proxy(new Object[]{voiceId}, this, changeQuickRedirect, false, 3931, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        getVoiceViewModel(ListenVoicePlayerFragment.this).getDownloadProgress().setValue("100");
                    }
                }

                @Override
                public void onVoiceProgress(String voiceId, int progress) {
                    if (PatchProxy.proxy(new Object[]{voiceId, progress}, this, changeQuickRedirect, false, 3930, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        getVoiceViewModel(ListenVoicePlayerFragment.this).getDownloadProgress().setValue(String.valueOf(progress));
                    }
                }

                @Override
                public void onVoiceStopped(String voiceId) {
                    if (PatchProxy.proxy(new Object[]{voiceId}, this, changeQuickRedirect, false, 3929, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        getVoiceViewModel(ListenVoicePlayerFragment.this).getDownloadProgress().setValue("0");
                    }
                }

                // Fixed answers for the player: playback is never skipped and the player is always
                // reported as visible.
                @Override
                public boolean shouldSkipPlayback() {
                    return false;
                }

                @Override
                public boolean isPlayerVisible() {
                    return true;
                }

                // Acts only when play info has a book. For text books with a controller, it
                // refreshes the chapter UI, reports chapter progress with mode 1 and the
                // controller's chapter index, then refreshes speed. Every book gets a cloud record
                // update.
                @Override
                public void onTotalTime(long totalTime) {
                    if (PatchProxy.proxy(new Object[]{totalTime}, this, changeQuickRedirect, false, 3915, new Class[]{long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null) {
                        boolean isAudio = getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook();
                        if (getPlayerController(ListenVoicePlayerFragment.this) != null && !isAudio) {
                            updateChapterUi(ListenVoicePlayerFragment.this);
                            updateChapterProgress(ListenVoicePlayerFragment.this, 1, getPlayerController(ListenVoicePlayerFragment.this).getChapterIndex());
                            invokeSpeedRefresh(ListenVoicePlayerFragment.this);
                        }
                        String bookId = getPlayInfo(ListenVoicePlayerFragment.this).getBook().getBookId();
                        // Record type is "2" for audio books and "0" for text books, always sent
                        // with false.
                        CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, isAudio ? "2" : "0", false);
                    }
                }

                // Ignored when there is no controller, the controller has no book, or the book is
                // audio.
                @Override
                public void onSentence(VoiceSentenceWrapper sentenceWrapper) {
                    if (PatchProxy.proxy(new Object[]{sentenceWrapper}, this, changeQuickRedirect, false, 3926, new Class[]{VoiceSentenceWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getPlayerController(ListenVoicePlayerFragment.this) == null || getPlayerController(ListenVoicePlayerFragment.this).getBook() == null || getPlayerController(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        return;
                    }
                    // Only a non-null sentence closes the dialog from getVoicePlayer if it is
                    // showing. The sentence, null included, is still passed to updateSentence, and
                    // seek bar touch is re-enabled.
                    if (sentenceWrapper != null && getVoicePlayer(ListenVoicePlayerFragment.this) != null && getVoicePlayer(ListenVoicePlayerFragment.this).isShow()) {
                        getVoicePlayer(ListenVoicePlayerFragment.this).dismissDialog();
                    }
                    updateSentence(ListenVoicePlayerFragment.this, sentenceWrapper);
                    seekBar.setTouchEnable(true);
                }

                @Override
                public void onTextSelected(@Nullable final ZLTextPosition leftPosition, @Nullable ZLTextPosition rightPosition, @Nullable String textSelect) {
                    if (PatchProxy.proxy(new Object[]{leftPosition, rightPosition, textSelect}, this, changeQuickRedirect, false, 3927, new Class[]{ZLTextPosition.class, ZLTextPosition.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same guard as onSentence: text books only.
                    if (getPlayerController(ListenVoicePlayerFragment.this) == null || getPlayerController(ListenVoicePlayerFragment.this).getBook() == null || getPlayerController(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        return;
                    }
                    // The dialog is closed only when both positions are present; the selected text
                    // is forwarded either way, even when null.
                    if (leftPosition != null && rightPosition != null) {
                        if (getVoicePlayer(ListenVoicePlayerFragment.this) != null && getVoicePlayer(ListenVoicePlayerFragment.this).isShow()) {
                            getVoicePlayer(ListenVoicePlayerFragment.this).dismissDialog();
                        }
                    }
                    updateSelectedText(ListenVoicePlayerFragment.this, textSelect);
                }

                // Returns false on every path except when the PatchProxy guard supplies its own
                // result.
                @Override
                public boolean onChapterChange(CommonChapter commonChapter) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{commonChapter}, this, changeQuickRedirect, false, 3924, new Class[]{CommonChapter.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    LogCat.d("demo-->Timer onChapterChange");
                    // Assumes the current book is non-null, since isAudioBook is called on it
                    // without a check.
                    if (!getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                        // For text books, a chapter with a non-empty name updates the title and
                        // moves the current-chapter marker in the chapter list and download
                        // dialogs, but only when each dialog is showing. The chapter UI refresh
                        // below runs even when the chapter is null or its name is empty.
                        if (commonChapter != null && TextUtil.isNotEmpty(commonChapter.getChapterName())) {
                            String chapterName = commonChapter.getChapterName();
                            albumNameText.setText(chapterName);
                            if (getDialogHelper(ListenVoicePlayerFragment.this).isDialogShow(BookChapterDialog.class)) {
                                BookChapterDialog bookChapterDialog = (BookChapterDialog) getDialogHelper(ListenVoicePlayerFragment.this).getDialog(BookChapterDialog.class);
                                if (bookChapterDialog != null) {
                                    bookChapterDialog.setCurrentChapterId(commonChapter.getChapterId());

                                }
                            }
                            //下载
                            if (getDialogHelper(ListenVoicePlayerFragment.this).isDialogShow(VoiceChapterDownloadDialog.class)) {
                                VoiceChapterDownloadDialog chapterDownloadDialog = (VoiceChapterDownloadDialog) getDialogHelper(ListenVoicePlayerFragment.this).getDialog(VoiceChapterDownloadDialog.class);
                                if (chapterDownloadDialog != null) {
                                    chapterDownloadDialog.setCurrentChapterId(commonChapter.getChapterId());
                                }
                            }

                        }
                        updateChapterUi(ListenVoicePlayerFragment.this);
                    } else {
                        // Audio books reset the chapter state and set progress to 0 of 0 before
                        // any caption handling.
                        resetChapterState(ListenVoicePlayerFragment.this);
                        updateProgressStatic(ListenVoicePlayerFragment.this, 0, 0);
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null) {
                            String bookId = getPlayInfo(ListenVoicePlayerFragment.this).getBook().getBookId();
                            CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, "2", false);

                            // The captions adapter is cleared and set to status 1 only when the
                            // chapter id changes, so a repeated event for the same chapter keeps
                            // captions that were already loaded.
                            if (!commonChapter.getChapterId().equals(getCaptionsAdapter(ListenVoicePlayerFragment.this).getChapterId())) {
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setChapterId(commonChapter.getChapterId());
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setCaptions(null);
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setStatus(1);
                            }

                        }
                    }
                    // Runs for both text and audio books, after the book-specific handling.
                    triggerPendingCheck(ListenVoicePlayerFragment.this);
                    // Builds "name,index" from the chapter name and its position in the play
                    // info's chapter list. For example, chapter "Ch 3" at position 2 gives "Ch
                    // 3,2", and a chapter missing from the list gives index -1. Any exception here
                    // is swallowed, so the chapter change still returns normally.
                    try {
                        if (getBaiduExtraField(ListenVoicePlayerFragment.this) != null) {
                            getBaiduExtraField(ListenVoicePlayerFragment.this).setPage_ctnts_l1(commonChapter.getChapterName() + ',' + getPlayInfo(ListenVoicePlayerFragment.this).getChapterList().indexOf(commonChapter));
                            if (getVoiceAdManager(ListenVoicePlayerFragment.this) != null) {
                                getVoiceAdManager(ListenVoicePlayerFragment.this).updateVoiceBaiDuFileEntity(getBaiduExtraField(ListenVoicePlayerFragment.this));
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    return false;
                }

                // The toast helper always receives shouldToast. The play/pause refresh, called
                // with false, happens only when playback is starting and the lifecycle is at least
                // CREATED.
                @Override
                public void onBookChanged(@NonNull PlayInfoEntity playInfo, boolean isStartPlay, boolean shouldToast) {
                    if (PatchProxy.proxy(new Object[]{playInfo, new Byte(isStartPlay ? (byte) 1 : (byte) 0), new Byte(shouldToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3928, new Class[]{PlayInfoEntity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    showToastIfNeeded(ListenVoicePlayerFragment.this, shouldToast);
                    if (isStartPlay && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        refreshPlayPauseIfVisible(ListenVoicePlayerFragment.this, false);
                    }
                }

                @Override
                public void onTimerTick(long millisFinished) {
                    if (PatchProxy.proxy(new Object[]{millisFinished}, this, changeQuickRedirect, false, 3922, new Class[]{long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String timerStr = TextUtil.formatTimeStr(millisFinished);
                    setTimerText(ListenVoicePlayerFragment.this, timerStr);
                }

                // Text progress and paragraph progress both feed the same setTextProgress call on
                // the subtitle view; for paragraphs only the current value is passed.
                @Override
                public void onTextProgress(int progress) {
                    if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 3916, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getSubtitleView(ListenVoicePlayerFragment.this) != null) {
                        getSubtitleView(ListenVoicePlayerFragment.this).setTextProgress(progress);
                    }
                }

                @Override
                public void onParagraphProgress(int current, int total, boolean needScroll) {
                    if (PatchProxy.proxy(new Object[]{current, total, new Byte(needScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3917, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getSubtitleView(ListenVoicePlayerFragment.this) != null) {
                        getSubtitleView(ListenVoicePlayerFragment.this).setTextProgress(current);
                    }
                }

                @Override
                public void onSeekPosition(long targetPositionMs) {
                    if (PatchProxy.proxy(new Object[]{targetPositionMs}, this, changeQuickRedirect, false, 3935, new Class[]{long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Seek positions are applied only while the lifecycle is at least CREATED.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        seekBar.setProgress(targetPositionMs);
                    }
                }

                // Progress values are written first, then seek state is refreshed with false, then
                // seek bar touch is set, so the later two steps see the new values.
                @Override
                public void onProgressUpdate(long currentMs, long totalMs) {
                    if (PatchProxy.proxy(new Object[]{currentMs, totalMs}, this, changeQuickRedirect, false, 3921, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    updateProgressStatic(ListenVoicePlayerFragment.this, currentMs, totalMs);
                    refreshSeekState(ListenVoicePlayerFragment.this, false);
                    setSeekBarTouch(ListenVoicePlayerFragment.this);
                }

                // The text depends on the view model's timer type, not on the argument. Type 1
                // shows the "listen this chapter" string; any other type clears the text. The
                // argument decides only whether the seek bar is filled: 4 or 2 sets progress to
                // max.
                @Override
                public void onTimerType(int timerType) {
                    if (PatchProxy.proxy(new Object[]{timerType}, this, changeQuickRedirect, false, 3923, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String timerStr = "";
                    if (getVoiceViewModel(ListenVoicePlayerFragment.this).getTimerType() == 1) {
                        timerStr = ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter);
                    }
                    setTimerText(ListenVoicePlayerFragment.this, timerStr);
                    if (timerType == 4 || timerType == 2) {
                        seekBar.setProgress(seekBar.getMax());
                    }
                }

                // Shared by start, resume, error and completion handling. It refreshes the button,
                // reports the state change, and clears the timer text when the state is 0 and the
                // view model's timer type is -1.
                @Override
                public void onPlayButtonStatus(int state) {
                    if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3925, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    refreshPlayButton(ListenVoicePlayerFragment.this, state);
                    onPlayStateChanged(ListenVoicePlayerFragment.this, state);
                    if (state == 0 && getVoiceViewModel(ListenVoicePlayerFragment.this).getTimerType() == -1) {
                        setTimerText(ListenVoicePlayerFragment.this, "");
                    }
                    // Backfills progress only while the seek bar max is still 0 and neither value
                    // is -1. For example, a current value of 1500 and a total of 60000 are passed
                    // to updateProgressStatic.
                    if (getPlayerController(ListenVoicePlayerFragment.this) != null && seekBar.getMax() == 0) {
                        long currentTime = getPlayerController(ListenVoicePlayerFragment.this).getCurrentProgress();
                        long totalTime = getPlayerController(ListenVoicePlayerFragment.this).getTotalProgress();
                        if (currentTime != -1 && totalTime != -1) {
                            updateProgressStatic(ListenVoicePlayerFragment.this, currentTime, totalTime);
                        }
                    }
                }

                @Override
                public void onPlayError(PlayError.Info info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3914, new Class[]{PlayError.Info.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Null info is ignored. Otherwise the button is set to state 0 before the type
                    // is examined, so every error path starts from that button state.
                    if (info == null) {
                        return;
                    }

                    onPlayButtonStatus(0);

                    // Types map to three kinds of handling. applyPlayerMode is called with (false,
                    // true) for 10 and 20 and with (true, false) for 14. invokeErrorHandling is
                    // called with a different code: 12→6, 13→5, 15→7, 16→8, 17→9, 18→12, 19→13,
                    // 21→10, 22→11. updatePlayerState is called for 23→3, 24→2 and 25→5. Any other
                    // type shows the message as a long toast.
                    switch (info.getType()) {
                        case 10:
                            applyPlayerMode(ListenVoicePlayerFragment.this, false, true);
                            break;
                        case 11:
                            // The toast appears only when the message is non-empty, yet its text
                            // is a fixed prefix followed by the error code, not the message.
                            if (!TextUtils.isEmpty(info.getMessage())) {
                                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "听书引擎异常，请重试或重启APP: " + info.getCode());
                            }
                            break;
                        case 12:
                            // Types 12 and 13 refresh the player state after the error handling,
                            // unlike the other invokeErrorHandling cases.
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 6, info.getCode());
                            refreshPlayerState(ListenVoicePlayerFragment.this);
                            break;
                        case 13:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 5, info.getCode());
                            refreshPlayerState(ListenVoicePlayerFragment.this);
                            break;
                        case 14:
                            applyPlayerMode(ListenVoicePlayerFragment.this, true, false);
                            break;
                        case 15:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 7, info.getCode());
                            break;
                        case 16:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 8, info.getCode());
                            break;
                        case 17:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 9, info.getCode());
                            break;
                        case 18:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 12, info.getCode());
                            break;
                        case 19:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 13, info.getCode());
                            break;
                        case 20:
                            applyPlayerMode(ListenVoicePlayerFragment.this, false, true);
                            break;
                        case 21:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 10, info.getCode());
                            break;
                        case 22:
                            invokeErrorHandling(ListenVoicePlayerFragment.this, 11, info.getCode());
                            break;
                        case 23:
                            // Stops playback through the controller before setting state 3; this
                            // case calls the controller without a null check.
                            getPlayerController(ListenVoicePlayerFragment.this).stopPlayback();
                            updatePlayerState(ListenVoicePlayerFragment.this, 3);
                            break;
                        case 24:
                            updatePlayerState(ListenVoicePlayerFragment.this, 2);
                            break;
                        case 25:
                            updatePlayerState(ListenVoicePlayerFragment.this, 5);
                            break;
                        default:
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), info.getMessage());
                            break;
                    }
                }

                @Override
                public void onPlayStart() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3919, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Start and resume both set the button state to 1, through the same handler as
                    // onPlayButtonStatus.
                    onPlayButtonStatus(1);
                }

                @Override
                public void onPlayResume() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3918, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    onPlayButtonStatus(1);
                }

                // Only status code 2 acts here; other codes leave the UI unchanged.
                @Override
                public void onPlayComplete(int statusCode) {
                    if (PatchProxy.proxy(new Object[]{statusCode}, this, changeQuickRedirect, false, 3920, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (statusCode == 2) {
                        if (getCurrentBook(ListenVoicePlayerFragment.this) != null && !getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                            // Only text books switch play mode, using mode 1, an empty string and
                            // false.
                            switchPlayMode(ListenVoicePlayerFragment.this, 1, "", false);
                        }
                        if (getVoiceViewModel(ListenVoicePlayerFragment.this) != null) {
                            getVoiceViewModel(ListenVoicePlayerFragment.this).setTimerType(-1);
                        }
                        PlaybackHelper playbackHelper = (PlaybackHelper) getDialogHelper(ListenVoicePlayerFragment.this).getDialog(PlaybackHelper.class);
                        // Timer text is cleared and the seek bar filled. Then button state 0 goes
                        // through onPlayButtonStatus, which clears the timer text again because
                        // the timer type was just set to -1. Its progress backfill does nothing
                        // unless the seek bar max is 0.
                        setTimerText(ListenVoicePlayerFragment.this, "");
                        seekBar.setProgress(seekBar.getMax());
                        onPlayButtonStatus(0);
                    }
                }

                @Override
                public void onCaptionsPending(String albumId, String chapterId) {
                    if (PatchProxy.proxy(new Object[]{albumId, chapterId}, this, changeQuickRedirect, false, 3934, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Acts only for audio books while the lifecycle is at least CREATED, and only
                    // when the album and chapter ids match what is playing. Status 3 is set only
                    // when the adapter has no caption data, so captions that are already loaded
                    // stay visible.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook()) {
                        if (getPlayInfo(ListenVoicePlayerFragment.this).getAlbumId().equals(albumId) && getPlayInfo(ListenVoicePlayerFragment.this).getChapter().getChapterId().equals(chapterId) && getVoiceViewModel(ListenVoicePlayerFragment.this) != null) {
                            if (getCaptionsAdapter(ListenVoicePlayerFragment.this).getData() == null || getCaptionsAdapter(ListenVoicePlayerFragment.this).getData().isEmpty()) {
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setStatus(3);
                            }
                        }
                    }
                }

                @Override
                public void onCaptionsReady(String albumId, String chapterId, CaptionsUrlInfo captionsUrlInfo) {
                    if (PatchProxy.proxy(new Object[]{albumId, chapterId, captionsUrlInfo}, this, changeQuickRedirect, false, 3933, new Class[]{String.class, String.class, CaptionsUrlInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        // Null info means there are no captions. For the matching audio chapter,
                        // the adapter takes the chapter id, has its captions cleared if it held
                        // data, and is set to status 2.
                        if (captionsUrlInfo == null) {
                            if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook() && getPlayInfo(ListenVoicePlayerFragment.this).getAlbumId().equals(albumId) && getPlayInfo(ListenVoicePlayerFragment.this).getChapter().getChapterId().equals(chapterId) && getCaptionsAdapter(ListenVoicePlayerFragment.this) != null) {
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setChapterId(chapterId);
                                if (getCaptionsAdapter(ListenVoicePlayerFragment.this).getData() != null) {
                                    getCaptionsAdapter(ListenVoicePlayerFragment.this).setCaptions(null);
                                }
                                getCaptionsAdapter(ListenVoicePlayerFragment.this).setStatus(2);
                            }

                            return;
                        }
                        // Non-null info is matched on its voice_id against the album id and on its
                        // chapter_id against the playing chapter, and only then passed to
                        // loadCaptions in the view model.
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook() != null && getPlayInfo(ListenVoicePlayerFragment.this).getBook().isAudioBook() && getPlayInfo(ListenVoicePlayerFragment.this).getAlbumId().equals(captionsUrlInfo.getVoice_id()) && getPlayInfo(ListenVoicePlayerFragment.this).getChapter().getChapterId().equals(captionsUrlInfo.getChapter_id()) && getVoiceViewModel(ListenVoicePlayerFragment.this) != null) {
                            getVoiceViewModel(ListenVoicePlayerFragment.this).loadCaptions(captionsUrlInfo);
                        }
                    }
                }

                @Override
                public void onPlayerStopped() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3932, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Audio books return at once; this assumes the current book is non-null.
                    if (getCurrentBook(ListenVoicePlayerFragment.this).isAudioBook()) {
                        return;
                    }

                    // For text books, both dialogs are dismissed if showing before
                    // onBookSwitchComplete runs, so neither stays open over the new book.
                    if (getDownloadDialog(ListenVoicePlayerFragment.this) != null && getDownloadDialog(ListenVoicePlayerFragment.this).isShow()) {
                        getDownloadDialog(ListenVoicePlayerFragment.this).dismissDialog();
                    }
                    if (getVoicePlayer(ListenVoicePlayerFragment.this) != null && getVoicePlayer(ListenVoicePlayerFragment.this).isShow()) {
                        getVoicePlayer(ListenVoicePlayerFragment.this).dismissDialog();
                    }
                    onBookSwitchComplete(ListenVoicePlayerFragment.this);
                }
            });
    }

}
