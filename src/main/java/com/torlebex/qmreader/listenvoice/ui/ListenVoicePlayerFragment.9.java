/*
 * Part of a listening-player screen that keeps the player views in step with playback: the seek
 * bar and seek position, subtitle text and its visibility, the book header and cover, the
 * background color and image, the sleep-timer label, and the analytics events for opening a sent
 * book and the fullscreen captions. The methods share the fragment's fields. The main ones are
 * book, playInfo and playerController2, which most methods read and check for null first.
 * observePlayInfo swaps in a new playInfo, which resolveBookId, refreshBookInfo and
 * trackBookSendOpen then read. Caption text flows from updateCaptionsFromSentence into
 * updateCaptionContent, which calls updateCaptionsVisibility, and refreshTimingText passes to
 * setTimingState.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.StatHelper;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.HashMap;
import java.util.List;
import unnamed.BackgroundHolder;
import unnamed.BookChapterDialog;
import unnamed.CaptionsHelper;
import unnamed.CaptionsPresenter;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.PlayerCallback;
import unnamed.ProgressHelper;
import unnamed.RecommendHelper;
import unnamed.VoicePlayer;
import unnamed.VoiceSentence;
import unnamed.VoiceSentenceWrapper;

/**
 * Player fragment that receives player callbacks and free-time-ball events; the methods below are
 * its view-updating and tracking helpers.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports the invocation as
     * supported, the method returns (or returns the proxied result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    public ConstraintLayout clPlayerControls;
    public View changerVoiceView;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper captionsHelper;
    public VoicePlayer playerController2;
    /**
     * Gates trackBookSendOpen, which clears it, so the send-book-open event goes out once per time
     * this flag is set.
     */
    public boolean isBookSendable;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public ImageView coverImage;
    public CaptionsPresenter captionsPresenter;
    public AbstractCustomDialog currentDialog;
    /**
     * Together with hasCaptionsOverlay, keeps refreshBookInfo from making the author name visible.
     */
    public boolean captionsModeEnabled;
    public KMImageView coverImage2;
    public TextView titleText;
    public TextView captionsBookDetailView;
    public int captionHeight;
    public RecyclerView captionsRecyclerView;
    public BackgroundHolder host;
    public int currentHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int animatedHeight;
    public int bottomPadding;
    public ImageView subtitleExpandButton;
    public int bannerBottomPad;
    /**
     * When true, refreshBookInfo leaves the author name's visibility untouched.
     */
    public boolean isBasicModel;
    public int adBottomPadding;
    /**
     * animateBackgroundColor treats this as the color last applied to the host background and
     * animates from it.
     */
    public int freeTimeMinutes;
    /**
     * Set to true when the fullscreen caption animation starts; no method here resets it.
     */
    public boolean isAnimating;
    public int adVerticalPadding;
    public boolean captionsLoaded;
    public ProgressHelper progressHelper;
    public int collapsedHeight;
    public RecommendHelper recommendHelper;
    public int captionsScrollOffset;
    public int expandedHeight;
    public KMImageView bookCoverImage;
    public TextView albumNameText;
    public TextView authorNameView;
    public Group subtitleGroup;
    public List<VoiceListInfo> voiceList;
    public VoiceSeekBar seekBar;
    public SubtitleTextView subtitleView;
    public ImageView closeButton;
    public TextView durationText;
    public boolean isLoading;
    public boolean hasBookSwitched;
    public List<View> animatedViews;
    public boolean canResume;
    /**
     * Combined with hasCaptionsOverlay, makes captions behave as for audio books: the subtitle
     * group is hidden and caption text is not set.
     */
    public boolean autoPlayEnabled;
    public boolean isAdShowing;

    // progress is the offset in seconds; the seek bar works in milliseconds
    private void seekBySeconds(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 4179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current position is read in milliseconds from the seek bar and narrowed to int
        // before the offset is added.
        int intValue = (int) seekBar.getProgress();
        // If the player is not ready, neither the player nor the seek bar moves.
        if (!isPlayerReady()) {
            return;
        }
        // When the target position is at or before the start, playback goes to 0.
        if (intValue + (progress * 1000) <= 0) {
            playerController2.seekTo(0L);
            seekBar.setProgress(0L);
        } else {
            playerController2.seekTo((intValue + (progress * 1000)));
            seekBar.setProgress((intValue + (progress * 1000)));
        }
    }

    private void refreshTimingText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text falls back to the default timing label through setTimingState(false,
        // "").
        if (TextUtils.isEmpty(str)) {
            setTimingState(false, "");
        } else {
            setTimingState(true, str);
        }
    }

    private void trackBookSendOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonBook commonBook = book;
        // Nothing is sent without a book, or when the flag is already cleared.
        if (commonBook == null || !isBookSendable) {
            return;
        }
        // The flag is cleared before the event is built, so a repeated call sends nothing.
        isBookSendable = false;
        // Every id starts empty, so the event always carries all keys even when a branch fills
        // only some of them.
        String albumId = "";
        String bookId = "";
        String audioId = "";
        String chapterId = "";
        String voiceId = "";
        // Audio books report album and audio chapter ids and use playInfo's album id as voice_id;
        // other books report book and chapter ids and the voice id from playInfo's voice. voice_id
        // stays empty when playInfo is null.
        if (commonBook.isAudioBook()) {
            AudioBook audioBook = book.getAudioBook();
            albumId = audioBook.getAlbumId();
            audioId = audioBook.getAlbumChapterId();
            PlayInfoEntity playInfoEntity = playInfo;
            if (playInfoEntity != null) {
                voiceId = playInfoEntity.getAlbumId();
            }
        } else {
            KMBook kmBook = book.getKmBook();
            bookId = kmBook.getBookId();
            chapterId = kmBook.getBookChapterId();
            PlayInfoEntity playInfoEntity2 = playInfo;
            if (playInfoEntity2 != null) {
                voiceId = playInfoEntity2.getVoice().getVoiceId();
            }
        }
        // One event goes to the listed report channels, with page "launch" and position
        // "sendbookopen".
        EventTracker.create("Listen_General_Result").put("album_id", albumId).put("book_id", bookId).put("audioid", audioId).put("chapter_id", chapterId).put("page", "launch").put("position", "sendbookopen").put("voice_id", voiceId).setEventId("launch_sendbookopen_#_result").setReportChannels("wlb,SENSORS").send();
    }

    private void animateBackgroundColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4136, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The host may have no background view, in which case nothing happens and the stored color
        // is unchanged.
        View m = host.getBackgroundView();
        if (m != null) {
            int iO = freeTimeMinutes;
            // Requesting the current color again does nothing. Example: after moving from red to
            // blue, a second call with blue starts no animation.
            if (i != iO) {
                ObjectAnimator objectAnimatorOfArgb = ObjectAnimator.ofArgb(m, "backgroundColor", iO, i);
                objectAnimatorOfArgb.setDuration(600L);
                objectAnimatorOfArgb.setInterpolator(new LinearInterpolator());
                objectAnimatorOfArgb.start();
                // The target is stored right after the 600 ms linear fade starts, so the next call
                // animates from this color even if the fade is still running.
                freeTimeMinutes = i;
            }
        }
    }

    private void updateCaptionsFromSentence(VoiceSentenceWrapper voiceSentenceWrapper) {
        if (PatchProxy.proxy(new Object[]{voiceSentenceWrapper}, this, changeQuickRedirect, false, 4084, new Class[]{VoiceSentenceWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null wrapper, or one with zero sentences, leaves the caption untouched.
        if (voiceSentenceWrapper != null && voiceSentenceWrapper.getSentenceCount() > 0) {
            VoiceSentence voiceSentenceR = voiceSentenceWrapper.getSentence();
            // If the wrapper holds no sentence, the player's current sentence is used instead.
            if (voiceSentenceR == null && playerController2 != null && playerController2.getCurrentSentenceWrapper() != null) {
                voiceSentenceR = playerController2.getCurrentSentenceWrapper().getSentence();
            }
            // Blank content is passed as null, so updateCaptionContent can substitute the player's
            // default caption.
            updateCaptionContent(voiceSentenceR != null && !TextUtils.isEmpty(voiceSentenceR.getContent()) ? voiceSentenceR.getContent() : null);
        }
    }

    private void showCaptionsFullscreen(boolean z, boolean z2) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4165, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first flag picks whether the analytics events are sent. The second is handed to
        // DelayedCaptionsTask, posted 60 ms later on the captions list.
        isAnimating = true;
        captionsRecyclerView.postDelayed(new DelayedCaptionsTask(this, z2), 60L);
        coverImage.setVisibility(View.GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The seek bar slides down by dp_74 and the controls, voice changer and book row by dp_70.
        // All four move together over 200 ms.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_74));
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(clPlayerControls, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(changerVoiceView, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        animatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2, objectAnimatorOfFloat3, objectAnimatorOfFloat4);
        animatorSet.setDuration(200L);
        animatorSet.start();
        // Display mode 2 is recorded on the view model as the fullscreen captions mode.
        voiceViewModel.setCaptionsDisplayMode(2);
        // With tracking on, playInfo is dereferenced for the album id, so it must be set by then.
        if (z) {
            trackCaptionsOpen();
            HashMap<String, String> map = new HashMap<>(2);
            map.put("albumid", playInfo.getAlbumId());
            StatHelper.trackEvent("listen_captions_fullscreen_show", map);
        }
        updateTranslation(null);
    }

    private void updateBackgroundImage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips everything when the host has no background image view.
        KMImageView kMImageViewS = host.getBackgroundImageView();
        if (kMImageViewS != null) {
            kMImageViewS.setImageURI(str, new ImageLoadCallback(this, kMImageViewS));
            // The fade from 0 to 0.3 alpha starts at once over 600 ms, without waiting for the
            // image load that ImageLoadCallback observes.
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(kMImageViewS, "alpha", 0.0f, 0.3f);
            objectAnimatorOfFloat.setDuration(600L);
            objectAnimatorOfFloat.setInterpolator(new LinearInterpolator());
            objectAnimatorOfFloat.start();
        }
    }

    private void updateCaptionContent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4085, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a book there is nothing to decide the caption mode from.
        if (book == null) {
            return;
        }
        // Audio books, or auto-play with the captions overlay, only refresh visibility. In that
        // case updateCaptionsVisibility hides the subtitle group and no text is set.
        boolean z = book.isAudioBook() || (autoPlayEnabled && hasCaptionsOverlay());
        if (z) {
            updateCaptionsVisibility();
            return;
        }
        // When the current chapter has a captions style, empty text is replaced by the player's
        // default caption and the visibility and color are refreshed.
        if (playerController2 != null && playerController2.getCurrentChapter() != null && playerController2.getCurrentChapter().getCaptionsStyle() != null) {
            if (TextUtils.isEmpty(str)) {
                str = playerController2.getDefaultCaption();
            }
            updateCaptionsVisibility();
        }
        // Text is only set when non-empty, so the previous subtitle stays on screen otherwise.
        if (!TextUtils.isEmpty(str)) {
            subtitleView.setLongText(str);
        }
    }

    private String resolveBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PlayInfoEntity playInfoEntity = playInfo;
        // Returns null when there is no play info or it has no book.
        if (playInfoEntity == null || playInfoEntity.getBook() == null) {
            return null;
        }
        String bookId = playInfo.getBook().getBookId();
        // For audio books the album info id replaces the book id, but only when it is non-empty
        // and ListenUtils.isValidId accepts it. Otherwise the book's own id is returned.
        if (playInfo.getBook().isAudioBook() && playInfo != null && playInfo.getAlbumInfo() != null && !TextUtils.isEmpty(playInfo.getAlbumInfo().getId()) && ListenUtils.isValidId(playInfo.getAlbumInfo().getId())) {
            bookId = playInfo.getAlbumInfo().getId();
        }
        return bookId;
    }

    private void observePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 4127, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        PlayInfoEntity PlayInfoEntity = this.playInfo;
        // Drops this fragment's observers from the previous entity, so play-state changes come
        // only from the newest one.
        if (PlayInfoEntity != null) {
            PlayInfoEntity.getPlayStateLiveData().removeObservers(this);
        }
        this.playInfo = playInfoEntity;
        // The new entity is dereferenced here, so callers must not pass null. The fragment is the
        // lifecycle owner for the observer.
        playInfoEntity.getPlayStateLiveData().observe(this, new PlayInfoObserver(this));
    }

    private void updateCaptionsVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a player or book the group keeps its current visibility.
        if (playerController2 == null || book == null) {
            return;
        }
        boolean z = book.isAudioBook() ||
                (autoPlayEnabled && hasCaptionsOverlay());

        // The same audio-book or auto-play-overlay rule as updateCaptionContent hides the group.
        if (z) subtitleGroup.setVisibility(View.GONE);
        else {
            // A translucent style picks color_80ffffff and an opaque style color_ffffffff. Any
            // other style, or none, keeps the current color, and the group is shown either way.
            if (playerController2.getCurrentChapter() != null && playerController2.getCurrentChapter().getCaptionsStyle() != null) {
                if (playerController2.getCurrentChapter().getCaptionsStyle().isTranslucentStyle()) {
                    subtitleView.setOriginalColor(
                            ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                    R.color.color_80ffffff)
                    );
                } else if (playerController2.getCurrentChapter().getCaptionsStyle().isOpaqueStyle()) {
                    subtitleView.setOriginalColor(
                            ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                    R.color.color_ffffffff)
                    );
                }
            }
            subtitleGroup.setVisibility(View.VISIBLE);
        }
    }

    private String getAudioBookKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4148, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives the playing key only for audio books and empty text otherwise; getTextBookKey is
        // the mirror case. Both assume the player returns a non-null book.
        return (playerController2 == null || !playerController2.getBook().isAudioBook()) ? "" : playerController2.getPlayingKey();
    }

    private void updateSeekProgress(long j, long j2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, 4087, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative duration becomes 0. Example: (3000, -1) sets max 0, then progress 3000. The
        // max is set before the progress.
        if (j2 < 0) {
            j2 = 0;
        }
        seekBar.setMax(j2);
        seekBar.setProgress(j);
    }

    private void refreshBookInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonBook commonBook = book;
        if (commonBook == null) {
            return;
        }
        // The bookshelf button reflects whether the voice book is already on the shelf.
        updateBookshelfButton(commonBook.isVoiceBookInBookshelf());
        // Local books use the bundled drawable. Other books show a placeholder, then load
        // playInfo's cover URL when it is non-empty, else the book's image URL.
        if (book.isLocalBook()) {
            bookCoverImage.setImageResource(R.drawable.bookshelf_native_book);
        } else {
            bookCoverImage.showPlaceholder();
            if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                bookCoverImage.setImageURI(playInfo.getCoverUrl());
            } else {
                bookCoverImage.setImageURI(book.getImageUrl());
            }
        }
        albumNameText.setText(book.getBookChapterName());
        authorNameView.setText(book.getBookName());
        // The author name is only ever made visible here, never hidden, and only outside
        // captions-overlay mode and basic mode.
        if (!(captionsModeEnabled && hasCaptionsOverlay()) && !isBasicModel) {
            authorNameView.setVisibility(View.VISIBLE);
        }
        // Audio books also fill the caption-mode header with the same chapter name, book name and
        // cover choice.
        if (book.isAudioBook()) {
            coverImage2.showPlaceholder();
            titleText.setText(book.getBookChapterName());
            captionsBookDetailView.setText(book.getBookName());
            if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                coverImage2.setImageURI(playInfo.getCoverUrl());
            } else {
                coverImage2.setImageURI(book.getImageUrl());
            }
        }
        updateNarratorLabel();
        updatePrevNextButtons();
        // Open chapter-list and chapter-download dialogs get the book's current chapter id, so
        // they track the chapter just shown.
        if (getDialogHelper2().isDialogShow(BookChapterDialog.class)) {
            BookChapterDialog voiceChapterDialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
            if (voiceChapterDialog != null) {
                voiceChapterDialog.setCurrentChapterId(book.getBookChapterId());
            }
        }
        if (getDialogHelper2().isDialogShow(VoiceChapterDownloadDialog.class)) {
            VoiceChapterDownloadDialog downloadChapterListDialog = (VoiceChapterDownloadDialog) getDialogHelper2().getDialog(VoiceChapterDownloadDialog.class);
            if (downloadChapterListDialog != null) {
                downloadChapterListDialog.setCurrentChapterId(book.getBookChapterId());
            }
        }
    }

    private String getTextBookKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (playerController2 == null || playerController2.getBook().isAudioBook()) ? "" : playerController2.getPlayingKey();
    }

    private void setTimingState(boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 4199, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set the same icon. The label shows the given text only when the flag is
        // set and the text is non-empty, and the timing_setting string otherwise.
        if (z && TextUtil.isNotEmpty(str)) {
            closeButton.setImageResource(R.drawable.listen_play_icon_timing);
            durationText.setText(str);
        } else {
            closeButton.setImageResource(R.drawable.listen_play_icon_timing);
            durationText.setText(ReaderApplicationLike.getContext().getString(R.string.timing_setting));
        }
    }
}
