/*
 * Runs the player screen for listening to a book or an audio album. It sizes the cover to the
 * height left above the bottom bar, and shows or hides the subtitle group, the captions entry and
 * the captions list by book type, saved captions mode and basic model. It also fills the voice and
 * narrator labels and drives the download progress dialog. Other classes reach its private members
 * through the static access methods. Most methods first call PatchProxy.proxy and return at once
 * when the result reports the call as supported. Shared fields such as book, playInfo,
 * isBasicModel and the subtitle group's visibility pick the branch each method takes.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import unnamed.PlayInfoEntity;
import unnamed.ConfirmDialog;
import unnamed.VoiceSentenceWrapper;
import unnamed.ProgressHelper;
import unnamed.BookshelfHelper;
import unnamed.ReaderConfigManager;
import unnamed.CaptionsPresenter;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;
import unnamed.PlaybackHelper;
import unnamed.VoiceLoadingDialog;
import unnamed.VoicePlayer;

/**
 * Receives player events through PlayerCallback and free-time ball events through
 * FreeTimeBallListener, and turns both into view updates.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment
        implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Static redirect object passed to every PatchProxy.proxy call in this class; the proxy result
     * decides whether a method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    /**
     * Shows the speech-speed label; resetPlayerViews sets it back to a fixed default text.
     */
    public TextView speedText;
    public boolean hasInitialized;
    public VoiceAdContainerRelativeLayout adContainer;
    public ConstraintLayout clPlayerControls;
    public BookPosition bookPosition;
    public View changerVoiceView;
    public VoiceViewModel voiceViewModel;
    public VoicePlayer playerController2;
    public IVoiceAdManagerBridge adManagerBridge;
    public TextView voiceNameText;
    public TextView freeTagView;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public TextView readAlongText;
    public ImageView tagIcon;
    public ConfirmDialog confirmDialog;
    public CaptionsPresenter captionsPresenter;
    public BookshelfHelper dialogHelper;
    public RoundLinearLayout captionsEntry;
    public boolean autoPlayEnabled;
    /**
     * Cached measured height of the subtitle view; 0 means it has not been measured yet, and
     * adjustCoverSize then measures it once and stores the result.
     */
    public int subtitleHeight;
    /**
     * Subtracted, together with captionRowHeight, from the fragment view's measured height to get
     * the space available for the cover.
     */
    public int bottomBarHeight;
    public RecyclerView captionsRecyclerView;
    public int captionRowHeight;
    public BackgroundHolder host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int coverHeight;
    public AlbumCaptionsAdapter captionsAdapter;
    public int captionHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int bottomBarHeight2;
    public CaptionsLinearSmoothScroller captionsScroller;
    public PlaybackHelper bannerController;
    /**
     * Stays 0 until something outside these methods assigns it; the methods here never read or
     * write it.
     */
    public int bookOffset;
    public SuperTextView addBookshelfButton;
    public int bottomOffset;
    public boolean isBasicModel;
    public int bannerTopOffset;
    /**
     * Cleared by showCaptionsPanel before it starts its animation; no method here sets it back to
     * true.
     */
    public boolean isAnimating;
    public boolean isPlaying;
    public ProgressHelper adPresenter;
    public ConstraintLayout playerLayout2;
    public int adHeight;
    public int subtitleMargin;
    public KMImageView coverView;
    public int adBottomPadding;
    public TextView albumNameText;
    public int captionScrollIndex;
    public TextView authorNameView;
    public Group subtitleGroup;
    public List<VoiceListInfo> voiceList;
    public VoiceSeekBar seekBar;
    public SubtitleTextView subtitleView;
    /**
     * Side of the square cover used for audiobooks; adjustCoverSize rewrites it only when the
     * cover does not fit.
     */
    public int audioCoverSize;
    /**
     * Cover width for books that are not audiobooks, paired with bookCoverHeight; both change only
     * when adjustCoverSize shrinks the cover.
     */
    public int bookCoverWidth;
    public int bookCoverHeight;
    /**
     * Set to true by scrollToNextCaption once a smooth scroll to the next caption has been
     * started.
     */
    public boolean captionsLoaded;
    public List<View> animatedViews;
    /**
     * When true, caption modes 1 and 2 show the captions list instead of hiding it.
     */
    public boolean hasBookSwitched;
    public boolean captionsDialogShown;
    public boolean isAdShowing;
    public boolean isGuideShown;
    /**
     * Cleared by resetPlayerViews together with isGuideShown and isDialogDismissed.
     */
    public boolean isDialogShowing;
    /**
     * While true, updateDownloadDialog updates an existing loading dialog but never shows it
     * again.
     */
    public boolean isDialogDismissed;

    /**
     * Forwards assist-view height changes to the fragment through a WeakReference, so the listener
     * does not by itself keep the fragment reachable.
     */
    public static class AssitHeightListener implements AssitHeightView.HeightChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssitHeightListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The fragment may already have been garbage-collected; in that case the height change
            // is ignored.
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Passes true to the fragment's assist-height handler for every height change that
            // reaches it.
            ListenVoicePlayerFragment.accessOnAssistHeightChanged(fragment, true);
        }
    }

    /**
     * Shrinks the cover when the space left above the bottom bar cannot hold it.
     */
    private void adjustCoverSize(boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromAdCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4108, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a root view there is no measured height to compare against, so nothing is
        // resized.
        if (getView() == null) {
            return;
        }
        int minHeight = 0;
        // Example: a measured height of 1000 px, a bottom bar of 150 and a caption row of 50 leave
        // viewHeight = 800.
        int viewHeight = getView().getMeasuredHeight() - bottomBarHeight - captionRowHeight;
        int requiredHeight;
        if (subtitleGroup.getVisibility() == View.VISIBLE) {
            // Measures only on the first call; measure(0, 0) passes UNSPECIFIED specs, so the view
            // reports its natural height even before layout.
            if (subtitleHeight == 0) {
                if (subtitleView.getMeasuredHeight() == 0) {
                    subtitleView.measure(0, 0);
                }
                subtitleHeight = subtitleView.getMeasuredHeight();
            }

            // Reserves room for the subtitle below the cover. With subtitleHeight 80 and
            // subtitleMargin 20, minHeight is 100.
            minHeight = subtitleHeight + subtitleMargin;
            requiredHeight = coverHeight + minHeight;
        } else {
            requiredHeight = coverHeight;
        }
        // With viewHeight 800, coverHeight 750 and minHeight 100, requiredHeight is 850 and the
        // cover shrinks. If dp_83 resolves to 249 px, the new size is 800 - 249 - 100 = 451. When
        // the cover fits, the sizes from earlier calls stay as they were.
        if (viewHeight < requiredHeight) {
            final int bannerIndex = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_83);
            int size = viewHeight - bannerIndex - minHeight;
            audioCoverSize = size;
            // keep the cover at a tiny size instead of a non-positive one
            if (size <= 0) {
                // Book covers fall back to 1 x 2 px and audio covers to 2 x 2 px.
                audioCoverSize = 2;
                bookCoverHeight = 2;
                bookCoverWidth = 1;
            } else {
                bookCoverHeight = size;
                bookCoverWidth = size;
            }
        }
        // Audiobooks always get a square cover of audioCoverSize; other books use bookCoverWidth
        // by bookCoverHeight.
        if (coverView != null && book != null) {
            ViewGroup.LayoutParams lp;
            lp = coverView.getLayoutParams();
            if (lp != null) {
                lp.width = book.isAudioBook() ? audioCoverSize : bookCoverWidth;
                lp.height = book.isAudioBook() ? audioCoverSize : bookCoverHeight;
                coverView.setLayoutParams(lp);
            }
        }
        // Posting defers the follow-up layout work until the player layout's queued work has run,
        // and hands it the computed viewHeight and the caller's flag.
        playerLayout2.post(new CoverLayoutRunnable(this, viewHeight, fromAdCallback));
    }

    /**
     * Static bridge letting other classes reach the private updatePlayerViews; the other access
     * methods that run proxy checks follow the same shape.
     */
    public static void accessUpdatePlayerViews(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4297,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayerViews();
    }

    /**
     * Plain field read with no proxy check, like the other bridges that only return a field.
     */
    public static IVoiceAdManagerBridge accessAdManagerBridge(ListenVoicePlayerFragment fragment) {
        return fragment.adManagerBridge;
    }

    public static void accessSwitchVoice(ListenVoicePlayerFragment fragment, int type, String voiceId) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(type), voiceId}, null, changeQuickRedirect, true, 4269,
                new Class[]{ListenVoicePlayerFragment.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.switchVoice(type, voiceId);
    }

    private void refreshCaptionsHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only while the captions list is visible; otherwise the button keeps its current
        // visibility.
        if (captionsRecyclerView.getVisibility() == View.VISIBLE) {
            // Compares the item after the playing caption, the same item scrollToNextCaption
            // targets. Example: playing index 4 gives 5; with visible items 2 to 7 the button is
            // hidden, and with 6 to 10 it is shown.
            int currentItem = captionsAdapter.getPlayingPosition() + 1;
            int firstVisibleItemPosition = captionsLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = captionsLayoutManager.findLastVisibleItemPosition();
            if (currentItem >= firstVisibleItemPosition && currentItem <= lastVisibleItemPosition) {
                addBookshelfButton.setVisibility(View.GONE);
            } else {
                addBookshelfButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshVoiceAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adManagerBridge != null) {
            // Updates the book id before asking for the ad view, so the request uses the current
            // book.
            adManagerBridge.updateVoiceBookId(getVoiceBookId());
            adManagerBridge.getVoiceAdView();
        }
    }

    private void refreshStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While an ad shows with a captions overlay on top, the VIP group visibility is left
        // unchanged.
        if (isAdShowing && hasCaptionsOverlay()) {
            return;
        }
        updateVipGroupVisibility();
    }

    public static void accessRefreshStatus(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4298,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshStatus();
    }

    public static void accessSetPlayButtonStatus(ListenVoicePlayerFragment fragment, int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(playButtonStatus)}, null, changeQuickRedirect, true, 4247,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setPlayButtonStatus(playButtonStatus);
    }

    public static void accessShowGuideTips(ListenVoicePlayerFragment fragment, PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{fragment, entity}, null, changeQuickRedirect, true, 4270,
                new Class[]{ListenVoicePlayerFragment.class, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showGuideTips(entity);
    }

    private void closeVoiceViewIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the voice ad view only when the config flag and the device ROM check both pass.
        if (ReaderConfigManager.getInstance().shouldCloseVoiceAd() && RomUtil.checkIsHuaweiRom()) {
            if (adManagerBridge != null) {
                adManagerBridge.closeVoiceView();
            }
        }
    }

    private void resetProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zeroes the maximum and the progress together, so the bar shows an empty track.
        seekBar.setMax(0L);
        seekBar.setProgress(0L);
    }

    private void updateDownloadDialog(String progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 4171, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // "100" means finished: the loading dialog is dismissed and no progress is written.
        if ("100".equals(progress)) {
            getKMDialogHelper().dismissDialogByType(VoiceLoadingDialog.class);
            return;
        }
        VoiceLoadingDialog descDialog = (VoiceLoadingDialog) getKMDialogHelper().getDialog(VoiceLoadingDialog.class);
        if (descDialog == null) {
            // A failure with no dialog yet has nothing to report on, so no dialog is created just
            // to show the error.
            if ("-1".equals(progress)) {
                return;
            }
            // Creates the dialog on the first progress value and attaches the listener only at
            // creation, so later updates do not add it again.
            getKMDialogHelper().addDialog(VoiceLoadingDialog.class);
            descDialog = (VoiceLoadingDialog) getKMDialogHelper().getDialog(VoiceLoadingDialog.class);
            if (descDialog == null) {
                return;
            }
            descDialog.setDialogListener(new DownloadDialogListener(this));
        }
        // An open dialog switches to its failure state and does not receive "-1" as progress.
        if (descDialog.isShow() && "-1".equals(progress)) {
            descDialog.showLoadFailed();
            return;
        }
        // Example: "45" with no dialog and isDialogDismissed false creates the dialog, shows it,
        // then sets its data to "45".
        if (!descDialog.isShow() && !isDialogDismissed) {
            getKMDialogHelper().showDialog(VoiceLoadingDialog.class);
        }
        descDialog.setData(progress);
    }

    public static KMDialogHelper accessGetDialogHelper(ListenVoicePlayerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4241,
                new Class[]{ListenVoicePlayerFragment.class}, KMDialogHelper.class);
        // A supported proxy result supplies the helper in place of the fragment's own.
        if (result.isSupported) {
            return (KMDialogHelper) result.result;
        }
        return fragment.getKMDialogHelper();
    }

    public static void accessUpdatePlayButtonStatus(ListenVoicePlayerFragment fragment, int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(playButtonStatus)}, null, changeQuickRedirect, true, 4248,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayButtonStatus(playButtonStatus);
    }

    public static void accessNotifyLoadStatus(ListenVoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(status)}, null, changeQuickRedirect, true, 4271,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    private void showCaptionsPanel(boolean needSaveCaptionsMode, boolean withStatics) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needSaveCaptionsMode ? (byte) 1 : (byte) 0),
                Byte.valueOf(withStatics ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4166,
                new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the animation starts, not in an end callback.
        isAnimating = false;
        // The 60 ms delay lets the list lay out before the hint runnable runs.
        captionsRecyclerView.postDelayed(new CaptionsHintRunnable(this), 60L);
        AnimatorSet animatorset = new AnimatorSet();
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0F);
        ObjectAnimator buttomAnimator = ObjectAnimator.ofFloat(clPlayerControls, "translationY", 0.0F);
        ObjectAnimator imageChangeAnimator = ObjectAnimator.ofFloat(changerVoiceView, "translationY", 0.0F);

        // The bookshelf layout is animated only when visible, so a hidden layout keeps its current
        // translation.
        if (bookLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator addBookShelfAnimator = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0F);
            animatorset.playTogether(textAnimator, buttomAnimator, imageChangeAnimator, addBookShelfAnimator);
        } else {
            animatorset.playTogether(textAnimator, buttomAnimator, imageChangeAnimator);
        }
        // All moving views return to translationY 0 together over 200 ms.
        animatorset.setDuration(200L);
        animatorset.start();

        if (needSaveCaptionsMode) {
            // Saves captions mode 1 and refreshes the captions config with no extra data.
            voiceViewModel.saveCaptionsMode(1);
            updateCaptionsConfig(null);
        }

        if (withStatics) {
            onCaptionsShown();

            // Capacity 2 fits the single albumid entry within the default load factor.
            HashMap<String, String> map = new HashMap<>(2);
            map.put("albumid", playInfo.getAlbumId());
            ReaderStatistics.trackEvent("listen_captions_halfscreen_show", map);
        }
    }

    private void resetPlayerViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the null checks, so the playing flag is reset even when the views are not
        // touched.
        isPlaying = false;
        if (book == null) {
            return;
        }
        if (subtitleGroup == null) {
            return;
        }
        // Visibility is set before adjustCoverSize because that method reads the subtitle group's
        // visibility to decide how much room the cover needs.
        if (book.isAudioBook()) {
            subtitleGroup.setVisibility(View.GONE);
        } else {
            subtitleGroup.setVisibility(View.VISIBLE);
        }
        adjustCoverSize(false);
        coverView.showPlaceholder();
        albumNameText.setText("");
        authorNameView.setText("");
        speedText.setText("\u8bed\u901f1.0\u500d");
        voiceNameText.setText("");
        freeTagView.setText("");
        // Captions are cleared, and the play state set to 1, only when the adapter currently holds
        // data.
        if (captionsAdapter.getData() != null) {
            captionsAdapter.setCaptionsData(null);
            captionsAdapter.setPlayState(1);
        }
        // Non-audio books reset their read-along label, TTS views, seek bar and captions.
        // Audiobooks hide the book layout and the author name and zero the progress.
        if (!book.isAudioBook()) {
            readAlongText.setText("\u8fb9\u542c\u8fb9\u8bfb");
            initTtsViews();
            resetProgress();
            captionsEntry.setVisibility(View.GONE);
            collapseCaptions(false);
        } else {
            bookLayout.setVisibility(View.GONE);
            authorNameView.setVisibility(View.INVISIBLE);
            updateProgress(0L, 0L);
        }
        tagIcon.setVisibility(View.GONE);
        updateEntranceViews(false);
        refreshStatus();
        // These flags are reset last, after the status refresh, so the next book starts with no
        // guide or dialog marked as shown or dismissed.
        isGuideShown = false;
        isDialogShowing = false;
        isDialogDismissed = false;
    }

    private void updatePlayButtonStatus(int playStatus) {
        if (PatchProxy.proxy(new Object[]{playStatus}, this, changeQuickRedirect, false, 4160, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null book counts as not an audiobook.
        boolean isAudio = book != null && book.isAudioBook();
        // Audiobooks react only in basic model. Other books react only while the subtitle group is
        // visible.
        if ((isAudio && isBasicModel) || (!isAudio && subtitleGroup.getVisibility() == View.VISIBLE)) {
            // Status 0 enters the playing state and 1 the paused state; any other value is
            // ignored.
            if (playStatus == 0) {
                onPlayingState();
            } else if (playStatus == 1) {
                onPausedState();
            }
        }
    }

    public static BookPosition accessBookPosition(ListenVoicePlayerFragment fragment) {
        return fragment.bookPosition;
    }

    public static ConfirmDialog accessConfirmDialog(ListenVoicePlayerFragment fragment) {
        return fragment.confirmDialog;
    }

    public static void accessUpdatePlayTypeLabel(ListenVoicePlayerFragment fragment, int currentPlayType, String voiceId) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(currentPlayType), voiceId}, null, changeQuickRedirect, true, 4238,
                new Class[]{ListenVoicePlayerFragment.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayTypeLabel(currentPlayType, voiceId);
    }

    private void hideLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper is used here as an AbstractCustomDialog and dismissed only while it is
        // showing.
        AbstractCustomDialog dialog = dialogHelper;
        if (dialog != null && dialog.isShow()) {
            dialogHelper.dismissDialog();
        }
    }

    private void updateCaptionsEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // playInfo and its book are read without null checks, so both must be set before this
        // runs. The entry shows only for audiobooks that have captions.
        if (playInfo.getCommonBook().isAudioBook() && playInfo.hasCaptions()) {
            captionsEntry.setVisibility(View.VISIBLE);
            int pageState = voiceViewModel.getCaptionsMode();
            // The saved captions mode picks the layout: 0 collapses in basic model and otherwise
            // marks captions shown and logs an icon impression. 1 shows or hides the list by
            // hasBookSwitched. 2 first opens captions without saving the mode or logging an event.
            // Other values only leave the entry visible.
            switch (pageState) {
                case 0:
                    if (isBasicModel) {
                        collapseCaptions(false);
                    } else {
                        onCaptionsShown();
                        HashMap<String, String> map = new HashMap<>(2);
                        map.put("albumid", playInfo.getAlbumId());
                        ReaderStatistics.trackEvent("listen_captions_icon_show", map);
                    }
                    break;
                case 1:
                    if (!isBasicModel) {
                        if (hasBookSwitched) {
                            showCaptionsList();
                        } else {
                            hideCaptionsList();
                        }
                    }

                    break;
                case 2:
                    if (!isBasicModel) {
                        openCaptions(false, false);

                        if (hasBookSwitched) {
                            showCaptionsList();
                        } else {
                            hideCaptionsList();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            captionsEntry.setVisibility(View.GONE);
        }
    }

    private void updateNarratorLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only audiobooks with a non-empty narrator change the labels; otherwise the previous
        // labels stay.
        if (book != null && book.isAudioBook() && playInfo != null) {
            if (!TextUtils.isEmpty(playInfo.getNarrator())) {
                String author = playInfo.getNarrator();
                voiceNameText.setText(author);
                freeTagView.setVisibility(View.VISIBLE);
                // Puts a fixed tag text next to the narrator name and requests a layout so the
                // label width follows the new text.
                freeTagView.setText("真人");
                voiceNameText.requestLayout();
            }
        }
    }

    public static boolean accessHasInitialized(ListenVoicePlayerFragment fragment) {
        return fragment.hasInitialized;
    }

    public static void accessOnSentenceUpdate(ListenVoicePlayerFragment fragment, VoiceSentenceWrapper sentenceWrapper) {
        if (PatchProxy.proxy(new Object[]{fragment, sentenceWrapper}, null, changeQuickRedirect, true, 4249,
                new Class[]{ListenVoicePlayerFragment.class, VoiceSentenceWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.onSentenceUpdate(sentenceWrapper);
    }

    public static void accessShowVoiceName(ListenVoicePlayerFragment fragment, String voiceName, String tagName, boolean isHeightQuality) {
        if (PatchProxy.proxy(new Object[]{fragment, voiceName, tagName, Byte.valueOf(isHeightQuality ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 4272,
                new Class[]{ListenVoicePlayerFragment.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showVoiceName(voiceName, tagName, isHeightQuality);
    }

    private void openConfigDialog(@NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 4207, new Class[]{HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        showConfigDialog(configs, 2);
    }

    private void scrollToNextCaption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The scroller is reset before it is reused, so a previous target does not carry over.
        captionsScroller.reset();
        captionsScroller.setTargetPosition(captionsAdapter.getPlayingPosition() + 1);
        captionsLayoutManager.startSmoothScroll(captionsScroller);
        // The target caption is about to come into view, so the button is hidden right away
        // instead of waiting for refreshCaptionsHint.
        addBookshelfButton.setVisibility(View.GONE);

        captionsLoaded = true;
    }

    private void updatePlayTypeLabel(int objType, String voiceId) {
        if (PatchProxy.proxy(new Object[]{objType, voiceId}, this, changeQuickRedirect, false, 4193, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 looks the voice id up in voiceList; type 4 uses the emotion voice from playInfo.
        // Any other type leaves the labels unchanged.
        if (objType == 1) {
            // A null or empty voice list leaves the labels untouched.
            if (TextUtil.isEmpty(voiceList)) {
                return;
            }
            for (VoiceListInfo voiceListInfo : voiceList) {
                // The first entry whose non-empty id equals voiceId wins; if none matches, nothing
                // changes.
                if (TextUtil.isNotEmpty(voiceListInfo.getVoice_id()) && voiceListInfo.getVoice_id().equals(voiceId)) {
                    voiceNameText.setText(voiceListInfo.getVoice_name());
                    freeTagView.setVisibility(View.VISIBLE);
                    freeTagView.setText("免流量");
                    voiceNameText.requestLayout();
                    return;
                }
            }
        } else if (objType == 4) {
            // Requires both playInfo and its book before reading the emotion voice info.
            if (playInfo != null && playInfo.getCommonBook() != null) {
                VoiceListInfo voiceListInfo = playInfo.getEmotionVoiceInfo();
                if (voiceListInfo != null) {
                    voiceNameText.setText(voiceListInfo.getVoice_name());
                    freeTagView.setVisibility(View.VISIBLE);
                    freeTagView.setText("情感");
                    voiceNameText.requestLayout();
                }
            }
        }
    }

    public static boolean accessIsPlaying(ListenVoicePlayerFragment fragment) {
        return fragment.isPlaying;
    }

    public static void accessUpdateSubtitleContent(ListenVoicePlayerFragment fragment, String content) {
        if (PatchProxy.proxy(new Object[]{fragment, content}, null, changeQuickRedirect, true, 4250,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateSubtitleContent(content);
    }

    public static void accessUpdateDownloadDialog(ListenVoicePlayerFragment fragment, String progress) {
        if (PatchProxy.proxy(new Object[]{fragment, progress}, null, changeQuickRedirect, true, 4273,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateDownloadDialog(progress);
    }

    private void handlePlayerConfigs(boolean needDialog, @NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needDialog ? (byte) 1 : (byte) 0), configs}, this,
                changeQuickRedirect, false, 4206, new Class[]{boolean.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayer player = playerController2;
        // Does nothing without a player that has current play info. Otherwise it either opens the
        // config dialog with type 4 or applies the configs directly; openConfigDialog uses type 2
        // with no player check.
        if (player != null && player.getCurrentPlayInfo() != null) {
            if (needDialog) {
                showConfigDialog(configs, 4);
            } else {
                applyConfigs(configs);
            }
        }
    }
}
