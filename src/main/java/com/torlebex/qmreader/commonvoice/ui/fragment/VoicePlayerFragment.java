package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View.OnClickListener;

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
import unnamed.FastClickUtil;
import unnamed.NetworkUtil;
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
import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import com.meituan.robust.PatchProxyResult;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import unnamed.CaptionParagraph;
import unnamed.PlaybackHelper;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;
import unnamed.PlayerPreferences;
import unnamed.VoiceSelectEvent;
import unnamed.DiscountDialog;
import unnamed.CaptionsHelper;
import android.view.ViewGroup;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmres.dialog.KMDialogHelper;
import java.util.Locale;
import unnamed.RewardHelper;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.ReaderLogger;
import unnamed.KeyValueStore;
import unnamed.BookshelfHelper;
import unnamed.CaptionsPresenter;
import unnamed.RewardCounter;
import unnamed.VoiceLoadingDialog;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import unnamed.DurationUtil;
import unnamed.VoiceSentence;
import unnamed.VoiceSentenceWrapper;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.rom.RomUtil;
import unnamed.ClickListenerCompat;
import unnamed.ReaderConfigManager;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.widget.guide.Curtain;
import unnamed.PreferenceStore;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import com.torlebex.qmsdk.tools.SetToast;
import unnamed.AppContextHolder;
import unnamed.FreeTimeDialog;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmservice.reader.entity.AudioBook;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import unnamed.PlayTypeDialog;
import unnamed.SkipSettingsDialog;
import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import unnamed.PlayProgressInfo;
import unnamed.RewardDialog;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.HashMapUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.geometerplus.android.fbreader.FBReader;
import unnamed.ListenMoreSettingDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bridge.event.UserEventBusBridge;
import com.torlebex.qmres.loading.LoadingViewManager;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ListenBookRecorder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.geometerplus.android.util.UIUtil;
import unnamed.ResultCallback;
import android.content.ComponentName;
import android.os.IBinder;
import android.util.Log;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import unnamed.VoicePlayErrors;
import unnamed.VoiceStateListener;
import android.os.Handler;

/**
 * Full-screen voice player page. Most state lives in public fields; several flags start
 * non-default in the constructor (isFirstPlay, isFirstResume and isAdSelected are true).
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    /** The page's running subscriptions, cleared when it is released. */
    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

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

    public LinearLayout controlLayout;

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
        captionsViews = captionViews = fadeViews;
        rewardCounter = new RewardCounter();
        recommendHelper = new RecommendHelper();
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
        if (!captionsModeShown) {
            IVoiceAdManagerBridge bridge = voiceAdManager;
            if (bridge != null) {
                bridge.closeVoiceView();
            }
            captionsModeShown = true;
            hidePanel();
            contentFrame.setVisibility(View.VISIBLE);
            // INVISIBLE (4) rather than GONE keeps these views' space, so the layout does not
            // shift during the animation.
            smallCoverImageView.setVisibility(View.INVISIBLE);
            moreImageView.setVisibility(View.INVISIBLE);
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
            captionsTitleTextView.setVisibility(View.VISIBLE);
            // Each view is made visible at alpha 0 first, so nothing flashes at full opacity
            // before its fade starts.
            captionsTitleTextView.setAlpha(0.0F);
            captionsHeaderLayout.setVisibility(View.VISIBLE);
            captionsHeaderLayout.setAlpha(0.0F);
            captionsRecyclerView.setAlpha(0.0F);
            captionsLayout.setVisibility(View.VISIBLE);
            backToCoverButton.setVisibility(View.VISIBLE);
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

    public TextView chapterListText;

    public ImageView changeSpeedButton;

    public CommonBook book;

    public TextView speedText;

    public ConstraintLayout bottomBarLayout;

    public boolean stateFlag;

    public View playerView;

    public ImageView chapterButton;

    public String extraInfo;

    public ImageView addShelfButton;

    public VoicePlayer player;

    public View chapterDownloadRedTag;

    public boolean modeFlag;

    public TextView chapterNameView;

    public PlayInfoEntity playInfo;

    public LinearLayout chapterLayout;

    public LinearLayout bookLayout;

    public boolean readyFlag;

    public TextView ebookText;

    public ImageView closeIcon;

    public View bannerView;

    public KMImageView albumCoverImage;

    public Group captionGroup;

    public ImageView listButton;

    public PlaybackHelper playbackHelper;

    public ImageView backToCoverButton;

    public int savedOffset;

    public KMImageView adImageView;

    public int ballYOffset;

    public TextView titleView;

    public int bottomBarOffset;

    public TextView audioBookNameView;

    public int captionsOffset;

    public int dimen303Px;

    public int bannerMinOffset;

    public FragmentHost fragmentHost;

    public int dimen46Px;

    public int bannerStep;

    public int bottomOffset;

    public int bannerSideMargin;

    public int ballCountdownRemain;

    public ImageView captionsBackground;

    public int bannerTopPadding;

    public boolean captionsModeShown;

    public int bottomInset;

    public int defaultBgColor;

    public boolean captionsModePending;

    public int bannerOffset;

    public int chapterIndex;

    public int dimen276Px;

    public ConstraintLayout rootLayout;

    public int bannerTopOffset;

    public int animFrame;

    public int dimen158Px;

    public TextView bookTitle;

    public TextView bookDetail;

    public View anchorBarView;

    public View bannerView2;

    public TextView currentTimeView2;

    public ImageView coverImage2;

    public TextView timingText;

    public boolean isAdShown;

    public List<View> captionViews;

    public boolean isPageVisible;

    public boolean displayFlag;

    public boolean syncFlag;

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3240, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of these fields gets a pixel size from a dimension resource, whatever its name
        // says. Some share a value, such as dp_50 for bannerMinOffset and bannerOffset, and dp_26
        // for captionsOffset and bannerTopPadding.
        ballYOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.km_ui_title_bar_height);
        bottomBarOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_282);
        captionsOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        dimen303Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_303);
        dimen46Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_46);
        bannerMinOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        bannerTopOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_320);
        animFrame = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        dimen158Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_158);
        bannerStep = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12);
        bottomOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_7);
        bannerSideMargin = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_40);
        ballCountdownRemain = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_16);
        bannerTopPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        bottomInset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_44);
        bannerOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        chapterIndex = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_23);
        dimen276Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_276);
        assistHeightView = (AssitHeightView) view.findViewById(R.id.assistant_ad_container);
        assistHeightView.setOnHeightChangeListener(new AssistHeightCallback(this));
        anchorBarView = view.findViewById(R.id.caption_mode_assistant_ad_container);
        maskView = rootView = view.findViewById(R.id.drag_progress_parent);
        rootLayout = (ConstraintLayout) view.findViewById(R.id.book_info_area);
        contentFrame = (FrameLayout) view.findViewById(R.id.book_icon_container);
        coverImage = (KMImageView) view.findViewById(R.id.book_icon);
        bookTitle = (TextView) view.findViewById(R.id.book_title);
        bookTitle.requestFocus();
        bookDetail = (TextView) view.findViewById(R.id.book_detail);
        seekBar = (VoiceSeekBar) view.findViewById(R.id.seek_bar);
        currentTimeView2 = (TextView) view.findViewById(R.id.stv_drag_visible_time);
        coverImage2 = (ImageView) view.findViewById(R.id.timer_image);
        timingText = (TextView) view.findViewById(R.id.timing_view);
        speedLayout = (LinearLayout) view.findViewById(R.id.activity_voice_timer);
        chapterListText = (TextView) view.findViewById(R.id.total_chapter_view);
        speedText = (TextView) view.findViewById(R.id.activity_voice_speed);
        changeSpeedButton = (ImageView) view.findViewById(R.id.activity_voice_change_speed_button);
        readAlongLayout = bookLayout = (LinearLayout) view.findViewById(R.id.activity_voice_book);
        readAlongText = ebookText = (TextView) view.findViewById(R.id.voice_book_textView);
        chapterLayout = (LinearLayout) view.findViewById(R.id.activity_voice_chapter);
        playerView = view.findViewById(R.id.activity_voice_changer_voice);
        bottomBarLayout = (ConstraintLayout) view.findViewById(R.id.tools_area);
        previousChapterButton = forwardChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_forward_chapter);
        playButton = chapterButton = (ImageView) view.findViewById(R.id.activity_voice_play);
        nextChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_next_chapter);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.progress_load_voice);
        currentTimeView = (TextView) view.findViewById(R.id.activity_voice_shelf);
        addShelfButton = (ImageView) view.findViewById(R.id.activity_voice_add_shelf_button);
        adGroup = (Group) view.findViewById(R.id.chapter_download_group);
        chapterDownloadRedTag = view.findViewById(R.id.chapter_download_red_tag);
        ImageView chapterDownloadButton = (ImageView) view.findViewById(R.id.chapter_download_button);
        captionGroup = (Group) view.findViewById(R.id.player_more_group);
        moreImageView = listButton = (ImageView) view.findViewById(R.id.player_more_button);
        controlGroup = (Group) view.findViewById(R.id.middle_tools_bar_group);
        voiceNameView = bookNameView = (TextView) view.findViewById(R.id.voice_type);
        voiceTagView = chapterNameView = (TextView) view.findViewById(R.id.free_tag_icon);
        adContainer = (VoiceAdContainerRelativeLayout) view.findViewById(R.id.container_top_ad);
        bannerView = view.findViewById(R.id.player_middle_banner);
        albumCoverImage = (KMImageView) view.findViewById(R.id.player_middle_banner_image);
        authorView = (TextView) view.findViewById(R.id.player_middle_banner_title);
        badgeIcon = closeIcon = (ImageView) view.findViewById(R.id.new_album_guide_image);
        bannerView2 = view.findViewById(R.id.subtitle_bg);
        subtitleTextView = subtitleView = (SubtitleTextView) view.findViewById(R.id.playing_text);
        captionsEntryGroup = subtitleGroup = (Group) view.findViewById(R.id.subtitle_group);
        // captionViews must already be a non-null, mutable list before this runs.
        captionViews.add(bookTitle);
        captionViews.add(bookDetail);
        captionViews.add(subtitleView);
        captionViews.add(bannerView2);
        captionViews.add(view.findViewById(R.id.subtitle_expand_tips));
        captionsEntry = (RoundLinearLayout) view.findViewById(R.id.show_captions_button);
        backToCoverButton = (ImageView) view.findViewById(R.id.captions_mode_back_to_cover_button);
        captionsLayout = playerLayout = (ConstraintLayout) view.findViewById(R.id.captions_mode_area);
        captionsCoverImage = smallCoverImageView = adImageView = (KMImageView) view.findViewById(R.id.captions_mode_book_icon);
        captionsTitleTextView = captionsChapterNameView = titleView = (TextView) view.findViewById(R.id.captions_mode_book_chapter_name);
        captionsBookNameView = audioBookNameView = (TextView) view.findViewById(R.id.captions_mode_book_detail);
        captionsHeaderLayout = controlLayout = (LinearLayout) view.findViewById(R.id.captions_mode_book_detail_area);
        captionsBackground = (ImageView) view.findViewById(R.id.captions_mode_expand_button);
        actionTextView = (SuperTextView) view.findViewById(R.id.return_to_current_playback_position_button);
        captionsRecyclerView = (RecyclerView) view.findViewById(R.id.captions_recyclerView);
        captionsAdapter = new AlbumCaptionsAdapter(ReaderApplicationLike.getContext(), new CaptionsSeekListener(this));
        captionsScroller = new CaptionsLinearSmoothScroller(ReaderApplicationLike.getContext(), new CaptionsScrollOffsetCalculator(this));
        captionsDiffCallback = new AlbumCaptionsDiffCallback();
        captionsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, the diff updates dispatched in updateCaptions apply immediately,
        // without change animations.
        captionsRecyclerView.setItemAnimator(null);
        captionsRecyclerView.setAdapter(captionsAdapter);
        captionsLayoutManager = new AlbumCaptionsLayoutManager(ReaderApplicationLike.getContext(), RecyclerView.VERTICAL, false, new CaptionsItemOffsetProvider(this));
        captionsRecyclerView.setLayoutManager(captionsLayoutManager);
        captionsRecyclerView.addOnScrollListener(new InnerScrollListenerImpl(this));
        captionsRecyclerView.setOnTouchListener(new CaptionsTouchListener(this));
        seekBar.setSeekBarProgressChangeListener(new SeekBarChangeListener(this));
        // With no book, the audio and text setup and showCaptionGroup are skipped. Audio books
        // hide the book entry and subtitles and zero the progress. Other books reset progress and
        // show subtitles.
        if (book != null) {
            if (book.isAudioBook()) {
                bookLayout.setVisibility(View.GONE);
                updateProgress2(0L, 0L);
                subtitleGroup.setVisibility(View.GONE);
            } else {
                resetProgress();
                subtitleGroup.setVisibility(View.VISIBLE);
            }
            showCaptionGroup();
        }
        _setOnClickListener_of_androidviewView_(view.findViewById(R.id.activity_voice_forward), getOnClickListener());
        _setOnClickListener_of_androidviewView_(view.findViewById(R.id.activity_voice_back), getOnClickListener());
        setLayoutClickListener(speedLayout, getOnClickListener());
        setLayoutClickListener(chapterLayout, getOnClickListener());
        setLayoutClickListener(bookLayout, getOnClickListener());
        _setOnClickListener_of_androidviewView_(playerView, getOnClickListener());
        setClickListener(chapterButton, getOnClickListener());
        setPressClickListener(nextChapterButton, getOnClickListener());
        setPressClickListener(forwardChapterButton, getOnClickListener());
        _setOnClickListener_of_androidwidgetTextView_(bookDetail, getOnClickListener());
        setImageViewClickListener(coverImage, getOnClickListener());
        setClickListener(changeSpeedButton, getOnClickListener());
        setClickListener(addShelfButton, getOnClickListener());
        setClickListener(chapterDownloadButton, getOnClickListener());
        setClickListener(listButton, getOnClickListener());
        _setOnClickListener_of_androidviewView_(bannerView2, getOnClickListener());
        defaultBgColor = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        lastBackgroundColor = defaultBgColor;
        setRoundLayoutClickListener(captionsEntry, new ShowCaptionsClickListener(this));
        setImageViewClickListener(adImageView, new BookIconClickListener(this));
        setLayoutClickListener(controlLayout, getOnClickListener());
        setTextViewClickListener(actionTextView, new ReturnToPlaybackClickListener(this));
        setClickListener(captionsBackground, new CaptionsFullscreenClickListener(this));
        setClickListener(backToCoverButton, v -> exitCaptionsMode(true));
        coverImage.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        albumCoverImage.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        adImageView.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
    }

    /**
     * Switches the player into captions mode.
     */
    private void showCaptionsMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set first, matching the guard in exitCaptionsMode.
        captionsModeShown = true;
        hidePanel();
        rootLayout.setVisibility(View.INVISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        adImageView.setVisibility(View.VISIBLE);
        backToCoverButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        // The scroll to the playing position is posted so it runs after the pending layout pass.
        // It is skipped at position 0.
        if (seekBar.getProgress() != 0) {
            captionsRecyclerView.post(new ProgressScrollRunnable(this));
        }
        HashMap<String, String> hashMap = new HashMap<>(2);
        // playInfo is dereferenced without a check, so it must be set before captions mode is
        // shown.
        hashMap.put("albumid", playInfo.e());
        updatePlayerBannerOffset(hashMap);
        // Window flags are applied only while a player exists and b0() is true.
        if (player != null && player.b0()) {
            applyWindowFlags();
        }
    }

    // Static accessors for the nested helper classes.
    public static LinearLayout getControlLayout(VoicePlayerFragment fragment) {
        return fragment.controlLayout;
    }

    public static void callRefreshBookView(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3333, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshBookView();
    }

    /**
     * Returns the stored value so the call can be used inside an expression.
     */
    public static boolean setSyncFlag(VoicePlayerFragment fragment, boolean value) {
        fragment.syncFlag = value;
        return value;
    }

    private void updateCaptions(@NonNull List<CaptionParagraph> newParagraphs) {
        if (PatchProxy.proxy(new Object[]{newParagraphs}, this, changeQuickRedirect, false, 3215, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The seek bar position is preferred. At 0 it falls back to the stored album progress
        // times 1000, so "125" gives 125000.
        long progress = seekBar.getProgress();
        if (progress == 0) {
            try {
                progress = Long.parseLong(playInfo.l().getAudioBook().getAlbumProgress()) * 1000L;
            } catch (Exception e) {
            }
        }
        // The diff callback must get the new list before calculateDiff runs, and the adapter's
        // range and mode are set before dispatch so rebound rows use them.
        captionsDiffCallback.a(newParagraphs);
        captionsAdapter.E(newParagraphs);
        int paragraphStartIndex = captionsAdapter.r(progress);
        int paragraphEndIndex = captionsAdapter.s(progress, paragraphStartIndex);
        captionsAdapter.F(paragraphStartIndex, paragraphEndIndex);
        captionsAdapter.H(4);
        DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
        // This is set even when the list turns out to be empty.
        isAdShown = true;
        // The early return keeps get(paragraphStartIndex) from running on an empty list.
        if (captionsAdapter.getData() == null || captionsAdapter.getData().isEmpty()) {
            return;
        }
        int scrollOffset = (int) captionsAdapter.getData().get(paragraphStartIndex).c();
        // The current paragraph is scrolled to the vertical middle. For example, c() = 1200 with a
        // 600 px height scrolls by 900. The layout params height is used, so a non-fixed height
        // (-1 or -2) halves to 0 or -1.
        int offset = scrollOffset - captionsRecyclerView.getLayoutParams().height / 2;
        captionsRecyclerView.scrollBy(0, offset);
    }

    private void exitCaptionsMode(boolean needSaveCaptionsMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3248, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This makes repeated calls harmless: only the first call after showCaptionsMode runs,
        // because the flag is cleared just below.
        if (!captionsModeShown) {
            return;
        }
        if (voiceAdManager != null) {
            voiceAdManager.closeVoiceView();
        }
        adContainer.setTranslationY(0);
        captionsModeShown = false;
        // Nine keyframes over the 800 ms set below give 100 ms between keyframes, so this fade
        // reaches 0 after the first 100 ms and holds there for the remaining 700 ms.
        ObjectAnimator playerFadeOut = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
        ObjectAnimator detailFadeOut = ObjectAnimator.ofFloat(controlLayout, "alpha", 1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
        rootLayout.setVisibility(View.VISIBLE);
        bookTitle.setVisibility(View.VISIBLE);
        // The texts are made visible at alpha 0 so they do not flash at full opacity before their
        // fade-in starts.
        bookTitle.setAlpha(0);
        bookDetail.setVisibility(View.VISIBLE);
        bookDetail.setAlpha(0);
        contentFrame.setVisibility(View.VISIBLE);
        // A zero translation means the cover has no offset yet. In that case a start offset is
        // derived so the animation still begins from the captions-mode position: half the layout
        // width minus dp_54, negated.
        float xTranslation = contentFrame.getTranslationX();
        if (xTranslation == 0f) {
            xTranslation = -(rootLayout.getWidth() / 2f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_54));
        }
        float yTranslation = contentFrame.getTranslationY();
        if (yTranslation == 0f) {
            // For example, with audioCoverSize 600, dp_30 = 90 px and rootLayout top 200, this
            // gives -(300 - 90 + 200) = -410.
            yTranslation = -(audioCoverSize / 2f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_30) + rootLayout.getTop());
        }
        float scale = contentFrame.getScaleX();
        if (scale == 1f) {
            // A scale of exactly 1 is treated as "not yet shrunk". For example, dp_60 = 180 px
            // with audioCoverSize 600 starts at 0.3.
            scale = (float) KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_60) / audioCoverSize;
        }
        // The cover moves back in five equal steps and reaches 0 at the sixth keyframe (500 ms),
        // then holds for 300 ms. For example, x = -300 gives -240, -180, -120, -60, 0.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(contentFrame, "translationX", xTranslation, xTranslation / 5f * 4, xTranslation / 5f * 3, xTranslation / 5f * 2, xTranslation / 5f * 1, 0f, 0f, 0f, 0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(contentFrame, "translationY", yTranslation, yTranslation / 5f * 4, yTranslation / 5f * 3, yTranslation / 5f * 2, yTranslation / 5f * 1, 0f, 0f, 0f, 0f);
        // Scale grows linearly to 1 over the same first 500 ms. For example, a start of 0.4 gives
        // 0.52, 0.64, 0.76, 0.88, 1.0. The Y animator below must use the same keyframes, or the
        // cover distorts.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentFrame, "scaleX", scale, scale + (1f - scale) / 5f * 1, scale + (1f - scale) / 5f * 2, scale + (1f - scale) / 5f * 3, scale + (1f - scale) / 5f * 4, 1f, 1f, 1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentFrame, "scaleY", scale, scale + (1f - scale) / 5f * 1, scale + (1f - scale) / 5f * 2, scale + (1f - scale) / 5f * 3, scale + (1f - scale) / 5f * 4, 1f, 1f, 1f, 1f);
        adImageView.setVisibility(View.INVISIBLE);
        backToCoverButton.setVisibility(View.INVISIBLE);
        updateFloatIconVisibility(View.INVISIBLE);
        // Three keyframes give two 400 ms halves: the caption list is invisible by 400 ms, and the
        // title and detail only start to appear after 400 ms, so the two never overlap.
        ObjectAnimator commentListFadeOut = ObjectAnimator.ofFloat(captionsRecyclerView, "alpha", 1f, 0f, 0f);
        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(bookTitle, "alpha", 0f, 0f, 1f);
        // The detail text ends at 0.7 alpha, not 1, unlike the title.
        ObjectAnimator detailFadeIn = ObjectAnimator.ofFloat(bookDetail, "alpha", 0f, 0f, 0.7f);
        AnimatorSet totalAnimatorSet = new AnimatorSet();
        totalAnimatorSet.playTogether(playerFadeOut, detailFadeOut, translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator, commentListFadeOut, titleFadeIn, detailFadeIn);
        totalAnimatorSet.setDuration(800);
        totalAnimatorSet.setInterpolator(new LinearInterpolator());
        totalAnimatorSet.addListener(new AnimationEndListener(this));
        totalAnimatorSet.start();
        // Only when captionsModePending is set does the half-screen captions view get reopened,
        // with both arguments false.
        if (captionsModePending) {
            showCaptionsHalfScreen(false, false);
        }
        // The view model is told only when the caller asks for the mode to be saved.
        if (needSaveCaptionsMode) {
            voiceViewModel.x1(0);
        }
        // This runs on every real exit, even when showCaptionsMode skipped applyWindowFlags
        // because the player was null or b0() was false.
        restoreWindowFlags();
    }

    public static RoundLinearLayout getCaptionsEntry(VoicePlayerFragment fragment) {
        return fragment.captionsEntry;
    }

    public static AlbumCaptionsAdapter getCaptionsAdapter(VoicePlayerFragment fragment) {
        return fragment.captionsAdapter;
    }

    public static boolean getReadyFlag(VoicePlayerFragment fragment) {
        return fragment.readyFlag;
    }

    private boolean hasVisibleAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when isPageVisible is set, even if the ad container is empty, or when the container
        // holds at least one child.
        return isPageVisible || adContainer.getChildCount() > 0;
    }

    /**
     * The fragment is held only weakly, so this listener does not keep a destroyed fragment alive.
     */
    public static class AssistHeightCallback implements AssitHeightView.OnHeightChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<VoicePlayerFragment> fragmentRef;

        public AssistHeightCallback(VoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoicePlayerFragment playerFragment = fragmentRef.get();
            // Height changes arriving after the fragment is collected are ignored.
            if (playerFragment == null) {
                return;
            }
            setAdState(playerFragment, true);
        }
    }

    public ImageView playButton;

    public String openMode;

    public CaptionsHelper playerHelper;

    public Group captionsEntryGroup;

    public int lastPlayStatus;

    public View captionsGuideView;

    public boolean guideShown;

    public boolean voiceSwitching;

    public View maskView;

    public int bannerHeight;

    public int bannerShowCount;

    public boolean captionsShown;

    public boolean captionsLoaded;

    public boolean bookMatched;

    public boolean captionsTouching;

    public int captionsTopOffset;

    public int captionsBottomOffset;

    public boolean vipInfoRequested;

    public boolean maskLocked;

    public boolean captionsForceScroll;

    public boolean isAdLoaded;

    public boolean adLayoutActive;

    public boolean autoPlayed;

    public boolean dataLoaded;

    public boolean dialogPending;

    public boolean discountDialogShown;

    public boolean timerArmed;

    public boolean pageFinished;

    private void switchVoice(final int type, VoiceListInfo newInfo) {
        // Stays 2 for type 4, becomes 1 for type 1, and -1 for any other type. -1 skips the stored
        // voice id and voice-type update further down.
        int kmNewType = 2;
        // Picks the voice matching newInfo for the current play info and pushes it to the player,
        // saved preferences and listeners. Reselecting the voice already in use is a no-op.
        if (PatchProxy.proxy(new Object[]{new Integer(type), newInfo}, this, changeQuickRedirect, false, 3277,
                new Class[]{int.class, VoiceListInfo.class}, void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null) {
            PlayInfoEntity playInfoEntity = currentPlayer.getPlayInfo();
            if (playInfoEntity == null) {
                // Falls back to the play info cached on this fragment when the player has none
                // yet.
                playInfoEntity = playInfo;
            }
            if (playInfoEntity != null && playInfoEntity.getVoiceSelect() != null) {
                VoiceSelectEvent vse = playInfoEntity.getVoiceSelect();
                // Proceeds only when the type or the voice id differs from the current selection.
                // newInfo.getVoice_id() must not be null here, or equals throws.
                if (newInfo != null && (vse.getType() != type || !newInfo.getVoice_id().equals(vse.getVoiceId()))) {
                    String voiceId = newInfo.getVoice_id();
                    playInfoEntity.setVoice(newInfo.getVoice_id(), type);
                    // Read after setVoice so the rewritten position belongs to the entity that now
                    // carries the new voice.
                    ZLTextPosition zl = playInfoEntity.getPosition();
                    if (zl != null) {
                        // Keeps the paragraph and element but passes 0 for the finer offsets, and
                        // stamps the current time. The new voice therefore resumes at the start of
                        // the current element.
                        ZLTextPositionWithTimestamp zx = new ZLTextPositionWithTimestamp(zl.getParagraphIndex(),
                                zl.getElementIndex(), 0, 0, System.currentTimeMillis(),
                                playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType());
                        playInfoEntity.setPosition(zx);
                    }
                    // Only type 4 keeps the full list entry on the play info; other types keep
                    // just the id and type set above.
                    if (type == 4) {
                        playInfoEntity.setVoiceListInfo(newInfo);
                    }
                    player.changeVoice(playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType(),
                            type, voiceId);
                    if (type == 1) {
                        kmNewType = 1;
                    } else if (type != 4) {
                        kmNewType = -1;
                    }
                    if (kmNewType != -1) {
                        // The merged id is written back onto the book before the event is sent, so
                        // listeners see the new voice.
                        playInfoEntity.getBook().getKmBook().setVoiceId(
                                PlayerPreferences.getInstance().mergeVoiceId(
                                        playInfoEntity.getBook().getKmBook().getVoiceId(), kmNewType, voiceId));
                        ReaderEventBusManager.sendEvent(393497, playInfoEntity);
                        PlayerPreferences.getInstance().setVoiceType(kmNewType);
                    }
                    updateVoiceType(type, voiceId);
                    showVoiceName(type, newInfo.getVoice_id());
                }
            }
        }
    }

    /**
     * Returns whether the player is already initialized; starts loading data otherwise.
     */
    private boolean checkPlayerReady() {
        // Readiness is captured before any loading starts. A false return means loading was only
        // just triggered, not that it finished.
        boolean ready = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3268, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null && currentPlayer.isInitialized()) {
            ready = true;
        }
        VoicePlayer playerRef = player;
        if (playerRef != null) {
            if (!playerRef.isInitialized()) {
                onLoadData();
            }
        } else {
            // Without a player, one is created before data is requested, so onLoadData always has
            // a player to fill.
            initPlayer();
            onLoadData();
        }
        return ready;
    }

    private void dismissVipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3319, new Class[0], void.class).isSupported) {
            return;
        }
        if (host != null) {
            // host must be a BaseProjectActivity here, or the cast throws ClassCastException.
            BridgeManager.getAppUserBridge().dismissDiscountVipPriceDialog((BaseProjectActivity) host);
        }
    }

    private void applyWindowFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3250, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentHost currentHost = host;
        if (currentHost != null) {
            // keep the screen on
            windowLayoutParams.flags |= 0x80;
            currentHost.getActivity().getWindow().setAttributes(windowLayoutParams);
        }
    }

    private boolean showVipDialog(HashMap<String, String> configs, final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect,
                false, 3297, new Class[]{HashMap.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (playerHelper.shouldShowDialog() && getDialogHelper() != null) {
            // Registered before lookup so getDialog can find an instance. Returns true only when
            // the dialog was actually shown.
            getDialogHelper().addDialog(DiscountDialog.class);
            DiscountDialog discountDialog = (DiscountDialog) getDialogHelper().getDialog(DiscountDialog.class);
            if (discountDialog != null) {
                discountDialog.setDialogListener(new VipDialogClickListener(this, type, configs));
                discountDialog.setData(playerHelper.getDialogTitle(), playerHelper.getDialogPrice(),
                        playerHelper.getDialogDesc(), playerHelper.getShowCount() + 1);
                getDialogHelper().showDialog(DiscountDialog.class);
                return true;
            }
        }
        return false;
    }

    private void changeHighQuality(final boolean heightQuality, boolean needDialog) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = VoicePlayerFragment.changeQuickRedirect;
        Class[] argTypes = new Class[2];
        argTypes[1] = argTypes[0] = boolean.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3292, argTypes, void.class).isSupported) {
            return;
        }
        // Always applies as not coming from the free-time ball.
        applyHighQuality(heightQuality, needDialog, false);
    }

    private void showDiscountVipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3318, new Class[0], void.class).isSupported) {
            return;
        }
        // Shown at most once per fragment, because the flag is set only after a successful show.
        // It is also skipped while any dialog is showing or one is pending.
        if (discountDialogShown) {
            return;
        }
        boolean hasHost = host != null;
        VoicePlayer currentPlayer = player;
        boolean hasPlayer = currentPlayer != null;
        boolean hasBook = hasPlayer && currentPlayer.getCurrentBook() != null;
        boolean hasDiscount = hasPlayer && player.getVipConfig() != null
                && player.getVipConfig().getDiscountData() != null;
        boolean dialogShow = getDialogHelper().isDialogShow();
        boolean pending = dialogPending;
        if (hasHost && hasBook && hasDiscount && !dialogShow && !pending) {
            if (player.getCurrentBook().isAudioBook()) {
                // Audio books pass the book and chapter ids in the leading slots. Other books
                // leave those empty and pass the book id in the third slot.
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, player.getBookId(),
                        player.getCurrentBook().getChapterId(), "", player.getCurrentBook().getChapterSort(),
                        player.getVipConfig().getDiscountData());
                discountDialogShown = true;
            } else {
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, "", "", player.getBookId(),
                        player.getCurrentBook().getChapterSort(), player.getVipConfig().getDiscountData());
                discountDialogShown = true;
            }
        }
    }

    private void applyHighQuality(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0),
                new Byte(fromFreeTimeBall ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = VoicePlayerFragment.changeQuickRedirect;
        Class[] argTypes = new Class[3];
        Class<Boolean> booleanClass = boolean.class;
        argTypes[0] = booleanClass;
        argTypes[1] = booleanClass;
        argTypes[2] = booleanClass;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3293, argTypes, void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null) {
            // The outcome is handled asynchronously by the callback. Nothing happens without a
            // player.
            currentPlayer.queryVoiceQuality(new HighQualityCallback(this, fromFreeTimeBall, heightQuality, needDialog));
        }
    }

    private void setPlayButtonStatus(int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(playButtonStatus)}, this, changeQuickRedirect, false, 3185,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // 0 shows the stop icon and clears the playing state. 1 shows the play icon, sets the
        // playing state and re-enables seeking. 2 hides the button behind the spinner. Other
        // values change nothing.
        if (playButtonStatus != 0) {
            if (playButtonStatus != 1) {
                if (playButtonStatus == 2) {
                    playButton.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    // Seek touch is left as it was. Only status 1 turns it back on.
                    setPlayingState(true);
                }
            } else {
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageDrawable(
                        ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_play));
                loadingProgressBar.setVisibility(View.GONE);
                setPlayingState(true);
                seekBar.setTouchEnable(true);
            }
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageDrawable(
                    ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_stop));
            loadingProgressBar.setVisibility(View.GONE);
            setPlayingState(false);
        }
    }

    private void requestVoiceVipInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped in young mode. Runs at most once per fragment.
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !vipInfoRequested) {
            PlayInfoEntity entity = playInfo;
            if (entity != null) {
                // Set before the book check, so a book that needs no request still blocks later
                // attempts.
                vipInfoRequested = true;
                // By precedence this is: KM book, or paid audio book, or a voice VIP status of 0.
                if (entity.getBook().isKMBook() || playInfo.getBook().isAudioBook() && !playInfo.isFree()
                        || voiceViewModel.getVoiceVipStatus() == 0) {
                    String bookId = getVipBookId();
                    voiceViewModel.loadVoiceVipInfo("1", bookId);
                }
            }
        }
    }

    /**
     * Highlights the caption line and word at the given play time and scrolls to it when needed.
     */
    private void updateCaptions(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 3241,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        if (captionsModeShown && captionsAdapter.getData() != null && !captionsAdapter.getData().isEmpty()) {
            int oldLine = captionsAdapter.getHighlightLine();
            int line = captionsAdapter.findLine(time);
            int word = captionsAdapter.findWord(time, line);
            // Diffing and dispatching run only when the highlighted line or word actually changed.
            if (captionsAdapter.updateHighlight(line, word)) {
                captionsDiffCallback.setOldList(captionsAdapter.getData());
                captionsDiffCallback.setHighlight(line, word);
                DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
                int findFirstVisibleItemPosition = captionsLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = captionsLayoutManager.findLastVisibleItemPosition();
                // While the user is touching the list, the highlight still moves but the list is
                // not scrolled.
                if (!captionsTouching) {
                    boolean forceScroll = captionsForceScroll;
                    if (forceScroll || oldLine != line) {
                        if (!forceScroll) {
                            int nextLine = line + 1;
                            if (nextLine < findFirstVisibleItemPosition || nextLine > findLastVisibleItemPosition) {
                                return;
                            }
                        }
                        scrollToCurrentCaption();
                    }
                }
            }
        }
    }

    private void startPlay(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3213,
                new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Play type 1 is the only type used from this entry point.
        playWithType(1, playInfoEntity);
    }

    private void resetPanelPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], void.class).isSupported) {
            return;
        }
        // By precedence this is: ad layout active with the ad visible, or the mask visible and not
        // locked.
        if (adLayoutActive && isAdVisible() || maskView.getVisibility() == 0 && !maskLocked) {
            maskView.setVisibility(View.GONE);
            rootLayout.setTranslationY(0.0F);
            contentFrame.setTranslationY(0.0F);
            contentFrame.setScaleX(1.0F);
            contentFrame.setScaleY(1.0F);
            // Caption views are reset together with the panel so they stay aligned with it.
            // captionViews must not be null.
            for (View view : captionViews) {
                view.setTranslationY(0.0F);
            }
        }
    }

    /**
     * Moves the running player to the chapter and position that this page was opened with.
     */
    private void syncBookProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3200, new Class[0], void.class).isSupported) {
            return;
        }
        // player must be non-null here, and book must have a non-null id.
        if (book != null) {
            String playingBookId = player.getCurrentBookId();
            String bookId = book.getBookId();
            String playingChapterId = player.getCurrentChapterId();
            String bookChapterId = book.getBookChapterId();
            boolean equals = "COVER".equals(bookChapterId);
            boolean audioBook = book.isAudioBook();
            // Requires the same book, a known playing chapter and a non-empty target chapter. A
            // non-audio book opened on "COVER" never counts as matching.
            if (bookId.equals(playingBookId) && (audioBook || !equals) && playingChapterId != null
                    && !TextUtils.isEmpty(bookChapterId)) {
                // The player's book object replaces the one passed in, so later reads share the
                // player's state.
                commonBook = book = player.getCommonBook();
                bookMatched = true;
                if (!audioBook) {
                    // In OPEN_VOICE_MAY_REMAIN_PROGRESS mode, text books keep the player's current
                    // progress instead of jumping.
                    if (!playingChapterId.equals(bookChapterId) && !"OPEN_VOICE_MAY_REMAIN_PROGRESS".equals(openMode)) {
                        BookPosition position = bookPosition;
                        if (position != null) {
                            // Jumps to the saved paragraph, element and character when a position
                            // was passed. Otherwise it goes to the chapter start.
                            player.jumpToPosition(bookChapterId, new ZLTextFixedPosition(position.paragraphIndex,
                                    position.elementIndex, position.charIndex), true);
                        } else {
                            player.jumpToChapter(bookChapterId);
                        }
                    }
                } else if (!playingChapterId.equals(bookChapterId)) {
                    player.jumpToChapter(bookChapterId);
                }
                refreshBookInfo();
            } else if (!bookId.equals(playingBookId)) {
                player.resetPlayer();
                onLoadData();
            }
        }
    }

    private void updateCaptionsEntry(boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(needTrackEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3256, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // While the ad layout is showing, the entry's current visibility is left unchanged.
        if (adLayoutActive && isAdVisible()) {
            return;
        }
        CommonBook currentBook = book;
        if (currentBook != null) {
            if (currentBook.isAudioBook()) {
                // The show event is tracked only on the change from GONE to visible, so repeated
                // calls do not count twice.
                if (needTrackEvent && captionsEntryGroup.getVisibility() == 8) {
                    trackCaptionsEntryShow(true);
                }
                captionsEntryGroup.setVisibility(View.VISIBLE);
                showCaptionsGuide();
            } else {
                PlayInfoEntity entity = playInfo;
                // Audio books always get the entry. Text books get it only when the selected voice
                // supports captions.
                if (entity != null && entity.getVoiceSelect() != null && playInfo.getVoiceSelect().supportsCaptions()) {
                    if (needTrackEvent && captionsEntryGroup.getVisibility() == 8) {
                        trackCaptionsEntryShow(false);
                    }
                    captionsEntryGroup.setVisibility(View.VISIBLE);
                    showCaptionsGuide();
                } else {
                    captionsEntryGroup.setVisibility(View.GONE);
                    captionsGuideView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void subscribePlayProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3317, new Class[0], void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer == null) {
            return;
        }
        Observable<Long> observable = currentPlayer.getProgressObservable();
        if (observable == null) {
            return;
        }
        // distinctUntilChanged lets the consumer run only when the mapped value changes. observeOn
        // delivers it on the Android main thread. Each call adds another subscription.
        addSubscription(observable.map(new ProgressMapFunction(this)).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressConsumer(this, observable), new ProgressErrorConsumer(this)));
    }

    /**
     * This field is static, so it is shared by every instance of the fragment.
     */
    public static String currentVoiceKey = "";

    public boolean captionsReady;

    public ImageViewForPress previousChapterButton;

    public String bookId;

    public String chapterId;

    public ProgressBar loadingProgress;

    public ImageView iconImage;

    public RewardCounter rewardCounter;

    public boolean firstShow;

    public boolean needRefresh;

    public VoiceSettingsDialog settingsDialog;

    public CaptionsPresenter captionsPresenter;

    public KMImageView backgroundImage;

    public AbstractCustomDialog currentDialog;

    public BookshelfHelper bookshelfHelper;

    public BookChapterDialog chapterDialog;

    public boolean autoPlay;

    public int cachedSubtitleHeight;

    public int coverAreaMinHeight;

    public int freeBallBottomMargin;

    public String voiceSource;

    public boolean audioMode;

    public boolean bookSynced;

    public int subtitleCoverSpacing;

    public TextView titleText;

    /**
     * The debug flag is read once, when the fragment is constructed.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();

    public int initialOffset;

    public int coverWidth;

    public int coverHeight;

    public boolean adPaused;

    public boolean ttsRewardShowing;

    public boolean voicePrepared;

    public boolean isFinished;

    private void updateChapterList(List<CommonChapter> list) {
        // When the patch redirect reports the call as supported, the body is skipped. Every method
        // guarded this way follows the same rule.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3224, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(list)) {
            if (this.book.isAudioBook()) {
                ArrayList<CommonChapter> arrayList = new ArrayList<>(list);
                this.chapterList = arrayList;
                // Audio books keep every entry, and the count is formatted with a fixed locale so
                // the digits stay stable.
                this.chapterListText.setText(String.format(Locale.CHINA, "%d章", arrayList.size()));
            } else {
                // A book-type "1" list with at most one entry has no real chapters. The generic
                // label is shown and the list is emptied.
                if ("1".equals(list.get(0).getBookType()) && list.size() <= 1) {
                    this.chapterListText.setText(R.string.reader_voice_chapter_list);
                    this.chapterList = new ArrayList<>();
                } else {
                    // A leading "COVER" entry is not a chapter and is dropped. For example, 11
                    // entries starting with COVER give "10章".
                    if ("COVER".equals(list.get(0).getChapterId())) {
                        this.chapterList = new ArrayList<>(list.subList(1, list.size()));
                    } else {
                        this.chapterList = new ArrayList<>(list);
                    }
                    this.chapterListText.setText(String.format(Locale.CHINA, "%d章", Integer.valueOf(this.chapterList.size())));
                }
                // The open chapter dialog is refreshed only for non-audio books and only while it
                // is actually showing.
                if (this.chapterDialog != null && getDialogHelper().isDialogShow(BookChapterDialog.class)) {
                    this.chapterDialog.setChapters(this.chapterList);
                }
            }
        } else {
            // On an empty list only the label resets. chapterList keeps its previous contents.
            this.chapterListText.setText(R.string.reader_voice_chapter_list);
        }
    }

    public static void callShowCaptionGroup(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3380, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showCaptionGroup();
    }

    public static void callUpdateSubtitleText(VoicePlayerFragment fragment, String content) {
        if (PatchProxy.proxy(new Object[]{fragment, content}, null, changeQuickRedirect, true, 3337, new Class[]{VoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateSubtitleText(content);
    }

    public static void callUpdateCaptions(VoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3360, new Class[]{VoicePlayerFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateCaptions(list);
    }

    private void requestChapterEntity(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3237, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback keeps the play info, so the loaded extra data can be matched to the entry
        // that requested it.
        this.voiceViewModel.loadChapterExtra(new ChapterExtraCallback(this, playInfoEntity));
    }

    private void updateChapterListPlaying(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The playing flag reaches the chapter dialog only when both a book and a dialog exist.
        if (this.book != null) {
            BookChapterDialog bookChapterDialog = this.chapterDialog;
            if (bookChapterDialog != null) {
                bookChapterDialog.setPlaying(z);
            }
        }
    }

    public static BookPosition getBookPosition(VoicePlayerFragment fragment) {
        return fragment.bookPosition;
    }

    public static void callNotifyVoiceChanged(VoicePlayerFragment fragment, boolean showToast) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3338, new Class[]{VoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyVoiceChanged(showToast);
    }

    public static ImageView getCloseIcon(VoicePlayerFragment fragment) {
        return fragment.closeIcon;
    }

    private void handleAlbumRewardResult(int i, @NonNull HashMap<String, String> hashMap, boolean z, int i2, boolean z2) {
        Object[] objArr = {new Integer(i), hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3304, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").event("VoiceReward").info("onAlbumRewardVideoSuccess: code = " + i + ", map = " + hashMap);
        // This value is the stored remaining free time minus what the player has already consumed.
        long usedTime = PlayerPreferences.getInstance().getRemainingFreeTime() - this.player.getConsumedFreeTime();
        int rewardCount = this.player.getAlbumRewardCount();
        // Only code 0 counts this reward. The count is raised locally before the limit check, so
        // the limit check already includes this reward.
        if (i == 0) {
            rewardCount++;
        }
        int rewardLimit = this.player.getAlbumRewardLimit();
        String str = hashMap.get("ALBUM_REWARD_GIVE_TIME");
        // Reward time is credited only on code 0. Once-more time is credited on top of it when z2
        // is set.
        if (i == 0) {
            this.rewardCounter.addRewardTime(i2);
            if (z2) {
                this.rewardCounter.addOnceMoreTime(i2);
            }
        }
        long freeTime = FreeTimeCalculator.calculateFreeTime(rewardCount >= rewardLimit, z, str, usedTime);
        this.freeTimeBallManager.updateFreeTime(freeTime);
        // Playback resumes and a follow-up is shown only on code 0. The VIP dialog takes
        // precedence: when it shows, no toast or reward dialog follows.
        if (i == 0) {
            this.player.resume();
            boolean showVipDialog = showVipDialog(hashMap, 2);
            if (!showVipDialog) {
                if (z2) {
                    RewardHelper.showOnceMoreToast(this.rewardCounter.getOnceMoreTime(), this.rewardCounter.getRewardCount() >= this.rewardCounter.getRewardLimit());
                } else {
                    RewardHelper.showRewardDialog(getDialogHelper(), this.recommendHelper, hashMap, 1, z);
                }
            }
        }
        // These final steps run for every result code, including failures.
        dismissPopupDialog();
        this.player.updatePlayState();
        updateChapterListPlaying(this.player.isPlaying());
    }

    private void updateDownloadRedTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The red tag shows only when the stored value is exactly 1. A missing key defaults to 0
        // and hides it (8 is View.GONE).
        if (KeyValueStore.getDefault().getInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 0) == 1) {
            this.chapterDownloadRedTag.setVisibility(View.VISIBLE);
        } else {
            this.chapterDownloadRedTag.setVisibility(View.GONE);
        }
    }

    public static boolean getCaptionsReady(VoicePlayerFragment fragment) {
        return fragment.captionsReady;
    }

    public static void callUpdatePlayerVisibility(VoicePlayerFragment fragment, boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needTrackEvent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3339, new Class[]{VoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayerVisibility(needTrackEvent);
    }

    public static boolean getVoicePrepared(VoicePlayerFragment fragment) {
        return fragment.voicePrepared;
    }

    private void trackDownloadShow(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PlayInfoEntity playInfoEntity = this.playInfo;
        // No event is sent unless play info, its book and its chapter are all present.
        if (playInfoEntity != null && playInfoEntity.getBook() != null && this.playInfo.getChapter() != null) {
            // The id goes to album_id when z is true and to book_id otherwise. The other field is
            // sent as an empty string.
            EventTracker.event("Listen_GeneralElement_Show").param("page", "listen").param("position", "download").param("btn_name", "下载").param("album_id", z ? this.playInfo.getBook().getBookId() : "").param("book_id", z ? "" : this.playInfo.getBook().getBookId()).param("chapter_id", this.playInfo.getChapterId()).extraParam("sort_id", this.playInfo.getChapter().getChapterSort()).source("").channels("wlb,SENSORS").report();
        }
    }

    private void updateChapterButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoicePlayer voicePlayer = this.player;
        // Nothing is updated until a player exists.
        if (voicePlayer == null) {
            return;
        }
        if (voicePlayer.isFirstChapter()) {
            this.previousChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            // A disabled button is dimmed to 0.3, and its press alpha of 1.0 leaves that look
            // unchanged when pressed.
            this.previousChapterButton.setAlpha(0.3f);
            this.previousChapterButton.setPressAlpha(1.0f);
            this.previousChapterButton.setEnabled(false);
        } else {
            this.previousChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            // The drawable is mutated so later changes to it stay local to this button and do not
            // spread to other users of the same resource.
            this.previousChapterButton.getDrawable().mutate();
            this.previousChapterButton.setAlpha(1.0f);
            this.previousChapterButton.setPressAlpha(0.7f);
            this.previousChapterButton.setEnabled(true);
        }
        // The next button follows the same rules as the previous one, keyed on the last chapter.
        if (this.player.isLastChapter()) {
            this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            this.nextChapterButton.setAlpha(0.3f);
            this.nextChapterButton.setPressAlpha(1.0f);
            this.nextChapterButton.setEnabled(false);
            return;
        }
        this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
        this.nextChapterButton.getDrawable().mutate();
        this.nextChapterButton.setAlpha(1.0f);
        this.nextChapterButton.setPressAlpha(0.7f);
        this.nextChapterButton.setEnabled(true);
    }

    public static boolean getBookSynced(VoicePlayerFragment fragment) {
        return fragment.bookSynced;
    }

    public static AbstractCustomDialog getCurrentDialog(VoicePlayerFragment fragment) {
        return fragment.currentDialog;
    }

    public static boolean getAdLoaded(VoicePlayerFragment fragment) {
        return fragment.isAdLoaded;
    }

    private void handleTtsRewardResult(int i, @NonNull HashMap<String, String> hashMap, boolean z, int i2, boolean z2) {
        Object[] objArr = {new Integer(i), hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3301, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").event("VoiceReward").info("onTtsRewardVideoSuccess: code = " + i + ", map = " + hashMap);
        // Without playInfo or a player, nothing is logged beyond the line above, no counters
        // change, and the free-time ball is not updated.
        if (this.playInfo == null || this.player == null) {
            return;
        }
        long usedTime = PlayerPreferences.getInstance().getRemainingFreeTime() - this.player.getConsumedFreeTime();
        int l = this.rewardCounter.getRewardCount();
        if (i == 0) {
            l++;
        }
        int k = this.rewardCounter.getRewardLimit();
        String str = hashMap.get("VOICE_REWARD_GIVE_TIME");
        if (i == 0) {
            this.rewardCounter.addRewardTime(i2);
            if (z2) {
                this.rewardCounter.addOnceMoreTime(i2);
            }
        }
        long freeTime = FreeTimeCalculator.calculateFreeTime(l >= k, z, str, usedTime);
        this.freeTimeBallManager.updateFreeTime(freeTime);
        if (i == 0) {
            this.player.resume();
            boolean showVipDialog = showVipDialog(hashMap, 4);
            if (!showVipDialog) {
                if (z2) {
                    RewardHelper.showOnceMoreToast(this.rewardCounter.getOnceMoreTime(), this.rewardCounter.getRewardCount() >= this.rewardCounter.getRewardLimit());
                } else {
                    RewardHelper.showRewardDialog(getDialogHelper(), this.recommendHelper, hashMap, 0, z);
                }
            }
        } else if (i == 1) {
            ReaderStatistics.track("reader_navibar_listen_nofilltwice");
        }
        // Like the album path, the popup is dismissed and the play state refreshed for every code.
        // Unlike it, the chapter list's playing flag is not refreshed here.
        dismissPopupDialog();
        this.player.updatePlayState();
    }

    private void updateCoverLayout(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3206, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        int subtitleSpace = 0;
        // This is the height left for the cover area. For example, a 1000 px view minus a 100 px
        // bottom offset and a 50 px captions offset leaves 850 px.
        int measuredHeight = getView().getMeasuredHeight() - this.bottomBarOffset - this.captionsOffset;
        int requiredHeight;
        if (this.subtitleGroup.getVisibility() == View.VISIBLE) {
            // The subtitle height is measured only once and then cached. Later text changes do not
            // update it until cachedSubtitleHeight is reset to 0.
            if (this.cachedSubtitleHeight == 0) {
                if (this.subtitleView.getMeasuredHeight() == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, so an unlaid subtitle reports its
                    // natural height.
                    this.subtitleView.measure(0, 0);
                }
                this.cachedSubtitleHeight = this.subtitleView.getMeasuredHeight();
            }
            subtitleSpace = this.cachedSubtitleHeight + this.subtitleCoverSpacing;
            requiredHeight = this.coverAreaMinHeight + subtitleSpace;
        } else {
            requiredHeight = this.coverAreaMinHeight;
        }
        // Shrink the cover when the available height is too small
        if (measuredHeight < requiredHeight) {
            // The cover gets whatever height is left after the dp_83 dimension and the subtitle
            // space. For example, 500 px available with an 83 px dimension and 85 px of subtitle
            // space leaves 332 px, which gives a 332-high, 240-wide book cover (332 × 120 / 166).
            int dimensPx = measuredHeight - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_83) - subtitleSpace;
            this.audioCoverSize = dimensPx;
            // If nothing is left, the cover falls back to a tiny non-zero size instead of a zero
            // or negative one. When measuredHeight already fits requiredHeight, none of these
            // sizes change and the values from the previous pass stay.
            if (dimensPx <= 0) {
                this.audioCoverSize = 2;
                this.coverHeight = 2;
                this.coverWidth = 1;
            } else {
                this.coverHeight = dimensPx;
                this.coverWidth = (int) (dimensPx * 120.0f / 166.0f);
            }
        }
        KMImageView kMImageView = this.coverImage;
        if (kMImageView != null && this.book != null) {
            ViewGroup.LayoutParams layoutParams = kMImageView.getLayoutParams();
            if (layoutParams != null) {
                // Audio books use a square cover of audioCoverSize. Other books use the separate
                // width and height. Nothing is applied while coverImage or book is null.
                layoutParams.width = this.book.isAudioBook() ? this.audioCoverSize : this.coverWidth;
                layoutParams.height = this.book.isAudioBook() ? this.audioCoverSize : this.coverHeight;
                this.coverImage.setLayoutParams(layoutParams);
            }
        }
        // The rest of the layout update is posted so it runs after the current layout pass, with
        // the height measured here.
        this.rootLayout.post(new CoverLayoutUpdater(this, measuredHeight, z));
    }

    public static void callSeekBy(VoicePlayerFragment fragment, int diff) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(diff)}, null, changeQuickRedirect, true, 3381, new Class[]{VoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.seekBy(diff);
    }

    public static VoicePlayer getPlayer(VoicePlayerFragment fragment) {
        return fragment.player;
    }

    /**
     * Each setter returns the value it stored, as an assignment expression would.
     */
    public static boolean setAdLoaded(VoicePlayerFragment fragment, boolean z) {
        fragment.isAdLoaded = z;
        return z;
    }

    private void showRewardVideo(@NonNull final HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 3302, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the plain variant: no placement flag, zero extra time and no once-more credit.
        playRewardVideo(hashMap, false, 0, false);
    }

    private void showCaptionGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The caption group stays hidden while a loaded ad is visible.
        if (this.isAdLoaded && hasVisibleAd()) {
            return;
        }
        this.captionGroup.setVisibility(View.VISIBLE);
    }

    public static boolean callEnsureDataLoaded(VoicePlayerFragment fragment) {
        // When redirected, the result comes from the redirect instead of the fragment.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3382, new Class[]{VoicePlayerFragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return fragment.ensureDataLoaded();
    }

    public static void callDismissPopupDialog(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3340, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.dismissPopupDialog();
    }

    public static boolean setAdPaused(VoicePlayerFragment fragment, boolean z) {
        fragment.adPaused = z;
        return z;
    }

    private void playRewardVideo(@NonNull final HashMap<String, String> hashMap, boolean z, int i, boolean z2) {
        Object[] objArr = {hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3303, new Class[]{HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int duration = RewardHelper.getRewardDuration(hashMap);
        // The flag z selects between two ad placement values. The duration is passed as a string.
        BridgeManager.getADService().playRewardVideoNew(this.host.getActivity(), z ? 12 : 5, new AlbumRewardVideoListener(this, hashMap, z, i, z2), "章有声书", "" + duration);
    }

    private void updateProgressDialog(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLoadingDialog voiceLoadingDialog = null;
        // "100" closes the loading dialog, whether or not it is showing.
        if ("100".equals(str)) {
            getDialogHelper().dismissDialogByType(VoiceLoadingDialog.class);
            return;
        }
        if (getDialogHelper().getDialog(VoiceLoadingDialog.class) != null) {
            voiceLoadingDialog = (VoiceLoadingDialog) getDialogHelper().getDialog(VoiceLoadingDialog.class);
        } else if ("-1".equals(str)) {
            return;
        } else {
            getDialogHelper().addDialog(VoiceLoadingDialog.class);
            if (getDialogHelper().getDialog(VoiceLoadingDialog.class) != null) {
                voiceLoadingDialog = (VoiceLoadingDialog) getDialogHelper().getDialog(VoiceLoadingDialog.class);
                // The callback is attached only when the dialog is created here. A dialog found
                // already existing keeps whatever callback it has.
                voiceLoadingDialog.setCallback(new VoiceLoadingCallback(this));
            }
        }
        if (voiceLoadingDialog != null) {
            // A failure on a visible dialog switches it to the failed state. A "-1" arriving at a
            // hidden dialog falls through and is shown as data.
            if (voiceLoadingDialog.isShow() && "-1".equals(str)) {
                voiceLoadingDialog.showFailed();
            } else {
                // Once the fragment is finished, the dialog is not shown again, but it still
                // receives the data.
                if (!voiceLoadingDialog.isShow() && !this.isFinished) {
                    getDialogHelper().showDialog(VoiceLoadingDialog.class);
                }
                voiceLoadingDialog.setData(str);
            }
        }
    }

    public static KMDialogHelper callGetDialogHelper(VoicePlayerFragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3329, new Class[]{VoicePlayerFragment.class}, KMDialogHelper.class);
        if (proxy.isSupported) {
            return (KMDialogHelper) proxy.result;
        }
        return fragment.getDialogHelper();
    }

    public static int getAudioCoverSize(VoicePlayerFragment fragment) {
        return fragment.audioCoverSize;
    }

    public static boolean setTtsRewardShowing(VoicePlayerFragment fragment, boolean z) {
        fragment.ttsRewardShowing = z;
        return z;
    }

    private void requestTtsRewardVideo(@NonNull HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 3299, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same defaults as showRewardVideo, but goes through the request path.
        requestRewardVideo(hashMap, false, 0, false);
    }

    private void updatePlayButtonStatus(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3249, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommonBook commonBook = this.book;
        boolean z = commonBook != null && commonBook.isAudioBook();
        // Window flags change only while captions (audio books) or subtitles (other books) are on
        // screen. Status 0 restores the flags, 1 applies them, and any other value is ignored.
        if ((z && this.captionsModeShown) || (!z && this.subtitleGroup.getVisibility() == View.VISIBLE)) {
            if (i == 0) {
                restoreWindowFlags();
            } else if (i == 1) {
                applyWindowFlags();
            }
        }
    }

    public static void callShowSpeedDialog(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3383, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showSpeedDialog();
    }

    public static int setAudioCoverSize(VoicePlayerFragment fragment, int size) {
        fragment.audioCoverSize = size;
        return size;
    }

    public TextView extraInfoView;

    public boolean bannerAdEnabled;

    public TextView voiceNameView;

    public TextView voiceTagView;

    public LinearLayout readAlongLayout;

    public TextView readAlongText;

    public ImageView badgeIcon;

    public boolean freeTimeBallShown;

    public ImageView captionsCloseIcon;

    public KMImageView captionsCoverImage;

    public TextView captionsChapterNameView;

    public TextView captionsBookNameView;

    public ImageView captionsModeIcon;

    public boolean captionsListExpanded;

    public boolean progressReady;

    public int captionsListHeight;

    public int captionsTopHeight;

    public int captionsListExpandedHeight;

    public int captionsBottomHeight;

    public int captionsExpandOffset;

    public int captionsScrollState;

    public int headerHeight;

    public int lastScrollY;

    public int scrollRange;

    public boolean autoScrolling;

    public boolean restoreCaptionsOnShow;

    public boolean observersRegistered;

    public boolean playStartReported;

    public boolean playCompleteReported;

    public boolean captionsShowReported;

    private void requestRewardVideo(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
                                    int extraTime, boolean fromOnceMore) {
        if (player == null) {
            return;
        }
        int givenTimeSeconds = 0;
        if (fromFreeTimeDialog) {
            String timeNumStr = configs.get("VOICE_REWARD_GIVE_TIME");
            try {
                // A missing or non-numeric config value throws here and the amount stays 0.
                givenTimeSeconds = Integer.valueOf(timeNumStr);
            } catch (Exception e) {
                // keeps 0 when the config holds no number
            }
        } else {
            givenTimeSeconds = PlayerPreferences.getInstance().getRewardTime();
        }
        // extraTime is added whichever source the base amount came from.
        givenTimeSeconds += extraTime;
        boolean isMinuteUnit = DurationUtil.useMinuteUnit(givenTimeSeconds);
        int adScene = fromFreeTimeDialog ? 11 : 4;
        // Scene 11 is used for rewards requested from the free-time dialog and 4 for all others;
        // the reward listener receives the same arguments so it can act on the result.
        BridgeManager.getADService().playRewardVideoNew(host.getActivity(),
                adScene,
                new TtsRewardVideoListener(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore),
                isMinuteUnit ? "分钟听书时长" : "小时听书时长",
                "" + (isMinuteUnit ? givenTimeSeconds : (givenTimeSeconds / 60))
        );
    }

    private void updateAnchorName() {
        // Only audio books with a non-empty anchor name change the view; otherwise the previous
        // name stays.
        if (book != null && book.isAudioBook()) {
            if (playInfo != null && !TextUtils.isEmpty(playInfo.getAnchorName())) {
                String anchorName = playInfo.getAnchorName();
                voiceNameView.setText(anchorName);
                voiceTagView.setVisibility(View.VISIBLE);
                voiceTagView.setText("真人");
                voiceNameView.requestLayout();
            }
        }
    }

    private void observeViewModel() {
        // Observers are bound to the host activity's lifecycle, not the fragment's, so they stay
        // registered until the activity is destroyed; the flag keeps a second call from adding
        // duplicates that would handle each update twice.
        if (!observersRegistered) {
            voiceViewModel.getPlayInfoLiveData().observe(host.getActivity(), new PlayInfoObserver(this));
            voiceViewModel.getPlayStateLiveData().observe(host.getActivity(), new PlayStateObserver(this));
            voiceViewModel.getBookLiveData().observe(host.getActivity(), new BookObserver(this));
            voiceViewModel.getProgressLiveData().observe(host.getActivity(), new ProgressObserver(this));
            voiceViewModel.getChapterLiveData().observe(host.getActivity(), new ChapterObserver(this));
            voiceViewModel.getTimingLiveData().observe(host.getActivity(), new TimingObserver(this));
            voiceViewModel.getSpeedLiveData().observe(host.getActivity(), new SpeedObserver(this));
            voiceViewModel.getSentenceLiveData().observe(host.getActivity(), new SentenceObserver(this));
            voiceViewModel.getHasPreviousLiveData().observe(host.getActivity(), new HasPreviousObserver(this));
            voiceViewModel.getVoiceListLiveData().observe(host.getActivity(), new VoiceListObserver(this));
            voiceViewModel.getHasNextLiveData().observe(host.getActivity(), new HasNextObserver(this));
            voiceViewModel.getCaptionsLiveData().observe(host.getActivity(), new CaptionsObserver(this));
            observersRegistered = true;
        }
    }

    private void updateVoiceName(int currentPlayType, String voiceId) {
        // Play type 1 looks the voice up by id in voiceList, and the first match wins; type 4
        // reads the voice from playInfo. Other types, or no match, leave the name unchanged.
        if (currentPlayType == 1) {
            if (TextUtil.isEmpty(voiceList)) {
                return;
            }
            for (VoiceListInfo item : voiceList) {
                if (TextUtil.isNotEmpty(item.getVoice_id()) && item.getVoice_id().equals(voiceId)) {
                    voiceNameView.setText(item.getVoice_name());
                    voiceTagView.setVisibility(View.VISIBLE);
                    voiceTagView.setText("免流量");
                    voiceNameView.requestLayout();
                    return;
                }
            }
        } else if (currentPlayType == 4) {
            if (playInfo != null && playInfo.getBook() != null) {
                VoiceListInfo voiceInfo = playInfo.getVoiceInfo();
                if (voiceInfo != null) {
                    voiceNameView.setText(voiceInfo.getVoice_name());
                    voiceTagView.setVisibility(View.VISIBLE);
                    voiceTagView.setText("情感");
                    voiceNameView.requestLayout();
                }
            }
        }
    }

    private void updateAdBookId() {
        if (voiceAdManager != null) {
            // The book id is updated before the ad view is requested.
            voiceAdManager.updateVoiceBookId(getCurrentBookId());
            voiceAdManager.getVoiceAdView();
        }
    }

    private void updateTimeText(String timeStr) {
        // An empty time string switches the timing indicator off.
        if (TextUtils.isEmpty(timeStr)) {
            updateTimingIcon(false, "");
        } else {
            updateTimingIcon(true, timeStr);
        }
    }

    private void resetProgress() {
        // The max is set to 0 before the progress, so the progress never goes above the max.
        seekBar.setMax(0L);
        seekBar.setProgress(0L);
    }

    private void updateSubtitleContent(VoiceSentenceWrapper voiceSentenceWrapper) {
        // An empty or missing wrapper leaves the subtitle unchanged; a wrapper with no current
        // sentence falls back to the player's own wrapper.
        if (voiceSentenceWrapper != null && voiceSentenceWrapper.getSentenceCount() > 0) {
            VoiceSentence sentence = voiceSentenceWrapper.getCurrentSentence();
            if (sentence == null && player != null && player.getSentenceWrapper() != null) {
                sentence = player.getSentenceWrapper().getCurrentSentence();
            }
            // null is passed when no sentence text is found, so updateSubtitleText may keep the
            // old text.
            updateSubtitleText(sentence != null && !TextUtils.isEmpty(sentence.getText()) ? sentence.getText() : null);
        }
    }

    private void resetPlayerState() {
        progressReady = false;
        // With no book or no subtitle group, only progressReady is cleared and the rest of the
        // reset is skipped.
        if (book == null) {
            return;
        }
        if (subtitleGroup == null) {
            return;
        }
        if (book.isAudioBook()) {
            subtitleGroup.setVisibility(View.GONE);
        } else {
            subtitleGroup.setVisibility(View.VISIBLE);
        }
        refreshAdState(false);
        coverImage.showPlaceholder();
        chapterNameView.setText("");
        bookNameView.setText("");
        speedText.setText("语速1.0倍");
        voiceNameView.setText("");
        voiceTagView.setText("");
        // Captions are cleared, with load status 1, only when the adapter holds data.
        if (captionsAdapter.getData() != null) {
            captionsAdapter.setCaptionsData(null);
            captionsAdapter.setLoadStatus(1);
        }
        if (!book.isAudioBook()) {
            readAlongText.setText("边听边读");
            readAlongLayout.setVisibility(View.VISIBLE);
            resetProgress();
            captionsEntry.setVisibility(View.GONE);
            exitCaptionsMode(false);
        } else {
            readAlongLayout.setVisibility(View.GONE);
            bookNameView.setVisibility(View.INVISIBLE);
            updateProgress(0L, 0L);
        }
        badgeIcon.setVisibility(View.GONE);
        updateBottomActions(false);
        refreshPlayingState();
        // Clearing the report flags lets the next playback report start, completion and captions
        // display again.
        playStartReported = false;
        playCompleteReported = false;
        captionsShowReported = false;
    }

    private void updateSubtitleText(String content) {
        if (book != null) {
            // Audio books and a loaded, visible ad show no subtitle text; only the visibility is
            // refreshed and the current text is kept.
            if (book.isAudioBook() || (isAdLoaded && hasVisibleAd())) {
                refreshSubtitleVisibility();
                return;
            }
            if (player != null && player.getCurrentChapter() != null
                    && player.getCurrentChapter().getSubtitleStyle() != null) {
                // For chapters with a subtitle style, an empty sentence falls back to the chapter
                // name.
                if (TextUtils.isEmpty(content)) {
                    content = player.getChapterName();
                }
                refreshSubtitleVisibility();
            }
            // An empty value leaves the previous subtitle text in place.
            if (!TextUtils.isEmpty(content)) {
                subtitleView.setLongText(content);
            }
        }
    }

    private void adjustListHeight() {
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionsRecyclerView.getLayoutParams();
        // The list fills the space between the top and bottom areas, for example 2000 - 600 - 300
        // = 1100; the expanded height adds captionsExpandOffset to that.
        int listHeight = getView().getHeight() - captionsTopHeight - captionsBottomHeight;
        captionsListHeight = listHeight;
        captionsListExpandedHeight = captionsExpandOffset + listHeight;
        if (captionsListExpanded) {
            layoutParams.height = captionsListExpandedHeight;
        } else {
            layoutParams.height = listHeight;
        }
        captionsRecyclerView.setLayoutParams(layoutParams);
    }

    private void updateCaptionsEntry() {
        // Expects playInfo and its book to be non-null. Captions mode 0 hides captions, and 1 and
        // 2 show them; mode 2 reloads the captions first.
        if (playInfo.getBook().isAudioBook() && playInfo.supportsCaptions()) {
            captionsEntry.setVisibility(View.VISIBLE);
            int captionsMode = voiceViewModel.getCaptionsMode();
            if (captionsMode == 0) {
                if (captionsModeShown) {
                    exitCaptionsMode(false);
                } else {
                    // The icon-show event is tracked on every call while in mode 0 with captions
                    // not shown, not just once.
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("albumid", playInfo.getAlbumId());
                    ReaderStatistics.trackEvent("listen_captions_icon_show", map);
                }
            } else if (captionsMode == 1) {
                if (!captionsModeShown) {
                    // restoreCaptionsOnShow chooses between restoring the earlier captions state
                    // and opening captions fresh.
                    if (restoreCaptionsOnShow) {
                        restoreCaptionsMode();
                    } else {
                        showCaptionsMode();
                    }
                }
            } else if (captionsMode == 2 && !captionsModeShown) {
                refreshCaptions(false, false);
                if (restoreCaptionsOnShow) {
                    restoreCaptionsMode();
                } else {
                    showCaptionsMode();
                }
            }
        } else {
            captionsEntry.setVisibility(View.GONE);
        }
    }

    private void refreshSubtitleVisibility() {
        if (player != null) {
            if (book != null) {
                // Subtitles show only for non-audio books without a loaded, visible ad.
                if (!book.isAudioBook() && (!isAdLoaded || !hasVisibleAd())) {
                    // With no subtitle style the group is shown with its current colour.
                    if (player.getCurrentChapter() == null || player.getCurrentChapter().getSubtitleStyle() == null) {
                        subtitleGroup.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (player.getCurrentChapter().getSubtitleStyle().isDim()) {
                        subtitleView.setOriginalColor(ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                R.color.color_80ffffff));
                    } else if (player.getCurrentChapter().getSubtitleStyle().isBright()) {
                        subtitleView.setOriginalColor(ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                R.color.color_ffffffff));
                    }
                    subtitleGroup.setVisibility(View.VISIBLE);
                } else {
                    subtitleGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateListHeightFixed() {
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionsRecyclerView.getLayoutParams();
        // Fixed dp_320 and dp_72 take the place of the measured top and bottom heights here, and
        // the list is always set to its collapsed height.
        int listHeight = getView().getHeight()
                - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_320)
                - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        captionsListHeight = listHeight;
        captionsListExpandedHeight = captionsExpandOffset + listHeight;
        layoutParams.height = listHeight;
        captionsRecyclerView.setLayoutParams(layoutParams);
    }

    private void scrollToCurrentCaption() {
        captionsScroller.reset();
        // Targets one row past the highlighted caption; the scroller is reset first because the
        // same instance is reused for every scroll.
        captionsScroller.setTargetPosition(captionsAdapter.getHighlightPosition() + 1);
        captionsLayoutManager.startSmoothScroll(captionsScroller);
        actionTextView.setVisibility(View.GONE);
        // Marks the running scroll as one started by code.
        autoScrolling = true;
    }

    private void refreshBookView() {
        if (book != null) {
            setVoiceBookInBookshelf(book.isVoiceBookInBookshelf());
            // Local books always use the bundled cover; other books prefer playInfo's cover URL
            // over the book's image URL.
            if (book.isLocalBook()) {
                coverImage.setImageResource(R.drawable.bookshelf_native_book);
            } else {
                coverImage.showPlaceholder();
                if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                    coverImage.setImageURI(playInfo.getCoverUrl());
                } else {
                    coverImage.setImageURI(book.getImageUrl());
                }
            }
            chapterNameView.setText(book.getBookChapterName());
            bookNameView.setText(book.getBookName());
            // The book name is made visible only when no banner ad is shown and captions mode is
            // off; in the other cases its visibility is left unchanged.
            if ((!bannerAdEnabled || !hasVisibleAd()) && !captionsModeShown) {
                bookNameView.setVisibility(View.VISIBLE);
            }
            // The captions header is filled only for audio books, as captions apply only to them.
            if (book.isAudioBook()) {
                captionsCoverImage.showPlaceholder();
                captionsChapterNameView.setText(book.getBookChapterName());
                captionsBookNameView.setText(book.getBookName());
                if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                    captionsCoverImage.setImageURI(playInfo.getCoverUrl());
                } else {
                    captionsCoverImage.setImageURI(book.getImageUrl());
                }
            }
            updateAnchorName();
            updateChapterButtons();
            // keep the chapter shown in open dialogs in step with the playing chapter
            if (getDialogHelper().isDialogShow(BookChapterDialog.class)) {
                BookChapterDialog dialog = (BookChapterDialog) getDialogHelper().getDialog(BookChapterDialog.class);
                if (dialog != null) {
                    dialog.setCurrentChapterId(book.getBookChapterId());
                }
            }
            if (getDialogHelper().isDialogShow(VoiceChapterDownloadDialog.class)) {
                VoiceChapterDownloadDialog dialog = (VoiceChapterDownloadDialog) getDialogHelper()
                        .getDialog(VoiceChapterDownloadDialog.class);
                if (dialog != null) {
                    dialog.setCurrentChapterId(book.getBookChapterId());
                }
            }
        }
    }

    public String currentBookId;

    public String currentChapterId;

    public boolean hasCheckedBookshelf;

    public ProgressHelper bookInfoHolder;

    public RecommendHelper countdownHelper;

    public boolean isSubtitleMode;

    public boolean adAboveControls;

    public boolean adReady;

    public boolean adHidden;

    /**
     * 根据左侧区域高度计算广告位的大小
     *
     * @param leftAreaHeight 左侧区域高度
     * @param fromAdCallback 是否为广告回调触发, 为 true 时展示广告
     */
    private void updateAdLayoutHeight(int leftAreaHeight, boolean fromAdCallback) {
        // PatchProxy hook: when a loaded patch supports this method, its body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{new Integer(leftAreaHeight), new Byte(fromAdCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3207, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int bottom = subtitleGroup.getVisibility() == View.GONE ? 0 : dimen46Px;
        boolean iphoneX = false;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adContainer.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // An unmeasured root reports 0, so it is measured at its current exact width with an
        // unspecified height spec (0) to get its natural content height.
        if (rootLayout.getMeasuredHeight() == 0) {
            rootLayout.measure(View.MeasureSpec.makeMeasureSpec(rootLayout.getMeasuredWidth(), View.MeasureSpec.EXACTLY), 0);
        }
        int extras = rootLayout.getMeasuredHeight();

        int windowHeight = KMScreenUtil.getPhoneWindowHeightPx(host.getActivity());
        int windowWidth = KMScreenUtil.getPhoneWindowWidthPx(host.getActivity());
        // Aspect ratio decides the layout. For example, 2340/1080 ≈ 2.17 counts as a tall screen
        // and puts the ad below the controls, while 1920/1080 ≈ 1.78 keeps it above.
        if (windowHeight / (float) windowWidth > 1.95f) {
            iphoneX = true;
        }
        if (isAdLoaded) {
            // With an ad loaded, the captions view sizes the slot from the anchor bar minus
            // bannerStep and bottomOffset. Otherwise it follows the assist view, with bannerOffset
            // margins on both sides.
            int top = anchorBarView.getMeasuredHeight() - bannerStep - bottomOffset;
            layoutParams.height = captionsModeShown ? top : assistHeightView.getMeasuredHeight();
            layoutParams.setMarginStart(bannerOffset);
            layoutParams.setMarginEnd(bannerOffset);
            adAboveControls = true;

        } else {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            if (iphoneX) {
                adAboveControls = false;
                if (audioCoverSize == collapsedHeight) {

                    // Centers the spare height. For example, leftAreaHeight 1000, extras 600,
                    // audioCoverSize 500 and bannerStep 30 give 200 + 500 + 30 = 730.
                    layoutParams.height = (leftAreaHeight - extras) / 2 + audioCoverSize + bannerStep;
                    LogCat.d("kexin-->PlayerAd 横长屏设置高度1： " + layoutParams.height);
                } else {
                    layoutParams.height = audioCoverSize + bottomOffset;
                    LogCat.d("kexin-->PlayerAd 横长屏设置高度2： " + layoutParams.height);
                }
            } else {
                adAboveControls = true;
                if (audioCoverSize == collapsedHeight) {
                    // For example, leftAreaHeight 1000, extras 600 and a visible subtitle group
                    // (bottom = dimen46Px, say 120) give 200 + 600 - 120 = 680.
                    layoutParams.height = (leftAreaHeight - extras) / 2 + extras - bottom;
                    LogCat.d("kexin-->PlayerAd 横短屏设置高度1： " + layoutParams.height);

                } else {
                    layoutParams.height = leftAreaHeight - bottom;
                    LogCat.d("kexin-->PlayerAd 横短屏设置高度2： " + layoutParams.height);
                }
            }
        }
        // Visibility must be settled before hasVisibleAd() is asked below.
        updateLayoutVisibility();
        if (fromAdCallback && hasVisibleAd()) {
            // Width drops both bannerOffset margins only when they were applied above, so the ad
            // matches its container.
            int adWidth = rootLayout.getMeasuredWidth() - (isAdLoaded ? bannerOffset * 2 : 0);

            // adHidden suppresses showing even on an ad callback; refreshPlayerUi() resets it to
            // false.
            if (voiceAdManager != null && !adHidden) {
                voiceAdManager.showAdView(adWidth, layoutParams.height);
            }
            LogCat.d("kexin-->PlayerAd width: " + adWidth + " height: " + layoutParams.height);
        }
        // 重新布局
        adContainer.setLayoutParams(layoutParams);
    }

    public static void setClickListener(ImageView imageView, View.OnClickListener onClickListener) {
        // Every non-null ImageView passes this check, so listeners go through ClickListenerCompat.
        if (imageView instanceof View) {
            ClickListenerCompat.setOnClickListener(imageView, onClickListener);
        } else {
            imageView.setOnClickListener(onClickListener);
        }
    }

    private void seekBy(int diff) {
        if (PatchProxy.proxy(new Object[]{new Integer(diff)}, this, changeQuickRedirect, false, 3267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int progress = seekBar.getProgress();

        // diff is in seconds and progress in milliseconds. For example, progress 30000 and diff
        // -15 seek to 15000. A target at or before the start seeks to 0.
        if (checkPlayerReady()) {
            if (progress + diff * 1000 > 0) {
                player.seekTo(progress + diff * 1000);
                seekBar.setProgress(progress + diff * 1000);
            } else {
                player.seekTo(0);
                seekBar.setProgress(0);
            }
        }
    }

    /**
     * 刷新播放器状态,并初始化状态
     */
    private void refreshPlayerUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared on every refresh so the next ad callback may show the ad again.
        adHidden = false;
        Boolean infoState = voiceViewModel.getShowBookEntryLiveData().getValue();
        // 显示图书信息
        if (infoState != null && infoState) {
            AlbumInfoEntity.RelativeKmBook relativeBook = playInfo != null ? playInfo.getRelativeBook() : null;
            if (relativeBook != null && !TextUtils.isEmpty(relativeBook.getId())) {
                ebookText.setText("查看电子书");
                bookLayout.setVisibility(View.VISIBLE);
            }
        }

        // 字幕模式下展示字幕界面
        if (captionsModeShown) {
            showCaptionsMode();
            if (captionsModePending) {
                // 操作字幕
                showCaptionsFullScreen(false, false);
            }
        }
        // 字幕所属章节与当前章节一致时展示已有字幕
        if (playInfo != null && playInfo.getBook().isAudioBook() && playInfo.getBook().getBookChapterId().equals(voiceViewModel.getCaptionsChapterId())) {
            //如果数据不为空
            List<CaptionParagraph> captionParagraphs = voiceViewModel.getCaptionsLiveData().getValue();
            if (captionParagraphs != null && !captionParagraphs.isEmpty()) {
                updateCaptions(captionParagraphs);
            }
        }
        if (playInfo != null && playInfo.getBook() != null) {
            if (TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                coverImage.setImageURI(playInfo.getCoverUrl());
            } else {
                coverImage.setImageURI(book.getImageUrl());
            }
            bookTitle.setText(playInfo.getBook().getBookChapterName());
            bookDetail.setText(playInfo.getBook().getBookName());
            speedText.setText(String.format(Locale.CHINA, "语速%s倍", voiceViewModel.getSpeed()));
            if (playInfo.getBook().isAudioBook()) {
                updateAnchorName();
            } else {
                updateVoiceName(playInfo.getVoiceInfo().getPlayType(), getCurrentVoiceId());
            }
        }
        if (player != null) {
            long now = player.getCurrentPosition();
            long total = player.getDuration();
            // -1 from the player means the position or duration is not known yet; the seek bar is
            // left untouched.
            if (now != -1 && total != -1) {
                updateProgress2(now, total);
            }
        }
    }

    private void changePlayType(int playType, String voiceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(playType), voiceId}, this, changeQuickRedirect, false, 3315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged only in debug builds.
        if (debugMode) {
            LogCat.d(" ttsvoice playType = " + playType + ", voiceId = " + voiceId + ", " + player);
        }
        if (null != player) {
            // When the player is inactive the switch request is dropped, not queued.
            if (player.isPlayerActive()) {
                // 播放器可用时再请求重新合成
                player.switchVoice(playType, voiceId);
            }
        }
    }

    private int lastBackgroundColor;

    /**
     * 动画背景更新颜色
     *
     * @param terminalColor 目标颜色
     */
    private void animateBackgroundColor(int terminalColor) {

        if (PatchProxy.proxy(new Object[]{new Integer(terminalColor)}, this, changeQuickRedirect, false, 3232, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 执行渐变动画
        View view = host.getBackgroundView();
        // lastBackgroundColor holds the last color animated to. It is the start color of the next
        // fade, and an equal target skips the animation.
        if (view != null && terminalColor != lastBackgroundColor) {
            // ofArgb interpolates per channel, so the fade does not pass through unrelated hues.
            ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", lastBackgroundColor, terminalColor);
            animator.setDuration(600);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            lastBackgroundColor = terminalColor;
        }
    }

    /**
     * The settings dialog is only told the result while it is showing; the play type is updated
     * either way.
     */
    private void notifyVoiceResult(int playerType, String voiceId, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Integer(playerType), voiceId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3279, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //切换了音色,获取对应音色ui并重新设置
        VoiceSettingsDialog dialog = (VoiceSettingsDialog) getDialogHelper2().getDialog(VoiceSettingsDialog.class);
        if (dialog != null && dialog.isShow()) {
            dialog.onVoiceSwitched(new VoiceSelectEvent(voiceId, playerType), isSuccess);
        }
        updatePlayType(playerType);

    }

    /**
     * 章节变化
     *
     * @param chapter 点击的章节
     */
    private void onChapterChanged2(@NonNull CommonChapter chapter) {
        if (PatchProxy.proxy(new Object[]{chapter}, this, changeQuickRedirect, false, 3276, new Class[]{CommonChapter.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean play = false;
        if (player != null) {
            //是否点击的相同的章节
            String chapterId = player.getChapterId();
            String targetId = chapter.getChapterId();
            // An empty target id is treated like the current chapter.
            if (!TextUtils.isEmpty(targetId) && !targetId.equals(chapterId)) {
                // 切换其他章节
                play = player.playChapter(targetId);
            } else {
                // 点击同一章并且处于停止播放的状态，恢复播放
                if (!player.isPlaying()) {
                    // Resuming leaves play false, the same as a failed chapter switch.
                    player.resume();
                } else {
                    // 正在播放的，不需要刷新
                    play = true;
                }
            }
        }
        updateChapterListPlaying(play);
    }

    private void loadBackgroundImage(String url) {
        //加载图片
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3216, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        KMImageView backgroundImage = host.getBackgroundImageView();

        if (backgroundImage != null) {
            backgroundImage.setImageURI(url, new BackgroundLoadCallback(this, backgroundImage));
            // 执行渐变动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundImage, "alpha", 0.0f, 0.3f);
            animator.setDuration(600);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    private void refreshSpeedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (book != null) {
            speedText.setText(String.format(Locale.CHINA, "语速%s倍", voiceViewModel.getSpeed()));
            // Only TTS books pass the speed to the seek bar; audio books show the text alone.
            if (!book.isAudioBook()) {
                seekBar.setSpeed(voiceViewModel.getSpeed());
            }
        }
    }

    private void checkDailyPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The prompt is shown at most once a day: "0" flag, not young or basic mode, and a stored
        // last prompt time on a different day than server time, not device time.
        String voiceAccessFlag = getVoiceAccessFlag();
        // 非青少年、非基础模式，且当天尚未提示过
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel() && "0".equals(voiceAccessFlag) && !DateTimeUtil.isInSameDay2(PlayerPreferences.getInstance().getLastPromptTime(), BridgeManager.getAppUserBridge().getServerTime())) {
            if (player != null) {
                player.checkVoiceAccess(new DailyPromptCallback(this));
            }
        }
    }

    /**
     * 播放控制器的播放信息
     *
     * @param playInfoEntity 新的播放信息
     */
    private void bindPlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3223, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Observers of the old entity are removed first so its state can no longer drive the UI
        // after the swap.
        if (playInfo != null) {
            playInfo.getStateLiveData().removeObservers(this);
        }
        playInfo = playInfoEntity;
        // Bound to this fragment's lifecycle, so updates stop when it is destroyed.
        playInfoEntity.getStateLiveData().observe(this, new PlayInfoObserver(this));
    }

    private void showVoiceName(int type, String voiceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), voiceId}, this, changeQuickRedirect, false, 3278, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String name = null;
        String tag = "";
        boolean heightQuality = false;
        // Only types 4, 1 and 2 map to a voice list; any other type, or an id not found, leaves
        // the current labels unchanged.
        switch (type) {
            case 4:
                name = PlayerPreferences.getInstance().getVoiceName(playInfo.getEmotionalVoices(), voiceId);
                tag = "情感";
                heightQuality = true;
                break;
            case 1:
                name = PlayerPreferences.getInstance().getVoiceName(playInfo.getFreeVoices(), voiceId);
                tag = "免流量";
                break;
            case 2:
                name = PlayerPreferences.getInstance().getVoiceName(playInfo.getFamousVoices(), voiceId);
                tag = "真人";
                heightQuality = true;
                break;
            default:
                break;
        }
        if (name == null) {
            return;
        }
        showVoiceInfo(name, tag, heightQuality);
    }

    private void updateCaptionsJumpVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (captionsRecyclerView.getVisibility() == View.VISIBLE) {
            // The highlight index is shifted by one to match layout manager positions. For
            // example, highlight 4 maps to position 5, which lies inside a visible range of 3..8,
            // so the jump button hides.
            int position = captionsAdapter.getHighlightPosition() + 1;
            int audioFirst = captionsLayoutManager.findFirstVisibleItemPosition();
            int audioLast = captionsLayoutManager.findLastVisibleItemPosition();

            // 高亮字幕在可见范围内时隐藏跳转按钮
            if (position >= audioFirst && position <= audioLast) {
                actionTextView.setVisibility(View.GONE);
            } else {
                actionTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateProgress2(long nowProgress, long totalProgress) {
        if (PatchProxy.proxy(new Object[]{new Long(nowProgress), new Long(totalProgress)}, this, changeQuickRedirect, false, 3190, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative duration is clamped so the seek bar max is never below 0.
        if (totalProgress < 0) {
            totalProgress = 0;
        }
        seekBar.setMax(totalProgress);
        seekBar.setProgress(nowProgress);
    }

    private void showVoiceInfo(String voiceName, String tagName, boolean isHeightQuality) {
        if (PatchProxy.proxy(new Object[]{voiceName, tagName, new Byte(isHeightQuality ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3283, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(voiceName)) {
            bookNameView.setText(voiceName);
            if (TextUtil.isNotEmpty(tagName)) {
                chapterNameView.setVisibility(View.VISIBLE);
                chapterNameView.setText(tagName);
            } else {
                chapterNameView.setVisibility(View.GONE);
            }
            bookNameView.requestLayout();
            // A non-quality voice does not change seek bar visibility. An empty name hides it with
            // INVISIBLE, keeping its space in the layout.
            if (isHeightQuality) {
                seekBar.setVisibility(View.VISIBLE);
            }
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 华为系统关闭语音广告
     */
    private void closeAdOnHuawei() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the config restriction and a Huawei ROM are required to close the voice ad.
        if (ReaderConfigManager.getInstance().isVoiceAdRestricted() && RomUtil.checkIsHuaweiRom()) {
            if (voiceAdManager != null) {
                voiceAdManager.closeVoiceView();
            }
        }
    }

    /**
     * 设置定时按钮的文字
     *
     * @param isOpen  是否开启了定时
     * @param timeStr 剩余时间
     */
    private void updateTimingIcon(boolean isOpen, String timeStr) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), timeStr}, this, changeQuickRedirect, false, 3287, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon is the same in both branches; only the text switches between the remaining time
        // and the default label.
        if (isOpen && TextUtil.isNotEmpty(timeStr)) {
            coverImage2.setImageResource(R.drawable.listen_play_icon_timing);
            timingText.setText(timeStr);
        } else {
            coverImage2.setImageResource(R.drawable.listen_play_icon_timing);
            timingText.setText(ReaderApplicationLike.getContext().getString(R.string.timing_setting));
        }
    }

    public boolean callbackFlag;

    public CaptionsHelper captionsHelper;

    public boolean bookFinished;

    public CaptionsPresenter captionsPresenterDialog;

    public BookshelfHelper bookshelfDialog;

    public int bottomPaddingPx;

    public ImageView captionsIcon;

    public boolean captionsEnabled;

    public int scrollOffset;

    public int scrollState;

    public int layoutHeight;

    public SubtitleTextView subtitleTextView;

    public long recordTime;

    public List<View> captionsViews;

    /**
     * This returns the value it stored, so the caller can use the assignment as an expression.
     */
    public static boolean accessSetCallbackFlag(VoicePlayerFragment fragment, boolean value) {
        fragment.callbackFlag = value;
        return value;
    }

    private void showCaptionsHalfScreen(boolean needSaveCaptionsMode, boolean withStatics) {
        // Robust takes arguments as an Object array, so each boolean is boxed as a Byte of 1 or 0.
        // The number 3255 identifies this method to the patch and must stay unique per method.
        if (PatchProxy.proxy(new Object[]{new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0),
                new Byte(withStatics ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3255,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        captionsModePending = false;
        captionsRecyclerView.postDelayed(new CaptionsHalfScreenRunnable(this), 60);
        AnimatorSet animatorSet = new AnimatorSet();
        // Every animator here has only an end value of 0, so each view slides back from wherever
        // it is. This undoes the dp_74 and dp_70 offsets that showCaptionsFullScreen applies.
        ObjectAnimator seekBarAnim = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0f);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0.0f);
        ObjectAnimator playerAnim = ObjectAnimator.ofFloat(playerView, "translationY", 0.0f);
        // bookLayout is moved back only while it is visible. showCaptionsFullScreen moves it down
        // whether it is visible or not.
        if (bookLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator albumAnim = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0f);
            animatorSet.playTogether(seekBarAnim, bottomAnim, playerAnim, albumAnim);
        } else {
            animatorSet.playTogether(seekBarAnim, bottomAnim, playerAnim);
        }
        animatorSet.setDuration(200);
        animatorSet.start();

        // Unlike the full-screen path, captions mode 1 and the banner offset are only updated when
        // the caller asks for it.
        if (needSaveCaptionsMode) {
            voiceViewModel.setCaptionsMode(1);
            updatePlayerBannerOffset(null);
        }

        if (withStatics) {
            HashMap<String, String> map = new HashMap<>(2);
            // This needs playInfo to be non-null whenever withStatics is true.
            map.put("albumid", playInfo.getAlbumId());
            ReaderStatistics.onEvent("listen_captions_halfscreen_show", map);
        }
    }

    private void bindBanner(PlayerBannerConfig.PlayerBannerInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3218,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, void.class).isSupported) {
            return;
        }
        // info must be non-null. The click listener is rebound on every call with the new info.
        albumCoverImage.setImageURI(info.getImage_link());
        authorView.setText(info.getText());
        setViewClickListener(bannerView, new BannerClickListener(this, info));
    }

    // Click listener wrappers routed through ClickListenerCompat
    public static void setLinearLayoutClickListener(LinearLayout layout, View.OnClickListener listener) {
        // A LinearLayout is always a View, so every non-null call goes through
        // ClickListenerCompat. Only a null layout reaches the direct call.
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static void accessApplyTimer(VoicePlayerFragment fragment, int seconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(seconds), new Integer(timerType)}, null,
                changeQuickRedirect, true, 3393, new Class[]{VoicePlayerFragment.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        fragment.applyTimer(seconds, timerType);
    }

    public static void accessAnimateHidePanel(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3343,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.animateHidePanel();
    }

    public static FragmentHost accessGetHost(VoicePlayerFragment fragment) {
        return fragment.host;
    }

    private void dismissBookshelfDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], void.class).isSupported) {
            return;
        }
        // The field is read once into a local. The dialog is dismissed only while it is showing.
        AbstractCustomDialog dialog = bookshelfDialog;
        if (dialog != null && dialog.isShow()) {
            bookshelfDialog.dismissDialog();
        }
    }

    private void refreshVoiceName(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3280,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Refreshing the voice name is a no-op until a player exists.
        VoicePlayer voicePlayer = player;
        if (voicePlayer == null) {
            return;
        }
        updateVoiceName(type, voicePlayer.getVoiceId());
    }

    public static void setImageClickListener(KMImageView view, View.OnClickListener listener) {
        // The same pattern applies here: non-null views always take the ClickListenerCompat path.
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static long accessGetRecordTime(VoicePlayerFragment fragment) {
        return fragment.recordTime;
    }

    public static void accessUpdateAdLayoutHeight(VoicePlayerFragment fragment, int leftAreaHeight, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(leftAreaHeight), new Byte(fromAdCallback ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3344,
                new Class[]{VoicePlayerFragment.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.updateAdLayoutHeight(leftAreaHeight, fromAdCallback);
    }

    public static void accessUpdateList(VoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3363,
                new Class[]{VoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateList(list);
    }

    private void showAdSpeedDialog(@NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 3295,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The ad speed dialog uses type 2, while dispatchConfigs uses type 4.
        showSpeedDialog(configs, 2);
    }

    private void showCaptionsPresenterDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3314,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The dialog class is registered once. The instance is always fetched from the helper and
        // cached, and nothing is shown when the helper returns null.
        if (captionsPresenterDialog == null) {
            getDialogHelper2().addDialog(CaptionsPresenter.class);
        }
        CaptionsPresenter dialog = (CaptionsPresenter) getDialogHelper2().getDialog(CaptionsPresenter.class);
        if (dialog != null) {
            captionsPresenterDialog = dialog;
            dialog.setData(type, new VoiceTypeSelectionListener(this));
            getDialogHelper2().showDialog(CaptionsPresenter.class);
        }
    }

    public static void setPressImageClickListener(ImageViewForPress view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void accessUpdateFreeTimeBall(VoicePlayerFragment fragment, int currentPlayType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(currentPlayType)}, null, changeQuickRedirect, true, 3394,
                new Class[]{VoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.updateFreeTimeBall(currentPlayType);
    }

    public static List accessGetCaptionsViews(VoicePlayerFragment fragment) {
        return fragment.captionsViews;
    }

    /**
     * This lets code outside the class invoke the private showFocusGuideIfNeeded.
     */
    public static void accessShowFocusGuideIfNeeded(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3364,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.showFocusGuideIfNeeded();
    }

    private void dispatchConfigs(boolean showDialog, @NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0), configs}, this,
                changeQuickRedirect, false, 3294, new Class[]{boolean.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        // Nothing happens without a player that has play data. showDialog chooses between the
        // speed dialog (type 4) and the reward video.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null && voicePlayer.getPlayData() != null) {
            if (showDialog) {
                showSpeedDialog(configs, 4);
            } else {
                requestRewardVideo(configs);
            }
        }
    }

    private void showChapterDownloadDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        if (info == null) {
            return;
        }
        // Only audiobooks, or KM books with an enabled TTS config, get the download dialog. For
        // every other book this method does nothing.
        boolean isAudioBook = info.getBook() != null && playInfo.getBook().isAudioBook();
        PlayInfoEntity current = playInfo;
        boolean isTtsBook = current != null && current.getBook() != null && playInfo.getBook().isKMBook()
                && playInfo.getTtsConfig() != null && playInfo.getTtsConfig().isEnabled();
        if (isAudioBook || isTtsBook) {
            KMDialogHelper helper = getDialogHelper2();
            VoiceChapterDownloadDialog dialog = (VoiceChapterDownloadDialog) helper.getDialog(VoiceChapterDownloadDialog.class);
            // The dialog class is registered with the helper on first use and then fetched again.
            if (dialog == null) {
                helper.addDialog(VoiceChapterDownloadDialog.class);
                dialog = (VoiceChapterDownloadDialog) helper.getDialog(VoiceChapterDownloadDialog.class);
            }
            if (dialog != null) {
                List<VoiceListInfo> voiceList = new ArrayList<>();
                // Album voices are added first. TTS voices are appended only for non-audiobooks,
                // so an audiobook lists album voices alone.
                if (playInfo.getAlbumVoiceList() != null && !playInfo.getAlbumVoiceList().isEmpty()) {
                    voiceList.addAll(playInfo.getAlbumVoiceList());
                }
                if (!isAudioBook && playInfo.getVoiceList() != null && !playInfo.getVoiceList().isEmpty()) {
                    voiceList.addAll(playInfo.getVoiceList());
                }
                // TTS playback falls back to the default chapter when the player has no chapter
                // id. Audiobooks pass the player's id even if it is empty. Both paths require
                // player to be non-null.
                String chapterId = !isAudioBook
                        ? (!TextUtils.isEmpty(player.getChapterId()) ? player.getChapterId() : playInfo.getDefaultChapterId())
                        : player.getChapterId();
                // Falls back to the book cover when playInfo has no cover URL, so book must be
                // non-null here.
                String coverUrl = TextUtil.isNotEmpty(playInfo.getCoverUrl()) ? playInfo.getCoverUrl() : book.getImageUrl();
                // Audiobooks are keyed by album id and title. Otherwise the TTS config id and
                // voice name are used, which requires both to be present.
                String id = isAudioBook ? playInfo.getAlbumId() : playInfo.getTtsConfig().getId();
                String name = isAudioBook ? playInfo.getAlbumTitle() : playInfo.getVoiceInfo().getVoice_name();
                dialog.setData(chapterList, playInfo.getBook(), id, name, voiceList, coverUrl, playInfo.getDownloadExtra(),
                        !isAudioBook || playInfo.isDownloadEnabled(), new DownloadDialogListener(this));
                dialog.setCurrentChapterId(chapterId);
            }
            // showDialog is called even when the helper returned no dialog.
            helper.showDialog(VoiceChapterDownloadDialog.class);
        }
    }

    public static void setRoundLayoutClickListener(RoundLinearLayout layout, View.OnClickListener listener) {
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static VoiceFreeTimeBallManager accessGetFreeTimeBallManager(VoicePlayerFragment fragment) {
        return fragment.freeTimeBallManager;
    }

    public static int accessGetBannerSideMargin(VoicePlayerFragment fragment) {
        return fragment.bannerSideMargin;
    }

    public static SubtitleTextView accessGetSubtitleTextView(VoicePlayerFragment fragment) {
        return fragment.subtitleTextView;
    }

    private void showCaptionsFullScreen(boolean withStatics, boolean needUpdateCurrentPosition) {
        if (PatchProxy.proxy(new Object[]{new Byte(withStatics ? (byte) 1 : (byte) 0),
                new Byte(needUpdateCurrentPosition ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3254,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Half screen sets this to false and full screen sets it to true.
        captionsModePending = true;
        int delayTime = 60;
        captionsRecyclerView.postDelayed(new FullScreenDelayedRunnable(this, needUpdateCurrentPosition), delayTime);

        closeIcon.setVisibility(View.GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The seek bar moves further down (dp_74) than the other three views (dp_70). All four
        // start explicitly from 0 rather than from their current offset.
        ObjectAnimator seekBarAnim = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_74));
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator playerViewAnim = ObjectAnimator.ofFloat(playerView, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator bookLayoutAnim = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        animatorSet.playTogether(seekBarAnim, bottomAnim, playerViewAnim, bookLayoutAnim);

        animatorSet.setDuration(200);
        animatorSet.start();

        // 保存模式设置
        voiceViewModel.setCaptionsMode(2);

        if (withStatics) {
            HashMap<String, String> map = new HashMap<>(2);
            map.put("albumid", playInfo.getAlbumId());
            ReaderStatistics.onEvent("listen_captions_fullscreen_show", map);
        }
        // The banner offset is recomputed only after mode 2 has been saved, because the new mode
        // has to be in place first.
        updatePlayerBannerOffset(null);
    }

    private void showChapterDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3275, new Class[0], void.class).isSupported) {
            return;
        }
        VoicePlayer voicePlayer = player;
        // Nothing is shown unless the player, chapter list, playInfo, playing book and book are
        // all present.
        if (voicePlayer != null && chapterList != null && playInfo != null && voicePlayer.getPlayingBook() != null) {
            CommonBook currentBook = book;
            if (currentBook != null) {
                boolean audioBook = currentBook.isAudioBook();
                // The class is registered only while no dialog is cached. Later calls reuse the
                // helper's instance.
                if (chapterDialog == null) {
                    getDialogHelper2().addDialog(BookChapterDialog.class);
                }
                BookChapterDialog dialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
                if (dialog != null) {
                    chapterDialog = dialog;
                    ChapterDialogListener listener = new ChapterDialogListener(this);
                    if (!audioBook) {
                        // For TTS books the finished flag comes from bookFinished, the play index
                        // is 0, and the TTS config must be non-null.
                        dialog.setData(book.getBookId(), book.getBookName(), chapterList, bookFinished, player.getSortOrder(),
                                false, 0, playInfo.getTtsConfig().isEnabled(), playInfo.getTtsConfig().getId(),
                                playInfo.getTtsConfig().isEnabled(), listener);
                    } else {
                        // For audiobooks the book counts as finished when getBookOverType() is 1,
                        // and the album id may be null when there is no album.
                        int playIndex = playInfo.getPlayIndex();
                        dialog.setData(playInfo.getAlbum() != null ? playInfo.getAlbum().getId() : null, book.getBookName(),
                                chapterList, book.getBookOverType() == 1, player.getSortOrder(), false, playIndex, false,
                                playInfo.getAlbumId(), true, listener);
                    }
                    dialog.setSortOrder(player.getSortOrder());
                    String chapterId;
                    if (!audioBook) {
                        // An empty player chapter id falls back to the default chapter, or to ""
                        // without playInfo.
                        if (!TextUtils.isEmpty(player.getChapterId())) {
                            chapterId = player.getChapterId();
                        } else {
                            PlayInfoEntity info = playInfo;
                            chapterId = info != null ? info.getDefaultChapterId() : "";
                        }
                    } else {
                        chapterId = player.getChapterId();
                    }
                    dialog.bindCurrentChapter(chapterId, new ChapterSelectListener(this, audioBook));
                    getDialogHelper2().showDialog(BookChapterDialog.class);
                }
            }
        }
    }

    public static void setSuperTextClickListener(SuperTextView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void accessShowRewardVideo(VoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 3395,
                new Class[]{VoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.showRewardVideo(map);
    }

    public static int accessGetBottomPaddingPx(VoicePlayerFragment fragment) {
        return fragment.bottomPaddingPx;
    }

    public static void accessUpdateCaptionsEntry(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3365,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.updateCaptionsEntry();
    }

    private String getCurrentBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221,
                new Class[0], String.class);
        if (result.isSupported) {
            // A patched implementation supplies the return value. The original lookup below is
            // then skipped.
            return (String) result.result;
        }
        PlayInfoEntity info = playInfo;
        if (info != null && info.getBook() != null) {
            String bookId = playInfo.getBook().getBookId();
            // For audiobooks the album id replaces the book id, but only when it is non-empty and
            // ListenUtils accepts it as valid. Otherwise the book id is kept. The method returns
            // null when there is no playInfo or book.
            if (playInfo.getBook().isAudioBook()) {
                PlayInfoEntity current = playInfo;
                if (current != null && current.getAlbum() != null && !TextUtils.isEmpty(playInfo.getAlbum().getId())
                        && ListenUtils.isValidAlbumId(playInfo.getAlbum().getId())) {
                    bookId = playInfo.getAlbum().getId();
                }
            }
            return bookId;
        }
        return null;
    }

    private void showFocusGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3243, new Class[0], void.class).isSupported) {
            return;
        }
        if (!isUnavailable() && playInfo != null) {
            boolean usedEmotionalVoice = PreferenceStore.getInstance().getPreferences(ReaderApplicationLike.getContext())
                    .getBoolean("has_used_emotional_voice", false);
            List<VoiceListInfo> voiceList = playInfo.getVoiceList();
            // The guide needs all of these: the emotional voice has never been used, no guide
            // voice id is stored, the guide has not been shown, and there are at least two voices
            // to choose from.
            boolean showGuideFlow = !usedEmotionalVoice && TextUtils.isEmpty(PlayerPreferences.getInstance().getGuideVoiceId())
                    && !PlayerPreferences.getInstance().isGuideShown()
                    && voiceList != null && voiceList.size() > 1;
            if (showGuideFlow) {
                // The close icon is hidden while the guide curtain overlays the player.
                closeIcon.setVisibility(View.GONE);

                new Curtain(host.getActivity()).with(playerView)
                        .setTopView(R.layout.voice_guide_flow1_layout)
                        .addOnTopViewActionListener(R.id.voice_guide_flow1_container, new GuideActionListener(this))
                        .addOnTopViewActionListener(R.id.voice_guide_flow1_button_border_view, new GuideButtonListener(this))
                        .setCallBack(new GuideCallback(this))
                        .show();

                EventTracker.create("Listen_GeneralElement_Show")
                        .put("page", "listen")
                        .put("position", "focusguide")
                        .withEventName("listen_focusguide_element_show")
                        .setChannels("wlb,SENSORS")
                        .send();
                // Marking the guide as shown makes it appear at most once. The return skips
                // starting playback on this call.
                PlayerPreferences.getInstance().setGuideShown();
                return;
            }
        }

        // Playback starts only when the player exists and is not already playing.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null && !voicePlayer.isPlaying(false)) {
            // The voice dialog opens only on the first play, and only when no other dialog from
            // the helper is showing.
            if (isFirstPlay && !getDialogHelper2().isDialogShow()) {
                host.showVoiceDialog();
            }
            // This is cleared even when the dialog was skipped, so later calls never show it.
            isFirstPlay = false;
            host.startPlay();
        }
    }

    public static void accessLoadVoice(VoicePlayerFragment fragment, boolean heightQuality, boolean needDialog) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(heightQuality ? (byte) 1 : (byte) 0),
                new Byte(needDialog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3321,
                new Class[]{VoicePlayerFragment.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.loadVoice(heightQuality, needDialog);
    }

    /**
     * This lets code outside the class invoke the private showAdSpeedDialog.
     */
    public static void accessShowAdSpeedDialog(VoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 3396,
                new Class[]{VoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.showAdSpeedDialog(map);
    }

    public static int accessGetAnimFrame(VoicePlayerFragment fragment) {
        return fragment.animFrame;
    }

    public static boolean accessTryShowFreeTimeGift(VoicePlayerFragment fragment, HashMap map, boolean isAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, map, new Byte(isAlbum ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3366,
                new Class[]{VoicePlayerFragment.class, HashMap.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            // The patched result arrives boxed and is unboxed here.
            return ((Boolean) result.result).booleanValue();
        }
        return fragment.tryShowFreeTimeGift(map, isAlbum);
    }

    private KMDialogHelper getDialogHelper2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182,
                new Class[0], KMDialogHelper.class);
        if (result.isSupported) {
            return (KMDialogHelper) result.result;
        }
        // Every dialog lookup depends on host being set before any dialog method runs.
        return host.getDialogHelper();
    }

    public CaptionsPresenter captionHelper;

    public int dimen268Px;

    public boolean isBackgroundDark;

    private void showFreeTimeToast(int giftTime) {
        if (PatchProxy.proxy(new Object[]{giftTime}, this, changeQuickRedirect, false, 3231, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is skipped unless the fragment is at least RESUMED, so no gift toast appears
        // over another screen.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // The highlighted span covers "+", the digits and the two characters of "分钟". For example,
        // 15 gives "+15分钟", spanning 0 to 5.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("+" + giftTime + "分钟 免费赠送畅听时长，今日有效");
        int numberLength = String.valueOf(giftTime).length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_ffffeb99)), 0, numberLength + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, numberLength + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView toastView = new TextView(host.getActivity());
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.sp_14));
        toastView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.white));
        toastView.setText(spannableString);
        toastView.setPadding(KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12),
                KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_10),
                KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12),
                KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_10));
        toastView.setBackgroundResource(R.drawable.shape_round_bg_c000_8dp);
        SetToast.setCustomToastLong(ReaderApplicationLike.getContext(), toastView, Gravity.CENTER);
    }

    public static void accessShowConfirmDialog(VoicePlayerFragment fragment, int type, Integer errCode) {
        if (PatchProxy.proxy(new Object[]{fragment, type, errCode}, null, changeQuickRedirect, true, 3322, new Class[]{VoicePlayerFragment.class, int.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showConfirmDialog(type, errCode);
    }

    public static void accessHandleFreeTimeConfigs(VoicePlayerFragment fragment, boolean needDialog, HashMap configs) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needDialog ? (byte) 1 : (byte) 0), configs}, null, changeQuickRedirect, true, 3397, new Class[]{VoicePlayerFragment.class, boolean.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.handleFreeTimeConfigs(needDialog, configs);
    }

    public static int accessBottomInset(VoicePlayerFragment fragment) {
        return fragment.bottomInset;
    }

    public static void accessShowFreeTimeToast(VoicePlayerFragment fragment, int giftTime) {
        if (PatchProxy.proxy(new Object[]{fragment, giftTime}, null, changeQuickRedirect, true, 3367, new Class[]{VoicePlayerFragment.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showFreeTimeToast(giftTime);
    }

    /**
     * Returns "1" for VIP users or unlocked content, and "0" otherwise. It also returns "0" when
     * the play info or book is missing. Audio books are checked by album id, where a missing or
     * empty id counts as locked, and other books by book id.
     */
    private String getPrivilegeFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3234, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean vipUser = BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext());
        String flag = "1";
        if (!vipUser) {
            // 非会员时，按专辑或书籍判断是否可听
            if (playInfo == null || playInfo.getCommonBook() == null || (playInfo.getCommonBook().isAudioBook()
                    ? playInfo.getAlbum() == null || TextUtils.isEmpty(playInfo.getAlbum().getId()) || !ListenUtils.isListenUnlocked(playInfo.getAlbum().getId())
                    : !ListenUtils.isListenUnlocked(playInfo.getCommonBook().getBookId()))) {
                flag = "0";
            }
        }
        return flag;
    }

    private void applyVoiceChange(boolean showToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3186, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is optional. The voice result and name update only when voice info is present.
        if (showToast) {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.voice_change_desc));
        }
        if (playInfo != null && playInfo.getVoiceInfo() != null) {
            notifyVoiceResult(playInfo.getVoiceInfo().getPlayerType(), playInfo.getVoiceInfo().getVoiceId(), true);
            showVoiceName(playInfo.getVoiceInfo().getPlayerType(), playInfo.getVoiceInfo().getVoiceId());
        }
    }

    public static CommonBook accessBook(VoicePlayerFragment fragment) {
        return fragment.book;
    }

    public static void accessUpdateProgress(VoicePlayerFragment fragment, long nowProgress, long totalProgress) {
        if (PatchProxy.proxy(new Object[]{fragment, nowProgress, totalProgress}, null, changeQuickRedirect, true, 3331, new Class[]{VoicePlayerFragment.class, long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateProgress2(nowProgress, totalProgress);
    }

    public static PlayInfoEntity accessPlayInfo(VoicePlayerFragment fragment) {
        return fragment.playInfo;
    }

    public static boolean accessBackgroundDark(VoicePlayerFragment fragment) {
        return fragment.isBackgroundDark;
    }

    private void updatePlayerBannerOffset(@Nullable HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 3245, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // When an ad is loaded, the container sits bannerStep * 6 lower in pending captions mode,
        // and in place otherwise.
        if (isAdLoaded) {
            if (captionsModePending) {
                adContainer.setTranslationY(bannerStep * 5 + bannerStep);
            } else {
                adContainer.setTranslationY(0);
            }
        } else {
            if (captionsModeShown) {
                int bottomPadding;
                // In pending captions mode the banner height is the target, and in other cases
                // bottomPaddingPx is.
                if (captionsModePending) {
                    bottomPadding = bannerHeight;
                } else {
                    bottomPadding = bottomPaddingPx;
                }
                // If the ad is no taller than the target padding, it is centred in it: animFrame +
                // padding/2 - height/2. For example, padding 100, height 60 and animFrame 0 give
                // 20. If it is at least padding + 2 * ballCountdownRemain tall, it is not moved.
                // Heights in between use the fixed bannerStep * 6 shift.
                int curHeight = adContainer.getLayoutParams().height;
                if (curHeight <= bottomPadding) {
                    adContainer.setTranslationY(animFrame + (bottomPadding >> 1) - (curHeight >> 1));
                } else if (curHeight >= (bottomPadding + ballCountdownRemain * 2)) {
                    adContainer.setTranslationY(0);
                } else {
                    adContainer.setTranslationY(bannerStep * 6);
                }
            } else {
                adContainer.setTranslationY(0);
            }
        }
    }

    /**
     * 展示Banner
     */
    private void showPlayerBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayerBannerConfig.PlayerBannerInfo playerBannerInfo = (PlayerBannerConfig.PlayerBannerInfo) voiceViewModel.getPlayerBannerLiveData().getValue();
        if (playerBannerInfo == null) {
            return;
        }
        // No banner is shown in captions mode or while playerLayout is visible. The pending value
        // is cleared so it is not shown later.
        if (captionsModeShown || playerLayout.getVisibility() == View.VISIBLE) {
            voiceViewModel.getPlayerBannerLiveData().setValue(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>(4);
        params.put("statid", playerBannerInfo.getStat_code());
        ReaderStatistics.trackEvent("listen_banner_#_show", params);
        int todayShowCount = 0;
        // The daily count only carries over when the last show was on the same day. Otherwise it
        // starts again from 0.
        if (DateTimeUtil.isSameDayOfMillis(PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext()).getLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME", 0L), System.currentTimeMillis())) {
            todayShowCount = PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext()).getInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", 0);
            // A cap applies only when max_show_count is a non-empty number. Without one, the
            // banner can be shown any number of times.
            if (!TextUtils.isEmpty(playerBannerInfo.getMax_show_count()) && TextUtil.isNumer(playerBannerInfo.getMax_show_count()) && todayShowCount >= Integer.parseInt(playerBannerInfo.getMax_show_count())) {
                return;
            }
        }
        // The show time and count are written before the layout checks below, so an attempt that
        // returns early after this point still counts toward today's cap.
        PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext()).putLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME", System.currentTimeMillis());
        PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext()).putInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", todayShowCount + 1);
        // A zero height means the layout has not happened yet, so no offset can be computed. The
        // pending banner is dropped.
        if (rootView.getHeight() == 0 || rootLayout.getHeight() == 0) {
            voiceViewModel.getPlayerBannerLiveData().setValue(null);
            return;
        }
        // This is the vertical space left for the banner after the fixed header height and top
        // padding. The content height and any subtitle height are subtracted from it below.
        int containerSpace = rootView.getHeight() - dimen276Px - bannerTopPadding;
        int offset;
        // A visible subtitle that has not been laid out yet reports height 0. Its measured height
        // is used instead and cached, so measure(0,0) (unspecified size) runs at most once.
        if (subtitleGroup.getVisibility() == View.VISIBLE && subtitleView.getHeight() == 0) {
            //未布局时高度为0，取测量高度
            if (cachedSubtitleHeight == 0) {
                if (subtitleView.getMeasuredHeight() == 0) {//未测量时进行测量
                    subtitleView.measure(0, 0);
                }
                cachedSubtitleHeight = subtitleView.getMeasuredHeight();
            }
            offset = containerSpace - rootLayout.getHeight() - cachedSubtitleHeight;
        } else {
            offset = containerSpace - rootLayout.getHeight();
        }
        // The banner is not shown when offset is at most bannerTopPadding + bannerMinOffset -
        // bannerMargin. For example, with padding 20, min offset 100 and margin 30, any offset up
        // to 90 returns here.
        if (bannerTopPadding + bannerMinOffset - (bannerMargin + offset) >= 0) {
            return;
        }
        // When there is enough space, the player content moves up by half the free space and the
        // banner takes the rest as its bottom margin. For example, offset 300, top padding 20 and
        // bottom inset 40 give a 150 px shift and a 140 px margin.
        if (offset >= bannerMinOffset) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootLayout, "translationY", new float[]{0, -((float) (offset >> 1))});
            objectAnimator.setDuration(600L);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.setMargins(bannerSideMargin, 0, bannerSideMargin, (offset + bannerTopPadding - bottomInset) >> 1);
        } else {
            // With less space, the cover height drives the animator instead, so a cover that has
            // not been laid out cancels the banner.
            if (coverImage.getHeight() == 0) {//封面高度为0时不展示
                voiceViewModel.getPlayerBannerLiveData().setValue(null);
                return;
            }
            ValueAnimator a = ValueAnimator.ofFloat(0, 1);
            a.addUpdateListener(new BannerAnimatorListener(this, containerSpace));
            a.setDuration(600L);
            a.setInterpolator(new LinearInterpolator());
            a.start();
        }
        // Fade, 22 dp rise and scale from 0 all run in parallel for 600 ms, matching the content
        // shift above.
        bannerView.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", new float[]{0F, 1.0F});
        alphaAnimator.setDuration(600L);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.start();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(bannerView, "translationY", new float[]{KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_22), 0});
        translationY.setDuration(600L);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.start();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bannerView, "scaleX", new float[]{0F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bannerView, "scaleY", new float[]{0F, 1.0F});
        scaleX.setDuration(600L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.start();
        scaleY.setDuration(600L);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.start();

        // auto_dismiss_duration is in seconds. For example, "5" posts the dismiss after 5000 ms.
        // Non-numeric or empty values leave the banner up.
        if (!TextUtils.isEmpty(playerBannerInfo.getAuto_dismiss_duration()) && TextUtil.isNumer(playerBannerInfo.getAuto_dismiss_duration())) {
            int autoDismissDuration = Integer.parseInt(playerBannerInfo.getAuto_dismiss_duration());
            bannerView.postDelayed(new LifecycleAwareRunnable(this), autoDismissDuration * 1000L);
        }
        //显示banner后，置为空
        voiceViewModel.getPlayerBannerLiveData().setValue(null);
    }

    /**
     * Static accessors let the nested callback classes read and write private state. Setters
     * return the assigned value.
     */
    public static boolean accessSetAdShown(VoicePlayerFragment fragment, boolean isAdShown) {
        fragment.isAdShown = isAdShown;
        return isAdShown;
    }

    public static void accessApplyFreeTimeConfigs(VoicePlayerFragment fragment, HashMap configs) {
        if (PatchProxy.proxy(new Object[]{fragment, configs}, null, changeQuickRedirect, true, 3398, new Class[]{VoicePlayerFragment.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.applyFreeTimeConfigs(configs);
    }

    public static void accessNotifyLoadStatus(VoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, status}, null, changeQuickRedirect, true, 3345, new Class[]{VoicePlayerFragment.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    public static boolean accessSetBackgroundDark(VoicePlayerFragment fragment, boolean isBackgroundDark) {
        fragment.isBackgroundDark = isBackgroundDark;
        return isBackgroundDark;
    }

    /**
     * 赠送听书时长
     */
    private boolean tryShowFreeTimeGift(HashMap<String, String> configs, boolean isAlbum) {
        // Returns true at most once per server day, when the gift has been handled. It returns
        // false when there is no player, or when a gift was already given on the same day as
        // getServerTime().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs, new Byte(isAlbum ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3230, new Class[]{HashMap.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (player == null) {
            return false;
        }
        if (!DateTimeUtil.isInSameDay2(PlayerPreferences.getInstance().getLastGiveTime(), BridgeManager.getAppUserBridge().getServerTime())) {
            // Keys are chosen by content type: ALBUM_* for albums, VOICE_* for book voice.
            String freeGiveTime = configs.get(isAlbum ? "ALBUM_FREE_GIVE_TIME" : "VOICE_FREE_GIVE_TIME");
            String rewardGiveTime = configs.get(isAlbum ? "ALBUM_REWARD_GIVE_TIME" : "VOICE_REWARD_GIVE_TIME");
            int freeGiveTimeInMinutes = 0;
            try {
                // Config values are in milliseconds and are cut down to whole minutes. For
                // example, "1800000" becomes 30 and "90000" becomes 1. A missing or non-numeric
                // value throws and stays 0.
                freeGiveTimeInMinutes = Integer.valueOf(freeGiveTime) / (1000 * 60);
            } catch (Exception e) {
            }
            int rewardGiveTimeInMinutes = 0;
            try {
                rewardGiveTimeInMinutes = Integer.valueOf(rewardGiveTime) / (1000 * 60);
            } catch (Exception e) {
            }
            long serverTime = BridgeManager.getAppUserBridge().getServerTime();

            // A zero free time clears the stored free duration and shows nothing. The give time is
            // still recorded below, so no further gift is tried that day.
            if (freeGiveTimeInMinutes == 0) {
                PlayerPreferences.getInstance().setFreeDuration(0L);
            } else {
                PlayerPreferences instance = PlayerPreferences.getInstance();
                long playedDuration = player.getPlayedTime();
                // The current chapter counts as finished once the progress reaches the total
                // duration.
                boolean isFinishedCurChapter = player.getProgress() >= player.getTotalDuration();
                long duration = FreeTimeCalculator.calculate(isFinishedCurChapter, (long) freeGiveTimeInMinutes, serverTime, playedDuration);
                freeTimeBallManager.setCountdownTime(duration);
                // The duration is stored back in milliseconds, for example 30 minutes becomes
                // 1800000. The long cast comes before the multiply.
                instance.setFreeDuration((long) freeGiveTimeInMinutes * 1000 * 60);

                // A reward amount switches from a toast to the FreeTimeDialog. The chapter,
                // settings and current dialogs are dismissed first so it is the only one on
                // screen.
                if (rewardGiveTimeInMinutes != 0) {
                    String textFree = String.valueOf(freeGiveTimeInMinutes);
                    // textReward is the combined total, for example 30 free and 60 reward give
                    // "90".
                    String textReward = String.valueOf((rewardGiveTimeInMinutes + freeGiveTimeInMinutes));
                    if (getDialogHelper2().isDialogShow(VoiceSettingsDialog.class)) {
                        VoiceSettingsDialog voiceSelectedDialog = (VoiceSettingsDialog) getDialogHelper2().getDialog(VoiceSettingsDialog.class);
                        if (voiceSelectedDialog != null) {
                            voiceSelectedDialog.dismissDialog();
                        }
                    }

                    if (getDialogHelper2().isDialogShow(BookChapterDialog.class)) {
                        BookChapterDialog dialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
                        if (dialog != null) {
                            dialog.dismissDialog();
                        }
                    }

                    if (currentDialog != null && currentDialog.isShow()) {
                        currentDialog.dismissDialog();
                    }
                    // The dialog is created on first use and then looked up again, because
                    // addDialog does not return it.
                    FreeTimeDialog timeDialog = (FreeTimeDialog) getDialogHelper2().getDialog(FreeTimeDialog.class);
                    if (timeDialog == null) {
                        getDialogHelper2().addDialog(FreeTimeDialog.class);
                    }
                    timeDialog = (FreeTimeDialog) getDialogHelper2().getDialog(FreeTimeDialog.class);
                    if (timeDialog != null) {
                        timeDialog.setData(freeGiveTimeInMinutes, rewardGiveTimeInMinutes, new TimeGiftDialogCallback(this, freeGiveTimeInMinutes, isAlbum, textFree, textReward, configs));
                        // The show event is sent only when the dialog is newly shown and a current
                        // chapter is known. Album plays report album_id and audioid, and book
                        // plays report book_id.
                        if (!timeDialog.isShow()) {
                            getDialogHelper2().showDialog(FreeTimeDialog.class);

                            if (player.getCurrentChapter() != null) {
                                EventTracker.create("Listen_Popup_Show")
                                        .put("page", "listen")
                                        .put("position", "timewindow")
                                        .put("popup_type", "听书赠送时长")
                                        .put("album_id", isAlbum ? player.getId() : "")
                                        .put("book_id", isAlbum ? "" : player.getId())
                                        .putInt("sort_id", player.getCurrentChapter().getChapterSort())
                                        .put("texts", textFree + ", " + textReward)
                                        .put("audioid", isAlbum ? player.getCurrentChapter().getChapterId() : "")
                                        .setTimeWindowEvent("listen_timewindow_popup_show")
                                        .setChannel("wlb,SENSORS")
                                        .send();
                            }
                        }
                    }
                } else {
                    //关闭正在显示的弹窗后再提示
                    if (currentDialog != null && currentDialog.isShow()) {
                        currentDialog.dismissDialog();
                    }
                    showFreeTimeToast(freeGiveTimeInMinutes);
                }
            }
            // This is reached on every path once the day check passes, including zero free time,
            // which marks today's gift as given.
            PlayerPreferences.getInstance().setLastGiveTime(serverTime);
            return true;
        }
        return false;
    }

    private void showConfirmDialog(int type, Integer errCode) {
        if (PatchProxy.proxy(new Object[]{type, errCode}, this, changeQuickRedirect, false, 3313, new Class[]{int.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown without both a player and a book. The dialog is registered on first use
        // and kept in confirmDialog.
        if (player != null && book != null) {
            if (confirmDialog == null) {
                getDialogHelper2().addDialog(ConfirmDialog.class);
            }
            ConfirmDialog dialog = (ConfirmDialog) getDialogHelper2().getDialog(ConfirmDialog.class);
            if (dialog != null) {
                confirmDialog = dialog;
                dialog.setData(player, type, errCode, new ConfirmDialogCallback(this));
                getDialogHelper2().showDialog(ConfirmDialog.class);
            }
        }
    }

    public static CommonBook accessSetBook(VoicePlayerFragment fragment, CommonBook book) {
        fragment.commonBook = fragment.book = book;
        return book;
    }

    public static CaptionsHelper accessPlayerHelper(VoicePlayerFragment fragment) {
        return fragment.playerHelper;
    }

    public static void accessUpdatePlayInfo(VoicePlayerFragment fragment, PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{fragment, playInfoEntity}, null, changeQuickRedirect, true, 3346, new Class[]{VoicePlayerFragment.class, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayInfo(playInfoEntity);
    }

    public static void accessGrantFreeTime(VoicePlayerFragment fragment, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{fragment, configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), extraTime, new Byte(fromOnceMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3368, new Class[]{VoicePlayerFragment.class, HashMap.class, boolean.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.grantFreeTime(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public BookChapterDialog chapterHelper;

    public PlayerDialog captionsDialog;

 // 播放设置的对话框
    public PlaybackHelper playSpeedDialog;

        public boolean captionsMode;

    public String bookId2;

    public int lastIndex;

    public BookshelfHelper bookInfoHelper;

    private void showOperationLinks(List<OperationLinkBridge> menuData) {
        if (PatchProxy.proxy(new Object[]{menuData}, this, changeQuickRedirect, false, 3222, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // An empty list clears any link already set on the chapter dialog.
        if (TextUtil.isEmpty(menuData)) {
            if (null != chapterHelper) {
                chapterHelper.setOperationLink(null);
            }
            return;
        }
        Map<Integer, OperationLinkBridge> bridgeMap = ListenUtils.getOperationLinkMap(menuData);
        Random rand = new Random();
        // The value is in 0..9999, and map keys act as upper thresholds. Example: keys 3000, 7000
        // and 10000 with 4521 pick 7000. If every key is below the value, key stays -1 and the
        // link is cleared.
        int ran = rand.nextInt(10000);
        if (TextUtil.isNotEmpty(bridgeMap)) {
            // 取不小于随机数的最小 key 对应的运营位
            int key = -1;
            for (int item : bridgeMap.keySet()) {
                if (ran <= item) {
                    if (key == -1) {
                        key = item;
                    } else {
                        key = Math.min(key, item);
                    }
                }
            }
            OperationLinkBridge bridge = bridgeMap.get(key);
            if (key != -1 && null != bridge) {
                // The dialog is registered only on first use. chapterHelper changes only when the
                // helper returns an instance.
                if (null == chapterHelper) {
                    getDialogHelper2().addDialog(BookChapterDialog.class);
                }
                BookChapterDialog dialog = getDialogHelper2().getDialog(BookChapterDialog.class);
                if (null != dialog) {
                    chapterHelper = dialog;
                    chapterHelper.setOperationLink(bridge);
                }
            } else {
                if (null != chapterHelper) {
                    chapterHelper.setOperationLink(null);
                }
            }
        } else {
            if (null != chapterHelper) {
                chapterHelper.setOperationLink(null);
            }
        }
    }

    private void showPlayTypeDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, new Integer(type)},
            this, changeQuickRedirect, false, 3296, new Class[]{HashMap.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        // Only player is checked. playerHelper is used without a check, so it must be set by now.
        if (player == null) {
            return;
        }

        final boolean isPay = playerHelper.isPayMode();
        // The dialog is registered only while currentDialog is null. currentDialog keeps the last
        // PlayTypeDialog.
        if (currentDialog == null) {
            getDialogHelper2().addDialog(PlayTypeDialog.class);
        }
        PlayTypeDialog dialog = getDialogHelper2().getDialog(PlayTypeDialog.class);
        if (null != dialog) {
            currentDialog = dialog;
            dialog.setData(isPay, playerHelper.getDialogTitle(), playerHelper.getDialogContent());
            dialog.setListener(new PlayTypeListener(this, type, configs));
        }
        // Any other popup is dismissed first, so the two do not stack.
        dismissPopupDialog();
        getDialogHelper2().showDialog(PlayTypeDialog.class);
    }

    private void updateLayoutVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], void.class).isSupported) {
            return;
        }
        // While captions mode is pending only the banner offset is updated. Visibility is left to
        // the captions transition.
        if (captionsModePending) {
            updatePlayerBannerOffset(null);
            return;
        }
        updatePlayerBannerOffset(null);
        if (isAdLoaded) {
            // A visible ad hides the controls, the captions and the ad group together.
            if (hasVisibleAd()) {
                controlGroup.setVisibility(View.GONE);
                captionGroup.setVisibility(View.GONE);
                adGroup.setVisibility(View.GONE);
            } else {
                controlGroup.setVisibility(View.VISIBLE);
                showCaptionGroup();
                updatePlayerVisibility(true);
            }
        } else {
            controlGroup.setVisibility(View.VISIBLE);
            showCaptionGroup();
            updatePlayerVisibility(true);
        }
        // Read as captionsModeShown || (!adHidden && isAdLoaded && hasVisibleAd()). INVISIBLE
        // keeps the space of both texts, so the layout does not shift.
        if (captionsModeShown || !adHidden && isAdLoaded && hasVisibleAd()) {
            timingText.setVisibility(View.INVISIBLE);
            bookDetail.setVisibility(View.INVISIBLE);
        } else {
            timingText.setVisibility(View.VISIBLE);
            bookDetail.setVisibility(View.VISIBLE);
        }
        updateFloatIconVisibility(-1);

        hideSubtitle();
    }

    private void showListenGuideTip(PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3214, new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Guides apply only when playInfo and its book are present and the book is not an audio
        // book.
        if (playInfo != null && playInfo.getBook() != null && !playInfo.getBook().isAudioBook()) {
            boolean isHasUseEmotional = PreferenceStore.getInstance().getStorage(ReaderApplicationLike.getContext()).getBoolean("has_used_emotional_voice", false);
            List<VoiceListInfo> voiceItems = playInfo.getVoiceList();
            // The guides show only once the user has used an emotional voice or picked a voice, or
            // when there is at most one voice to choose.
            if (isHasUseEmotional || !TextUtils.isEmpty(PlayerPreferences.getInstance().getSelectedVoiceId()) || PlayerPreferences.getInstance().hasSelectedVoice() || (voiceItems == null || voiceItems.size() <= 1)) {
                // 主题引导
                if (playInfo.getAlbumList() != null && !playInfo.getAlbumList().isEmpty()) {
                    String bookListStr = PreferenceStore.getInstance().getStorage(ReaderApplicationLike.getContext()).getString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", "");
                    List<String> bookIdInfos = Arrays.asList(bookListStr.split(","));
                    // The stored value is a comma-joined list of book ids. The guide shows while
                    // the list has fewer than 3 entries and lacks this book, and each showing
                    // appends the book.
                    if (3 > bookIdInfos.size() && !bookIdInfos.contains(playInfo.getBook().getBookId())) {
                        closeIcon.setImageResource(R.drawable.listen_guide_timbre);
                        closeIcon.setVisibility(View.VISIBLE);
                        // The tag records which guide the icon holds: "2" for the album guide, "3"
                        // for the sound-up tip.
                        closeIcon.setTag("2");

                        // 延迟隐藏
                        closeIcon.postDelayed(new GuideHideTask(this), 5 * 1000);
                        String bookIds;
                        if (TextUtils.isEmpty(bookListStr)) {
                            bookIds = playInfo.getBook().getBookId();
                        } else {
                            bookIds = bookListStr + "," + playInfo.getBook().getBookId();
                        }
                        PreferenceStore.getInstance().getStorage(ReaderApplicationLike.getContext()).saveString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", bookIds);
                    }
                }

                //音量获取提示
                VoiceSelectEvent selectEvent = entity.getVoiceSelectEvent();
                if (null != selectEvent) {
                    // 8 is View.GONE, so the sound-up tip shows only when the icon is not already
                    // in use, for example by the album guide just shown. This check reads the
                    // entity argument, not playInfo.
                    if (8 == closeIcon.getVisibility() && !selectEvent.isHandled() && entity.getVoiceList() != null && !entity.getVoiceList().isEmpty()) {
                        int showCount = PlayerPreferences.getInstance().getSoundUpGuideCount();
                        // The tip is shown at most five times, and the counter rises on each
                        // showing.
                        if (showCount < 5) {
                            closeIcon.setImageResource(R.drawable.listen_guide_sound_up);
                            closeIcon.setVisibility(View.VISIBLE);
                            closeIcon.setTag("3");
                            PlayerPreferences.getInstance().setSoundUpGuideCount(showCount + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * These static methods let other classes reach private members. Each keeps the same patch
     * guard before forwarding.
     */
    public static void saveCaptionsMode(VoicePlayerFragment voicePlayerFragment, boolean needSaveCaptionsMode) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment, new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 3374, new Class[]{VoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.exitCaptionsMode(needSaveCaptionsMode);
    }

    public static void refreshPlayer(VoicePlayerFragment voicePlayerFragment) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment}, null, changeQuickRedirect, true, 3373,
            new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        voicePlayerFragment.collapseToFloatingBall();
    }

    public static void sendExposureNewUser(VoicePlayerFragment voicePlayerFragment, int status,
                                           HashMap<String, String> parameters, boolean requestAd, int timeCode, boolean hideToast) {
        Object[] objArr = {voicePlayerFragment, new Integer(status), parameters, new Byte(requestAd ? (byte) 1 : (byte) 0), new Integer(timeCode), new Byte(hideToast ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = VoicePlayerFragment.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = HashMap.class;
        Class cls = Boolean.TYPE;
        clsArr[3] = cls;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = cls;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3399, clsArr, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.handleTtsRewardResult(status, parameters, requestAd, timeCode, hideToast);
    }

    public static void sendExposure(VoicePlayerFragment voicePlayerFragment, int status,
                                    HashMap<String, String> parameters, boolean requestAd, int timeCode, boolean hideToast) {
        Object[] objArr = {voicePlayerFragment, new Integer(status), parameters, new Byte(requestAd ? (byte) 1 : (byte) 0), new Integer(timeCode), new Byte(hideToast ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = VoicePlayerFragment.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = HashMap.class;
        Class cls = Boolean.TYPE;
        clsArr[3] = cls;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = cls;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3400, clsArr, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.handleAlbumRewardResult(status, parameters, requestAd, timeCode, hideToast);
    }

    public static void updateFreeTimeInfo(VoicePlayerFragment voicePlayerFragment, int flag, PlayInfoEntity data) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment, new Integer(flag), data}, null,
            changeQuickRedirect, true, 3347, new Class[]{VoicePlayerFragment.class, Integer.TYPE, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.updatePlayInfoEntity(flag, data);
    }

    public static void loadUrl(VoicePlayerFragment voicePlayerFragment, String result) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment, result}, null,
            changeQuickRedirect, true, 3348, new Class[]{VoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.loadBackgroundImage(result);
    }

    public static void showCaptionsDialog(VoicePlayerFragment voicePlayerFragment, HashMap<String, String> parameters,
                                          boolean requestAd, int timeCode, boolean hideToast) {
        Object[] objArr = {voicePlayerFragment, parameters, new Byte(requestAd ? (byte) 1 : (byte) 0), new Integer(timeCode), new Byte(hideToast ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = VoicePlayerFragment.class;
        clsArr[1] = HashMap.class;
        Class cls = Boolean.TYPE;
        clsArr[2] = cls;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = cls;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3369, clsArr, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.requestRewardVideo(parameters, requestAd, timeCode, hideToast);
    }

    public static void scrollDown(VoicePlayerFragment voicePlayerFragment) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment}, null,
            changeQuickRedirect, true, 3370, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.scrollToNextCaption();
    }

    private void updateFreeTimeBall(int currentPlayType) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType)}, this, changeQuickRedirect, false, 3228, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (shouldSkipPlayTypeCheck()) {
            return;
        }
        String ttsAccessFlag = getVoiceAccessFlag();

        // No ball in young or basic mode, or when the access flag is anything but "0".
        if (BridgeManager.getAppUserBridge().isYoungModel()
            || BridgeManager.getAppUserBridge().isBasicModel()
            || !"0".equals(ttsAccessFlag)) {
            return;
        }

        PlayerPreferences playerPrivateUtil = PlayerPreferences.getInstance();
        long existPlayTime;
        if (player != null) {
            existPlayTime = player.getNewUserPlayedTime();
        } else {
            existPlayTime = 0;
        }
        // Remaining new-user time is the granted allowance minus what was already played. It is
        // added to millisecond periods below, so both readings are taken as milliseconds.
        existPlayTime = playerPrivateUtil.getNewUserFreeTime() - existPlayTime;
        int postIntervalTime = KeyValueStore.getInstance().getInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 0);
        // The dialog case needs the stored switch to be 1, free time not yet received, play type 2
        // and the new-user allowance used up. Once a play-type-2 pass has run, the switch holds 2,
        // so this stays false until 1 is stored again.
        boolean showDialog = 1 == postIntervalTime && !playerPrivateUtil.hasReceivedFreeTime() && currentPlayType == 2 && existPlayTime <= 0;
        long freeTimePeriod = playerPrivateUtil.getFreeTimeMinutes() * 60 * 1000L;
        long date = PlayerPreferences.getInstance().getFreeTimeDate();

        if (player != null) {
            long appInstallTime = playerPrivateUtil.getFreeTimeStartTime();
            int playPeriod = playerPrivateUtil.getFreeTimeCount();
            long currentTime = BridgeManager.getAppUserBridge().getServerTime();
            // A server time of 0 falls back to the device clock.
            if (currentTime == 0) {
                currentTime = System.currentTimeMillis();
            }

            // Today's reward time counts only when the stored date is the same day as the server
            // time. Otherwise it is 0.
            long playTimes = DateTimeUtil.isInSameDay2(date, BridgeManager.getAppUserBridge().getServerTime()) ? PlayerPreferences.getInstance().getTodayRewardTime() : 0;
            long incentiveTTSTime = PlayerPreferences.getInstance().getIncentiveTtsTime();
            long vipUser = PlayerPreferences.getInstance().getVipFreeTime();
            long imUser = PlayerPreferences.getInstance().getExtraFreeTime();

            if (existPlayTime > 0) {
                // In the new-user branch the remaining new-user time is added to every other
                // grant. The start time is not consulted here.
                long newUserAvailableTime = existPlayTime + playPeriod * freeTimePeriod + playTimes + incentiveTTSTime + vipUser + imUser;
                // When free time is not limited, the ball shows at least the time until the
                // free-listening end. Example: an end in 2 h against a computed 15 min shows 2 h.
                if (!player.isFreeTimeLimited()) {
                    newUserAvailableTime = Math.max(ListenUtils.getFreeListenEndTime() - System.currentTimeMillis(), newUserAvailableTime);
                }
                freeTimeBallManager.showBall(host.getActivity(), newUserAvailableTime, ballYOffset);
                // The ball is shown either way, but the countdown only runs while playing. In the
                // other branch the countdown starts whatever the play state.
                if (player.isPlaying()) {
                    LogCat.d("VoiceConfigManager", "newUserAvailableTime > 0, ballCountDown: " + newUserAvailableTime);
                    freeTimeBallManager.startCountDown(newUserAvailableTime);
                }
            } else {
                // The window starts on the first pass that has any grant. If the start stayed 0,
                // currentTime - 0 would be the whole epoch time and the result would always be
                // negative.
                if (appInstallTime == 0 && (playPeriod > 0 || playTimes > 0 || incentiveTTSTime > 0 || vipUser > 0 || imUser > 0)) {
                    appInstallTime = currentTime;
                    playerPrivateUtil.setFreeTimeStartTime(currentTime);
                }
                // Example: period 30 min (1,800,000 ms), count 2, 45 min elapsed (2,700,000 ms),
                // no extras gives 3,600,000 - 2,700,000 = 900,000 ms, so 15 minutes are left.
                long userAvailableTime = playPeriod * freeTimePeriod - (currentTime - appInstallTime) + playTimes +
                    incentiveTTSTime + vipUser + imUser;
                if (userAvailableTime > 0) {
                    // Time is still left, so one more period is granted, both in the stored count
                    // and in the value shown.
                    if (showDialog) {
                        playerPrivateUtil.setFreeTimeCount(playPeriod + 1);
                        userAvailableTime += freeTimePeriod;
                    }
                } else {
                    // When the time is used up and the dialog case holds, a new window starts now
                    // with count 1 and exactly one period. Rewards and extras are not added in
                    // this case.
                    if (showDialog) {
                        playerPrivateUtil.setFreeTimeStartTime(currentTime);
                        playerPrivateUtil.setFreeTimeCount(1);
                        userAvailableTime = freeTimePeriod;
                    }
                }

                if (!player.isFreeTimeLimited()) {
                    userAvailableTime = Math.max(ListenUtils.getFreeListenEndTime() - System.currentTimeMillis(), userAvailableTime);
                    freeTimeBallManager.showBall(host.getActivity(), userAvailableTime, ballYOffset);
                    freeTimeBallManager.startCountDown(userAvailableTime);
                } else {
                    if (userAvailableTime > 0) {
                        freeTimeBallManager.showBall(host.getActivity(), userAvailableTime, ballYOffset);
                        freeTimeBallManager.startCountDown(userAvailableTime);
                    } else {
                        freeTimeBallManager.showTimeOver(ballYOffset);
                        freeTimeBallManager.stopCountDown();
                    }
                }
            }
        }

        if (currentPlayType == 2) {
            KeyValueStore.getInstance().putInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 2);
        }
        // On a new day the free time is refreshed, and the listener is given the current play
        // type.
        if (!DateTimeUtil.isInSameDay2(date, BridgeManager.getAppUserBridge().getServerTime())) {
            if (player != null) {
                player.refreshFreeTime(new FreeTimeListener(this, currentPlayType));
            }
        }

    }

    private void showSkipSettingsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3271, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog is added on every call, unlike the other dialogs here, which are added once.
        getDialogHelper2().addDialog(SkipSettingsDialog.class);
        SkipSettingsDialog dialog = getDialogHelper2().getDialog(SkipSettingsDialog.class);
        if (null != dialog) {
            // Skip durations are filled in only when the player has an audio book. The listener is
            // set in every case.
            if (null != player && null != player.getCommonBook() && null != player.getCommonBook().getAudioBook()) {
                AudioBook audioBook = player.getCommonBook().getAudioBook();
                dialog.setSkipDuration(audioBook.getSkipOpeningDuration(), audioBook.getSkipEndingDuration());
            }
            dialog.setListener(new SkipDurationListener(this));
        }
        // Shown even when getDialog returned null.
        getDialogHelper2().showDialog(SkipSettingsDialog.class);
    }

    public static void refreshExtraView(VoicePlayerFragment voicePlayerFragment) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment}, null,
            changeQuickRedirect, true, 3375, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.bindBanner2();
    }

    /**
     * Plain field accessors, without the patch guard.
     */
    public static String getPlayTag(VoicePlayerFragment voicePlayerFragment) {
        return voicePlayerFragment.bookId2;
    }

    public static TextView getSubtitleText(VoicePlayerFragment voicePlayerFragment) {
        return voicePlayerFragment.ebookText;
    }

    public static void setDelay(VoicePlayerFragment voicePlayerFragment, long currentTime) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment, new Long(currentTime)}, null,
            changeQuickRedirect, true, 3371, new Class[]{VoicePlayerFragment.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.updateCaptions(currentTime);
    }

    private void updatePlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        if (PatchProxy.proxy(new Object[]{playerBannerInfo}, this, changeQuickRedirect, false, 3217, new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, void.class).isSupported) {
            return;
        }
        bindBanner(playerBannerInfo);
        // The banner is always bound so its data stays current. It is shown only when no ad is
        // visible, so it never sits over an ad.
        if (!hasVisibleAd()) {
            showPlayerBanner();
        }
    }

    private void showSpeedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], void.class).isSupported) {
            return;
        }
        if (null == playSpeedDialog) {
            getDialogHelper2().addDialog(PlaybackHelper.class);
        }
        PlaybackHelper vpDialog = getDialogHelper2().getDialog(PlaybackHelper.class);
        // The listener is set again on every call. The dialog is shown only if the helper returned
        // it.
        if (null != vpDialog) {
            playSpeedDialog = vpDialog;
            vpDialog.setListener(new PlaybackSpeedListener(this));
            getDialogHelper2().showDialog(PlaybackHelper.class);
        }
    }

    public static void updateProgressInternal(VoicePlayerFragment voicePlayerFragment, boolean needAnimate, boolean hideToast) {
        Object[] objArr = {voicePlayerFragment, new Byte(needAnimate ? (byte) 1 : (byte) 0), new Byte(hideToast ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = VoicePlayerFragment.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3376, clsArr, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.showCaptionsFullScreen(needAnimate, hideToast);
    }

    public static PlayerDialog getFloatingBallHelper(VoicePlayerFragment voicePlayerFragment) {
        return voicePlayerFragment.captionsDialog;
    }

    public static void notifyLoadStatus2(VoicePlayerFragment voicePlayerFragment, int result) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment, new Integer(result)}, null,
            changeQuickRedirect, true, 3349, new Class[]{VoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.notifyLoadStatus(result);
    }

    public static void refreshBanner(VoicePlayerFragment voicePlayerFragment) {
        if (PatchProxy.proxy(new Object[]{voicePlayerFragment}, null,
            changeQuickRedirect, true, 3372, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        voicePlayerFragment.updateListHeightFixed();
    }

    private void animateHidePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3236, new Class[0], void.class).isSupported) {
            return;
        }
        if (isAdLoaded && hasVisibleAd()) {
            return;
        }
        // adReady is set before animating, so calls while it is true return at once. The banner
        // must also be visible.
        if (bannerView.getVisibility() != View.VISIBLE || adReady) {
            return;
        }
        adReady = true;
        List<View> allViews = new ArrayList<>();
        // With an untranslated root, the content frame scales back to 1 and the caption views and
        // frame slide back. Otherwise only the root slides back.
        if (rootLayout.getTranslationY() == 0) {
            float scale = contentFrame.getScaleX();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentFrame, "scaleX", scale, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentFrame, "scaleY", scale, 1.0f);

            // Every animator here runs 600 ms with a linear interpolator, so they all finish
            // together. Keep the durations equal if one changes.
            scaleXAnimator.setDuration(600);
            scaleXAnimator.setInterpolator(new LinearInterpolator());
            scaleXAnimator.start();
            scaleYAnimator.setDuration(600);
            scaleYAnimator.setInterpolator(new LinearInterpolator());
            scaleYAnimator.start();

            allViews.addAll(captionViews);
            allViews.add(contentFrame);
        } else {
            allViews.add(rootLayout);
        }

        for (View target : allViews) {
            ObjectAnimator translateAnim =
                ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), 0.0f);
            translateAnim.setDuration(600);
            translateAnim.setInterpolator(new LinearInterpolator());
            translateAnim.start();
        }

        ObjectAnimator bannerAlphaAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", 1.0f, 0.0f);
        bannerAlphaAnimator.setDuration(600);
        bannerAlphaAnimator.setInterpolator(new LinearInterpolator());
        bannerAlphaAnimator.start();

        // The banner drops by dp_22 while it fades and shrinks to zero size.
        ObjectAnimator bannerTranslateAnim =
            ObjectAnimator.ofFloat(bannerView, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_22));
        bannerTranslateAnim.setDuration(600);
        bannerTranslateAnim.setInterpolator(new LinearInterpolator());
        bannerTranslateAnim.start();

        ObjectAnimator bannerScaleXAnimator = ObjectAnimator.ofFloat(bannerView, "scaleX", 1.0f, 0.0f);
        ObjectAnimator bannerScaleYAnimator = ObjectAnimator.ofFloat(bannerView, "scaleY", 1.0f, 0.0f);

        bannerScaleXAnimator.setDuration(600);
        bannerScaleXAnimator.setInterpolator(new LinearInterpolator());
        bannerScaleXAnimator.start();
        bannerScaleYAnimator.setDuration(600);
        bannerScaleYAnimator.setInterpolator(new LinearInterpolator());
        bannerScaleYAnimator.start();
        // The listener sits on the last animator. It has the same duration as the others, so its
        // end marks the end of the whole hide.
        bannerScaleYAnimator.addListener(new AnimatorResetListener(this));
    }

    public boolean useLongTextSynVoice;

    public boolean adLoaded;

    public boolean pageVisible;

    public int leftAreaHeight;

    public KMImageView coverView;

    public int captionsItemHeight;

    public TextView chapterView;

    public LinearLayout captionsContainer;

    public int playButtonStatus;

    public CaptionsLinearSmoothScroller captionsSmoothScroller;

    public SuperTextView speedView;

    public ImageView backView;

    public boolean captionsScrolling;

    public boolean userScrolled;

    public int currentPlayType;

    public boolean fromFreeTimeDialog;

    public boolean playerInitialized;

    public boolean hasGiftDuration;

    public boolean captionsInitialized;

    public boolean reopenRequested;

    public boolean rewardDialogShown;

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
            commonBook = book = (CommonBook) host.getIntent().getSerializableExtra("IVB");
            openMode = voiceAction = host.getIntent().getStringExtra("INTENT_VOICE_ACTION");
            source = voiceSource = host.getIntent().getStringExtra("VOICE_SOURCE");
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

    public View.OnClickListener clickListener;

    /**
     * Built once on first call and cached in clickListener, so every button shares one listener
     * that dispatches on the view id. When a patch is registered in changeQuickRedirect, its
     * result is returned instead.
     */
    public View.OnClickListener getOnClickListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0],
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        if (this.clickListener == null) {
            this.clickListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3129, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Rapid repeat clicks are dropped before any player state is read. They are
                    // still reported to auto-tracking.
                    if (FastClickUtil.isFastDoubleClick()) {
                        LogCat.d("点击太快了，反应不过来");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Stays false when there is no play info or no book.
                    boolean isAudioBook = false;
                    if (getPlayInfo(VoicePlayerFragment.this) != null
                            && getPlayInfo(VoicePlayerFragment.this).getBook() != null) {
                        isAudioBook = getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook();
                    }

                    // A KM book counts here only if its audio info exists and is available.
                    // Otherwise it falls through to the plain seek path below, like a non-audio
                    // book.
                    boolean isKMBook =
                            getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getBook() != null
                                    && getPlayInfo(VoicePlayerFragment.this).getBook().isKMBook()
                                    && getPlayInfo(VoicePlayerFragment.this).getAudioInfo() != null
                                    && getPlayInfo(VoicePlayerFragment.this).getAudioInfo().isAvailable();

                    int id = v.getId();
                    // Most branches below first check isSubtitleVisible and do nothing but track
                    // the click when it is false. The next-chapter, play, previous-chapter and
                    // chapter branches skip that check.
                    if (id == R.id.activity_voice_forward) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ReaderStatistics.trackEvent("listen_#_next15s_click");
                        // Audio and available-KM books move by seconds through applyCaptionDiffOf
                        // (15 here). They only do so once the seek bar has a max above 0, and they
                        // resume playback if it was paused.
                        if (isAudioBook || isKMBook) {
                            if (seekBar.getMax() > 0) {
                                applyCaptionDiffOf(VoicePlayerFragment.this, 15);
                                if (!getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                    getVoicePlayer(VoicePlayerFragment.this).play();
                                }
                            }
                        } else if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            // Other books seek directly. Seek bar progress is in milliseconds
                            // here, so 15000 is 15 s: progress 60000 seeks to 75000.
                            getVoicePlayer(VoicePlayerFragment.this).seekTo(seekBar.getProgress() + 15000);
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换+15s").send();
                    } else if (id == R.id.activity_voice_back) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ReaderStatistics.trackEvent("listen_#_last15s_click");
                        if (isAudioBook || isKMBook) {
                            if (seekBar.getMax() > 0) {
                                // Same as the forward step with the sign flipped: -15 seconds, or
                                // progress minus 15000 ms below.
                                applyCaptionDiffOf(VoicePlayerFragment.this, -15);
                                if (!getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                    getVoicePlayer(VoicePlayerFragment.this).play();
                                }
                            }
                        } else if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).seekTo(seekBar.getProgress() - 15000);
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换-15s").send();
                    } else if (id == R.id.activity_voice_timer) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        refreshVoiceUiOf(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "定时").send();
                    } else if (id == R.id.activity_voice_next_chapter) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_#_nextchp_click");
                        // Touch on the seek bar is turned off before the chapter switch. This
                        // listener never turns it back on.
                        seekBar.setTouchEnable(false);
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).playNextChapter();
                        } else {
                            // Shown when hasCaptionsAvailable is false. The banner refresh and the
                            // button event below still run.
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "下一集").send();
                    } else if (id == R.id.activity_voice_play) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        // Toggles playback. The banner is refreshed only when resuming, not when
                        // pausing.
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            if (getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                getVoicePlayer(VoicePlayerFragment.this).pause();
                                ReaderStatistics.trackEvent("listen_#_pause_click");
                                ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "暂停").send();
                            } else {
                                ReaderStatistics.trackEvent("listen_#_play_click");
                                getVoicePlayer(VoicePlayerFragment.this).play();
                                invokeRefreshBanner(VoicePlayerFragment.this);
                            }
                        } else {
                            // Without hasCaptionsAvailable, only the play-click event is recorded
                            // and playback is not started.
                            ReaderStatistics.trackEvent("listen_#_play_click");
                        }
                    } else if (id == R.id.activity_voice_forward_chapter) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_#_lastchp_click");
                        seekBar.setTouchEnable(false);
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).playPreviousChapter();
                        } else {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "上一集").send();
                    } else if (id == R.id.activity_voice_chapter) {
                        refreshPlayState(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_catalog_#_click");
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "目录").send();
                    } else if (id == R.id.activity_voice_change_speed_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        updateVoiceAdState(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "语速").send();
                    } else if (id == R.id.activity_voice_add_shelf_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        VoicePlayerFragment.this.addToShelf(true, 105);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "加入书架").send();
                    } else if (id == R.id.chapter_download_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        refreshTitleState(VoicePlayerFragment.this);
                        // Written before the player view is hidden, each time the download button
                        // is tapped.
                        KeyValueStore.getDefault().putInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 2);
                        getPlayerView(VoicePlayerFragment.this).setVisibility(View.GONE);
                        if (getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getCurrentChapter() != null) {
                            // album_id is filled only for audio books and book_id only for KM
                            // books. The other is sent as an empty string. The whole event is
                            // skipped when there is no current chapter.
                            EventTracker.create("Listen_GeneralElement_Click")
                                    .addString("page", "listen").addString("position", "download")
                                    .addString("btn_name", "下载")
                                    .addString("album_id", isAudioBook ? getPlayInfo(VoicePlayerFragment.this).getBook().getBookId() : "")
                                    .addString("book_id", isKMBook ? getPlayInfo(VoicePlayerFragment.this).getBook().getBookId() : "")
                                    .addString("chapter_id", getPlayInfo(VoicePlayerFragment.this).getChapterId())
                                    .addValue("sort_id", getPlayInfo(VoicePlayerFragment.this).getCurrentChapter().getChapterSort())
                                    .setLabel("")
                                    .setChannels("wlb,SENSORS")
                                    .send();
                        }
                    } else if (id == R.id.player_more_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Sized 2 for the single traceid entry.
                        HashMap<String, String> extension = new HashMap<>(2);
                        extension.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue("USER_COIN_FLOAT_TRACE_ID"));
                        ReaderStatistics.trackEventWithParams("listen_more_#_click", extension);
                        KMDialogHelper kmDialogHelper = getDialogHelper(VoicePlayerFragment.this);
                        // The dialog is created on first use. The skip-opening listener is
                        // attached only at that moment, so it is set once per dialog helper.
                        ListenMoreSettingDialog fragment = (ListenMoreSettingDialog) kmDialogHelper.getDialog(ListenMoreSettingDialog.class);
                        if (fragment == null) {
                            kmDialogHelper.addDialog(ListenMoreSettingDialog.class);
                            fragment = (ListenMoreSettingDialog) kmDialogHelper.getDialog(ListenMoreSettingDialog.class);
                            if (fragment != null) {
                                fragment.setClickListener(new ListenMoreSettingDialog.MoreSettingListener() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    // The page gives the voice setting and report rows nothing more
                                    // than their own listeners do.
                                    @Override
                                    public void onVoiceSettingClick() {
                                    }

                                    @Override
                                    public void onReportClick(View view) {
                                    }

                                    @SensorsDataInstrumented
                                    @Override
                                    public void onSkipOpeningClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3126, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Skip-opening acts only for audio books. For other books
                                        // the click is just tracked.
                                        if (getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getBook() != null) {
                                            if (getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook()) {
                                                ReaderStatistics.trackEvent("listen_#_skipoped_click");
                                                showPrimaryConfigsOf(VoicePlayerFragment.this);
                                                ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "跳过头尾").send();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }

                        // Audio-book mode is set on every open, not only on creation, because the
                        // playing book can change between opens.
                        if (fragment != null) {
                            fragment.setSkipOpeningVisible(isAudioBook);
                        }
                        kmDialogHelper.showDialog(ListenMoreSettingDialog.class);
                    } else if (id == R.id.activity_voice_book || id == R.id.subtitle_bg) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The book button and the subtitle background share this path. They differ
                        // only in the events sent.
                        boolean isSubtitle = (id == R.id.subtitle_bg);
                        if (!isAudioBook) {
                            if (getVoicePlayer(VoicePlayerFragment.this) != null
                                    && getVoicePlayer(VoicePlayerFragment.this).getCurrentBook() != null) {
                                final CommonBook book = getVoicePlayer(VoicePlayerFragment.this).getCurrentBook();
                                if (isSubtitle) {
                                    HashMap<String, String> extension = new HashMap<>(HashMapUtils.getCapacity(1));
                                    ReaderStatistics.trackEvent("listen_captions_read_click");
                                } else {
                                    ReaderStatistics.trackEvent("listen_#_read_click");
                                }
                                // Stays null if reading the reader position throws, and the reader
                                // is then opened with a null position.
                                BookPosition bookPosition = null;
                                try {
                                    ZLTextPosition position =
                                            getVoicePlayer(VoicePlayerFragment.this).getReaderModel().getCurrentPosition();
                                    // Worked example: paragraph 1, element 30 becomes (0, 0, 0).
                                    // Paragraph 2 or element 51 keeps the real position. Type "1"
                                    // books always keep it.
                                    bookPosition = new BookPosition(position.getParagraphIndex(), position.getElementIndex(), position
                                            .getCharIndex());
                                    // Near the start of a non-type-"1" book, open the reader at its beginning
                                    if (!"1".equals(book.getBookType()) && position.getParagraphIndex() <= 1 && position
                                            .getElementIndex() <= 50) {
                                        bookPosition = new BookPosition(0, 0, 0);
                                    }
                                } catch (Exception ignored) {

                                }

                                // Any open FBReader activity is finished first, so the reader
                                // started below is a new one.
                                AppManager.getInstance().finishActivity(FBReader.class);
                                final BookPosition finalBookPosition = bookPosition;
                                // onClick runs on the main thread, so runOnUiThread runs this at
                                // once, before the event below is sent.
                                getHost(VoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE)
                                                .isSupported) {
                                            return;
                                        }
                                        KMBook currentBook = book.getKmBook();
                                        // When the player has moved on to another chapter, the
                                        // reader opens at the playing chapter. It uses a clone
                                        // carrying that chapter id, and the player's own book
                                        // object is not given the new id.
                                        if (!book.getKmBook().getBookChapterId()
                                                .equals(getVoicePlayer(VoicePlayerFragment.this).getPlayingChapterId())) {
                                            currentBook = book.getKmBook().clone();
                                            currentBook.setBookChapterId(getVoicePlayer(VoicePlayerFragment.this).getPlayingChapterId());
                                        }
                                        KMBook readerBook = currentBook;
                                        ReaderPageRouterEx.openReaderWithoutSource(getHost(VoicePlayerFragment.this).getActivity(), readerBook,
                                                finalBookPosition, "action.jump.reader", false, true, null);
                                    }
                                });

                                // id can only be one of these two here. It picks which button name
                                // is reported.
                                if (id == R.id.subtitle_bg) {
                                    ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "字幕").send();
                                } else if (id == R.id.activity_voice_book) {
                                    ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "边听边读").send();
                                }
                            }
                        } else if (getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getAlbumInfo() != null) {
                            ReaderStatistics.trackEvent("audiobook_#_read_click");
                            AppManager.getInstance().finishActivity(FBReader.class);

                            getHost(VoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Void.TYPE)
                                            .isSupported) {
                                        return;
                                    }
                                    // A reader book is built from the album's id, title, alias,
                                    // author and image link. No chapter or position is set.
                                    KMBook book = new KMBook();
                                    book.setBookId(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getId());
                                    book.setBookName(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getTitle());
                                    book.setAliasTitle(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getAlias_title());
                                    book.setBookAuthor(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getAuthor());
                                    book.setBookImageLink(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getImage_link());
                                    KMBook readerBook = book;
                                    ReaderPageRouterEx.openReaderSimple(getHost(VoicePlayerFragment.this).getActivity(), readerBook,
                                            "action.jump.reader",
                                            false, null);
                                }
                            });
                            ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "查看电子书").send();
                        }
                    } else if (id == R.id.activity_voice_changer_voice) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (getPlayInfo(VoicePlayerFragment.this) != null) {
                            List<VoiceListInfo> list = getPlayInfo(VoicePlayerFragment.this).getVoiceList();
                            List<VoiceListInfo> selectedList = getPlayInfo(VoicePlayerFragment.this).getSelectedVoiceList();
                            showVoiceSettingsStatic(VoicePlayerFragment.this, list, selectedList,
                                    getPlayInfo(VoicePlayerFragment.this).getCurrentVoice(), null, false);
                        }
                        // The voice guide icon is hidden even when there is no play info and no
                        // voice settings were shown.
                        getPlayIcon(VoicePlayerFragment.this).setVisibility(View.GONE);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "音色").send();
                    } else if (id == R.id.book_detail || id == R.id.book_icon || id == R.id.captions_mode_book_detail_area) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Audio books go to the album detail page. Other books go to the book
                        // detail page only when they are not local, so local books do nothing
                        // here.
                        if (isAudioBook) {
                            if (getCommonBook(VoicePlayerFragment.this) != null) {
                                BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getHost(VoicePlayerFragment.this).getActivity(), getCommonBook(VoicePlayerFragment.this).getBookId());
                            }
                        } else if (getCommonBook(VoicePlayerFragment.this) != null && !getCommonBook(VoicePlayerFragment.this).isLocalBook()) {
                            BridgeManager.getPageRouterBridge().startDetailActivity(getHost(VoicePlayerFragment.this).getActivity(), getCommonBook(VoicePlayerFragment.this).getBookId(), false, "player");
                        }
                    }
                    // Reached by every branch that did not return early, including ids matching no
                    // branch.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        }
        return this.clickListener;
    }

    public boolean isDataLoaded;

    public String source;

    public int titleHeight;

    public int coverSize;

    public int topOffset;

    public String packageName;

    public int playerHeight;

    public boolean isCaptionsExpanded;

    public int screenWidth;

    public float startY;

    public boolean pausedForFreeTime;

    public ImageView coverImageView;

    public boolean isFirstLayout;

    public List<View> extraViews;

    public boolean isTabSelected;

    public boolean fromNewIntent;

    public void onEntityUpdated(PlayInfoEntity playInfoEntity) {
        showListenGuideTip(playInfoEntity);
    }

    public void refreshPlayerState() {
        updatePlayerState();
    }

    public KMDialogHelper getPlayerDialogHelper() {
        return obtainDialogHelper();
    }

    public void updateProgress(long nowProgress, long totalProgress) {
        handleProgress(nowProgress, totalProgress);
    }

    public void onVoiceSelected(int type, String voiceId) {
        showVoiceName(type, voiceId);
    }

    public View getRootView() {
        return rootView;
    }

    public void updateTimer(boolean isOpen, String timeStr) {
        updateTimingIcon(isOpen, timeStr);
    }

    public void onVoiceChanged(String voiceName, String tagName, boolean isHeightQuality) {
        updateVoiceNameView(voiceName, tagName, isHeightQuality);
    }

    @Override
    public void onFreeTimeBallClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The limit check comes before the network check, so the out-of-limit toast shows even
        // when offline. A null player makes the click do nothing.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null) {
            if (!voicePlayer.canGetFreeTime()) {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.reader_voice_free_time_out_of_limit_tips));
                return;
            }
            if (NetworkUtil.isNetworkAvailable()) {
                if (player.isPlaying()) {
                    // The flag is set only when playback was actually running, so it marks a pause
                    // made here and not one the user already made.
                    pausedForFreeTime = true;
                    player.pause();
                }
                // The first argument is true only for voice type 2. The pause above happens before
                // loading starts.
                loadVoiceWithCallback(player.getVoiceType() == 2, false, true);
            } else {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "网络异常，请检查网络后重试");
            }
        }
    }

    public CommonBook getCurrentBook() {
        return book;
    }

    public void onPlayerBannerLoaded(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        showPlayerBanner(playerBannerInfo);
    }

    public String getPlayerKey() {
        return obtainPlayerKey();
    }

    public void onStateChanged(int type) {
        showVoiceTypeDialog(type);
    }

    public VoicePlayer getPlayManager() {
        return player;
    }

    public void onTypeChanged(int type) {
        updateTypeView(type);
    }

    public void onOptionsFetched(@Nullable HashMap<String, String> hashMap) {
        updatePlayerBannerOffset(hashMap);
    }

    public void refreshBookInfo() {
        updateBookInfoViews();
    }

    public boolean loadDataSource(HashMap<String, String> dataSource, boolean isAlbum) {
        return tryShowFreeTimeGift(dataSource, isAlbum);
    }

    public void refreshCover() {
        updateCoverViews();
    }

    public void onMenuDataLoaded(List<OperationLinkBridge> menuData) {
        showMenu(menuData);
    }

    public void refreshTitle() {
        updateTitleViews();
    }

    public void refreshBottomBar() {
        updateBottomBar();
    }

    public void onFreeTimeUpdated(int freeTime) {
        showFreeTimeToast(freeTime);
    }

    public void onPlayTypeSwitched(int currentPlayType) {
        updateFreeTimeBall(currentPlayType);
    }

    public void refreshWithToast(boolean showToast) {
        refreshState(showToast);
    }

    public void onPlayerBannerChanged(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        bindPlayerBanner(playerBannerInfo);
    }

    public void refreshAdArea() {
        updateAdArea();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3195, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host there is no activity to take the intent, so the call returns. A null
        // intent is also ignored and leaves fromNewIntent unchanged.
        FragmentHost fragmentHost = host;
        if (fragmentHost == null) {
            return;
        }
        if (intent != null) {
            fromNewIntent = true;
            // The new intent replaces the activity's own before parsing, so later getIntent()
            // calls on the activity return it.
            fragmentHost.getActivity().setIntent(intent);
            if (parseIntent(false)) {
                // Ad extra data is cleared before the player state is reset for the new book.
                adExtraField = null;
                resetPlayerState();
                // There are three outcomes. An initialized player refreshes the book, an
                // uninitialized one reloads data, and no player at all is stopped.
                if (player != null && player.isInitialized()) {
                    refreshBook();
                } else if (player != null && !player.isInitialized()) {
                    onLoadData();
                } else {
                    stopPlayer();
                }
            } else {
                // If parsing fails, a long toast is shown and the hosting activity is closed.
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
                host.getActivity().finish();
            }
        }
    }

    public void refreshPlayButton() {
        updatePlayButton();
    }

    public void onErrorCode(int type, Integer errCode) {
        showPlayErrorDialog(type, errCode);
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // The release tag is built from this instance's hashCode, so only the claim this
            // fragment made on the player is released.
            player.releaseByTag("VoicePlayerFragment" + hashCode());
        }
        // The loading view is removed only when it belongs to the host activity. One shown by
        // another activity is left in place.
        if (LoadingViewManager.getLoadingView() != null && host != null && LoadingViewManager.getLoadingView().getContext() == host.getActivity()) {
            LoadingViewManager.removeLoadingView();
        }
    }

    public void refreshSpeedView() {
        updateSpeedView();
    }

    public void onConfigsLoaded(@NonNull final HashMap<String, String> configs, final int type) {
        applyConfigs(configs, type);
    }

    public boolean checkIntentData(boolean onCreate) {
        return parseIntent(onCreate);
    }

    public void onPlayEntityChanged(PlayInfoEntity entity) {
        refreshPlayInfo(entity);
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3239, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated with attachToRoot false because the caller attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_voice_player, container, false);
        initViews(view);
        // Posting defers caption layout and view refresh until the view is attached, when its
        // sizes are known. Caption layout is passed false here and true from height changes.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3090, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                VoicePlayerFragment.accessUpdateCaptionsLayout(VoicePlayerFragment.this, false);
                VoicePlayerFragment.accessRefreshViews(VoicePlayerFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3242, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection state is kept even when there is no ad manager to notify.
        isTabSelected = isSelected;
        IVoiceAdManagerBridge bridge = voiceAdManager;
        if (bridge != null) {
            bridge.onSelectChanged(isSelected);
        }
    }

    public void onBookChanged(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        bindBook(newBook, entity);
    }

    public void refreshTimerView() {
        updateTimerView();
    }

    public void refreshListView() {
        updateListView();
    }

    public void refreshCaptionsView() {
        updateCaptionsView();
    }

    public void onPlayTypeEntity(int currentPlayType, PlayInfoEntity entity) {
        applyPlayTypeEntity(currentPlayType, entity);
    }

    public void onConfigsUpdated(@NonNull final HashMap<String, String> configs, final int type) {
        updateConfigs(configs, type);
    }

    public void onNoAdTipsChanged(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        applyNoAdTips(currentPlayType, entity, needShowNoAdTimeTips);
    }

    public void onDataLoaded(List<VoiceListInfo> albumVoiceInfo, List<VoiceListInfo> longTextSynVoiceInfoList,
            List<VoiceListInfo> entity, String longTextSynVoiceTips, boolean needShowStrongGuide) {
        showVoiceSettings(albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips, needShowStrongGuide);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupViews(View view) {
        initViews(view);
    }

    public void refreshVoiceView() {
        updateVoiceView();
    }

    public void onCaptionsLoaded(@NonNull List<CaptionParagraph> captionsParagraphEntries) {
        setCaptionsData(captionsParagraphEntries);
    }

    public void onTimerSet(int seconds, int timerType) {
        startTimer(seconds, timerType);
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no host the fragment removes itself and returns, leaving every helper null. Any
        // failure of that removal is swallowed.
        FragmentHost fragmentHost = host;
        if (fragmentHost == null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception ignored) {
            }
            return;
        }
        packageName = fragmentHost.getActivity().getPackageName();
        // The ViewModel is scoped to the host activity, so other fragments of that activity share
        // the same instance.
        voiceViewModel = new ViewModelProvider(host.getActivity()).get(VoiceViewModel.class);
        captionsHelper = playerHelper = new CaptionsHelper();

        freeTimeBallManager = new VoiceFreeTimeBallManager(this);
        // Parsing runs last, after the helpers above exist, and its result is not checked here.
        parseIntent(true);
    }

    /**
     * Data loading is not triggered from view creation. onNewIntent calls onLoadData itself when
     * needed.
     */
    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    public boolean isSubtitleVisible() {
        return checkSubtitleVisible();
    }

    public void refreshCollectView() {
        updateCollectView();
    }

    /**
     * Takes screen coordinates such as MotionEvent raw values. Every edge is exclusive. For
     * example, a list at y 300 with height 600 matches only y 301 to 899. The captions list must
     * already be set.
     */
    public boolean isTouchInRecyclerView(float rawX, float rawY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 3261, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int[] location = new int[2];
        captionsRecyclerView.getLocationOnScreen(location);
        int recyclerX = location[0];
        int recyclerY = location[1];
        return rawX > recyclerX && rawX < recyclerX + captionsRecyclerView.getWidth()
                && rawY > recyclerY && rawY < recyclerY + captionsRecyclerView.getHeight();
    }

    public void refreshShelfView() {
        updateShelfView();
    }

    public boolean isCaptionsMode() {
        return checkCaptionsMode();
    }

    public void refreshProgressView() {
        updateProgressView();
    }

    public boolean isTouchOnFreeTimeBall(float rawX, float rawY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 3262, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing manager, a missing ball, or a ball not attached to any parent all count as a
        // miss.
        if (freeTimeBallManager == null) {
            return false;
        }
        View ballContainer = freeTimeBallManager.getBallView();
        if (ballContainer == null || ballContainer.getParent() == null) {
            return false;
        }
        int[] location = new int[2];
        ballContainer.getLocationOnScreen(location);
        int ballLeft = location[0];
        int ballTop = location[1];
        return rawX > ballLeft && rawX < ballLeft + ballContainer.getWidth()
                && rawY > ballTop && rawY < ballTop + ballContainer.getHeight();
    }

    public void switchCaptionsMode(boolean needSaveCaptionsMode) {
        applyCaptionsMode(needSaveCaptionsMode);
    }

    public void openHomeIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Home opens only when no main activity exists and fewer than 2 activities are alive. A
        // deeplink opens the first home tab; any other source passes false.
        if ("deeplink".equals(source)) {
            if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
                BridgeManager.getPageRouterBridge().startHomeActivity(host.getActivity(), BridgeManager.getHomeService().getFirstHomeTab());
            }
        } else {
            if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
                BridgeManager.getPageRouterBridge().startHomeActivity(host.getActivity(), false);
            }
        }
    }

    public void onVoiceInfoChanged(final int type, VoiceListInfo newInfo) {
        switchVoice(type, newInfo);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    public void refreshFreeTimeView() {
        updateFreeTimeView();
    }

    public void refreshGuideView() {
        updateGuideView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3193, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without a host nothing is tracked or registered, and windowLayoutParams stays null.
        if (host == null) {
            return;
        }
        ReaderStatistics.trackEvent("listen_#_#_show ");
        if (book != null) {
            // Audio books report under album_id and other books under book_id. Only one key is
            // ever set, which is why capacity is sized for 2.
            boolean isAlbum = book.isAudioBook();
            HashMap<String, String> map = new HashMap<>(HashMapUtils.getMinCapacity(2));
            if (isAlbum) {
                map.put("album_id", book.getBookId());
            } else {
                map.put("book_id", book.getBookId());
            }
            EventTracker.event("Listen_Open_View").params(map).param("report", "SENSORS").report();
            ListenBookRecorder.getInstance().record(book.getBookId());
        }
        // The registration check keeps repeated calls from registering this fragment twice.
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        windowLayoutParams = host.getActivity().getWindow().getAttributes();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3198,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (host == null) {
            return;
        }
        // The 200 ms delay lets layout for the new configuration settle before sizes and offsets
        // are reapplied. It is skipped if the fragment became invalid in the meantime.
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!VoicePlayerFragment.this.isInvalidState()) {
                    VoicePlayerFragment fragment = VoicePlayerFragment.this;
                    // The cover and bottom offset are derived from playerHeight, and the top
                    // offset from titleHeight. These run before caption and list layout.
                    VoicePlayerFragment.accessApplyCoverSize(fragment, VoicePlayerFragment.accessPlayerHeight(fragment));
                    VoicePlayerFragment.accessApplyTopOffset(fragment, VoicePlayerFragment.accessTitleHeight(fragment));
                    VoicePlayerFragment.accessApplyBottomOffset(fragment, VoicePlayerFragment.accessPlayerHeight(fragment));
                    VoicePlayerFragment.accessUpdateCaptionsLayout(fragment, false);
                    VoicePlayerFragment.accessUpdateListLayout(fragment);
                    VoiceSeekBar bar = fragment.seekBar;
                    // The seek bar progress is moved forward by one after the layout updates.
                    bar.setProgress(bar.getProgress() + 1);
                }
            }
        }, 200L);
        // A free-time dialog that is showing is dismissed now and reopened on the next main-loop
        // turn, so it is rebuilt under the new configuration. It is not reopened if the fragment
        // is no longer valid.
        AbstractCustomDialog dialog = (FreeTimeDialog) obtainDialogHelper().getDialog(FreeTimeDialog.class);
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
            ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (!VoicePlayerFragment.this.isInvalidState()) {
                        VoicePlayerFragment.accessDialogHelper(VoicePlayerFragment.this).showDialog(FreeTimeDialog.class);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The book operation is recorded with "2" for audio books and "0" otherwise. Nothing is
        // recorded when there is no play info or book.
        super.onDestroy();
        PlayInfoEntity entity = playInfo;
        if (entity != null && entity.getBook() != null) {
            String currentBookId = playInfo.getBook().getBookId();
            CloudBookRecordHelper.getInstance()
                    .recordUpdateBookOperation(currentBookId, playInfo.getBook().isAudioBook() ? "2" : "0", false);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The ad manager is dropped so it is not used after destroy. onSelectedChanged then skips
        // it.
        voiceAdManager = null;
    }

    /**
     * Runs on the main thread. The chapter dialog refreshes only while it is shown and its
     * reference is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEventBusBridge eventBusBridge) {
        if (PatchProxy.proxy(new Object[]{eventBusBridge}, this, changeQuickRedirect, false, 3311, new Class[]{UserEventBusBridge.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventBusBridge.getEventType() == 401409 && obtainDialogHelper().isDialogShow(BookChapterDialog.class) && chapterDialog != null) {
            chapterDialog.refreshData();
        }
    }

    /**
     * No thread mode is given, so delivery follows the bus default.
     */
    @Subscribe
    public void onEventReceive(ReaderEventBusManager.ReaderEvent readerEventBase) {
        if (PatchProxy.proxy(new Object[]{readerEventBase}, this, changeQuickRedirect, false, 3310, new Class[]{ReaderEventBusManager.ReaderEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (readerEventBase.getEventType()) {
            case 393489:
                if (obtainDialogHelper().isDialogShow(BookChapterDialog.class) && chapterDialog != null) {
                    chapterDialog.refreshData();
                }
                break;

            case 393493:
                handleVoiceRefreshEvent();
                break;
            // The free time is recomputed only while the ball exists. The flag is true only when a
            // player exists and can no longer get free time; a null player passes false.
            case 393513:
                if (freeTimeBallManager != null && freeTimeBallManager.getBallView() != null) {
                    long moreFreeTime = FreeTimeCalculator.getFreeTime(player != null && !player.canGetFreeTime());
                    freeTimeBallManager.updateFreeTime(moreFreeTime);
                }
                break;
            default:
                break;
        }
    }

    public boolean isTimerArmed;

    public boolean libraChecked;

    public boolean hasPendingAction;

    @Override
    public void onPause() {
        super.onPause();
        // Remember the pause only when the access flag is "0". onResume acts on it only if the
        // flag has turned to "1" by then.
        if ("0".equals(getVoiceAccessFlag())) {
            hasPendingAction = true;
        }
        SetToast.cancelCustomToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (host == null) {
            return;
        }

        // A pause that happened under "0" and a return under "1" hides the panel and resumes the
        // ball manager. Any other return just refreshes the free-time ball from the player's
        // current play type.
        if (hasPendingAction && "1".equals(getVoiceAccessFlag())) {
            animateHidePanel();
            VoiceFreeTimeBallManager manager = this.freeTimeBallManager;
            if (manager != null) {
                manager.resume();
            }
        } else {
            VoicePlayer currentPlayer = player;
            if (currentPlayer != null) {
                updateFreeTimeBall(currentPlayer.getCurrentPlayType());
            }
        }

        // Cleared on every resume past the host check, so one pause is acted on at most once.
        hasPendingAction = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host == null) {
            return;
        }

        // Without a book there is nothing to play, so the user gets a toast and the hosting
        // activity is closed instead of showing an empty player.
        if (book != null) {
            stopPlayer();
            observeViewModel();
            // The page's player is the voice service's: its connection loads the book (onVoiceServiceConnected).
            host.bindVoiceService();
        } else {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
            host.getActivity().finish();
        }
    }

    /**
     * 加载书籍内容
     */
    @Override
    public void onLoadData() {
        if (book != null) {
            notifyLoadStatus(2);
            // Avoids stacking a second loading view when one is already shown.
            if (!LoadingViewManager.hasLoadingView()) {
                UIUtil.addLoadingView(host.getActivity());
            }
            // Audiobooks load without a text position. Plain books resume from the saved
            // paragraph, element and character indices, or from no position when none was saved.
            if (book.isAudioBook()) {
                voiceViewModel.loadAudioBook(book);
                notifyLoadStatus(2);
            } else {
                // The last flag is true only when this screen was opened with chapterId
                // "chapter_end_listen_guide".
                voiceViewModel.loadBook(book, bookPosition == null ? null : new ZLTextFixedPosition(bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex), captionsReady, "chapter_end_listen_guide".equals(chapterId));
            }
            playerHelper.setBookId(getBookId2());
        } else {
            notifyLoadStatus(2);
        }
    }

    public void requestLoadVoice(final boolean heightQuality, boolean needDialog) {
        loadVoice(heightQuality, needDialog);

    }

    public boolean requestShowVipDialog(HashMap<String, String> configs, final int type) {
        return showVipDialog(configs, type);
    }

    public void requestLoadVoiceWithCallback(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        loadVoiceWithCallback(heightQuality, needDialog, fromFreeTimeBall);
    }

    public void requestDiscountVipDialog() {
        showDiscountVipDialog();
    }

    @Override
    public boolean isHostUnavailable() {
        // Counts as unavailable while the activity is finishing or destroyed too, not just when it
        // is missing.
        return host == null || host.getActivity() == null || host.getActivity().isFinishing() || host.getActivity().isDestroyed();
    }

    public void requestReportStat() {
        reportStat();
    }

    public void updateShelfButton(boolean isAdded) {
        // When the book is already on the shelf, the label is dimmed to 0.3 and disabled so it
        // cannot be tapped again. Removing the book restores full interaction.
        if (isAdded) {
            currentTimeView.setText(ReaderApplicationLike.getContext().getString(R.string.player_in_book_shelf_already));
            currentTimeView.setAlpha(0.3f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_in_bookshelf);
            addShelfButton.setAlpha(0.3f);
            currentTimeView.setEnabled(false);
        } else {
            currentTimeView.setText(ReaderApplicationLike.getContext().getString(R.string.reader_add_book));
            currentTimeView.setAlpha(0.6f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_add_bookshelf);
            addShelfButton.setAlpha(0.5f);
            currentTimeView.setEnabled(true);

        }
    }

    public void requestPlayInfoUpdate(PlayInfoEntity playInfoEntity) {
        updatePlayInfoAsPlaying(playInfoEntity);
    }

    public void requestPlayButtonUpdate(int playButtonStatus) {
        updatePlayButton2(playButtonStatus);
    }

    public void startService() {
        stopPlayer();
    }

    public void requestRefreshBook() {
        refreshBook();
    }

    public void requestCaptionUpdate(long time) {
        updateCaptions(time);
    }

    public void requestProgressSubscription() {
        subscribeProgress();
    }

    public void requestHidePanel() {
        hidePanel();
    }

    public void dispatchChapterEntity(PlayInfoEntity entity) {
        requestChapterEntity(entity);
    }

    public void requestPlayerVisibility(boolean needTrackEvent) {
        updatePlayerVisibility(needTrackEvent);
    }

    public void requestAlbumRewardResult(int code, @NonNull HashMap<String, String> configs,
                                         boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        handleAlbumRewardResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void requestChapterListUpdate(List<CommonChapter> chapterList) {
        updateChapterList(chapterList);
    }

    public void addBookToShelf(boolean shouldAdd, int source) {
        // Without a player there is nothing to add, and no toast or event is sent.
        if (player == null) {
            return;
        }
        player.addToBookshelf(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // shouldAdd only decides whether the user sees a toast. The button is updated to
                // the result either way.
                if (shouldAdd) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "已加入书架");
                }
                updateShelfButton(true);
            }

            @Override
            public void onFailed(String value) {
                if (shouldAdd) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "加入失败");
                }
                updateShelfButton(false);
            }
        }, false, source);

        // 统计加入书架事件
        if (shouldAdd && player.getBook() != null) {
            if (!player.getBook().isAudioBook()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("bookid", player.getBook().getBookId());
                ReaderStatistics.onEvent("listen_#_#_join", params);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("albumid", player.getBook().getBookId());
                ReaderStatistics.onEvent("audiobook_#_#_join", params);
            }
        }
    }

    public void requestTrackDownloadClick(boolean isAudio) {
        trackDownloadClick(isAudio);
    }

    public void requestChapterListPlaying(boolean playing) {
        updateChapterListPlaying(playing);
    }

    public void requestAdjustListHeight() {
        adjustListHeight();
    }

    public int captionsPositionAnchor;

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
        voicePlayer = player = (VoicePlayer) service;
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

    public boolean isFullscreen;

    public void onVoiceStateUpdated() {
        updateDownloadRedTag();
    }

    public void resetPlayerViews() {
        updateListHeightFixed();
    }

    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3184, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugMode) {
            Log.e("VoicePlayerFragment", "onServiceDisconnected ...");
        }
        // Cleared when the service connection drops, so later users of player must expect null.
        player = null;
    }

    public void updateFloatIconVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final boolean hasAd = hasVisibleAd();

        // -1 restores the default visibility, which depends on hasVisibleAd()
        if (visibility == -1) {
            captionsBackground.setVisibility(hasAd ? View.INVISIBLE : View.VISIBLE);
        } else {
            // While an ad is visible, only hide requests are applied; a request to show the
            // background is ignored.
            if (!hasAd) {
                captionsBackground.setVisibility(visibility);
            } else if (visibility != View.VISIBLE) {
                captionsBackground.setVisibility(visibility);
            }
        }
    }

    /**
     * Holds the fragment weakly so this listener and its pending handler posts do not keep a
     * destroyed fragment alive.
     */
    public static class InnerScrollListenerImpl extends RecyclerView.OnScrollListener {
        public static final int HIDE_DELAY_MS = 500;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final WeakReference<VoicePlayerFragment> fragmentRef;
        /**
         * Handler() binds to the looper of the constructing thread, so this listener must be
         * created on a thread with a looper, normally the main thread.
         */
        public final Handler handler = new Handler();
        /**
         * Runs HIDE_DELAY_MS after scrolling goes idle. It does nothing if a new drag or settle
         * began during the delay, so the scroll bar stays up while the list is moving.
         */
        public final Runnable hideScrollBarTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3179, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final VoicePlayerFragment voicePlayerFragment = fragmentRef.get();
                if (voicePlayerFragment == null) {
                    return;
                }

                if (isDragging || isSettling) {
                    return;
                }
                scrollBarEnabled = false;
                RecyclerView recyclerView = getCaptionsRecyclerView(voicePlayerFragment);
                recyclerView.setVerticalScrollBarEnabled(false);
            }
        };

        public float lastScrollY = -1f;

        public boolean isDragging = false;
        public boolean isSettling = false;

        public boolean scrollBarEnabled = false;

        public InnerScrollListenerImpl(@NonNull VoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 3180, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // -1 is the sentinel onScrolled checks. Only scrolls that begin with a finger
                    // drag get past it, and a fling that follows the drag is ignored.
                    lastScrollY = -1;
                    isDragging = false;
                    isSettling = false;
                    // Hides the scroll bar later rather than at once. onScrolled cancels this post
                    // if movement resumes.
                    handler.postDelayed(hideScrollBarTask, HIDE_DELAY_MS);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Only compared against -1 here, so any value other than -1 just marks that a
                    // drag is in progress.
                    lastScrollY = recyclerView.getY();
                    isDragging = true;
                    isSettling = false;
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                    recyclerView.setHorizontalScrollBarEnabled(false);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    lastScrollY = -1;
                    isSettling = true;
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 3181, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (lastScrollY == -1) {
                return;
            }
            final VoicePlayerFragment voicePlayerFragment = fragmentRef.get();
            if (voicePlayerFragment == null) {
                return;
            }

            // Scrolling the list by hand outside captions mode switches into it and records the
            // click event.
            if (!isCaptionsMode(voicePlayerFragment)) {
                invokeUpdateProgress(voicePlayerFragment, true, false);
                com.torlebex.qmreader.ReaderStatistics.trackEvent("listen_captions_fullscreen_click");
            }

            refreshCover(voicePlayerFragment);

            if (isDragging || isSettling) {
                if (!scrollBarEnabled) {
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                }
                // Cancels a hide posted by an earlier idle state, so the scroll bar is not hidden
                // mid-scroll.
                handler.removeCallbacks(hideScrollBarTask);
            }
        }
    }

    public String getBookId2() {
        return player != null ? player.getBookId() : (book != null ? book.getBookId() : "");
    }

    public void updateIntent(Intent intent) {
        parseIntent(false);
        onLoadData();
    }

    public void release() {
        subscriptions.clear();
        if (player != null) {
            player.releaseByTag("VoicePlayerFragment" + hashCode());
        }
    }

    public void updateTimeText2(Object text) {
        updateTimeText(text == null ? "" : String.valueOf(text));
    }

    public void addToBookshelf(boolean shouldAdd, int source) {
        addBookToShelf(shouldAdd, source);
    }

    public void reportStat() {}

    public void updatePlayerVisibility(boolean arg0) {}

    public void hidePanel() {}

    public void _setOnClickListener_of_androidviewView_(View view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setLayoutClickListener(LinearLayout view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setPressClickListener(ImageViewForPress view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void _setOnClickListener_of_androidwidgetTextView_(TextView view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setImageViewClickListener(KMImageView view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setLayoutClickListener(ConstraintLayout view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void updateVoiceType(int type, String voiceId) {
        showVoiceName(type, voiceId);
    }

    public void initPlayer() {}

    public KMDialogHelper getDialogHelper() {
        return getDialogHelper2();
    }

    public void setPlayingState(boolean arg0) {}

    public String getVipBookId() {
        return getBookId2();
    }

    public void playWithType(int playType, PlayInfoEntity entity) {
        onPlayInfoLoaded(playType, entity);
    }

    public boolean isAdVisible() {
        return hasVisibleAd();
    }

    public void trackCaptionsEntryShow(boolean arg0) {}

    public void showCaptionsGuide() {}

    public void notifyVoiceChanged(boolean arg0) {}

    public void dismissPopupDialog() {
        getDialogHelper2().dismissAllDialog();
    }

    /** True when the player is bound and playing; otherwise the book is loaded again (the service bound first). */
    public boolean ensureDataLoaded() {
        boolean isReady = player != null && player.isPlaying();
        if (player == null) {
            host.bindVoiceService();
        } else if (!player.isPlaying()) {
            onLoadData();
        }
        return isReady;
    }

    public void refreshAdState(boolean arg0) {}

    public void updateBottomActions(boolean arg0) {}

    public void refreshPlayingState() {
        updatePlayButton();
    }

    public void restoreCaptionsMode() {}

    public void refreshCaptions(boolean arg0, boolean arg1) {}

    public void updatePlayType(int arg0) {}

    public String getVoiceAccessFlag() {
        return getPrivilegeFlag();
    }

    public void applyTimer(int seconds, int timerType) {
        onTimingChanged(seconds, timerType);
    }

    public void updateList(List list) {
        updateChapterList(list);
    }

    public boolean isUnavailable() {
        return isPageDestroyed();
    }

    public void loadVoice(boolean arg0, boolean arg1) {}

    public void handleFreeTimeConfigs(boolean showDialog, HashMap configs) {
        dispatchConfigs(showDialog, configs);
    }

    public void applyFreeTimeConfigs(HashMap arg0) {}

    public void updatePlayInfo(PlayInfoEntity entity) {
        bindPlayInfo(entity);
    }

    public void grantFreeTime(HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        playRewardVideo(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void hideSubtitle() {}

    public void collapseToFloatingBall() {}

    public void updatePlayInfoEntity(int playType, PlayInfoEntity entity) {
        bindPlayInfo(entity);
    }

    public void scrollToNextCaption() {
        scrollToCurrentCaption();
    }

    public boolean shouldSkipPlayTypeCheck() { return false; }

    public void bindBanner2() {}

    public void showFreeTimeDialog(HashMap<String,String> arg0, int arg1) {}

    public void dismissOtherDialogs() {
        getDialogHelper2().dismissAllDialog();
    }

    public boolean isPageDestroyed() {
        return host == null || getActivity() == null || getActivity().isFinishing();
    }

    public void onVoiceSwitched(int arg0, String arg1, boolean arg2) {}

    public void refreshPlayerView() {
        refreshPlayerUi();
    }

    public void resetCaptions() {}

    public void handleRewardResult(int arg0, HashMap<String,String> arg1, boolean arg2, int arg3, boolean arg4) {}

    public void refreshCaptions() {}

    public void handleRewardConfigs(HashMap<String,String> arg0) {}

    public void updateAdLayout(boolean arg0) {}

    public boolean playChapter(CommonChapter chapter) {
        return player != null && player.playChapter(chapter.getChapterId());
    }

    public void refreshVoiceTopView() {}

    public void initCaptions() {}

    public void handleAdConfigs(HashMap<String,String> arg0) {}

    public void updateProgressText(String arg0) {}

    public void rewardFreeTime(HashMap<String,String> arg0, boolean arg1, int arg2, boolean arg3) {}

    public void initFreeTimeBall() {}

    public void updateSpeedView() {
        refreshSpeedText();
    }

    public void showTimingDialog() {
        if (timingDialog == null) {
            getDialogHelper2().addDialog(TimingDialog.class);
        }
        timingDialog = getDialogHelper2().getDialog(TimingDialog.class);
        if (timingDialog != null) {
            timingDialog.setOnTimeSelectListener((seconds, timerType) -> {
                voiceViewModel.setTimerType(timerType);
                onTimingChanged(seconds, timerType);
            });
            getDialogHelper2().showDialog(TimingDialog.class);
        }
    }

    public void updateVoiceInfo(int type, String voiceId) {
        showVoiceName(type, voiceId);
    }

    public void updateTimingText(String text) {
        updateTimeText(text);
    }

    public void showShareDialog() {}

    public void updateSentence(VoiceSentenceWrapper sentence) {
        updateSubtitleContent(sentence);
    }

    public void showMoreDialog() {
        showSkipSettingsDialog();
    }

    public void updateSubtitle(String content) {
        updateSubtitleText(content);
    }

    public void requestFreeTime(boolean arg0, HashMap<String,String> arg1) {}

    public void updateBookshelfState() {
        updateShelfButton(book != null && book.isBookInBookshelf());
    }

    public void scrollCaptionsBy(int dy) {
        captionsRecyclerView.scrollBy(0, dy);
    }

    public void updateCaptionsView() {
        updateCaptionsEntry();
    }

    public String getCurrentVoiceId() {
        return player != null ? player.getVoiceId() : "";
    }

    public void updateTerminalColor(int terminalColor) {
        animateBackgroundColor(terminalColor);
    }

    public void updateCaptionsMode() {}

    public void updatePlayerState() {
        updatePlayButton();
    }

    public KMDialogHelper obtainDialogHelper() {
        return getDialogHelper2();
    }

    public void handleProgress(long nowProgress, long totalProgress) {
        updateProgress2(nowProgress, totalProgress);
    }

    public void updateVoiceNameView(String voiceName, String tagName, boolean isHeightQuality) {
        showVoiceInfo(voiceName, tagName, isHeightQuality);
    }

    public String obtainPlayerKey() { return null; }

    public void showVoiceTypeDialog(int arg0) {}

    public void updateTypeView(int type) {
        refreshVoiceName(type);
    }

    public void updateBookInfoViews() {
        refreshBookView();
    }

    public void updateCoverViews() {
        refreshBookView();
    }

    public void showMenu(List<OperationLinkBridge> arg0) {}

    public void updateTitleViews() {
        refreshBookView();
    }

    public void updateBottomBar() {
        updateChapterButtons();
    }

    public void refreshState(boolean showToast) {
        refreshPlayerUi();
    }

    public void updateAdArea() {}

    public void refreshBook() {
        refreshBookView();
    }

    public void updatePlayButton() {
        setPlayButtonStatus(player != null && player.isPlaying() ? 1 : 0);
    }

    /** The player refused to play (type 6 a paid chapter, 5 the free time used up, others failures): the confirm dialog. */
    public void showPlayErrorDialog(int type, Integer subCode) {
        showConfirmDialog(type, subCode);
    }

    public void applyConfigs(HashMap<String,String> arg0, int arg1) {}

    public void refreshPlayInfo(PlayInfoEntity entity) {
        bindPlayInfo(entity);
    }

    public static void accessUpdateCaptionsLayout(VoicePlayerFragment arg0, boolean arg1) {}

    public static void accessRefreshViews(VoicePlayerFragment arg0) {}

    /** The timer label: the chapters to hear out, else the time left on a running countdown. */
    public void updateTimerView() {
        int type = voiceViewModel != null ? voiceViewModel.getTimingType() : -1;
        int label = type == 1 ? R.string.listen_this_chapter : type == 2 ? R.string.listen_two_chapter : type == 3 ? R.string.listen_three_chapter : 0;
        long left = voicePlayer != null ? voicePlayer.getTimingLeft() : 0;
        updateTimingIcon(type != -1, label != 0 ? ReaderApplicationLike.getContext().getString(label) : left > 0 ? TextUtil.formatTimeStr(left) : "");
    }

    public void updateListView() {
        updateChapterButtons();
    }

    public void applyPlayTypeEntity(int currentPlayType, PlayInfoEntity entity) {
        onPlayInfoLoaded(currentPlayType, entity);
    }

    public void updateConfigs(HashMap<String,String> arg0, int arg1) {}

    public void applyNoAdTips(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        onPlayInfoLoaded(currentPlayType, entity, needShowNoAdTimeTips);
    }

    public void updateVoiceView() {
        refreshVoiceName(player != null ? player.getCurrentPlayType() : 1);
    }

    public void setCaptionsData(List<CaptionParagraph> paragraphs) {
        updateCaptions(paragraphs);
    }

    public void startTimer(int seconds, int timerType) {
        onTimingChanged(seconds, timerType);
    }

    /** The page's buttons act once it is shown and holds its player (the other player versions' isReady). */
    public boolean checkSubtitleVisible() {
        return isAdded() && player != null;
    }

    public void updateCollectView() {}

    public void updateShelfView() {
        updateBookshelfState();
    }

    /** Full-screen captions are showing (the pending captions-mode flag that showCaptionsFullScreen sets). */
    public boolean checkCaptionsMode() {
        return captionsModePending;
    }

    public void updateProgressView() {}

    public void applyCaptionsMode(boolean captionsMode) {
        if (captionsMode) {
            enterCaptionsMode();
        } else {
            exitCaptionsMode(false);
        }
    }

    public void updateFreeTimeView() {}

    public void updateGuideView() {}

    public static Object accessPlayerHeight(VoicePlayerFragment arg0) { return null; }

    public static Object accessTitleHeight(VoicePlayerFragment arg0) { return null; }

    public static void accessUpdateListLayout(VoicePlayerFragment arg0) {}

    public static KMDialogHelper accessDialogHelper(VoicePlayerFragment fragment) {
        return fragment.getDialogHelper2();
    }

    public void handleVoiceRefreshEvent() {}

    public void loadVoiceWithCallback(boolean arg0, boolean arg1, boolean arg2) {}

    public void updatePlayInfoAsPlaying(PlayInfoEntity entity) {
        bindPlayInfo(entity);
        updatePlayButton();
    }

    public void updatePlayButton2(int status) {
        setPlayButtonStatus(status);
    }

    public void subscribeProgress() {
        subscribePlayProgress();
    }

    public void trackDownloadClick(boolean arg0) {}

    public static void updatePlayButtonOf(VoicePlayerFragment fragment, int status) {
        fragment.setPlayButtonStatus(status);
    }

    public static void updateButtonStatusOf(VoicePlayerFragment fragment, int status) {
        fragment.updatePlayButtonStatus(status);
    }

    public static VoiceViewModel getViewModel(VoicePlayerFragment fragment) {
        return fragment.voiceViewModel;
    }

    public static void setTimeText(VoicePlayerFragment fragment, String text) {
        fragment.updateTimeText(text);
    }

    public static void applyCaptionsMode(VoicePlayerFragment fragment, boolean captionsMode, boolean save) {
        fragment.applyCaptionsMode(captionsMode);
    }

    public static void refreshState(VoicePlayerFragment fragment) {
        fragment.refreshPlayerUi();
    }

    public static VoicePlayer getVoicePlayer(VoicePlayerFragment fragment) {
        return fragment.player;
    }

    public static void updateVoiceType(VoicePlayerFragment fragment, int type) {
        fragment.refreshVoiceName(type);
    }

    public static CommonBook getCommonBook(VoicePlayerFragment fragment) {
        return fragment.book;
    }

    public static void notifyPlayerState(VoicePlayerFragment arg0, int arg1, String arg2, boolean arg3) {}

    public static KMDialogHelper getDialogHelper(VoicePlayerFragment fragment) {
        return fragment.getDialogHelper2();
    }

    public static PlayInfoEntity getPlayInfo(VoicePlayerFragment fragment) {
        return fragment.playInfo;
    }

    public static void refreshCaptionsPosition(VoicePlayerFragment fragment) {
        fragment.scrollToCurrentCaption();
    }

    public static DiscountDialog getVipPriceHelper(VoicePlayerFragment fragment) {
        return fragment.getDialogHelper2().getDialog(DiscountDialog.class);
    }

    public static void refreshPlayerStateOf(VoicePlayerFragment fragment) {
        fragment.refreshPlayerUi();
    }

    public static void refreshBookState(VoicePlayerFragment fragment) {
        fragment.refreshBookView();
    }

    public static void invokeUpdateProgress(VoicePlayerFragment fragment, long nowProgress, long totalProgress) {
        fragment.updateProgress2(nowProgress, totalProgress);
    }

    public static BaiduExtraFieldBridgeEntity getAdExtraField(VoicePlayerFragment fragment) {
        return fragment.adExtraField;
    }

    public static IVoiceAdManagerBridge getVoiceAdManager(VoicePlayerFragment fragment) {
        return fragment.voiceAdManager;
    }

    public static void setTimerRunning(VoicePlayerFragment arg0, boolean arg1) {}

    public static void updateTimerLabel(VoicePlayerFragment fragment) {
        fragment.updateTimerView();
    }

    public static void setSubtitleContentOf(VoicePlayerFragment fragment, String content) {
        fragment.updateSubtitleText(content);
    }

    public static SubtitleTextView getSubtitleView(VoicePlayerFragment fragment) {
        return fragment.subtitleView;
    }

    public static void updateVoiceSentence(VoicePlayerFragment fragment, VoiceSentenceWrapper sentence) {
        fragment.updateSubtitleContent(sentence);
    }

    public static void handleEntityChange(VoicePlayerFragment arg0, boolean arg1) {}

    public static void refreshTtsState(VoicePlayerFragment arg0, boolean arg1) {}

    public static void invokeShowPlayType(VoicePlayerFragment arg0, int arg1, HashMap arg2, boolean arg3, int arg4, boolean arg5) {}

    public static boolean isDialogPending(VoicePlayerFragment arg0) { return false; }

    public static void setDialogPending(VoicePlayerFragment arg0, boolean arg1) {}

    public static VoicePlayer getPlayerPresenter(VoicePlayerFragment fragment) {
        return fragment.player;
    }

    public View getTransitionMaskView() {
        return maskView;
    }

    public View getPlayerContentView() {
        return contentFrame;
    }

    public KMImageView getCoverView() {
        return coverImage;
    }

    public List<View> getTopButtons() {
        List<View> buttons = new ArrayList<>();
        buttons.add(closeIcon);
        buttons.add(moreImageView);
        return buttons;
    }

    public void setAnimating(boolean arg0) {}

    public void setBaiduExtraField(BaiduExtraFieldBridgeEntity entity) {
        adExtraField = entity;
    }

    public BaiduExtraFieldBridgeEntity getBaiduExtraField() {
        return adExtraField;
    }

    public IVoiceAdManagerBridge getAdBridge() {
        return voiceAdManager;
    }

    public static void invokeUpdateProgress(VoicePlayerFragment fragment, boolean needAnimate, boolean hideToast) {
        updateProgressInternal(fragment, needAnimate, hideToast);
    }

    public static void refreshCaptionsMode(VoicePlayerFragment fragment, boolean captionsMode, boolean save) {
        fragment.applyCaptionsMode(captionsMode);
    }

    public VoicePlayer getPlayerController() {
        return player;
    }

    public void updateProgressTime(long progress) {
        seekBar.setProgress(progress);
    }

    public void refreshCaptionsPosition() {
        scrollToCurrentCaption();
    }

    public void updatePlayerState(boolean arg0, int arg1) {}

    public void onDownloadClick() {}

    public void refreshPlayerViews() {
        refreshPlayerUi();
    }

    public VoiceViewModel getVoiceConfig() {
        return voiceViewModel;
    }

    public void updateSpeedViews() {
        refreshSpeedText();
    }

    public static void invokePlayWithConfigs(VoicePlayerFragment arg0, int arg1, HashMap arg2, boolean arg3, int arg4, boolean arg5) {}

    public PlayInfoEntity getPlayInfo() {
        return playInfo;
    }

    public void setVoiceSwitched(boolean arg0) {}

    public static Object lastVoiceKey;

    public void applySelectedVoice(int type, VoiceListInfo voice) {
        switchVoice(type, voice);
    }

    public static void setResumeAfterSwitch(VoicePlayerFragment arg0, boolean arg1) {}

    public VoiceSettingsDialog getVoiceSettingsDialog() {
        return voiceSettingsDialog;
    }

    public FragmentHost getPageHost() {
        return host;
    }

    public void setTextViewClickListener(SuperTextView view, ReturnToPlaybackClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void bindPlayerBanner(PlayerBannerConfig.PlayerBannerInfo info) {
        bindBanner(info);
    }

    public static void accessApplyCoverSize(VoicePlayerFragment arg0, Object arg1) {}

    public static void accessApplyTopOffset(VoicePlayerFragment arg0, Object arg1) {}

    public static void accessApplyBottomOffset(VoicePlayerFragment arg0, Object arg1) {}

    public static void updateVoiceId(VoicePlayerFragment arg0, int arg1, String arg2) {}

    public void showSpeedDialog(HashMap<String, String> configs, int type) {
        showSpeedDialog();
    }

    public void requestRewardVideo(HashMap<String,String> arg0) {}

    public void exitCaptionsMode(boolean save, boolean withStatistics) {
        exitCaptionsMode(save);
    }

    public void enterCaptionsMode(boolean save, boolean withStatistics) {
        enterCaptionsMode();
    }

    public void loadUrl(String url) {
        Log.i(TAG, "no web page in this build for " + url);
    }

    public static boolean isSubtitleVisible(VoicePlayerFragment fragment) {
        return fragment.isSubtitleVisible();
    }

    public void showPlayerBanner(PlayerBannerConfig.PlayerBannerInfo info) {
        bindBanner(info);
    }

    public static void refreshPlayerUi(VoicePlayerFragment fragment) {
        fragment.refreshPlayerUi();
    }

    public static boolean isCaptionsMode(VoicePlayerFragment fragment) {
        return fragment.isCaptionsMode();
    }

    public static void refreshCover(VoicePlayerFragment fragment) {
        fragment.refreshCover();
    }

    public AlbumCaptionsAdapter getCaptionsAdapter() {
        return captionsAdapter;
    }

    public void switchVoice(int type, PlayInfoEntity entity, boolean showToast) {
        if (entity != null && entity.getCurrentVoice() != null) {
            switchVoice(type, entity.getCurrentVoice());
        }
    }

    public void updateBookshelfState(boolean inShelf) {
        updateShelfButton(inShelf);
    }

    public void addSubscription(io.reactivex.disposables.Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void setVoiceBookInBookshelf(boolean inShelf) {
        updateShelfButton(inShelf);
    }

    public void setViewClickListener(View view, BannerClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void invokeShowPlayErrorDialog(VoicePlayerFragment fragment, int code, int subCode) {
        fragment.showPlayErrorDialog(code, subCode);
    }

    public void setLastBookInShelf(boolean inShelf) {
        updateShelfButton(inShelf);
    }


    // ---- Names the page's click handler and helpers call (facades whose bodies were in no part) ----

    /** The page may take a player command: the player is bound and has something loaded. */
    public static boolean hasCaptionsAvailable(VoicePlayerFragment fragment) {
        return fragment.player != null && fragment.player.isInitialized();
    }

    public static void applyCaptionDiffOf(VoicePlayerFragment fragment, int seconds) {
        fragment.seekBy(seconds);
    }

    public static void invokeRefreshBanner(VoicePlayerFragment fragment) {
        fragment.refreshAdArea();
    }

    public static void refreshSubtitle(VoicePlayerFragment fragment) {
        fragment.refreshSubtitleVisibility();
    }

    public static void refreshVoiceUiOf(VoicePlayerFragment fragment) {
        fragment.showTimingDialog();
    }

    public static void refreshPlayState(VoicePlayerFragment fragment) {
        fragment.showChapterDialog();
    }

    public static void updateVoiceAdState(VoicePlayerFragment fragment) {
        fragment.showSpeedDialog();
    }

    public void addToShelf(boolean shouldAdd, int source) {
        addBookToShelf(shouldAdd, source);
    }

    public static void refreshTitleState(VoicePlayerFragment fragment) {
        fragment.showChapterDownloadDialog();
    }

    public static View getPlayerView(VoicePlayerFragment fragment) {
        return fragment.chapterDownloadRedTag;
    }

    public static void showPrimaryConfigsOf(VoicePlayerFragment fragment) {
        fragment.showMoreDialog();
    }

    public static ImageView getPlayIcon(VoicePlayerFragment fragment) {
        return fragment.closeIcon;
    }

    public static RecyclerView getCaptionsRecyclerView(VoicePlayerFragment fragment) {
        return fragment.captionsRecyclerView;
    }

    /** The captions list's paragraph for the ad slot: the ad state follows the assistant height view. */
    public static void setAdState(VoicePlayerFragment fragment, boolean adShown) {
        fragment.adLayoutActive = adShown;
    }

    public void switchVoice(int type, String voiceId) {
        changePlayType(type, voiceId);
    }

    public void showCaptionsDialog() {
        showCaptionsPresenterDialog(0);
    }

    /** The voice choice: the voices offered, those of the chosen kind, and the chosen one. */
    public static void showVoiceSettingsStatic(VoicePlayerFragment fragment, List<VoiceListInfo> voices,
            List<VoiceListInfo> selectedVoices, VoiceListInfo current, String tips, boolean strongGuide) {
        fragment.showVoiceSettings(voices, selectedVoices, voices, tips, strongGuide);
    }

    public static FragmentHost getHost(VoicePlayerFragment fragment) {
        return fragment.host;
    }

    public boolean isInvalidState() {
        return isPageDestroyed();
    }
}
