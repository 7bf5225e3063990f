package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundButtonDrawable;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.List;
import unnamed.BookChapterDialog;
import unnamed.ConfirmDialog;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.KvManager;
import unnamed.PlayInfoEntity;
import unnamed.PlayerDialog;
import unnamed.ProgressHelper;
import unnamed.RecommendHelper;
import unnamed.SpeedDialog;
import unnamed.TimingDialog;
import unnamed.ToneDialog;
import unnamed.VoicePlayer;
import unnamed.VoiceServiceHelper;

/**
 * Full-screen voice player page. Most state lives in public fields; several flags start
 * non-default in the constructor (isFirstPlay, isFirstResume and isAdSelected are true).
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    public static final String OPEN_VOICE_KEY = "OPEN_VOICE";
    public static final String OPEN_VOICE_MAY_REMAIN_PROGRESS_KEY = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String IVB_KEY = "IVB";
    public static final String INTENT_VOICE_ACTION_KEY = "INTENT_VOICE_ACTION";
    public static final String VOICE_POSITION_KEY = "VOICE_POSITION";
    public static final String VOICE_SOURCE_KEY = "VOICE_SOURCE";
    public static final String INTENT_VOICE_GIFT_DURATION_KEY = "INTENT_VOICE_GIFT_DURATION";
    public static String openFrom = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView speedTextView;
    public boolean pendingAddToShelf;
    public ImageView previousImageView;
    public CommonBook commonBook;
    public TextView timingTextView;
    public boolean isFromReader;
    public IVoiceAdManagerBridge voiceAdManager;
    public View.OnClickListener onClickListener;
    public ConstraintLayout controlLayout;
    public BookPosition bookPosition;
    public boolean isCaptionsLoaded;
    public ImageViewForPress forwardChapterButton;
    public View rootView;
    public ImageView playPauseImageView;
    public String voiceAction;
    public ImageViewForPress nextChapterButton;
    public String openSource;
    public ProgressBar loadingProgressBar;
    public VoiceViewModel voiceViewModel;
    public ImageView timingImageView;
    public VoiceServiceHelper voiceServiceHelper;
    public TextView catalogTextView;
    public VoicePlayer voicePlayer;
    public int adHeight;
    public Group controlGroup;
    public boolean isAdShowing;
    public View bottomDivider;
    public TextView addShelfTextView;
    public BaiduExtraFieldBridgeEntity adExtraField;
    public TextView readBookTextView;
    public PlayInfoEntity playInfoEntity;
    public LinearLayout speedLayout;
    public List<CommonChapter> chapterList;
    public LinearLayout timingLayout;
    public boolean isAudioBook;
    public LinearLayout catalogLayout;
    public boolean isLoadingChapters;
    public TextView toneTextView;
    public VoiceSettingsDialog voiceSettingsDialog;
    public ImageView toneImageView;
    public BookChapterDialog bookChapterDialog;
    public View toneRedDot;
    public ConfirmDialog confirmDialog;
    public KMImageView anchorAvatarImageView;
    public AbstractCustomDialog customDialog;
    public TextView anchorNameTextView;
    public PlayerDialog playerDialog;
    public Group anchorGroup;
    public TimingDialog timingDialog;
    public ImageView closeImageView;
    public SpeedDialog speedDialog;
    public Group subtitleGroup;
    public ToneDialog toneDialog;
    public RoundLinearLayout captionsEntry;
    public boolean isFreeTimeBallShown;
    public ImageView moreImageView;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public ConstraintLayout captionsLayout;
    public int primaryTextColor;
    public KMImageView smallCoverImageView;
    public int secondaryTextColor;
    public TextView captionsTitleTextView;
    public int tertiaryTextColor;
    public TextView captionsChapterTextView;
    public int iconTintColor;
    public LinearLayout captionsHeaderLayout;
    public RecommendHelper recommendHelper;
    public int disabledTextColor;
    public RecyclerView captionsRecyclerView;
    public int dividerColor;
    public FragmentHost host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int panelColor;
    public String pageSource;
    public AlbumCaptionsAdapter captionsAdapter;
    public int panelPressedColor;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int seekBarColor;
    public CaptionsLinearSmoothScroller captionsScroller;
    public ProgressHelper progressHelper;
    public int seekBarBackgroundColor;
    public SuperTextView actionTextView;
    public int thumbColor;
    public ImageView captionsCloseImageView;
    public int buttonColor;
    public boolean isCaptionsShown;
    public int buttonTextColor;
    public int playMode;
    public boolean isCaptionsDefault;
    public int tagColor;
    public boolean hasBoundPlayInfo;
    public boolean isCaptionsAnimating;
    public List<VoiceListInfo> voiceList;
    public int tagTextColor;
    public View contentView;
    public VoiceAdContainerRelativeLayout adContainer;
    public int captionsTextColor;
    public ConstraintLayout playerLayout;
    public int statusBarHeight;
    public int captionsHighlightColor;
    public FrameLayout contentFrame;
    public int screenHeight;
    public int adTextColor;
    public KMImageView coverImage;
    public WindowManager.LayoutParams windowLayoutParams;
    public int adBackgroundColor;
    public TextView bookNameView;
    public AssitHeightView assistHeightView;
    public TextView authorView;
    public Group adGroup;
    public float dragRatio;
    public View statusBarView;
    public VoiceSeekBar seekBar;
    public View adPlaceholderView;
    public int currentBgColor;
    public TextView currentTimeView;
    public SubtitleTextView subtitleView;
    public boolean isAdClosed;
    public ImageView playStateImageView;
    public boolean isAutoPlay;
    public boolean isVoiceListLoaded;
    public TextView durationTextView;
    public boolean mayRemainProgress;
    public long giftDuration;
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int expandedHeightPx;
    public int audioCoverSize;
    public int chapterCount;
    public int bannerMargin;
    public boolean isFirstResume;
    public List<View> fadeViews;
    public boolean isResumePlaying;
    public boolean isPaused;
    public boolean isTimingShown;
    public boolean isSeeking;
    public boolean isFirstPlay;
    public boolean isTouching;
    public boolean isAdSelected;
    public boolean isAdPaused;
    public boolean isBackground;
    public boolean needRebind;
    public boolean isDestroyed;

    /**
     * Field initializers run before this body, so collapsedHeight is already resolved when
     * audioCoverSize copies it. If it resolves to 660 px, audioCoverSize and bannerMargin are both
     * 660.
     */
    public VoicePlayerFragment() {
        expandedHeightPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
        audioCoverSize = collapsedHeight;
        chapterCount = expandedHeightPx;
        bannerMargin = audioCoverSize;
        isFirstResume = true;
        fadeViews = new ArrayList<>();
        isResumePlaying = false;
        isPaused = false;
        isTimingShown = false;
        isSeeking = false;
        isFirstPlay = true;
        isTouching = false;
        isAdSelected = true;
        isAdPaused = false;
        isBackground = false;
        needRebind = false;
        isDestroyed = false;
    }

    private void initVoiceAd() {
        // When the patch proxy reports the call as supported, the body below is skipped. The same
        // guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity playInfo = playInfoEntity;
        // Nothing happens until play info with a book is present, so calling this before play info
        // is bound does nothing.
        if (playInfo != null && playInfo.getCommonBook() != null) {
            // The ad manager is created only once. Later calls only push the current book id, so
            // the LiveData observers below are never registered twice.
            if (voiceAdManager == null) {
                String bookId = getCurrentBookId();
                IVoiceAdManagerBridge adManager = BridgeManager.getADService()
                        .getVoiceAdManager(host.getActivity(), adContainer, bookId, new VoiceAdCallback(this));
                voiceAdManager = adManager;
                if (adManager != null) {
                    // The manager starts with the fragment's current selection state, which is
                    // true until something changes isAdSelected.
                    adManager.onSelectChanged(isAdSelected);
                    LiveData voiceBannerLiveData = voiceAdManager.getVoiceBannerLiveData();
                    if (voiceBannerLiveData != null) {
                        // Both observers are bound to this fragment's lifecycle, so LiveData stops
                        // delivering to them once the fragment is destroyed.
                        voiceBannerLiveData.observe(this, new VoiceBannerObserver(this));
                    }
                    LiveData rewardCoinBtnLiveData = voiceAdManager.getRewardCoinBtnLiveData();
                    if (rewardCoinBtnLiveData != null) {
                        rewardCoinBtnLiveData.observe(this, new RewardCoinButtonObserver(this));
                    }
                    voiceAdManager.getVoiceAdView();
                }
            } else {
                updateAdBookId();
            }
        }
    }

    /**
     * timerType -1 cancels the timer, 1 to 3 stop after that many chapters,
     * any other value counts down the given seconds.
     */
    private void onTimingChanged(int seconds, int timerType) {
        Object[] args = {new Integer(seconds), new Integer(timerType)};
        ChangeQuickRedirect changeQuickRedirect = VoicePlayerFragment.changeQuickRedirect;
        Class[] argTypes = new Class[2];
        argTypes[1] = argTypes[0] = int.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3286, argTypes, void.class).isSupported) {
            return;
        }
        // The running timer is always cancelled first, so at most one timing mode is active after
        // this call.
        VoicePlayer player = voicePlayer;
        if (player != null) {
            player.cancelTiming();
        }
        if (timerType == -1) {
            updateTimeText2(null);
            VoicePlayer currentPlayer = voicePlayer;
            if (currentPlayer != null) {
                // Cancelling the timer restores automatic advance to the next chapter.
                currentPlayer.setAutoPlayNext(true);
            }
            return;
        }
        if (timerType == 1) {
            updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            VoicePlayer currentPlayer = voicePlayer;
            if (currentPlayer != null) {
                // Stopping after this chapter works by turning off auto-advance. No countdown is
                // started.
                currentPlayer.setAutoPlayNext(false);
            }
            return;
        }
        if (timerType == 2) {
            updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            VoicePlayer currentPlayer = voicePlayer;
            if (currentPlayer != null) {
                // The two- and three-chapter modes keep auto-advance on and only change the label.
                // No seconds countdown is started for them.
                currentPlayer.setAutoPlayNext(true);
            }
            return;
        }
        if (timerType == 3) {
            updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            VoicePlayer currentPlayer = voicePlayer;
            if (currentPlayer != null) {
                currentPlayer.setAutoPlayNext(true);
            }
            return;
        }
        // Type 14 with zero seconds clears the label but still reaches startTiming(0) below.
        if (timerType == 14 && seconds == 0) {
            updateTimeText2(null);
        }
        VoicePlayer currentPlayer = voicePlayer;
        if (currentPlayer != null) {
            currentPlayer.setAutoPlayNext(true);
        }
        VoicePlayer timingPlayer = voicePlayer;
        if (timingPlayer != null) {
            timingPlayer.startTiming(seconds);
        }
    }

    private void onPlayInfoLoaded(int currentPlayType, PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType), entity}, this, changeQuickRedirect, false, 3226,
                new Class[]{int.class, PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Always asks for the no-ad-time tips.
        onPlayInfoLoaded(currentPlayType, entity, true);
    }

    /**
     * Clears FLAG_KEEP_SCREEN_ON on the host window.
     */
    private void restoreWindowFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3251, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentHost fragmentHost = host;
        if (fragmentHost != null) {
            // Only this one bit is cleared; the other window flags keep their values.
            // windowLayoutParams must already be set whenever host is non-null.
            windowLayoutParams.flags &= ~0x80;
            fragmentHost.getActivity().getWindow().setAttributes(windowLayoutParams);
        }
    }

    private void onPlayInfoLoaded(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType), entity,
                new Byte(needShowNoAdTimeTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3227,
                new Class[]{int.class, PlayInfoEntity.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Type 1 starts playback one second later through a posted runnable rather than at once.
        if (currentPlayType == 1) {
            rootView.postDelayed(new DelayedPlayRunnable(this), 1000L);
        } else if (currentPlayType == 4) {
            KvManager.getInstance().getStore(ReaderApplicationLike.getContext()).putBoolean("has_used_emotional_voice", true);
            VoicePlayer player = voicePlayer;
            if (player != null && !player.checkPlaying(false)) {
                // isFirstPlay is cleared even while a dialog is showing, so in that case
                // onFirstPlay is skipped for good and only onPlayStarted fires.
                if (isFirstPlay && !getDialogHelper2().isDialogShow()) {
                    host.onFirstPlay();
                }
                isFirstPlay = false;
                host.onPlayStarted();
            }
        }
        // Marked as bound before any view work, so a later exception below still leaves
        // hasBoundPlayInfo true.
        needRebind = false;
        hasBoundPlayInfo = true;
        String backgroundColor;
        if (entity != null) {
            backgroundColor = entity.getBackgroundColor();
        } else {
            backgroundColor = null;
        }
        // A null entity or an empty color falls back to the default player color. A non-empty
        // value must be in a form Color.parseColor accepts, such as "#1A2B3C" or "#801A2B3C", or
        // it throws IllegalArgumentException.
        if (TextUtils.isEmpty(backgroundColor)) {
            currentBgColor = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        } else {
            currentBgColor = Color.parseColor(backgroundColor);
        }
        animateBackgroundColor(currentBgColor);
        // The captions entry background must be a RoundButtonDrawable or this cast throws. It is
        // set again after recoloring.
        GradientDrawable background = (RoundButtonDrawable) captionsEntry.getBackground();
        background.setColor(currentBgColor);
        captionsEntry.setBackground(background);
        actionTextView.setShapeSolidColor(currentBgColor);
        actionTextView.setUseShape();
        adContainer.setShowAdBackgroundColor(currentBgColor);
        updateFreeTimeBall(currentPlayType);
        if (currentPlayType != 2) {
            VoicePlayer player = voicePlayer;
            if (player != null) {
                // When this book is already playing on resume, the player is not reloaded. The
                // current chapter is only republished to the view model, with postValue delivering
                // it on the main thread later.
                if (isResumePlaying && player.isCurrentBookPlaying()) {
                    if (isFirstPlay && !getDialogHelper2().isDialogShow()) {
                        host.onFirstPlay();
                    }
                    isFirstPlay = false;
                    host.onPlayStarted();
                    if (voicePlayer.getCurrentChapter() != null) {
                        voiceViewModel.getCurrentChapterLiveData().postValue(voicePlayer.getCurrentChapter());
                        voiceViewModel.setCurrentChapterIndex(voicePlayer.getChapterIndex());
                    }
                } else {
                    voicePlayer.loadPlayInfo(currentPlayType, entity);
                }
            }
            if (entity != null) {
                requestChapterEntity(entity);
                isAudioBook = entity.isAudioBook();
                voiceList = entity.getVoiceList();
                if (entity.getPlayTypeInfo() != null) {
                    updatePlayType(entity.getPlayTypeInfo().getType());
                }
            }
            if (entity != null && entity.getCommonBook() != null) {
                updateBookshelfState(entity.getCommonBook().isVoiceBookInBookshelf());
            }
            if (voiceViewModel != null) {
                refreshSpeedText();
            }
            updateChapterButtons();
            // These labels match the ones onTimingChanged sets for types 1 to 3, so a restored
            // chapter timer shows the same text.
            int timingType = voiceViewModel.getTimingType();
            if (timingType == 1) {
                updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            } else if (timingType == 2) {
                updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            } else if (timingType == 3) {
                updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            }
            if (currentPlayType == 4) {
                VoicePlayer currentPlayer = voicePlayer;
                if (currentPlayer != null) {
                    // Only type 4 takes the player's progress at once. Other non-2 types wait for
                    // progress callbacks.
                    updateProgress2(currentPlayer.getCurrentProgress(), voicePlayer.getTotalProgress());
                }
            }
        } else {
            VoicePlayer player = voicePlayer;
            // For type 2 the bar is zeroed before reloading so stale progress is never shown. It
            // is then refreshed from the player right below.
            if (player != null && (!isResumePlaying || !player.isCurrentBookPlaying())) {
                updateProgress2(0L, 0L);
                voicePlayer.loadPlayInfo(currentPlayType, entity);
            }
            if (voiceViewModel != null) {
                refreshSpeedText();
                // Type 2 restores only the this-chapter timing label; the two- and three-chapter
                // labels are not restored here.
                if (voiceViewModel.getTimingType() == 1) {
                    updateTimingIcon(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
                }
            }
            VoicePlayer currentPlayer = voicePlayer;
            if (currentPlayer != null) {
                updateProgress2(currentPlayer.getCurrentProgress(), voicePlayer.getTotalProgress());
            }
        }
        // Runs after play info is bound because initVoiceAd returns early while playInfoEntity or
        // its book is null.
        initVoiceAd();
        if (pendingAddToShelf) {
            // The pending request is cleared before the shelf check, so it is consumed once even
            // when the book is already on the shelf.
            pendingAddToShelf = false;
            if (entity != null && entity.getCommonBook() != null && !entity.getCommonBook().isVoiceBookInBookshelf()) {
                addToBookshelf(false, 6);
            }
        }
        reportStat();
        updatePlayerVisibility(true);
        showCaptionGroup();
        // Posted so the cover layout work runs after the view has been laid out.
        coverImage.post(new CoverLayoutRunnable(this));
        PlayInfoEntity playInfo = playInfoEntity;
        if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
            coverImage.setImageURI(playInfoEntity.getCoverUrl());
        } else {
            // Without a cover URL, commonBook must be non-null here.
            coverImage.setImageURI(commonBook.getImageUrl());
        }
    }

    /**
     * Shrinks the cover into the corner and fades the captions list in.
     */
    private void enterCaptionsMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3247, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is set before the animations start, so repeated calls while they run do
        // nothing.
        if (!isCaptionsShown) {
            IVoiceAdManagerBridge bridge = voiceAdManager;
            if (bridge != null) {
                bridge.closeVoiceView();
            }
            isCaptionsShown = true;
            hidePanel();
            contentFrame.setVisibility(0);
            // INVISIBLE (4) rather than GONE keeps these views' space, so the layout does not
            // shift during the animation.
            smallCoverImageView.setVisibility(4);
            moreImageView.setVisibility(4);
            updateFloatIconVisibility(4);
            // The 11 keyframes are spaced over 1000 ms, so the title goes from 1 to 0 in the first
            // 100 ms and then stays hidden. The author starts from 0.7.
            ObjectAnimator bookNameFadeOut = ObjectAnimator.ofFloat(bookNameView, "alpha",
                    new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
            ObjectAnimator authorFadeOut = ObjectAnimator.ofFloat(authorView, "alpha",
                    new float[]{0.7F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
            // Moves the cover left until its center sits dp_54 from the player's left edge. With a
            // width of 1080 and dp_54 at 162, translationX is -(540 - 162) = -378.
            float translationX = -(playerLayout.getWidth() / 2.0F
                    - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_54));
            ObjectAnimator moveX = ObjectAnimator.ofFloat(contentFrame, "translationX", new float[]{translationX});
            // With a height of 600, dp_30 at 90 and a player top of 200, translationY is -(300 -
            // 90 + 200) = -410.
            float translationY = -(contentFrame.getHeight() / 2.0F
                    - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_30) + playerLayout.getTop());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(contentFrame, "translationY", new float[]{translationY});
            // Scales the cover to dp_60 wide, for example 180 / 600 = 0.3. contentFrame must
            // already be laid out; a zero width gives an infinite or NaN scale.
            float scale = (float) KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_60)
                    / contentFrame.getWidth();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentFrame, "scaleX", new float[]{scale});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentFrame, "scaleY", new float[]{scale});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX, moveY, scaleX, scaleY);
            // The cover moves in 500 ms while the fades take 1000 ms, so the cover settles before
            // the captions are fully visible.
            set.setDuration(500L);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new CoverShrinkListener(this));
            set.start();
            captionsTitleTextView.setVisibility(0);
            // Each view is made visible at alpha 0 first, so nothing flashes at full opacity
            // before its fade starts.
            captionsTitleTextView.setAlpha(0.0F);
            captionsHeaderLayout.setVisibility(0);
            captionsHeaderLayout.setAlpha(0.0F);
            captionsRecyclerView.setAlpha(0.0F);
            captionsLayout.setVisibility(0);
            // Six keyframes fall at 0, 200, 400, 600, 800 and 1000 ms. The captions stay hidden
            // for the first 400 ms, so they appear only after the book name has faded out.
            ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(captionsTitleTextView, "alpha",
                    new float[]{0.0F, 0.0F, 0.0F, 0.33F, 0.67F, 1.0F});
            ObjectAnimator headerFadeIn = ObjectAnimator.ofFloat(captionsHeaderLayout, "alpha",
                    new float[]{0.0F, 0.0F, 0.0F, 0.33F, 0.67F, 1.0F});
            ObjectAnimator listFadeIn = ObjectAnimator.ofFloat(captionsRecyclerView, "alpha",
                    new float[]{0.0F, 0.0F, 0.0F, 0.33F, 0.67F, 1.0F});
            AnimatorSet fadeSet = new AnimatorSet();
            fadeSet.playTogether(bookNameFadeOut, authorFadeOut, titleFadeIn, headerFadeIn, listFadeIn);
            fadeSet.setDuration(1000L);
            fadeSet.setInterpolator(new LinearInterpolator());
            fadeSet.addListener(new CaptionsFadeListener(this));
            fadeSet.start();
            // Mode 2 marks captions opened as the default view; mode 1 marks them opened by the
            // user.
            if (isCaptionsDefault) {
                voiceViewModel.setPlayerMode(2);
            } else {
                voiceViewModel.setPlayerMode(1);
            }
            updatePlayerBannerOffset(null);
            VoicePlayer player = voicePlayer;
            // Window flags are applied only while audio is playing. restoreWindowFlags clears the
            // keep-screen-on bit again.
            if (player != null && player.isPlaying()) {
                applyWindowFlags();
            }
        }
    }
}
