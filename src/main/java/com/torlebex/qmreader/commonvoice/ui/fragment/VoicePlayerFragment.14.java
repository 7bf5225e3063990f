package com.torlebex.qmreader.commonvoice.ui.fragment;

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
import unnamed.PlayInfoEntity;
import unnamed.VoiceSentenceWrapper;
import unnamed.BookChapterDialog;
import unnamed.KeyValueStore;
import unnamed.VoicePlayErrors;
import unnamed.DataLoadable;
import unnamed.PlaybackHelper;
import unnamed.FragmentHost;
import unnamed.VoiceStateListener;
import unnamed.VoicePlayer;

/**
 * The player screen for both audio books and text-to-speech books. It loads its data through
 * DataLoadable and receives free-time ball events.
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static String currentVoiceKey = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView speedText;
    public boolean captionsModeShown;
    public ImageView backToCoverButton;
    public CommonBook book;
    public TextView chapterListText;
    public ConstraintLayout bottomBarLayout;
    public ImageViewForPress forwardChapterButton;
    public ImageViewForPress nextChapterButton;
    public ProgressBar loadingProgressBar;
    public VoiceViewModel voiceViewModel;
    public TextView currentTimeView;
    public VoicePlayer player;
    public TextView currentTimeView2;
    public PlayInfoEntity playInfo;
    public KMImageView albumCoverImage;
    public TextView bookNameView;
    public boolean hasPendingAction;
    public ImageView changeSpeedButton;
    public ConstraintLayout playerLayout;
    public FragmentHost host;
    public String bookId;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public boolean bookSynced;
    public int animFrame;
    public int chapterIndex;
    public boolean hasCheckedBookshelf;
    public int bottomInset;
    public View rootView;
    public ConstraintLayout rootLayout;
    public FrameLayout contentFrame;
    public int chapterCount;
    public KMImageView coverImage;
    public TextView bookTitle;
    public TextView bookDetail;
    public VoiceSeekBar seekBar;
    public int captionsPositionAnchor;
    public TextView authorView;
    public SubtitleTextView subtitleView;
    public boolean discountDialogShown;
    public ImageView coverImage2;
    public boolean isBackgroundDark;
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    /**
     * Computed when the field initializes, so the application context must already be available
     * when the fragment is constructed.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int expandedHeightPx;
    public int audioCoverSize;
    public int bannerMargin;
    public int bannerOffset;
    public List<View> captionViews;
    public boolean autoPlayed;
    public boolean adReady;

    /**
     * Binds the fragment to the connected voice service. It stores the player, keeps or reloads
     * the book, syncs the seek bar and play button, and then registers a listener for this
     * instance.
     */
    public void onVoiceServiceConnected(ComponentName name, IBinder service) {
        // When the redirect reports the call as handled, the body is skipped. Every listener
        // method below follows the same pattern.
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 3183, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugMode) {
            Log.d("VoicePlayerFragment", "onServiceConnected -- > ");
        }
        // Without a view model the method returns before the player is stored, so none of the
        // later binding or listener setup happens.
        if (voiceViewModel == null) {
            return;
        }
        // Cleared before the book is bound below, so every new connection starts as not yet
        // auto-played.
        autoPlayed = false;
        // The binder is cast straight to VoicePlayer, so the bound service must hand back an
        // object implementing VoicePlayer, which means running in the same process. Any other
        // binder throws ClassCastException here.
        player = (VoicePlayer) service;
        subscribeProgress();
        voiceViewModel.setPlayer(player);
        PlayInfoEntity playInfoEntity = player.getPlayInfo();
        // The existing session is reused only if the player is active and already holds a book.
        // Otherwise fresh data is loaded.
        if (playInfoEntity != null && playInfoEntity.getBook() != null && player.isActive()) {
            String contextBookId = playInfoEntity.getBook().getBookId();

            // The playing session is kept only when the fragment's book matches it on both
            // getIsVoice and book id. A book with the same id but a different getIsVoice value
            // counts as a different book, so the player is reset and data is reloaded.
            if (book != null && book.getIsVoice().equals(playInfoEntity.getBook().getIsVoice()) && book.getBookId().equals(contextBookId)) {
                bindBook(book, playInfoEntity);
            } else {
                // The player is reset and marked not playing before reloading, so the old book's
                // session does not carry over to the new one.
                player.reset();
                voiceViewModel.setPlayingState(false);
                onLoadData();
            }
        } else {
            onLoadData();
        }
        notifyLoadStatus(2);
        //重置状态
        if (book != null) {
            // Runs whether the session was kept or reset, so the player always ends up holding the
            // fragment's book when one is set.
            player.setBook(book);

            //update seekbar
            if (!book.isAudioBook()) {
                // In status 1 the length, progress and subtitle content are all restored. In
                // status 4 only the subtitle text is restored.
                if (player.getStatus() == 1) {
                    seekBar.setMax(player.getTotalLength());
                    seekBar.setProgress(player.getProgress());
                    updateSubtitleContent(player.getSubtitleContent());
                } else if (player.getStatus() == 4) {
                    updateSubtitleText(player.getSubtitleText());
                }
            }
        }

        // Uses the same mapping as the listener: 1 when playing, 0 otherwise.
        if (player.isPlaying()) {
            updatePlayButton2(1);
        } else {
            updatePlayButton2(0);
        }

        //重置监听
        player.addListener("VoicePlayerFragment" + hashCode(), new VoiceStateListener() {
            @Override
            public void onPlay() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onPlayStatusChanged(1);
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onPlayStatusChanged(0);
            }

            @Override
            public void onPlayStatusChanged(final int statusPlay) {
                if (PatchProxy.proxy(new Object[]{statusPlay}, this, changeQuickRedirect, false, 3031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                VoicePlayerFragment.updatePlayButtonOf(VoicePlayerFragment.this, statusPlay);

                VoicePlayerFragment.updateButtonStatusOf(VoicePlayerFragment.this, statusPlay);

                // The time label is cleared only on pause with no timer (type -1). With a timer
                // set, its text stays visible while paused.
                if (statusPlay == 0 && VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).getTimerType() == -1) {
                    VoicePlayerFragment.setTimeText(VoicePlayerFragment.this, "");
                }
            }


            @Override
            public void onPlayError(VoicePlayErrors.ErrorInfo error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3020, new Class[]{VoicePlayErrors.ErrorInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (error == null) {
                    return;
                }
                // Any non-null error first shows the paused state before the code-specific
                // handling below.
                onPlayStatusChanged(0);
                // Each error code maps to a dialog kind, a captions mode or a voice type change.
                // Codes 12 and 13 also refresh state after their dialog. Any code not listed, such
                // as 24, falls through to a toast of the raw message.
                switch (error.getCode()) {
                    case 10:
                        VoicePlayerFragment.applyCaptionsMode(VoicePlayerFragment.this, false, true);
                        break;
                    case 11:
                        // The toast is gated on a non-empty message but shows the sub code, not
                        // the message text.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "听书引擎异常，请重试或重启APP: " + error.getSubCode());
                        }
                        break;
                    case 12:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 6, error.getSubCode());
                        VoicePlayerFragment.refreshState(VoicePlayerFragment.this);
                        break;
                    case 13:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 5, error.getSubCode());
                        VoicePlayerFragment.refreshState(VoicePlayerFragment.this);
                        break;
                    case 14:
                        VoicePlayerFragment.applyCaptionsMode(VoicePlayerFragment.this, true, false);
                        break;
                    case 15:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 7, error.getSubCode());
                        break;
                    case 16:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 8, error.getSubCode());
                        break;
                    case 17:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 9, error.getSubCode());
                        break;
                    case 18:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 12, error.getSubCode());
                        break;
                    case 19:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 13, error.getSubCode());
                        break;
                    case 20:
                        VoicePlayerFragment.applyCaptionsMode(VoicePlayerFragment.this, false, true);
                        break;
                    case 21:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 10, error.getSubCode());
                        break;
                    case 22:
                        VoicePlayerFragment.invokeShowPlayErrorDialog(VoicePlayerFragment.this, 11, error.getSubCode());
                        break;
                    case 23:
                        // Playback is stopped before the voice type is switched to 3.
                        VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this).stopPlay();
                        VoicePlayerFragment.updateVoiceType(VoicePlayerFragment.this, 3);
                        break;
                    case 25:
                        VoicePlayerFragment.updateVoiceType(VoicePlayerFragment.this, 5);
                        break;
                    default:
                        SetToast.setToastStrLong(ReaderApplicationLike.getContext(),
                                error.getMessage());
                        break;
                }
            }

            @Override
            public void onPlayStop(int playStatus) {
                if (PatchProxy.proxy(new Object[]{playStatus}, this, changeQuickRedirect, false, 3029, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String text = "";
                //重置计时
                if (VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).getTimerType() == 1) {
                    text = ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter);
                }
                VoicePlayerFragment.setTimeText(VoicePlayerFragment.this, text);

                // Stop statuses 4 and 2 fill the seek bar to its maximum.
                if (playStatus == 4
                        || playStatus == 2) {
                    //进度条显示100
                    seekBar.setProgress(seekBar.getMax());
                }
            }


            @Override
            public void onPlayComplete(int status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 3026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 2 is handled. The timer type is reset to -1 so the next playback
                // starts without a timer, and the seek bar is filled.
                if (status == 2) {
                    if (VoicePlayerFragment.getCommonBook(VoicePlayerFragment.this) != null && !VoicePlayerFragment.getCommonBook(VoicePlayerFragment.this).isAudioBook()) {
                        VoicePlayerFragment.notifyPlayerState(VoicePlayerFragment.this, 1, "", false);
                    }
                    if (VoicePlayerFragment.getViewModel(VoicePlayerFragment.this) != null) {
                        VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).setTimerType(-1);
                    }

                    PlaybackHelper dialog = (PlaybackHelper) VoicePlayerFragment.getDialogHelper(VoicePlayerFragment.this).getDialog(PlaybackHelper.class);
                    VoicePlayerFragment.setTimeText(VoicePlayerFragment.this, "");

                    seekBar.setProgress(seekBar.getMax());
                }
            }

            @Override
            public void onCaptionsLoaded(String albumId, String chapterId, CaptionsUrlInfo data) {
                if (PatchProxy.proxy(new Object[]{albumId, chapterId, data}, this, changeQuickRedirect, false, 3039, new Class[]{String.class, String.class, CaptionsUrlInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Player callbacks can arrive at any time, so they are acted on only while the
                // lifecycle is at least CREATED.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    // A null result clears the previous captions, but only when the event names
                    // the album and chapter now playing for an audio book. Events for any other
                    // chapter are ignored.
                    if (data == null) {//清除上一个字幕
                        if (VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this) != null && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook() != null
                                && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook() && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getAlbumId().equals(albumId)
                                && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getChapter().getChapterId().equals(chapterId) && VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this) != null) {
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setChapterId(chapterId);
                            if (VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).getData() != null) {
                                VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setCaptions(null);
                            }
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setStatus(2);
                        }
                    } else {
                        // A non-null result is matched against the data's own voice_id and
                        // chapter_id, not the callback's albumId and chapterId arguments.
                        if (VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this) != null && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook() != null
                                && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook() && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getAlbumId().equals(data.getVoice_id())
                                && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getChapter().getChapterId().equals(data.getChapter_id()) && VoicePlayerFragment.getViewModel(VoicePlayerFragment.this) != null) {
                            VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).loadCaptions(data);
                        }
                    }
                }
            }

            @Override
            public void onVoiceDownloadComplete(String voiceId) {
                if (PatchProxy.proxy(new Object[]{voiceId}, this, changeQuickRedirect, false, 3037, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    // Download progress is sent as a string: "0" at start, the raw value during
                    // download (45 gives "45"), and "100" on completion.
                    VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).getDownloadProgress().setValue("100");
                }
            }

            @Override
            public void onCaptionsLoading(String albumId, String chapterId) {
                if (PatchProxy.proxy(new Object[]{albumId, chapterId}, this, changeQuickRedirect, false, 3040, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    if (VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this) != null && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook() != null
                            && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook() && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getAlbumId().equals(albumId)
                            && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getChapter().getChapterId().equals(chapterId) && VoicePlayerFragment.getViewModel(VoicePlayerFragment.this) != null) {
                        // Status 3 is set only while the adapter holds no captions, so captions
                        // already on screen are not replaced.
                        if (VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).getData() == null || VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).getData().isEmpty()) {
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setStatus(3);
                        }
                    }
                }

            }

            @Override
            public void onVoiceDownloadProgress(String voiceId, int progress) {
                if (PatchProxy.proxy(new Object[]{voiceId, progress}, this, changeQuickRedirect, false, 3036, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).getDownloadProgress().setValue(String.valueOf(progress));
                }
            }

            @Override
            public void onVoiceDownloadStart(String voiceId) {
                if (PatchProxy.proxy(new Object[]{voiceId}, this, changeQuickRedirect, false, 3035, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    VoicePlayerFragment.getViewModel(VoicePlayerFragment.this).getDownloadProgress().setValue("0");
                }
            }

            @Override
            public void onSeekProgress(long currentSeekBarProgress) {
                if (PatchProxy.proxy(new Object[]{currentSeekBarProgress}, this, changeQuickRedirect, false, 3041, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    seekBar.setProgress(currentSeekBarProgress);
                }
            }

            @Override
            public void onTotalTimeReady(long totalTime) {
                if (PatchProxy.proxy(new Object[]{totalTime}, this, changeQuickRedirect, false, 3021, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is recorded unless the play info holds a book.
                if (VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this) == null || VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook() == null) {
                    return;
                }
                boolean isAudioBook = VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook();

                // For text books only, the UI, voice id and captions position are refreshed. The
                // book operation is recorded for both kinds, with "2" for audio books and "0"
                // otherwise.
                if (VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this) != null && !isAudioBook) {
                    VoicePlayerFragment.refreshPlayerUi(VoicePlayerFragment.this);
                    VoicePlayerFragment fragment = VoicePlayerFragment.this;
                    VoicePlayerFragment.updateVoiceId(fragment, 1, VoicePlayerFragment.getVoicePlayer(fragment).getVoiceId());
                    //更新字幕
                    VoicePlayerFragment.refreshCaptionsPosition(VoicePlayerFragment.this);
                }
                String bookId = VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().getBookId();
                CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, isAudioBook ? "2" : "0", false);
            }

            @Override
            public boolean isActive() {
                // This listener always reports itself as active.
                return true;
            }

            @Override
            public void onPlayStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3038, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When a text book starts playing, the current dialog and the VIP price dialog are
                // closed before the player state is refreshed.
                if (!VoicePlayerFragment.getCommonBook(VoicePlayerFragment.this).isAudioBook()) {
                    if (VoicePlayerFragment.getCurrentDialog(VoicePlayerFragment.this) != null && VoicePlayerFragment.getCurrentDialog(VoicePlayerFragment.this).isShow()) {
                        VoicePlayerFragment.getCurrentDialog(VoicePlayerFragment.this).dismissDialog();
                    }
                    if (VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this) != null && VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).isShow()) {
                        VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).dismissDialog();
                    }
                    VoicePlayerFragment.refreshPlayerStateOf(VoicePlayerFragment.this);
                }
            }

            @Override
            public boolean onChapterChange(final CommonChapter commonChapter) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{commonChapter}, this, changeQuickRedirect, false, 3030, new Class[]{CommonChapter.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                LogCat.d("jdoe-->Timer onChapterChange");
                // For text books, the title and any open chapter dialogs follow the new chapter,
                // but only when the chapter has a non-empty name. The player UI is refreshed
                // either way.
                if (!VoicePlayerFragment.getCommonBook(VoicePlayerFragment.this).isAudioBook()) {
                    if (commonChapter != null) {
                        if (TextUtil.isNotEmpty(commonChapter.getChapterName())) {
                            bookTitle.setText(commonChapter.getChapterName());
                            if (VoicePlayerFragment.getDialogHelper(VoicePlayerFragment.this).isDialogShow(BookChapterDialog.class)) {
                                BookChapterDialog bookChapterListDialog = (BookChapterDialog) VoicePlayerFragment.getDialogHelper(VoicePlayerFragment.this).getDialog(BookChapterDialog.class);
                                if (bookChapterListDialog != null) {
                                    bookChapterListDialog.setCurrentChapter(commonChapter.getChapterId());
                                }
                            }
                            if (VoicePlayerFragment.getDialogHelper(VoicePlayerFragment.this).isDialogShow(VoiceChapterDownloadDialog.class)) {
                                VoiceChapterDownloadDialog voiceChapterListDialog = (VoiceChapterDownloadDialog) VoicePlayerFragment.getDialogHelper(VoicePlayerFragment.this).getDialog(VoiceChapterDownloadDialog.class);
                                if (voiceChapterListDialog != null) {
                                    voiceChapterListDialog.setCurrentChapter(commonChapter.getChapterId());
                                }
                            }
                        }
                    }
                    VoicePlayerFragment.refreshPlayerUi(VoicePlayerFragment.this);
                } else {
                    VoicePlayerFragment.refreshBookState(VoicePlayerFragment.this);
                    // For audio books, progress resets to 0 before the book operation is recorded
                    // as "2".
                    VoicePlayerFragment.invokeUpdateProgress(VoicePlayerFragment.this, 0L, 0L);
                    if (VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this) != null && VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook() != null) {
                        String bookId = VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getBook().getBookId();
                        CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, "2", false);
                        // Captions are cleared and the adapter is set to status 1 only when the
                        // new chapter id differs from the adapter's. A repeated notice for the
                        // same chapter keeps the captions already loaded.
                        if (!commonChapter.getChapterId().equals(VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).getChapterId())) {
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setChapterId(commonChapter.getChapterId());
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setCaptions(null);
                            VoicePlayerFragment.getCaptionsAdapter(VoicePlayerFragment.this).setStatus(1);
                        }
                    }
                }

                // The timer type comes from the key-value store, with -1 when unset. Only values 1
                // to 9 touch the label: 1, 2 and 3 pick the this-chapter, two-chapter and
                // three-chapter strings, and 4 to 9 set an empty label. Values of -1, 0 and 10 or
                // more leave the label as it was.
                int timerType = KeyValueStore.getDefault().getInt("BOOK_VOICE_TIMER_TYPE", -1);
                if (timerType > 0 && timerType < 10) {
                    String text = "";
                    if (timerType == 3) {
                        text = ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter);
                    } else if (timerType == 2) {
                        text = ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter);
                    } else if (timerType == 1) {
                        text = ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter);
                    }
                    VoicePlayerFragment.setTimeText(VoicePlayerFragment.this, text);
                }
                try {
                    if (VoicePlayerFragment.getAdExtraField(VoicePlayerFragment.this) != null) {
                        // The ad field gets "name,index" using the chapter's position in the play
                        // list. For example, the fifth chapter named "Ch5" gives "Ch5,4". If the
                        // chapter is not in the list, indexOf yields -1, as in "Ch5,-1".
                        VoicePlayerFragment.getAdExtraField(VoicePlayerFragment.this).setPage_ctnts_l1(commonChapter.getChapterName() + "," + VoicePlayerFragment.getPlayInfo(VoicePlayerFragment.this).getChapters().indexOf(commonChapter));
                        if (VoicePlayerFragment.getVoiceAdManager(VoicePlayerFragment.this) != null) {
                            VoicePlayerFragment.getVoiceAdManager(VoicePlayerFragment.this).updateVoiceBaiDuFileEntity(VoicePlayerFragment.getAdExtraField(VoicePlayerFragment.this));
                        }
                    }
                } catch (Exception e) {
                }
                // Always returns false here.
                return false;
            }

            @Override
            public void onProgressUpdate(long playingTextIndex, long speechingLoadDataPosition) {
                if (PatchProxy.proxy(new Object[]{playingTextIndex, speechingLoadDataPosition}, this, changeQuickRedirect, false, 3027, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                VoicePlayerFragment.invokeUpdateProgress(VoicePlayerFragment.this, playingTextIndex, speechingLoadDataPosition);

                // The running flag is cleared before the label is redrawn, so the label reflects
                // the stopped timer.
                VoicePlayerFragment.setTimerRunning(VoicePlayerFragment.this, false);
                VoicePlayerFragment.updateTimerLabel(VoicePlayerFragment.this);
            }

            @Override
            public void onTimerTick(long time) {
                if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 3028, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                VoicePlayerFragment.setTimeText(VoicePlayerFragment.this, TextUtil.formatTimeStr(time));
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }

            @Override
            public void onSpeakRangeChanged(@Nullable ZLTextPosition from, @Nullable ZLTextPosition to, @Nullable String content) {
                if (PatchProxy.proxy(new Object[]{from, to, content}, this, changeQuickRedirect, false, 3033, new Class[]{ZLTextPosition.class, ZLTextPosition.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Subtitle callbacks are ignored for audio books and whenever the player has no
                // book.
                if (VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this) == null || VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this).getBook() == null
                        || VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this).getBook().isAudioBook()) {
                    return;
                }

                // The VIP price dialog is closed only when both positions are present. The content
                // is still forwarded when they are null.
                if (from != null && to != null) {
                    if (VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this) != null && VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).isShow()) {
                        VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).dismissDialog();
                    }
                }

                VoicePlayerFragment.setSubtitleContentOf(VoicePlayerFragment.this, content);
            }

            @Override
            public void onParagraphProgress(int processTotalLength, int totalLength, boolean isTestStartOffset) {
                if (PatchProxy.proxy(new Object[]{processTotalLength, totalLength, Byte.valueOf(isTestStartOffset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3023, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 更新字幕进度
                if (VoicePlayerFragment.getSubtitleView(VoicePlayerFragment.this) != null) {
                    VoicePlayerFragment.getSubtitleView(VoicePlayerFragment.this).setTextProgress(processTotalLength);
                }
            }

            @Override
            public void onTextProgress(int processIndex) {
                if (PatchProxy.proxy(new Object[]{processIndex}, this, changeQuickRedirect, false, 3022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 听书字幕
                if (VoicePlayerFragment.getSubtitleView(VoicePlayerFragment.this) != null) {
                    VoicePlayerFragment.getSubtitleView(VoicePlayerFragment.this).setTextProgress(processIndex);
                }
            }

            @Override
            public void onSentenceChanged(VoiceSentenceWrapper entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3032, new Class[]{VoiceSentenceWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this) == null || VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this).getBook() == null
                        || VoicePlayerFragment.getVoicePlayer(VoicePlayerFragment.this).getBook().isAudioBook()) {
                    return;
                }

                // A null sentence is still forwarded, and seek touch is re-enabled after every
                // sentence change.
                if (entity != null) {
                    if (VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this) != null && VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).isShow()) {
                        VoicePlayerFragment.getVipPriceHelper(VoicePlayerFragment.this).dismissDialog();
                    }
                }
                VoicePlayerFragment.updateVoiceSentence(VoicePlayerFragment.this, entity);
                seekBar.setTouchEnable(true);
            }

            @Override
            public void onPlayEntityChanged(@NonNull PlayInfoEntity entity, boolean tts, boolean showToast) {
                if (PatchProxy.proxy(new Object[]{entity, Byte.valueOf(tts ? (byte) 1 : (byte) 0), Byte.valueOf(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3034, new Class[]{PlayInfoEntity.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The entity change is handled in every lifecycle state. Only the TTS refresh is
                // gated on CREATED.
                VoicePlayerFragment.handleEntityChange(VoicePlayerFragment.this, showToast);
                if (tts && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    VoicePlayerFragment.refreshTtsState(VoicePlayerFragment.this, false);
                }
            }
        });
    }
}
