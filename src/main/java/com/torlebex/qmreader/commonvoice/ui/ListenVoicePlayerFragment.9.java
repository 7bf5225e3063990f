/*
 * Drives a listening player screen: it fills the cover, title, chapter count, seek bar and tool
 * row from the playing book, moves the caption list and player controls between caption layouts,
 * and starts reward-video flows that add listening time. Data arrives through LiveData observers
 * on a VoiceViewModel, registered once by observeViewModel; those observers and outside callbacks
 * reach back in through the public static access and get/set helpers. State shared across methods
 * includes commonBook, playInfo, chapters and the caption flags. Every instance and access method
 * first asks PatchProxy whether a registered replacement handles the call, and returns early if it
 * does.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventReporter;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.model.VoiceCaptionModel;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import unnamed.CaptionParagraphEntry;
import unnamed.CaptionsView;
import unnamed.CatalogDialog;
import unnamed.EventTracker;
import unnamed.FragmentHost;
import unnamed.FreeTimeDialog;
import unnamed.ListenMoreSettingDialog;
import unnamed.PlayInfoEntity;
import unnamed.RewardTimeUtil;
import unnamed.VoiceBinder;
import unnamed.VoiceManager;
import unnamed.VoicePlayerController;

/**
 * Screen fragment that also receives caption callbacks (CaptionsView) and free-time ball
 * callbacks. Much of its state is public or exposed through static helpers so that its observer
 * and callback classes can read and change it.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Passed to every PatchProxy.proxy call below. When that call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView speedText;
    public View progressLayout;
    public ConstraintLayout controlLayout;
    public VoiceAdContainerRelativeLayout adContainer;
    public VoiceViewModel voiceViewModel;
    /**
     * Read only through getCaptionOffset here.
     */
    public int captionOffset;
    public Group toolGroup;
    public View toolGroupBackground;
    public VoiceBinder voiceBinder;
    public IVoiceAdManagerBridge voiceAdManager;
    public TextView narratorText;
    public TextView albumInfoText;
    public boolean needReportBookOpen;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public LinearLayout readAlongLayout;
    public List<CommonChapter> chapters;
    public TextView readAlongText;
    public ImageView tipImage;
    public View captionBackground;
    public FreeTimeDialog freeTimeDialog;
    public View guideView;
    public CatalogDialog catalogDialog;
    public KMImageView captionCoverImage;
    public TextView captionChapterText;
    public TextView captionBookText;
    public CaptionRecyclerView captionRecyclerView;
    public FragmentHost host;
    public TextView captionTipText;
    public ImageView captionCloseImage;
    public VoicePlayerController playerController;
    /**
     * captionFullScreen is cleared by showCaptionHalfScreen. coverAnimating stops resetCoverLayout
     * from snapping views back in the middle of an animation.
     */
    public boolean captionShown;
    public boolean freeTimeEnabled;
    public boolean captionFullScreen;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public boolean captionDragging;
    public int coverTopMargin;
    public boolean dataLoaded;
    public int coverBottomMargin;
    public ListenMoreSettingDialog settingDialog;
    public int captionTopMargin;
    public ConstraintLayout coverLayout;
    public KMImageView coverImage;
    public int lastParagraphIndex;
    public int screenHeight;
    public TextView chapterNameText;
    public int statusBarHeight;
    public TextView bookNameText;
    public VoiceSeekBar seekBar;
    /**
     * While true, a visible caption background alone is not enough for resetCoverLayout to reset
     * the cover.
     */
    public boolean coverAnimating;
    public CommonBook commonBook;
    public int navigationBarHeight;
    public TextView chapterCountText;
    public boolean initialized = false;
    /**
     * Resolved once per instance from the dp_220 dimension. coverHeight starts equal to it and
     * later changes only through setCoverHeight.
     */
    public int defaultCoverHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int coverHeight = defaultCoverHeight;
    public boolean autoScroll = true;
    /**
     * Views whose translationY resetCoverLayout sets back to 0 along with the cover.
     */
    public List<View> translatedViews = new ArrayList<>();
    public boolean captionPanelOpen = false;
    /**
     * Guards observeViewModel so its observers are added only once per fragment instance.
     */
    public boolean observersRegistered = false;
    /**
     * Both restore flags are cleared by resetPlayerView, so the next loaded book can restore its
     * progress and caption position again.
     */
    public boolean progressRestored = false;
    public boolean captionRestored = false;

    /**
     * Switches captions to the half-screen layout: it clears the full-screen flag, schedules
     * CaptionRestoreRunnable, animates the controls back, refreshes the guide and caption style,
     * then reports a show event.
     */
    private void showCaptionHalfScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        captionFullScreen = false;
        // Posted on the caption list rather than run at once, so it runs no sooner than 60 ms
        // later, after the current layout pass.
        captionRecyclerView.postDelayed(new CaptionRestoreRunnable(this), 60L);
        // moves the player controls back to their resting place
        AnimatorSet set = new AnimatorSet();
        // Each animator targets translationY 0 from the view's current offset, so calling this
        // again when the views are already in place animates nothing visible.
        ObjectAnimator seekBarAnimator = ObjectAnimator.ofFloat(seekBar, "translationY", new float[]{0.0F});
        ObjectAnimator controlAnimator = ObjectAnimator.ofFloat(controlLayout, "translationY", new float[]{0.0F});
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressLayout, "translationY", new float[]{0.0F});
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(captionBackground, "translationY", new float[]{0.0F});
        // The read-along row is animated only while VISIBLE. When it is GONE or INVISIBLE its
        // offset is left as it is.
        if (readAlongLayout.getVisibility() == View.VISIBLE) {
            set.playTogether(seekBarAnimator, controlAnimator, progressAnimator,
                    ObjectAnimator.ofFloat(readAlongLayout, "translationY", new float[]{0.0F}), backgroundAnimator);
        } else {
            set.playTogether(seekBarAnimator, controlAnimator, progressAnimator, backgroundAnimator);
        }
        // All four or five animators share this 200 ms duration because playTogether starts them
        // at the same moment.
        set.setDuration(200L);
        set.start();
        updateCaptionGuide();
        refreshCaptionStyle();
        HashMap<String, String> map = new HashMap<>(2);
        PlayInfoEntity info = playInfo;
        // With no playInfo yet, the event still fires, with an empty album id.
        map.put("albumid", info == null ? "" : info.getAlbumId());
        ReaderEventReporter.onEvent("listen_captions_halfscreen_show", map);
    }

    /**
     * Reward video outside the free-time dialog: the reward time comes from VoiceManager, there is
     * no extra time, and scene 4 is used.
     */
    private void startRewardVideo(@NonNull HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 3409, new Class[]{HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        playRewardVideo(configs, false, 0, false);
    }

    /**
     * Scrolls the caption list to the spot for a playback time. Nothing happens unless captions
     * are enabled, playInfo is set and the paragraph list is non-null and non-empty.
     */
    private void updateCaptionPosition(long time) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 3346,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (voiceViewModel.isCaptionEnabled() && playInfo != null) {
            List<CaptionParagraphEntry> paragraphs = (List) voiceViewModel.getCaptionModel().getParagraphsLiveData().getValue();
            if (paragraphs != null && !paragraphs.isEmpty()) {
                VoiceCaptionModel model = voiceViewModel.getCaptionModel();
                // The paragraph is found first because findSentenceIndex needs that paragraph
                // index to locate the sentence within it.
                int paragraphIndex = model.findParagraphIndex(time);
                scrollCaptionTo(paragraphIndex, model.findSentenceIndex(time, paragraphIndex));
            }
        }
    }

    /**
     * Static entry point that forwards to the fragment's refreshPlayState, for classes holding
     * only a fragment reference.
     */
    public static void accessRefreshPlayState(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3502,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshPlayState();
    }

    public static VoiceBinder getVoiceBinder(ListenVoicePlayerFragment fragment) {
        return fragment.voiceBinder;
    }

    /**
     * Like the other static setters here, it returns the value it stored so the caller can use the
     * assignment as an expression.
     */
    public static boolean setCaptionPanelOpen(ListenVoicePlayerFragment fragment, boolean open) {
        fragment.captionPanelOpen = open;
        return open;
    }

    /**
     * Dismisses the free-time dialog only if it exists and reports itself as shown. Otherwise
     * nothing is done.
     */
    private void dismissFreeTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AbstractCustomDialog dialog = freeTimeDialog;
        if (dialog != null && dialog.isShow()) {
            freeTimeDialog.dismissDialog();
        }
    }

    /**
     * Works out how much listening time to offer and starts a reward video through the ad service,
     * with a RewardVideoCallback that keeps the original arguments. Example: from the dialog with
     * config "20" and extraTime 10, totalTime is 30. If isLessThanHour(30) holds, the text is
     * "30". If it fails for 150, the text is 150/60 = "2", and the remainder is dropped by integer
     * division.
     */
    private void playRewardVideo(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime,
            boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{configs, Byte.valueOf(fromFreeTimeDialog ? (byte) 1 : (byte) 0),
                        Integer.valueOf(extraTime), Byte.valueOf(fromOnceMore ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3410,
                new Class[]{HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a bound voice service no video is started and no callback is created.
        if (voiceBinder == null) {
            return;
        }
        int rewardTime = 0;
        if (fromFreeTimeDialog) {
            // A missing key gives null, and Integer.valueOf(null) throws NumberFormatException, so
            // a null value and a non-numeric value both leave rewardTime at 0.
            String giveTime = configs.get("VOICE_REWARD_GIVE_TIME");
            try {
                rewardTime = Integer.valueOf(giveTime);
            } catch (Exception e) {
                // an invalid config leaves the reward time at 0
            }
        } else {
            rewardTime = VoiceManager.getInstance().getRewardTime();
        }
        int totalTime = rewardTime + extraTime;
        boolean inMinutes = RewardTimeUtil.isLessThanHour(totalTime);
        // Scene 11 marks requests from the free-time dialog and 4 marks all others. The same flag
        // also chooses where rewardTime came from.
        int scene = fromFreeTimeDialog ? 11 : 4;
        BridgeManager.getADService()
                .playRewardVideoNew(host.getActivity(), scene,
                new RewardVideoCallback(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore),
                inMinutes ? "\u5206\u949f\u542c\u4e66\u65f6\u957f" : "\u5c0f\u65f6\u542c\u4e66\u65f6\u957f",
                new StringBuilder().append("").append(!inMinutes ? totalTime / 60 : totalTime).toString());
    }

    /**
     * Puts the cover back in its resting state: it hides the caption background and clears the
     * cover's translation and scale and the offsets of every translated view.
     */
    private void resetCoverLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because && binds tighter than ||, the reset runs when the caption panel is open and
        // expanded, or when the caption background is VISIBLE and no cover animation is running.
        if (captionPanelOpen && isCaptionExpanded() || captionBackground.getVisibility() == View.VISIBLE && !coverAnimating) {
            captionBackground.setVisibility(View.GONE);
            coverLayout.setTranslationY(0.0F);
            coverImage.setTranslationY(0.0F);
            coverImage.setScaleX(1.0F);
            coverImage.setScaleY(1.0F);
            for (View view : translatedViews) {
                view.setTranslationY(0.0F);
            }
        }
    }

    /**
     * Static entry point forwarding a timing string to updateTimingText.
     */
    public static void accessUpdateTimingText(ListenVoicePlayerFragment fragment, String timeStr) {
        if (PatchProxy.proxy(new Object[]{fragment, timeStr}, null, changeQuickRedirect, true, 3441,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateTimingText(timeStr);
    }

    public static int getCoverHeight(ListenVoicePlayerFragment fragment) {
        return fragment.coverHeight;
    }

    public static boolean setProgressRestored(ListenVoicePlayerFragment fragment, boolean restored) {
        fragment.progressRestored = restored;
        return restored;
    }

    /**
     * Removes the guide overlay from the window's decor view. The cast needs the decor view to be
     * a FrameLayout, or it throws ClassCastException.
     */
    private void removeGuideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        // indexOfChild returns -1 when guideView is not a direct child of the decor view, so
        // removal happens only while the guide is attached.
        if (decorView.indexOfChild(guideView) != -1) {
            decorView.removeView(guideView);
        }
    }

    /**
     * Subscribes one observer to each of the view model's 14 LiveData streams, including two from
     * the caption model. The host activity is the lifecycle owner, so updates follow the
     * activity's lifecycle rather than the fragment view's.
     */
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this guard a second call would add a second observer to each stream, and every
        // update would then be handled twice.
        if (!observersRegistered) {
            voiceViewModel.getCaptionModel().getCaptionStateLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$CaptionLoadStatusObserver(this));
            voiceViewModel.getPlayStateLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$6(this));
            voiceViewModel.getProgressLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$7(this));
            voiceViewModel.getChapterListLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$8(this));
            voiceViewModel.getPlayInfoLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$9(this));
            voiceViewModel.getBookLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$BookInfoObserver(this));
            voiceViewModel.getSpeedLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$VoicePlayInfoObserver(this));
            voiceViewModel.getTimingLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$BookTagPlayInfoObserver(this));
            voiceViewModel.getAdLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$ChapterTagPlayInfoObserver(this));
            voiceViewModel.getLoadingLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$HostPlayInfoObserver(this));
            voiceViewModel.getErrorLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$NeedRefreshObserver(this));
            voiceViewModel.getBaiduExtraLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$LoadingViewObserver(this));
            voiceViewModel.getFreeTimeLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$BannerInfoObserver(this));
            voiceViewModel.getCaptionModel().getParagraphsLiveData().observe(host.getActivity(), new ListenVoicePlayerFragment$CaptionParagraphsObserver(this));
            observersRegistered = true;
        }
    }

    /**
     * Shows or hides the tool group for the current book. Audio books always show it. Other books
     * show it only when playInfo has an enabled voice info, and otherwise the group and its
     * background are hidden. With no commonBook nothing changes.
     */
    private void updateToolGroup(boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needTrackEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3362, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the caption panel is open and expanded, the tool group is left exactly as it is.
        if (captionPanelOpen && isCaptionExpanded()) {
            return;
        }
        CommonBook book = commonBook;
        if (book != null) {
            if (book.isAudioBook()) {
                // The show event is tracked only on a change from GONE to shown, and only when the
                // caller asks for it. resetPlayerView passes false, so refreshes do not report
                // shows.
                if (needTrackEvent && toolGroup.getVisibility() == View.GONE) {
                    trackToolGroupShow(true);
                }
                showToolGroup();
                updateDownloadRedDot();
            } else {
                PlayInfoEntity info = playInfo;
                if (info != null && info.getVoiceInfo() != null && playInfo.getVoiceInfo().isEnabled()) {
                    if (needTrackEvent && toolGroup.getVisibility() == View.GONE) {
                        trackToolGroupShow(false);
                    }
                    showToolGroup();
                    updateDownloadRedDot();
                } else {
                    toolGroup.setVisibility(View.GONE);
                    toolGroupBackground.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void accessRefreshChapterInfo(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3503,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshChapterInfo();
    }

    /**
     * Stores a new cover height and returns it. This is the only place in this class that changes
     * coverHeight after it is created.
     */
    public static int setCoverHeight(ListenVoicePlayerFragment fragment, int height) {
        fragment.coverHeight = height;
        return height;
    }

    public static VoiceAdContainerRelativeLayout getAdContainer(ListenVoicePlayerFragment fragment) {
        return fragment.adContainer;
    }

    /**
     * Opens the reward dialog with type 2. handleRewardRequest uses type 4 for its own dialog.
     */
    private void showSecondRewardDialog(@NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 3405, new Class[]{HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        showRewardDialog(configs, 2);
    }

    /**
     * Points the voice ad manager at the current book id, then calls getVoiceAdView and discards
     * its result. Does nothing without a manager.
     */
    private void updateVoiceAdBook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IVoiceAdManagerBridge bridge = voiceAdManager;
        if (bridge != null) {
            bridge.updateVoiceBookId(getCurrentBookId());
            voiceAdManager.getVoiceAdView();
        }
    }

    /**
     * Stores a copy of the chapter list in chapters and shows its count. For a non-empty list,
     * commonBook must already be set, because it is dereferenced to check the book type.
     */
    private void updateChapterList(List<CommonChapter> chapterList) {
        if (PatchProxy.proxy(new Object[]{chapterList}, this, changeQuickRedirect, false, 3315, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(chapterList)) {
            if (!commonBook.isAudioBook()) {
                // A non-audio list whose first entry has book type "1" and that has at most one
                // entry gets the generic label and an empty chapters list.
                if ("1".equals(chapterList.get(0).getBookType()) && chapterList.size() <= 1) {
                    chapterCountText.setText(R.string.reader_voice_chapter_list);
                    chapters = new ArrayList<>();
                } else {
                    // the cover entry is not counted as a chapter
                    if ("COVER".equals(chapterList.get(0).getChapterId())) {
                        // Example: 21 entries whose first id is "COVER" give a 20-entry copy, and
                        // the count text is formatted with 20.
                        chapters = new ArrayList<>(chapterList.subList(1, chapterList.size()));
                    } else {
                        chapters = new ArrayList<>(chapterList);
                    }
                    // Locale.CHINA fixes the number formatting, so the count does not change with
                    // the device locale.
                    chapterCountText.setText(String.format(Locale.CHINA, "%d\u7ae0", Integer.valueOf(chapters.size())));
                }
                // An open catalog dialog is refreshed with the new list, but only on the non-audio
                // path.
                if (catalogDialog != null && getDialogHelper().isDialogShow(CatalogDialog.class)) {
                    catalogDialog.setChapters(chapters);
                }
            } else {
                // Audio books keep every entry. There is no COVER or single-entry check here.
                List list = chapters = new ArrayList<>(chapterList);
                chapterCountText.setText(String.format(Locale.CHINA, "%d\u7ae0", Integer.valueOf(list.size())));
            }
        } else {
            // A null or empty list shows the generic label and leaves the previous chapters list
            // untouched.
            chapterCountText.setText(R.string.reader_voice_chapter_list);
        }
    }

    public static void accessRefreshPlayerLayout(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3504,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshPlayerLayout();
    }

    public static int getDefaultCoverHeight(ListenVoicePlayerFragment fragment) {
        return fragment.defaultCoverHeight;
    }

    public static int getCaptionOffset(ListenVoicePlayerFragment fragment) {
        return fragment.captionOffset;
    }

    /**
     * Acts only while a binder exists and it reports a playing book. needDialog chooses between
     * asking the user first (type 4 dialog) and starting the video at once.
     */
    private void handleRewardRequest(boolean needDialog, @NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needDialog ? (byte) 1 : (byte) 0), configs}, this,
                changeQuickRedirect, false, 3404, new Class[]{Boolean.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceBinder binder = voiceBinder;
        if (binder != null && binder.getPlayingBook() != null) {
            if (needDialog) {
                showRewardDialog(configs, 4);
            } else {
                startRewardVideo(configs);
            }
        }
    }

    /**
     * Empties the seek bar by setting both its maximum and its progress to 0.
     */
    private void resetSeekBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        seekBar.setMax(0L);
        seekBar.setProgress(0L);
    }

    /**
     * Passes the playing state to the catalog dialog only when both a book and a dialog exist.
     */
    private void updateCatalogPlaying(boolean playing) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(playing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3398, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (commonBook != null) {
            CatalogDialog dialog = catalogDialog;
            if (dialog != null) {
                dialog.setPlaying(playing);
            }
        }
    }

    public static ListenMoreSettingDialog getSettingDialog(ListenVoicePlayerFragment fragment) {
        return fragment.settingDialog;
    }

    public static void accessRefreshAdView(ListenVoicePlayerFragment fragment, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{fragment, Byte.valueOf(fromAdCallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 3452, new Class[]{ListenVoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshAdView(fromAdCallback);
    }

    public static CaptionRecyclerView getCaptionRecyclerView(ListenVoicePlayerFragment fragment) {
        return fragment.captionRecyclerView;
    }

    /**
     * Reports the open event at most once per needReportBookOpen arming: the flag is cleared
     * before the event is built. Ids from the other book kind are sent as empty strings.
     */
    private void sendBookOpenEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonBook book = commonBook;
        if (book != null && needReportBookOpen) {
            needReportBookOpen = false;
            boolean isAudioBook = book.isAudioBook();
            String albumId = "";
            String albumChapterId;
            String voiceId;
            String chapterId;
            String bookId;
            if (isAudioBook) {
                AudioBook audioBook = commonBook.getAudioBook();
                albumId = audioBook.getAlbumId();
                albumChapterId = audioBook.getAlbumChapterId();
                PlayInfoEntity info = playInfo;
                // For audio books the voice id sent is the play info's album id, or an empty
                // string if playInfo is not loaded yet.
                voiceId = info != null ? info.getAlbumId() : "";
                chapterId = "";
                bookId = "";
            } else {
                KMBook kmBook = commonBook.getKmBook();
                bookId = kmBook.getBookId();
                chapterId = kmBook.getBookChapterId();
                PlayInfoEntity info = playInfo;
                // For text books the voice id comes from playInfo's voice info when both exist.
                // The audio chapter id is always empty on this path.
                if (info != null && info.getVoiceInfo() != null) {
                    voiceId = info.getVoiceInfo().getVoiceId();
                    albumChapterId = "";
                } else {
                    albumChapterId = "";
                    voiceId = "";
                }
            }
            EventTracker.create("Listen_General_Result").put("album_id", albumId).put("book_id", bookId).put("audioid", albumChapterId)
                    .put("chapter_id", chapterId).put("page", "launch").put("position", "sendbookopen").put("voice_id", voiceId)
                    .setEventName("launch_sendbookopen_#_result").setReportChannels("wlb,SENSORS").report();
        }
    }

    /**
     * Clears the screen back to placeholders before new data arrives. dataLoaded is cleared even
     * when there is no book or view, but the widget resets need both.
     */
    private void resetPlayerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataLoaded = false;
        if (commonBook != null && getView() != null) {
            refreshAdView(false);
            coverImage.showPlaceholder();
            chapterNameText.setText("");
            bookNameText.setText("");
            speedText.setText("\u8bed\u901f1.0\u500d");
            narratorText.setText("");
            albumInfoText.setText("");
            // Text books reset captions, seek bar and play button. Audio books instead hide the
            // read-along row, make the book name INVISIBLE so it keeps its space, and zero the
            // progress bar.
            if (!commonBook.isAudioBook()) {
                readAlongText.setText("\u8fb9\u542c\u8fb9\u8bfb");
                resetCaptionView();
                resetSeekBar();
                resetPlayButton();
            } else {
                readAlongLayout.setVisibility(View.GONE);
                bookNameText.setVisibility(View.INVISIBLE);
                updateProgressBar(0L, 0L);
            }
            tipImage.setVisibility(View.GONE);
            // false keeps this refresh from tracking a tool-group show event.
            updateToolGroup(false);
            refreshFreeTimeState();
            progressRestored = false;
            captionRestored = false;
        }
    }

    /**
     * Writes the same chapter and book names to the main title and to the caption panel title, so
     * both always show the same names.
     */
    private void updateTitle(String chapterName, String bookName) {
        if (PatchProxy.proxy(new Object[]{chapterName, bookName}, this, changeQuickRedirect, false, 3381,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        chapterNameText.setText(chapterName);
        bookNameText.setText(bookName);
        captionChapterText.setText(chapterName);
        captionBookText.setText(bookName);
    }

    public static ListenMoreSettingDialog setSettingDialog(ListenVoicePlayerFragment fragment, ListenMoreSettingDialog dialog) {
        fragment.settingDialog = dialog;
        return dialog;
    }

    /**
     * Static entry point that closes all of the fragment's dialogs through dismissAllDialogs.
     */
    public static void accessDismissAllDialogs(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3453,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.dismissAllDialogs();
    }

    public static TextView getCaptionTipText(ListenVoicePlayerFragment fragment) {
        return fragment.captionTipText;
    }
}
