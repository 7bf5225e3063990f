/*
 * Drives the listening player screen for text books read aloud by a voice and for audiobook
 * albums. A PlayInfoEntity goes through applyBookState, which moves the VoicePlayer in
 * playerController2 to the requested chapter and feeds book, purchase, trial, album and caption
 * data into VoiceViewModel LiveData. It also goes through startPlayback and applyPlayState, which
 * set the background color, start or keep playback, refresh the timer and speed labels, create or
 * reattach the ad manager and report a view event. Error and play mode dialogs are registered
 * lazily with getDialogHelper2 and cached in fields. Static helpers take the fragment as a
 * parameter to read or set its fields or to run its private methods.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.roundDrawable.RoundButtonDrawable;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import unnamed.BookDisplayInfo;
import unnamed.ConfirmDialog;
import unnamed.EventTracker;
import unnamed.KeyValueStore;
import unnamed.PlayInfoEntity;
import unnamed.PlayModeDialog;
import unnamed.PlayerCallback;
import unnamed.PlayerController;
import unnamed.PlayerDialog;
import unnamed.PlayerPreferences;
import unnamed.PreferenceStore;
import unnamed.ProgressHelper;
import unnamed.RecommendHelper;
import unnamed.VoiceSelectEvent;
import unnamed.VoicePlayer;
import unnamed.BackgroundHolder;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Shared by every PatchProxy.proxy call in the outer class; when a proxied call reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One-shot flag read by applyPlayState: once set, the next play state clears it and adds the
     * book to the bookshelf with arguments false and 6 if the book is not already there.
     */
    public boolean hasPendingResume;
    /**
     * Holds the player background color int that applyPlayState resolves, then applies to the
     * captions entry, the shaped text view and the ad container.
     */
    public int currentHeight;
    public CommonBook book;
    public VoiceAdContainerRelativeLayout adContainer; // Ad display container
    /**
     * When non-null, applyBookState seeks a text book to this exact paragraph, element and
     * character instead of only switching chapters.
     */
    public BookPosition bookPosition;
    public long lastProgress;
    public View changerVoiceView;
    /**
     * The value "OPEN_VOICE_MAY_REMAIN_PROGRESS" makes applyBookState skip every chapter seek for
     * text books.
     */
    public String openSource;
    /**
     * The values "notification" and "float_ball" stop applyBookState from resuming a paused album.
     */
    public String entrySource;
    public View.OnClickListener clickListener;
    public boolean isAnimating;
    /**
     * Read and written through isPendingDialog and setPendingDialog.
     */
    public boolean isTimerRunning;
    public VoiceViewModel voiceViewModel;
    /**
     * Its isEnabled, getMode and getOptions results fill the play mode dialog.
     */
    public PlayerController playerController;
    /**
     * The player used for seeking, playing, captions and progress; most methods here return early
     * when it is null.
     */
    public VoicePlayer playerController2;
    public IVoiceAdManagerBridge adManagerBridge;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public boolean isAlbumMode;
    public ImageView coverImage;
    public VoiceSettingsDialog settingsDialog;
    /**
     * Caches the playback error ConfirmDialog; while it is null, showErrorDialog registers the
     * dialog class with the helper before looking it up.
     */
    public ConfirmDialog captionsController;
    /**
     * Caches the PlayModeDialog; while it is null, showConfigDialog registers the dialog class
     * first.
     */
    public AbstractCustomDialog currentDialog;
    public PlayerDialog chapterProvider;
    public RoundLinearLayout captionsEntry;
    public boolean isAdShowing;
    public KMImageView audioImage;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int adVerticalPadding;
    public LinearLayout bottomLayout;
    public int captionHeight;
    /**
     * Supplies the activity for the ad manager and receives showPendingTips and onPlayStarted when
     * playback begins.
     */
    public BackgroundHolder host;
    public AlbumCaptionsAdapter captionsAdapter;
    public int captionRowHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public SuperTextView shapeTextView;
    public int assistHeight;
    public boolean autoPlayEnabled;
    /**
     * Set to true each time applyPlayState runs.
     */
    public boolean isPlaying;
    public ProgressHelper adPresenter;
    public RecommendHelper bannerManager;
    public FrameLayout frameContainer;
    public int playerAreaHeight;
    public KMImageView coverView;
    /**
     * Filled from entity.getVoiceOptions in the text book branch of applyPlayState.
     */
    public List<VoiceListInfo> voiceList;
    public SubtitleTextView subtitleView;
    public boolean pendingStart;
    public List<View> animatedViews;
    /**
     * Set by applyBookState; together with the player's isPrepared it lets applyPlayState keep a
     * prepared player instead of starting it again.
     */
    public boolean hasBookSwitched;
    public boolean captionsModeVisible;
    public boolean canvasAvailable;
    /**
     * Pending-tips flag exposed through isPendingAd and setPendingAd; when playback starts, tips
     * are shown only if it is set and no dialog is up, and it is then cleared either way.
     */
    public boolean configDialogShown;
    /**
     * Pushed into a newly created ad manager through onSelectChanged.
     */
    public boolean adSelected;
    public boolean adViewHidden;
    /**
     * Reset to false when a purchase is required while the player is stopped.
     */
    public boolean isDialogDismissed;

    /**
     * Runs refreshPlayerState on the given fragment; the other static helpers below follow the
     * same pattern, each with its own proxy id.
     */
    public static void refreshLayoutStatic(ListenVoicePlayerFragment instance) {
        if (PatchProxy.proxy(new Object[]{instance}, null, changeQuickRedirect, true, 4277, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        instance.refreshPlayerState();
    }

    /**
     * Apply book state and initialize player.
     */
    private void applyBookState(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{newBook, entity}, this, changeQuickRedirect, false, 4129, new Class[]{CommonBook.class, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a player nothing is applied, not even the view-model play info.
        if (playerController2 == null) {
            return;
        }

        // The play info is stored before any branch, so it is set even when no seek or play
        // happens.
        voiceViewModel.setPlayInfo(entity);

        // Marks that a book was applied, which applyPlayState checks before restarting playback.
        hasBookSwitched = true;
        String chapterId = newBook.getBookChapterId();
        // The player's current chapter is compared with the requested one to avoid restarting the
        // same chapter.
        String playerChapterId = playerController2.getChapterId();

        if (!newBook.isAudioBook()) {
            // Text book mode

            // Restore the saved position unless the current progress is to be kept
            if (!"OPEN_VOICE_MAY_REMAIN_PROGRESS".equals(openSource)) {
                // An empty id or the "COVER" value means there is no chapter to move to.
                if (!TextUtils.isEmpty(chapterId) && !"COVER".equals(chapterId)) {
                    if (bookPosition != null) {
                        // A saved position wins: the player seeks into this chapter even when it
                        // is already playing it.
                        playerController2.seekChapter(chapterId, new ZLTextFixedPosition(
                                bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex), true);
                    } else if (!playerChapterId.equals(chapterId)) {
                        // Without a saved position, the chapter is played only if it differs from
                        // the player's one; e.g. requested "12" while on "12" leaves playback
                        // untouched.
                        playerController2.playChapter(chapterId);
                    }
                }
            }

            if (entity.getVoiceSelectEvent() != null) {
                // Purchase is checked before trial, so an event that needs purchase never reaches
                // the trial LiveData.
                if (entity.getVoiceSelectEvent().isPurchaseRequired()) {
                    // postValue queues delivery to the main thread, while the setValue calls below
                    // dispatch to observers at once.
                    voiceViewModel.getPurchaseData().postValue(entity);
                    if (playerController2.isStopped()) {
                        isDialogDismissed = false;
                        // Only a stopped player gets the "0" purchase status.
                        voiceViewModel.getPurchaseStatus().setValue("0");
                    }
                } else if (entity.getVoiceSelectEvent().isTrialFree()) {
                    voiceViewModel.getTrialData().setValue(entity);
                }
            }

            // Both text book LiveData values are set synchronously from the same entity.
            voiceViewModel.getBookDisplayData().setValue(new BookDisplayInfo(entity.getBook(), entity.getDisplayExtra()));
            voiceViewModel.getBookData().setValue(entity.getBook());
        } else {
            // Audiobook mode (album)

            if (!TextUtils.isEmpty(chapterId) && !playerChapterId.equals(chapterId)) {
                // A different non-empty chapter starts that chapter; otherwise the current chapter
                // is kept and only resumed if it is paused.
                playerController2.playChapter(chapterId);
            } else {
                // Keep the current state when opened from the notification or the float ball
                if (!playerController2.isPlaying()) {
                    if (!"notification".equals(entrySource) && !"float_ball".equals(entrySource)) {
                        // E.g. a paused album opened with entrySource "float_ball" stays paused,
                        // while one opened from elsewhere resumes.
                        playerController2.play();
                    }
                }
            }
            // Album data, player book info and book data are all set from the same entity in this
            // order.
            voiceViewModel.getAlbumData().setValue(entity);
            voiceViewModel.getPlayerBookInfoData().setValue(new PlayerBookInfo(entity.getBook(), entity.getDisplayExtra()));

            voiceViewModel.getBookData().setValue(entity.getBook());

            if (entity.getRelatedBook() != null && !TextUtils.isEmpty(entity.getRelatedBook().getId())) {
                // The related book flag is only ever posted true here, so a true value from an
                // earlier book is not cleared.
                voiceViewModel.getRelatedBookVisible().postValue(true);
            }

            // Captions in the entity are used when they belong to the requested chapter or no
            // chapter was requested; captions for "12" with chapterId "13" are skipped.
            if (entity.getCaptions() != null && (entity.getCaptions().getChapter_id().equals(chapterId) || TextUtils.isEmpty(chapterId))) {
                voiceViewModel.setCaptionsData(entity.getCaptions());
            } else if (entity.hasCaptions() && playerController2 != null) {
                // Mode 1 is set on the adapter before the player fetches captions for the new
                // chapter.
                captionsAdapter.setMode(1);
                playerController2.loadCaptions();
            }
        }
    }

    /**
     * Show playback error dialog.
     */
    private void showErrorDialog(int type, Integer errCode) {
        if (PatchProxy.proxy(new Object[]{type, errCode}, this, changeQuickRedirect, false, 4225, new Class[]{int.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both the player and the current book are required.
        if (playerController2 == null || book == null) {
            return;
        }

        // Lazy load playback error confirm dialog
        if (captionsController == null) {
            getDialogHelper2().addDialog(ConfirmDialog.class);
        }
        ConfirmDialog errorDialog = (ConfirmDialog) getDialogHelper2().getDialog(ConfirmDialog.class);
        if (errorDialog != null) {
            // The found dialog is cached so later calls skip registration.
            this.captionsController = errorDialog;

            // Each display passes the player, the error type and code, and a fresh
            // ErrorDialogCallback.
            errorDialog.setData(playerController2, type, errCode, new ErrorDialogCallback());

            // The dialog is shown only when the helper returned an instance.
            getDialogHelper2().showDialog(ConfirmDialog.class);
        }
    }
    public static CommonBook getCurrentBook(ListenVoicePlayerFragment instance) {
        return instance.book;
    }
    /**
     * Forwards progress and total to updateProgressBar.
     */
    public static void updateProgressStatic(ListenVoicePlayerFragment instance, long progress, long total) {
        if (PatchProxy.proxy(new Object[]{instance, new Long(progress), new Long(total)}, null, changeQuickRedirect, true, 4243, new Class[]{ListenVoicePlayerFragment.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        instance.updateProgressBar(progress, total);
    }
    public static FrameLayout getFrameContainer(ListenVoicePlayerFragment instance) {
        return instance.frameContainer;
    }

    /**
     * Reads configDialogShown, the pending-tips flag.
     */
    public static boolean isPendingAd(ListenVoicePlayerFragment instance) {
        return instance.configDialogShown;
    }
    private void setupAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4123, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Create ad manager via IVoiceAdManagerBridge
        if (playInfo == null || playInfo.getBook() == null) {
            return;
        }
        // The first call with book info creates the manager; later calls reuse it and only point
        // it at the current container.
        if (adManagerBridge == null) {
            String adScene = getAdScene();
            // The manager is built from the host activity, the ad container, the scene and a new
            // VoiceAdCallback; if null comes back, the next call tries again.
            adManagerBridge = BridgeManager.getADService().getVoiceAdManager(host.getActivity(), adContainer, adScene, new VoiceAdCallback());

            if (adManagerBridge != null) {
                // The current selection state is pushed before observers are attached.
                adManagerBridge.onSelectChanged(adSelected);

                LiveData bannerLiveData = adManagerBridge.getVoiceBannerLiveData();
                if (bannerLiveData != null) {
                    // Observing with this fragment as lifecycle owner limits banner and coin
                    // button updates to the fragment's active lifecycle.
                    bannerLiveData.observe(this, new VoiceBannerObserver());
                }

                LiveData coinBtnLiveData = adManagerBridge.getRewardCoinBtnLiveData();
                if (coinBtnLiveData != null) {
                    coinBtnLiveData.observe(this, new RewardCoinBtnObserver());
                }

                adManagerBridge.getVoiceAdView();
            }
        } else {
            // Reattach ad container
            adManagerBridge.updateAdContainer(adContainer);
            // After reattaching, the ad is refreshed for the new container.
            refreshVoiceAd();
        }
    }

    private void showConfigDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, type}, this, changeQuickRedirect, false, 4208, new Class[]{HashMap.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (playerController2 == null) {
            return;
        }
        // Enabled state, mode and options all come from playerController, while only
        // playerController2 is checked for null.
        boolean playMode = playerController.isEnabled();

        if (currentDialog == null) {
            getDialogHelper2().addDialog(PlayModeDialog.class);
        }

        PlayModeDialog playModeDialog = (PlayModeDialog) getDialogHelper2().getDialog(PlayModeDialog.class);
        if (playModeDialog != null) {
            this.currentDialog = playModeDialog;

            playModeDialog.setData(playMode, playerController.getMode(), playerController.getOptions());
            // The listener keeps the type and configs so the choice can be applied with them
            // later.
            playModeDialog.setListener(new PlayModeDialogListener(type, configs));
        }
        dismissVoiceDialog();
        // Any voice dialog is dismissed first, then the play mode dialog is shown by class.
        getDialogHelper2().showDialog(PlayModeDialog.class);
    }
    public static void checkDailyFreeTimeStatic(ListenVoicePlayerFragment instance) {
        if (PatchProxy.proxy(new Object[]{instance}, null, changeQuickRedirect, true, 4287, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        instance.checkDailyFreeTime();
    }
    public static void setPlayingStatic(ListenVoicePlayerFragment instance, boolean playing) {
        if (PatchProxy.proxy(new Object[]{instance, new Byte(playing ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4313, new Class[]{ListenVoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the playing flag to updateDialogPlayState.
        instance.updateDialogPlayState(playing);
    }
    public static void refreshAdStatic(ListenVoicePlayerFragment instance) {
        if (PatchProxy.proxy(new Object[]{instance}, null, changeQuickRedirect, true, 4256, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs animateBannerOut on the instance.
        instance.animateBannerOut();
    }

    public static boolean setPendingAd(ListenVoicePlayerFragment instance, boolean pendingAd) {
        // Returns the stored value so a caller can assign and test in one expression.
        instance.configDialogShown = pendingAd;
        return pendingAd;
    }

    /**
     * Restore the chapter timer label from the saved timer type.
     */
    private void restoreTimerText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 is the default when no timer type was saved.
        int timerType = KeyValueStore.getInstance().getInt("BOOK_VOICE_TIMER_TYPE", -1);
        if (timerType > 0 && timerType < 10) {
            // Only 1 to 9 reach here: 1, 2 and 3 map to their chapter labels, e.g. 2 gives
            // listen_two_chapter, while 4 to 9 set an empty label.
            updateTimerText(timerType == 3 ? ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter)
                    : timerType == 2 ? ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter)
                    : timerType == 1 ? ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter) : "");
        }
    }

    private void updateBookVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hidden in basic mode and young mode
        if (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel()) {
            // Either the basic or the young mode hides the book layout.
            bookLayout.setVisibility(View.GONE);
        } else {
            bookLayout.setVisibility(View.VISIBLE);
        }
    }
    public static CommonBook setBookStatic(ListenVoicePlayerFragment instance, CommonBook book) {
        instance.book = book;
        return book;
    }
    public static void updateTimerStatic(ListenVoicePlayerFragment instance, int seconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{instance, new Integer(seconds), new Integer(timerType)}, null, changeQuickRedirect, true, 4314, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards seconds and timer type to applyTimer.
        instance.applyTimer(seconds, timerType);
    }
    public static void updateLeftAreaStatic(ListenVoicePlayerFragment instance, int height, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{instance, new Integer(height), new Byte(fromAdCallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4257, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the height and ad-callback flag to updateAdLayout.
        instance.updateAdLayout(height, fromAdCallback);
    }
    public static boolean isPendingDialog(ListenVoicePlayerFragment instance) {
        return instance.isTimerRunning;
    }

    /**
     * Start playback based on play type and intention.
     */
    private void startPlayback(int currentPlayType, PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{currentPlayType, entity}, this, changeQuickRedirect, false, 4130, new Class[]{int.class, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Always asks for the no-ad time tips by passing true.
        applyPlayState(currentPlayType, entity, true);
    }

    /**
     * Show guide tips.
     */
    private void showGuideTips(PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4118, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Book checks use the stored playInfo field, while the sound guide below reads the entity
        // argument.
        if (this.playInfo == null || this.playInfo.getBook() == null) {
            return;
        }

        if (this.playInfo.getBook().isAudioBook()) {
            // Audiobook mode: no guide tips
            return;
        }

        boolean hasUsedEmotionalVoice = PreferenceStore.getInstance().getPrefs(ReaderApplicationLike.getContext()).getBoolean("has_used_emotional_voice", false);
        // A null list or one of at most one voice counts as nothing to choose.
        List<VoiceListInfo> voices = this.playInfo.getVoiceList();
        // Further guides only when a voice was already used or chosen, or there is no other voice to choose
        if (hasUsedEmotionalVoice || !TextUtils.isEmpty(PlayerPreferences.getInstance().getSelectedVoiceId()) || PlayerPreferences.getInstance().hasSwitchedVoice() || voices == null || voices.size() <= 1) {
            // Check if album guide should be shown
            if (playInfo.getAlbums() != null && !playInfo.getAlbums().isEmpty()) {
                // Shown for at most three books, once per book
                String guideId = PreferenceStore.getInstance().getPrefs(ReaderApplicationLike.getContext()).getString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", "");
                // Ids are stored comma-separated; e.g. "a,b" gives two entries, so a new book "c"
                // is shown the guide and the store becomes "a,b,c", after which no book gets it.
                List<String> guideids = Arrays.asList(guideId.split(","));
                if (3 > guideids.size() && !guideids.contains(this.playInfo.getBook().getBookId())) {
                    // Show album guide
                    coverImage.setImageResource(R.drawable.listen_guide_timbre);
                    coverImage.setVisibility(View.VISIBLE);
                    coverImage.setTag("2");
                    // Tag "2" marks the album guide, and HideGuideRunnable runs after 5000 ms.
                    coverImage.postDelayed(new HideGuideRunnable(), 5000);
                    // Save guide record
                    if (TextUtils.isEmpty(guideId)) {
                        guideId = this.playInfo.getBook().getBookId();
                    } else {
                        // The current book id is appended so the same book never sees the album
                        // guide twice.
                        guideId = guideId + "," + this.playInfo.getBook().getBookId();
                    }
                    PreferenceStore.getInstance().getPrefs(ReaderApplicationLike.getContext()).putString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", guideId);
                }
            }
            // Lite reader mode stops here, after the album guide but before the sound guide.
            if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                return;
            }
            // Check if the sound-up guide should be shown
            VoiceSelectEvent voiceSelectEvent = entity.getVoiceSelectEvent();
            // The sound guide needs the cover image to be GONE, so it never replaces an album
            // guide shown just above; it also needs a non-trial event and a non-empty voice list.
            if (voiceSelectEvent != null && View.GONE == coverImage.getVisibility() && !voiceSelectEvent.isTrialFree() && entity.getVoiceList() != null && !entity.getVoiceList().isEmpty()) {
                // Shown at most five times
                int showTimes = PlayerPreferences.getInstance().getSoundGuideShowCount();
                if (showTimes < 5) {
                    coverImage.setImageResource(R.drawable.listen_guide_sound_up);
                    coverImage.setVisibility(View.VISIBLE);
                    // Tag "3" marks the sound-up guide.
                    coverImage.setTag("3");
                    // The count rises on each display, so with counts 0 to 4 it shows five times
                    // in all.
                    PlayerPreferences.getInstance().setSoundGuideShowCount(showTimes + 1);
                }
            }
        }
    }
    public static void trackButtonClickStatic(ListenVoicePlayerFragment instance, String position) {
        if (PatchProxy.proxy(new Object[]{instance, position}, null, changeQuickRedirect, true, 4288, new Class[]{ListenVoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the click position to trackButtonClick.
        instance.trackButtonClick(position);
    }

    public static long getLastProgress(ListenVoicePlayerFragment instance) {
        return instance.lastProgress;
    }
    public static List getCaptionViews(ListenVoicePlayerFragment instance) {
        // Returns animatedViews.
        return instance.animatedViews;
    }
    public static boolean setPendingDialog(ListenVoicePlayerFragment instance, boolean pendingDialog) {
        instance.isTimerRunning = pendingDialog;
        return pendingDialog;
    }

    /**
     * Apply full play state (visibility, listeners, data binding).
     *
     * @param needShowNoAdTimeTips Whether ad "time added" tips should be shown.
     */
    private void applyPlayState(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        if (PatchProxy.proxy(new Object[]{currentPlayType, entity, new Byte(needShowNoAdTimeTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4131, new Class[]{int.class, PlayInfoEntity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Type 1 schedules VoiceGuideRunnable on the voice changer view after 1000 ms.
        if (currentPlayType == 1) {
            changerVoiceView.postDelayed(new VoiceGuideRunnable(), 1000);
        } else if (currentPlayType == 4) {
            // Record that emotional voice has been used
            PreferenceStore.getInstance().getPrefs(ReaderApplicationLike.getContext()).putBoolean("has_used_emotional_voice", true);
            // Type 4 starts only when the player is not switching voices.
            if (playerController2 != null && !playerController2.isSwitching(false)) {
                // Tips show only if flagged and no dialog is up; the flag is cleared either way
                // before host.onPlayStarted.
                if (configDialogShown) {
                    if (!getDialogHelper2().isDialogShow()) {
                        host.showPendingTips();
                    }
                }
                configDialogShown = false;
                host.onPlayStarted();
            }
        }
        // Each play state shows the ad view again and marks playing.
        adViewHidden = false;
        isPlaying = true;
        String colorStr = null;
        if (entity != null) {
            colorStr = entity.getBackgroundColor();
        }
        // A null or empty color falls back to the default resource; otherwise Color.parseColor
        // reads forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for
        // anything else.
        if (TextUtils.isEmpty(colorStr)) {
            currentHeight = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        } else {
            currentHeight = Color.parseColor(colorStr);
        }

        // Update background color of view tint components.
        applyTerminalColor(currentHeight);
        // The captions entry background is recolored in place and set again.
        GradientDrawable bookButtonDrawable = (RoundButtonDrawable) captionsEntry.getBackground();
        bookButtonDrawable.setColor(currentHeight);
        captionsEntry.setBackground(bookButtonDrawable);
        shapeTextView.setShapeSolidColor(currentHeight);
        shapeTextView.setUseShape();
        adContainer.setShowAdBackgroundColor(currentHeight);

        updateFreeTime(currentPlayType);
        // All four ids start empty so the event always carries every key; type 2 fills the album
        // and audio ids, other types fill the book and chapter ids.
        String bookId = "";
        String albumId = "";
        String chapterId = "";
        String audioId = "";
        // Type 2 is the audiobook branch: playback restarts from a 0/0 progress bar unless a book
        // was switched in and the player is already prepared.
        if (currentPlayType == 2) {
            // Audio book mode
            if (playerController2 != null && (!hasBookSwitched || !playerController2.isPrepared())) {
                updateProgressBar(0, 0);
                playerController2.startPlay(currentPlayType, entity);
            }
            if (entity != null) {
                albumId = entity.getBook().getBookId();
                audioId = entity.getChapterId();
            }
            if (voiceViewModel != null) {
                refreshSpeedText();
                // Only the this-chapter timer label applies to albums.
                if (voiceViewModel.getChapterTimerType() == 1) {
                    updateTimerTip(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
                }
            }
            if (playerController2 != null) {
                // The bar is redrawn from the player, after any reset to zero above.
                updateProgressBar(playerController2.getProgress(), playerController2.getDuration());
            }
        } else {
            // Text book mode
            if (playerController2 != null) {
                // A switched book with a prepared player is kept; its playing voice and index go
                // to the view model instead of restarting.
                if (hasBookSwitched && playerController2.isPrepared()) {
                    if (configDialogShown) {
                        if (!getDialogHelper2().isDialogShow()) {
                            host.showPendingTips();
                        }
                    }
                    configDialogShown = false;
                    host.onPlayStarted();
                    if (playerController2.getPlayingVoice() != null) {
                        voiceViewModel.getPlayingVoiceData().postValue(playerController2.getPlayingVoice());
                        voiceViewModel.setPlayingVoiceIndex(playerController2.getPlayingVoiceIndex());
                    }
                } else {
                    // Otherwise playback is started fresh for this type and entity.
                    playerController2.startPlay(currentPlayType, entity);
                }
            }
            if (entity != null) {
                bookId = entity.getBook().getBookId();
                chapterId = entity.getChapterId();
                bindEntityInfo(entity);

                isAlbumMode = entity.isAlbum();
                voiceList = entity.getVoiceOptions();
                if (entity.getVoiceSelectEvent() != null) {
                    refreshVoiceType(entity.getVoiceSelectEvent().getType());
                }
            }
            if (entity != null && entity.getBook() != null) {
                // The bookshelf button follows whether the book is already in the bookshelf.
                updateBookshelfButton(entity.getBook().isVoiceBookInBookshelf());
            }
            if (voiceViewModel != null) {
                refreshSpeedText();
            }
            updatePrevNextButtons();

            // Timer types 1 to 3 map to the chapter labels; other values leave the tip unchanged.
            int timerType = voiceViewModel.getChapterTimerType();
            if (timerType == 1) {
                updateTimerTip(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            } else if (timerType == 2) {
                updateTimerTip(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            } else if (timerType == 3) {
                updateTimerTip(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            }
            // In the text branch only type 4 redraws the progress bar here.
            if (currentPlayType == 4 && playerController2 != null) {
                updateProgressBar(playerController2.getProgress(), playerController2.getDuration());
            }
        }
        // Ads are set up after colors and data so the container already has its background color.
        setupAd();
        if (hasPendingResume) {
            // Cleared before use so the bookshelf add happens once per pending flag.
            hasPendingResume = false;
            if (entity != null && entity.getBook() != null && !entity.getBook().isVoiceBookInBookshelf()) {
                addToBookshelf(false, 6);
            }
        }
        refreshVoiceState();
        refreshPlayerVisibility(true);
        refreshStatus();
        coverView.post(new CoverPostRunnable());
        // A non-empty cover URL from playInfo wins over the book's image URL.
        if (this.playInfo != null && TextUtil.isNotEmpty(this.playInfo.getCoverUrl())) {
            coverView.setImageURI(this.playInfo.getCoverUrl());
        } else {
            coverView.setImageURI(book.getImageUrl());
        }
        // The saved timer type can overwrite the label from updateTimerTip above.
        restoreTimerText();
        // Reported to the "wlb,SENSORS" channels; for an album, book_id and chapter_id are empty.
        EventTracker.create("Listen_GeneralPage_View").put("album_id", albumId)
                .put("audioid", audioId).put("book_id", bookId).put("chapter_id", chapterId).put("page", "listenplayer")
                .put("position", "listen-all").setEventId("listenplayer_listen-all_#_view").setReportChannels("wlb,SENSORS").report();
    }

    /**
     * Forwards height changes to dispatchAdCallback with true; the weak reference keeps the
     * listener from holding the fragment alive.
     */
    public static class AssitHeightListener implements AssitHeightView.HeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssitHeightListener(ListenVoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            // A collected fragment means the change is ignored.
            if (fragment == null) {
                return;
            }
            ListenVoicePlayerFragment.dispatchAdCallback(fragment, true);
        }
    }

}
