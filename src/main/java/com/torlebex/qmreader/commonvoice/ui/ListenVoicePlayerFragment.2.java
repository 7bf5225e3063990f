/*
 * Drives part of a listen-mode player screen: it reads launch extras into the book and voice
 * fields, passes play info to the VoiceViewModel and the player binder to start, seek or resume a
 * chapter, and opens catalog and chapter-download dialogs built from the shared playInfo,
 * chapters, commonBook and playerManager fields. handleBookChange reads lastVoiceId,
 * currentVoiceId and bookPosition, which handleIntentExtras fills from the host intent.
 * animateHidePlayer collapses the banner while sliding content back and growing the caption list.
 * checkFocusGuide either shows a one-time voice guide or tells the host the page is ready. Each
 * method first runs a PatchProxy guard and returns that result when the guard reports it as
 * supported.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmreader.widget.guide.Curtain;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import java.util.ArrayList;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import unnamed.EventTracker;
import unnamed.VoiceBinder;
import unnamed.CaptionDataSource;
import unnamed.PlayInfoEntity;
import unnamed.VoiceDataStore;
import unnamed.CatalogDialog;
import unnamed.VoiceManager;
import unnamed.CaptionsView;
import unnamed.BookChapterInfo;
import unnamed.FragmentHost;
import unnamed.SharedPrefsHelper;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment
        implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Static redirect handed to every PatchProxy.proxy guard below; a method body runs only when
     * its guard reports unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public VoiceBinder playerManager;
    public BookPosition bookPosition;
    public CommonBook commonBook;
    public boolean isAudioBook;
    public PlayInfoEntity playInfo;
    /**
     * Launch action from INTENT_VOICE_ACTION, or OPEN_VOICE when resuming during playback;
     * handleBookChange skips position restore when it equals OPEN_VOICE_MAY_REMAIN_PROGRESS.
     */
    public String lastVoiceId;
    /**
     * Launch source from VOICE_SOURCE; "notification" is tracked on launch, and "notification" or
     * "float_ball" stop handleBookChange from auto-starting a paused audio book.
     */
    public String currentVoiceId;
    public VoiceViewModel voiceViewModel;
    public FragmentHost host;
    public UserAcquisitionModel userAcquisitionModel;

    public List<CommonChapter> chapters;
    public boolean isBookOver;

    public VoiceSettingsDialog settingsDialog;
    public CatalogDialog chapterListDialog;
    public int captionCount;
    /**
     * Slid back to translationY 0 together with the cover by animateHidePlayer when contentLayout
     * itself is not shifted.
     */
    public List<View> captionViews = new ArrayList<>();

    public boolean hasGiftDuration;
    public long giftDuration;
    public IVoiceAdManagerBridge voiceAdManager;
    public View captionAssistAdContainer;
    public CaptionDataSource adRequestHelper;
    public VoiceDataStore adConfig;
    public int lastPlayType;
    public boolean autoPlayPending;
    public boolean autoPlayEnabled2;
    public boolean isBookAddedByUser = false;
    public boolean captionsVisible;
    /**
     * When true during a delayed init, handleIntentExtras keeps the current book instead of
     * rereading extras; it is cleared at the end of that method.
     */
    public boolean isAudioPlaying = false;
    public boolean isPlayingAlbum = false;
    /**
     * Acts as a first-entry flag in checkFocusGuide: host.onFirstEnter fires only while it is
     * true, and it is cleared each time the page is reported ready.
     */
    public boolean isCaptionsEnabled = true;

    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public boolean audioReady;

    public ImageView coverView;
    public VoiceSeekBar seekBar;
    public Group controlGroup;
    public TextView narratorNameText;
    public TextView durationText;

    public View bannerView;
    /**
     * baseOffset, plus extraOffset in some cases, is the caption list height that
     * animateHidePlayer animates toward.
     */
    public int baseOffset;
    public int extraOffset;

    /**
     * Latch that keeps the banner-hide animation from starting again while it stays true.
     */
    public boolean isFreeTimeShown;

    public View anchorView;

    public KMImageView coverImage2;
    /**
     * Together with a GONE actionImage, selects the taller caption target height that includes
     * extraOffset.
     */
    public boolean canShowTip;

    public ConstraintLayout contentLayout;
    public CaptionRecyclerView captionRecyclerView;

    public ImageView actionImage;

    /**
     * Fades and shrinks the banner over 600 ms with linear timing while returning content to
     * translationY 0; skipped when an album is playing and content is visible, or when the banner
     * is not visible or the latch is set.
     */
    private void animateHidePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3330, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isPlayingAlbum && hasVisibleContent()) return;

        if (bannerView.getVisibility() == View.VISIBLE && !isFreeTimeShown) {
            isFreeTimeShown = true;
            List<View> views = new ArrayList<>();
            // Unshifted layout: the cover's scale animates from its current value to 1 and
            // captions plus cover slide individually; shifted layout: sliding contentLayout alone
            // moves everything back.
            if (contentLayout.getTranslationY() == 0f) {
                float curScale = coverImage2.getScaleX();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(coverImage2, "scaleX", curScale, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(coverImage2, "scaleY", curScale, 1f);
                animatorX.setDuration(600);
                animatorX.setInterpolator(new LinearInterpolator());
                animatorX.start();
                animatorY.setDuration(600);
                animatorY.setInterpolator(new LinearInterpolator());
                animatorY.start();
                views.addAll(captionViews);
                views.add(coverImage2);
            } else {
                views.add(contentLayout);
            }
            // Each animation starts from the view's current translationY, so views already at 0
            // stay put.
            for (View view : views) {
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
                animator.setDuration(600);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(bannerView, "alpha", 1f, 0f);
            animatorAlpha.setDuration(600);
            animatorAlpha.setInterpolator(new LinearInterpolator());
            animatorAlpha.start();
            ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(bannerView, "scaleX", 1f, 0f);
            ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(bannerView, "scaleY", 1f, 0f);
            animatorX2.setDuration(600);
            animatorX2.setInterpolator(new LinearInterpolator());
            animatorX2.start();
            animatorY2.setDuration(600);
            animatorY2.setInterpolator(new LinearInterpolator());
            animatorY2.start();

            // All animators share the 600 ms linear timing, so the listener on the scaleY animator
            // observes the end of the whole collapse.
            animatorY2.addListener(new BannerHideListener());

            // The caption list grows to the target height while the banner shrinks
            ViewGroup.LayoutParams layoutParams = captionRecyclerView.getLayoutParams();
            int from = layoutParams.height;
            // Example: baseOffset 300 and extraOffset 120 give 420 when actionImage is GONE or
            // canShowTip is true, and 300 otherwise.
            int end =
                    actionImage.getVisibility() == View.GONE || canShowTip ? baseOffset + extraOffset
                            : baseOffset;
            // The height update is tied to the banner scaleY animator, so the caption list grows
            // from its current height to end in step with the shrink.
            animatorY2.addUpdateListener(new CaptionHeightUpdateListener(layoutParams, from, end));
        }
    }

    /**
     * Opens the chapter download dialog for audio books, or for KM books played with an online
     * voice; the dialog is fetched or registered, filled, then shown.
     */
    private void showChapterDownloadDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (playInfo == null) return;

        boolean isCloudBook = playInfo.getBook() != null && playInfo.getBook().isAudioBook();
        boolean isEpubBook = playInfo.getBook() != null && playInfo.getBook().isKMBook()
                && playInfo.getVoiceMode() != null && playInfo.getVoiceMode().isOnlineVoice();
        // Any other book or voice mode opens nothing.
        if (!isCloudBook && !isEpubBook) return;

        KMDialogHelper dialogHelper = getDialogHelper2();
        VoiceChapterDownloadDialog downloadDialog =
                (VoiceChapterDownloadDialog) dialogHelper.getDialog(VoiceChapterDownloadDialog.class);
        // The dialog is registered on first use and then fetched again.
        if (downloadDialog == null) {
            dialogHelper.addDialog(VoiceChapterDownloadDialog.class);
            downloadDialog =
                    (VoiceChapterDownloadDialog) dialogHelper.getDialog(VoiceChapterDownloadDialog.class);
        }

        if (downloadDialog != null) {
            // Primary voices always come first; the secondary voice list is appended only for
            // non-audio books.
            List<VoiceListInfo> voiceList = new ArrayList<>();
            if (playInfo.getPrimaryVoiceList() != null && !playInfo.getPrimaryVoiceList().isEmpty()) {
                voiceList.addAll(playInfo.getPrimaryVoiceList());
            }

            if (!isCloudBook) {
                if (playInfo.getVoiceList() != null && !playInfo.getVoiceList().isEmpty()) {
                    voiceList.addAll(playInfo.getVoiceList());
                }
            }
            String voiceName = "";
            // voiceName holds a chapter id here: non-audio books fall back to playInfo's chapter
            // id when the player reports none, while audio books take the player's id as-is.
            if (!isCloudBook) {
                if (!TextUtils.isEmpty(playerManager.getCurrentChapterId())) {
                    voiceName = playerManager.getCurrentChapterId();
                } else {
                    voiceName = playInfo.getChapterId();
                }
            } else {
                voiceName = playerManager.getCurrentChapterId();
            }

            String coverUrl = "";
            // Falls back to the book's image when play info has no cover.
            if (TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                coverUrl = playInfo.getCoverUrl();
            } else {
                coverUrl = commonBook.getImageUrl();
            }
            // Audio books pass anchor id and name and honour isDownloadable; other books pass the
            // voice mode id and voice name and always allow download.
            downloadDialog.setData(chapters,
                    playInfo.getBook(),
                    isCloudBook ? playInfo.getAnchorId() : playInfo.getVoiceMode().getVoiceId(),
                    isCloudBook ? playInfo.getAnchorName() : playInfo.getVoiceInfo().getVoice_name(),
                    voiceList,
                    coverUrl, playInfo.getPlayerType(),
                    !isCloudBook || playInfo.isDownloadable(), new ChapterDownloadCallback());
            downloadDialog.setCurrentChapterId(voiceName);
        }
        // showDialog runs even when the dialog could not be fetched after registration.
        dialogHelper.showDialog(VoiceChapterDownloadDialog.class);
    }

    /**
     * Shows the narrator name and, when present, the tag text; an empty name hides the seek bar
     * with INVISIBLE, which keeps its space.
     */
    private void setVoiceInfo(String voiceName, String tagName, boolean isHeightQuality) {
        Object[] objArr = {voiceName, tagName, new Byte(isHeightQuality ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, String.class, Boolean.TYPE};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3392, clsArr,
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(voiceName)) {
            narratorNameText.setText(voiceName);
            if (TextUtil.isNotEmpty(tagName)) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(tagName);
            } else {
                durationText.setVisibility(View.GONE);
            }
            // Re-measures the name after its text and the neighbouring tag's visibility change.
            narratorNameText.requestLayout();
            // With a name but no high-quality flag, the seek bar's visibility is left unchanged.
            if (isHeightQuality) {
                seekBar.setVisibility(View.VISIBLE);
            }
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showVoiceTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped without an ad manager or while the fragment is finishing; the host activity is
        // passed to the request.
        if (voiceAdManager == null || isFinishing()) return;
        voiceAdManager.getVoiceTopView(host.getActivity());
    }

    /**
     * Needs player, chapters, playInfo, play list and commonBook all present; otherwise no dialog
     * opens.
     */
    private void showCatalogDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3384, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (playerManager == null || chapters == null || playInfo == null
                || playerManager.getPlayList() == null || commonBook == null) {
            return;
        }

        boolean isCloudBook = commonBook.isAudioBook();
        // Registers the dialog only when none is cached, then fetches it and caches the result in
        // chapterListDialog.
        if (chapterListDialog == null)
            getDialogHelper2().addDialog(CatalogDialog.class);
        CatalogDialog catalogDialog =
                (CatalogDialog) getDialogHelper2().getDialog(CatalogDialog.class);
        if (catalogDialog != null) {
            chapterListDialog = catalogDialog;
            CatalogCallback downloadTask = new CatalogCallback();
            // Non-audio books pass book id, isBookOver, count 0, the online-voice flag twice and
            // the voice id; audio books pass the album id or null, bookOverType 1 as finished,
            // playInfo's chapter count, the anchor id and true.
            if (!isCloudBook) {
                catalogDialog.setData(commonBook.getBookId(), commonBook.getBookName(),
                        chapters,
                        isBookOver,
                        playerManager.isPlaying(),
                        false, 0,
                        playInfo.getVoiceMode().isOnlineVoice(),
                        playInfo.getVoiceMode().getVoiceId(),
                        playInfo.getVoiceMode().isOnlineVoice(),
                        downloadTask);
            } else {
                int timeType = playInfo.getChapterCount();
                catalogDialog.setData(playInfo.getAlbum() != null ? playInfo.getAlbum().getId() : null,
                        commonBook.getBookName(),
                        chapters,
                        commonBook.getBookOverType() == 1,
                        playerManager.isPlaying(),
                        false,
                        timeType, false, playInfo.getAnchorId(),
                        true, downloadTask);
            }
            catalogDialog.setPlaying(playerManager.isPlaying());

            // Same chapter id choice as the download dialog: fall back to playInfo's id only for
            // non-audio books.
            String voiceName = "";
            if (!isCloudBook) {
                if (!TextUtils.isEmpty(playerManager.getCurrentChapterId())) {
                    voiceName = playerManager.getCurrentChapterId();
                } else if (playInfo != null) {
                    voiceName = playInfo.getChapterId();
                }
            } else {
                voiceName = playerManager.getCurrentChapterId();
            }
            catalogDialog.setCurrentChapter(voiceName, new CatalogChapterListener(isCloudBook));
            getDialogHelper2().showDialog(CatalogDialog.class);
            // The show event is reported right away rather than queued.
            EventTracker.newEvent("Listen_Popup_Show")
                    .addParam("page", "listenplayer")
                    .addParam("popup_type", "目录")
                    .addParam("position", "catalog")
                    .setEventName("listenplayer_catalog_#_show")
                    .setChannels("wlb,SENSORS")
                    .reportNow();
        }
    }

    /**
     * Fills book and voice state from the host intent and returns true when a book is available;
     * returns false when there is neither a CommonBook extra nor a delayed init, or when no book
     * results.
     */
    private boolean handleIntentExtras(boolean onCreate) {
        Object[] objArr = {new Byte(onCreate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3293,
                clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.isBookAddedByUser = false;

        // A new intent counts only when the IVB extra is present and really is a CommonBook.
        boolean isNewIntent = host.getIntent() != null && host.getIntent().hasExtra("IVB")
                && host.getIntent().getSerializableExtra("IVB") instanceof CommonBook;
        // A delayed init is an onCreate call with a book already set.
        boolean isDelayedInit = onCreate && commonBook != null;
        if (!isNewIntent && !isDelayedInit) {
            return false;
        }
        // During playback on a delayed init, the current book is kept and marked OPEN_VOICE;
        // otherwise every extra is reread, and a missing IVB extra makes commonBook null and the
        // method return false.
        if (isAudioPlaying && isDelayedInit) {
            lastVoiceId = "OPEN_VOICE";
        } else {
            commonBook = (CommonBook) host.getIntent().getSerializableExtra("IVB");
            lastVoiceId = host.getIntent().getStringExtra("INTENT_VOICE_ACTION");
            currentVoiceId = host.getIntent().getStringExtra("VOICE_SOURCE");
            captionsVisible = host.getIntent().getBooleanExtra("VOICE_START_PLAY_RIGHT_NOW", false);
            giftDuration = host.getIntent().getLongExtra("INTENT_VOICE_GIFT_DURATION", 0L);
            // hasGiftDuration is only ever set here, never cleared.
            if (giftDuration > 0) hasGiftDuration = true;
            String longText = host.getIntent().getStringExtra("VOICE_USE_LONG_TEXT_SYN_VOICE");
            // Only the exact string "1" enables this flag; null or any other value disables it.
            autoPlayEnabled2 = "1".equals(longText);
        }
        if (commonBook == null) return false;
        isAudioBook = commonBook.isSendBook();
        boolean needsResume = isAudioPlaying && isDelayedInit;
        // Resuming clears bookPosition so handleBookChange will not seek; otherwise an earlier
        // position survives unless a new VOICE_POSITION extra replaces it.
        if (needsResume) {
            bookPosition = null;
        } else if (host.getIntent().hasExtra("VOICE_POSITION")) {
            bookPosition = host.getIntent().getParcelableExtra("VOICE_POSITION");
        }
        if (!TextUtils.isEmpty(currentVoiceId)) {
            if ("notification".equals(currentVoiceId)) {
                ReaderStatistics.trackEvent("listen_notifiplayer_#_click");
            }
        }
        // Reset so the resume branch applies only to the next delayed init after playback is
        // flagged again.
        isAudioPlaying = false;
        return commonBook != null;
    }

    private void updateControlGroupVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Basic or young user modes hide the whole control group; any other mode shows it.
        boolean hideControls = BridgeManager.getAppUserBridge().isBasicModel() ||
                BridgeManager.getAppUserBridge().isYoungModel();
        if (hideControls) {
            controlGroup.setVisibility(View.GONE);
        } else {
            controlGroup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Pushes new play info into the view model and steers the player: text books may restore a
     * position or switch chapter, while audio books switch chapter, start playback or restart.
     */
    private void handleBookChange(CommonBook book, @NonNull PlayInfoEntity data) {
        Object[] objArr = {book, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {CommonBook.class, PlayInfoEntity.class};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 3316, clsArr,
                Void.TYPE).isSupported) {
            return;
        }
        // Without a player nothing happens, not even the view model update.
        if (playerManager == null) {
            return;
        }
        voiceViewModel.setPlayInfo(data);
        isBookAddedByUser = true;
        String bookChapterId = book.getBookChapterId();
        String currentAudioId = playerManager.getCurrentChapterId();
        if (!book.isAudioBook()) {
            // Restores only when the action is not OPEN_VOICE_MAY_REMAIN_PROGRESS and the target
            // chapter id is non-empty and not COVER.
            boolean shouldRestorePosition = !"OPEN_VOICE_MAY_REMAIN_PROGRESS".equals(lastVoiceId)
                    && !TextUtils.isEmpty(bookChapterId) && !"COVER".equals(bookChapterId);
            if (shouldRestorePosition) {
                // A saved position seeks to paragraph, element and character indexes; without one
                // the chapter is switched only if it differs from the playing one.
                if (bookPosition != null) {
                    playerManager.playChapterAtPosition(bookChapterId, new ZLTextFixedPosition(
                            bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex), true);
                } else if (!currentAudioId.equals(bookChapterId)) {
                    playerManager.playChapter(bookChapterId);
                }
            }

            // Routes data to the LiveData for its voice mode; local voice uses postValue and
            // raises the loading flag while the player is loading.
            if (data.getVoiceMode() != null) {
                voiceViewModel.getPlayState().setPlayType(data.getVoiceMode().getPlayType());
                if (data.getVoiceMode().isLocalVoice()) {
                    voiceViewModel.getLocalVoiceData().postValue(data);
                    if (playerManager.isLoading()) {
                        voiceViewModel.getLoadingData().setValue(true);
                    }
                } else if (data.getVoiceMode().isOnlineVoice()) {
                    voiceViewModel.getOnlineVoiceData().setValue(data);
                } else if (data.getVoiceMode().isRealVoice()) {
                    voiceViewModel.getRealVoiceData().setValue(data);
                }
            }
            voiceViewModel.getBookChapterData().setValue(new BookChapterInfo(data
                    .getBook(), data.getChapterIndex()));
            voiceViewModel.getBookData().setValue(data.getBook());
            return;
        }
        // Audio books use play type 2.
        voiceViewModel.getPlayState().setPlayType(2);
        // Example: same chapter, player paused, launched from "notification" → stays paused;
        // launched from elsewhere → startPlay.
        boolean shouldPlayTargetChapter = !TextUtils.isEmpty(bookChapterId)
                && !currentAudioId.equals(bookChapterId);
        if (shouldPlayTargetChapter) {
            playerManager.playChapter(bookChapterId);
        } else if (!playerManager.isPlaying()
                && !"notification".equals(currentVoiceId)
                && !"float_ball".equals(currentVoiceId)) {
            playerManager.startPlay();
        }
        voiceViewModel.getAudioPlayInfoData().setValue(data);
        voiceViewModel.getPlayerBookInfoData().setValue(new PlayerBookInfo(data.getBook(), data.getChapterIndex()));
        voiceViewModel.getBookData().setValue(data.getBook());
        if (data.getAlbum() != null && !TextUtils.isEmpty(data.getAlbum().getId())) {
            voiceViewModel.getAlbumData().postValue(true);
        }
        // True when the play info's current chapter matches the requested id or none was
        // requested; then it becomes the play state's chapter, otherwise data needing a restart
        // clears it and restarts.
        boolean chapterChanged = data.getCurrentChapter() != null && (data.getCurrentChapter().getChapter_id().equals(bookChapterId)
                || TextUtils.isEmpty(bookChapterId));
        if (chapterChanged) {
            voiceViewModel.getPlayState().setCurrentChapter(data.getCurrentChapter());
        } else if (data.needRestart() && playerManager != null) {
            voiceViewModel.getPlayState().clearCurrentChapter();
            playerManager.restartPlay();
        }
    }

    /**
     * Either shows the voice guide once or reports the page ready to the host; a blocked or
     * missing player reports nothing.
     */
    private void checkFocusGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While finishing, without play info or with a dialog up, the guide is skipped but
        // readiness is still reported; onFirstEnter waits until no dialog is shown.
        if (isFinishing() || playInfo == null || getDialogHelper2().isDialogShow()) {
            if (!(playerManager == null || playerManager.checkPlayBlocked(false))) {
                if (isCaptionsEnabled && !getDialogHelper2().isDialogShow()) {
                    host.onFirstEnter();
                }
                isCaptionsEnabled = false;
                host.onPageReady();
                return;
            }
            return;
        }
        boolean focused = SharedPrefsHelper.getInstance().getPreferences(ReaderApplicationLike.getContext()).getBoolean("has_used_emotional_voice", false);
        List<VoiceListInfo> voices = playInfo.getVoiceList();
        // Guide conditions: emotional voice never used, no current voice id, guide not yet shown,
        // and more than one voice to pick from.
        if (!focused && TextUtils.isEmpty(VoiceManager.getInstance().getCurrentVoiceId()) && !VoiceManager.getInstance().hasShownVoiceGuide()
                && voices != null && voices.size() > 1) {
            coverView.setVisibility(View.GONE);
            Curtain guide = new Curtain(host.getActivity())
                    .with(anchorView)
                    .setTopView(R.layout.voice_guide_flow1_layout)
                    .addOnTopViewActionListener(R.id.voice_guide_flow1_container,
                            new GuideContainerClickListener())
                    .addOnTopViewActionListener(R.id.voice_guide_flow1_button_border_view,
                            new GuideButtonClickListener())
                    .setCallBack(new GuideCurtainCallback());
            guide.show();
            EventTracker.newEvent("Listen_GeneralElement_Show")
                    .addParam("page", "listen")
                    .addParam("position", "focusguide")
                    .setEventName("listen_focusguide_element_show")
                    .setChannels("wlb,SENSORS").report();
            // Marked shown so later calls skip the guide; this path returns without reporting
            // readiness.
            VoiceManager.getInstance().markVoiceGuideShown();
            return;
        }
        if (playerManager == null || playerManager.checkPlayBlocked(false)) {
            return;
        }
        // onFirstEnter fires only on the first ready report and only with no dialog open.
        if (isCaptionsEnabled && !getDialogHelper2().isDialogShow()) {
            host.onFirstEnter();
        }
        isCaptionsEnabled = false;
        host.onPageReady();
    }
}
