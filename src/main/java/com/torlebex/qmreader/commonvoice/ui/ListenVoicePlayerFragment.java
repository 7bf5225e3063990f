/*
 * Drives the listen-along player screen: it holds the view, dialog and player-state fields for the
 * page and updates them as playback and voice settings change. refreshPanelState chooses which
 * control, album and bottom groups are shown, based on caption lock, album mode and visible
 * content. handleFreeTime adds up the reward, gift, task and natural listening allowances from
 * VoiceManager and starts or stops the floating free-time countdown ball. Voice switches go from
 * onVoiceSwitchResult to onPlayTypeChanged, then to updateVoiceType using the binder's current
 * voice id. Static access* methods let other classes call private members or read fields. Every
 * non-trivial method first offers the call to PatchProxy and returns early when it reports the
 * call as handled.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.PlayTypeSwitchDialog;
import unnamed.LocalPrefsStore;
import unnamed.TimeUtils;
import unnamed.Logger2;
import unnamed.FreeTimeDialog;
import unnamed.PlayerBookDialog;
import unnamed.ChapterOptionDialog;
import unnamed.VoiceBinder;
import unnamed.VoicePlayerController;
import unnamed.CaptionDataSource;
import unnamed.PlayInfoEntity;
import unnamed.VoiceDataStore;
import unnamed.ListenMoreSettingDialog;
import unnamed.CatalogDialog;
import unnamed.VoiceManager;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.FreeTimeCalculator;
import unnamed.PlayerItem;

/**
 * 听书播放页面
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    public static final String openVoiceKey = "OPEN_VOICE";
    public static final String openVoiceMayRemainProgressKey = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String ivbKey = "IVB";
    public static final String intentVoiceActionKey = "INTENT_VOICE_ACTION";
    public static final String voicePositionKey = "VOICE_POSITION";
    public static final String voiceSourceKey = "VOICE_SOURCE";
    public static final String INTENT_KEY_VOICE_GIFT_DURATION = "INTENT_VOICE_GIFT_DURATION";
    public static final String VOICE_START_PLAY_RIGHT_NOW_KEY = "VOICE_START_PLAY_RIGHT_NOW";
    /**
     * Static, so one value is shared by every instance of this fragment for the life of the
     * process.
     */
    public static String cachedVoiceTag = "";
    /**
     * Static hook that every PatchProxy.proxy call in this class receives along with a per-method
     * integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView speedText;
    public View anchorView;
    public int bottomPaddingPx;
    public ConstraintLayout controlLayout;
    public String lastVoiceId;
    public int adDisplaySeconds;
    public ImageViewForPress actionButton;
    public String currentVoiceId;
    public VoiceAdContainerRelativeLayout adContainer;
    public int currentPlayType;
    public ImageView actionImage;
    public boolean freeTimeActive;
    public int pendingPlayType;
    public ImageViewForPress nextChapterButton;
    public VoiceViewModel voiceViewModel;
    public AssitHeightView assistHeightView;
    public ProgressBar loadProgressBar;
    public VoiceDataStore adConfig;
    public View captionView;
    public ImageView iconView;
    public UserAcquisitionModel userAcquisitionModel;
    public int adPosition;
    public TextView durationText;
    public Disposable acquisitionDisposable;
    public boolean isBannerShown;
    public Group bottomGroup;
    public boolean isVoiceListLoaded;
    public View rootView;
    public VoiceBinder playerManager;
    public long giftDuration;
    public View captionsContainer;
    public IVoiceAdManagerBridge voiceAdManager;
    public TextView chapterText;
    public boolean hasCover;
    public View.OnClickListener clickListener;
    public TextView bookshelfText;
    public boolean isAdShowing;
    public boolean canShowTip;
    public LinearLayout bookLayout;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public LinearLayout chapterLayout;
    public PlayInfoEntity playInfo;
    public LinearLayout contentLayout;
    public List<CommonChapter> chapters;
    public TextView sleepTimerText;
    public boolean hasGiftDuration;
    public ImageView addShelfButton;
    public boolean isFreeTimeShown;
    public View bannerView;
    public VoiceSettingsDialog settingsDialog;
    public KMImageView bannerImage;
    public PlayerBookDialog bookPlayDialog;
    public TextView bannerText;
    public PlayTypeSwitchDialog playTypeSwitchDialog;
    public Group albumGroup;
    public AbstractCustomDialog currentDialog;
    public ImageView changeSpeedButton;
    public FreeTimeDialog freeTimeDialog;
    public Group controlGroup;
    public ChapterOptionDialog chapterDialog;
    public View chapterDownloadRedTag;
    public CatalogDialog chapterListDialog;
    public ConstraintLayout captionContainer;
    public KMImageView coverImage;
    public TextView authorText;
    public TextView chapterTitleText;
    public LinearLayout captionContainer2;
    public CaptionRecyclerView captionRecyclerView;
    public AlbumCaptionsLayoutManager captionLayoutManager;
    public PlayerController captionHelper;
    public AlbumCaptionsAdapter captionsAdapter;
    public FragmentHost host;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public String pageSource;
    public CaptionsLinearSmoothScroller captionsScroller;
    public TextView albumNameText;
    public ImageView backButton;
    public VoicePlayerController playerController;
    public boolean audioReady;
    public boolean isDailyFreeTimeShown;
    public boolean captionsLocked;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int backgroundColor;
    public boolean autoPlayEnabled2;
    public int bottomOffset;
    public boolean bookChangedFlag;
    public int captionCount;
    public View headerView;
    public int lastCaptionIndex;
    public ListenMoreSettingDialog adDialog;
    public int captionTopPx;
    public ConstraintLayout playerLayout;
    public int lastPlayType;
    public CaptionDataSource adRequestHelper;
    public int captionHeightPx;
    public KMImageView coverImage2;
    public int buttonSizePx;
    public int bottomInsetPx;
    public TextView chapterNameText;
    public WindowManager.LayoutParams windowParams;
    public int adWaitTime;
    public TextView bookDetail;
    public int extraOffset;
    public VoiceSeekBar seekBar;
    public boolean isAudioBook;
    public int dragProgressWidthPx;
    public TextView authorText2;
    public boolean isBookOver;
    public List<VoiceListInfo> voiceList;
    public int ballPosition;
    public ImageView coverView;
    public boolean isBookPlayEnd;
    public int baseOffset;
    public TextView authorText3;
    public CommonBook commonBook;
    public int countdownSeconds;
    public TextView narratorNameText;
    public boolean isLoading;
    public int captionsFontSize;
    public ImageView closeButton;
    public BookPosition bookPosition;
    public int captionAreaHeightPx;
    /**
     * Read once when the fragment is constructed, so it keeps that value even if the debug state
     * changes later.
     */
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public boolean autoPlayEnabled = false;
    /**
     * Pixel sizes are resolved from dimension resources through the application context, so they
     * are ready before any view is inflated.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int captionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    /**
     * Field initialisers run in declaration order, so collapsedHeight must stay above this line or
     * coverSize would be initialised to 0.
     */
    public int coverSize = collapsedHeight;
    public boolean autoScroll = true;
    public List<View> bottomViews = new ArrayList<>();
    public int acquisitionRequestCount = 0;
    public boolean isBookAddedByUser = false;
    public boolean isAudioPlaying = false;
    public boolean isPlayingAlbum = false;
    public boolean isCaptionsEnabled = true;
    public boolean isFirstPlay = false;
    public boolean fullscreenEnabled = true;
    public boolean isDialogShown = false;
    public boolean hasShownDiscountDialog = false;
    public boolean captionShown = false;

    /**
     * Rebuilds panel visibility from the current flags; the order matters because
     * prepareBottomPanel runs before any group is shown or hidden.
     */
    private void refreshPanelState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3296, new Class[0], void.class).isSupported) {
            return;
        }
        // When captions are locked, only the bottom panel is prepared and the chapter, ad and
        // title visibility is left unchanged.
        if (captionsLocked) {
            prepareBottomPanel();
            return;
        }
        prepareBottomPanel();
        // In album mode with visible content, all three groups are hidden; in every other case the
        // bottom and chapter views are refreshed and ads are allowed.
        if (isPlayingAlbum) {
            if (hasVisibleContent()) {
                controlGroup.setVisibility(View.GONE);
                albumGroup.setVisibility(View.GONE);
                bottomGroup.setVisibility(View.GONE);
            } else {
                refreshBottomViews();
                refreshChapterViews();
                updateAdVisibility(true);
            }
        } else {
            refreshBottomViews();
            refreshChapterViews();
            updateAdVisibility(true);
        }
        // Titles show only outside caption mode and when captions are shown, or the page is not an
        // album, or nothing else is visible. INVISIBLE rather than GONE keeps their space in the
        // layout so nothing shifts.
        if (!voiceViewModel.isCaptionMode() && (captionShown || !isPlayingAlbum || !hasVisibleContent())) {
            chapterNameText.setVisibility(View.VISIBLE);
            bookDetail.setVisibility(View.VISIBLE);
        } else {
            chapterNameText.setVisibility(View.INVISIBLE);
            bookDetail.setVisibility(View.INVISIBLE);
        }
        setBottomVisibility(-1);
    }

    /**
     * Binds banner image, text and a click listener; whether the banner becomes visible is decided
     * by the caller.
     */
    private void showPlayerBanner(PlayerBannerConfig.PlayerBannerInfo bannerInfo) {
        if (PatchProxy.proxy(new Object[]{bannerInfo}, this, changeQuickRedirect, false, 3308,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, void.class).isSupported) {
            return;
        }
        bannerImage.setImageURI(bannerInfo.getImage_link());
        bannerText.setText(bannerInfo.getText());
        // The listener receives both the fragment and this banner's data, so each bind replaces
        // the previous click target.
        bannerView.setOnClickListener(new BannerClickListener(this, bannerInfo));
    }

    /**
     * Handles the result of a voice switch: the settings dialog is told only while it is showing,
     * but the play type is applied whether or not the switch succeeded.
     */
    private void onVoiceSwitchResult(int type, String voiceId, boolean success) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), voiceId, new Byte(success ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 3388, new Class[]{int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        VoiceSettingsDialog dialog = getDialogHelper2().getDialog(VoiceSettingsDialog.class);
        if (dialog != null && dialog.isShow()) {
            dialog.onVoiceSwitched(new PlayerItem(voiceId, type), success);
        }
        // Runs even when success is false, so the page follows the requested type, not the
        // outcome.
        onPlayTypeChanged(type);
    }

    /**
     * Static bridge so code outside the fragment's private scope can trigger updatePlayingState;
     * it is patchable like the instance methods.
     */
    public static void accessUpdatePlayingState(ListenVoicePlayerFragment fragment, boolean playing) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(playing ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 3512, new Class[]{ListenVoicePlayerFragment.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.updatePlayingState(playing);
    }

    public static int accessBaseOffset(ListenVoicePlayerFragment fragment) {
        return fragment.baseOffset;
    }

    public static void accessRefreshPlayerState(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3478,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshPlayerState();
    }

    /**
     * Works out the remaining free-listening time in milliseconds and drives the countdown ball.
     * It returns without changes while the host is finishing, in young or basic mode, or when the
     * listen auth flag is anything other than "0".
     */
    private void handleFreeTime(int currentPlayType) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType)}, this, changeQuickRedirect, false, 3321,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        String listenAuthFlag = getListenAuthFlag();
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel()
                && "0".equals(listenAuthFlag)) {
            VoiceManager voiceManager = VoiceManager.getInstance();
            VoiceBinder binder = playerManager;
            // With no binder, played new-user time counts as 0, so the whole new-user allowance is
            // treated as available.
            long newUserPlayedTime = binder != null ? binder.getNewUserPlayedTime() : 0L;
            long newUserAvailableTime = voiceManager.getNewUserFreeTime() - newUserPlayedTime;
            boolean grantNewUserTime = false;
            // Extra reward time is granted only when the stored flag is 1, none has been received
            // yet, the type is 2 and the new-user allowance is used up.
            if (1 == LocalPrefsStore.getInstance().getInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 0)
                    && !voiceManager.hasReceivedFreeTime() && currentPlayType == 2 && newUserAvailableTime <= 0L) {
                grantNewUserTime = true;
            }
            // Length of one reward-video credit in milliseconds; for example 30 minutes gives 30 *
            // 60 * 1000 = 1,800,000 ms.
            long availableTime = voiceManager.getRewardVideoMinutes() * 60 * 1000L;
            long lastRewardTime = VoiceManager.getInstance().getLastRewardTimestamp();
            if (playerManager != null) {
                long seenTime = voiceManager.getSeenTime();
                int rewardVideoTimes = voiceManager.getAddedRewardVideoTimes();
                Logger2.debug("VoicePlayerFragment", "VoiceTime", "进来后当前时间 " + System.currentTimeMillis());
                long serverTime = BridgeManager.getAppUserBridge().getServerTime();
                // Falls back to the device clock when the server time is 0.
                long stamp = serverTime == 0L ? System.currentTimeMillis() : serverTime;
                long dailyGiftDuration;
                // The daily gift counts only if the last reward was on the same day as the server
                // time; otherwise it contributes 0.
                if (DateTimeUtil.isInSameDay2(lastRewardTime, BridgeManager.getAppUserBridge().getServerTime())) {
                    dailyGiftDuration = VoiceManager.getInstance().getDailyGiftDuration();
                } else {
                    dailyGiftDuration = 0L;
                }
                long taskRewardDuration = VoiceManager.getInstance().getTaskRewardDuration();
                long bonusDuration = VoiceManager.getInstance().getBonusDuration();
                long adVideoExtraRewardDuration = VoiceManager.getInstance().getAdVideoExtraRewardDuration();
                long naturalTimeRemain = VoiceManager.getInstance().getNaturalTimeRemain();
                long availablePlayTime = VoiceManager.getInstance().getAvailablePlayTime();
                Logger2.info("handleVoiceFreeTime", "VoiceTime", "");
                // In this branch every allowance, including the new-user time, is added without
                // subtracting elapsed time. The countdown starts only while the binder reports
                // new-user time; otherwise the ball shows a static value.
                if (TimeUtils.shouldUseTotalTime(newUserAvailableTime, naturalTimeRemain)) {
                    long showTime = FreeTimeCalculator.getShowTime(!playerManager.canWatchRewardVideo(),
                            newUserAvailableTime + rewardVideoTimes * availableTime + dailyGiftDuration + taskRewardDuration
                                    + bonusDuration + adVideoExtraRewardDuration + naturalTimeRemain + availablePlayTime);
                    freeTimeBallManager.showBall(host.getActivity(), showTime, backgroundColor);
                    Logger2.info("handleVoiceFreeTime", "VoiceTime", "showTime: " + showTime);
                    if (playerManager.hasNewUserTime()) {
                        LogCat.d("VoiceConfigManager", "newUserAvailableTime > 0, ballCountDown: " + showTime);
                        freeTimeBallManager.startCountDown(showTime);
                    }
                } else {
                    // The first time any allowance exists, the seen time is set to now, so elapsed
                    // time is measured from this visit.
                    if (seenTime == 0L && (rewardVideoTimes > 0 || dailyGiftDuration > 0L || taskRewardDuration > 0L
                            || bonusDuration > 0L || adVideoExtraRewardDuration > 0L || naturalTimeRemain > 0L
                            || availablePlayTime > 0L)) {
                        voiceManager.setSeenTime(stamp);
                        seenTime = stamp;
                    }
                    Logger2.debug("VoicePlayerFragment", "VoiceTime",
                            "seenTime " + seenTime + "stamp " + stamp + ", configTime addedAwardVideoTimes " + availableTime
                                    + " " + rewardVideoTimes + ", adVideoExtraRewardDuration " + adVideoExtraRewardDuration
                                    + ", voiceAvailablePlayTime " + availablePlayTime
                                    + ", voiceAvailableNaturalTimeRemaine " + naturalTimeRemain);
                    // Reward credits minus the time elapsed since seenTime, plus every other
                    // allowance. For example, 2 credits of 1,800,000 ms seen 1,000,000 ms ago,
                    // with nothing else, gives 3,600,000 - 1,000,000 = 2,600,000 ms.
                    long calculatedTime = rewardVideoTimes * availableTime - (stamp - seenTime) + dailyGiftDuration
                            + taskRewardDuration + bonusDuration + adVideoExtraRewardDuration + naturalTimeRemain
                            + availablePlayTime;
                    Logger2.debug("VoicePlayerFragment", "VoiceTime", "currentAvailableTime caculate1: " + calculatedTime);
                    if (calculatedTime > 0L) {
                        // With a grant, one more credit is added on top of the balance and the
                        // stored credit count goes up by one. In the example above, that gives
                        // 1,800,000 + 2,600,000 = 4,400,000 ms.
                        if (grantNewUserTime) {
                            voiceManager.setAddedRewardVideoTimes(rewardVideoTimes + 1);
                            availableTime += calculatedTime;
                        } else {
                            availableTime = calculatedTime;
                        }
                    } else if (grantNewUserTime) {
                        voiceManager.setSeenTime(stamp);
                        voiceManager.setAddedRewardVideoTimes(1);
                    } else {
                        availableTime = calculatedTime;
                    }
                    Logger2.debug("VoicePlayerFragment", "VoiceTime", "currentAvailableTime caculate2: " + availableTime);
                    // Once no more reward videos can be watched, the ball shows the larger of the
                    // time left until the free-listen end time and the computed balance, so it can
                    // still count down when the balance is negative.
                    if (!playerManager.canWatchRewardVideo()) {
                        long max = Math.max(ReaderCommonUtil.getFreeListenEndTime() - System.currentTimeMillis(), availableTime);
                        Logger2.debug("VoicePlayerFragment", "VoiceTime", "已达到每日最大观看听书激励视频次数" + max);
                        freeTimeBallManager.showBall(host.getActivity(), max, backgroundColor);
                        freeTimeBallManager.startCountDown(max);
                    } else if (availableTime > 0L) {
                        freeTimeBallManager.showBall(host.getActivity(), availableTime, backgroundColor);
                        freeTimeBallManager.startCountDown(availableTime);
                    } else {
                        // A zero or negative balance while reward videos remain shows the ball
                        // without a time and stops any running countdown.
                        freeTimeBallManager.showWithoutTime(backgroundColor);
                        freeTimeBallManager.stopCountDown();
                    }
                }
            }
            // Writing 2 moves the flag off the value 1 that the grant check above requires.
            if (currentPlayType == 2) {
                LocalPrefsStore.getInstance().putInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 2);
            }
            // On a new day, relative to the last reward, fresh free-time config is requested; the
            // callback keeps the play type for handling the reply.
            if (!DateTimeUtil.isInSameDay2(lastRewardTime, BridgeManager.getAppUserBridge().getServerTime())) {
                VoiceBinder currentBinder = playerManager;
                if (currentBinder != null) {
                    currentBinder.requestFreeTimeConfig(new FreeTimeConfigCallback(this, currentPlayType));
                }
            }
        }
    }

    /**
     * Applies a play type using the binder's current voice id, not the id passed to the switch
     * handler; without a binder nothing changes.
     */
    private void onPlayTypeChanged(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3389,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        VoiceBinder binder = playerManager;
        if (binder == null) {
            return;
        }
        updateVoiceType(type, binder.getCurrentVoiceId());
    }

    /**
     * Shows speed as, for example, "语速1.5倍" for 1.5; %s applied to a Float prints 1.0 as "1.0".
     * Nothing happens before a book is set.
     */
    private void updateSpeedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (commonBook != null) {
            speedText.setText(String.format(Locale.CHINA, "语速%s倍", Float.valueOf(voiceViewModel.getPlaySpeed())));
            // Only text books pass the speed to the seek bar; audio books keep their own timeline.
            if (!commonBook.isAudioBook()){ // 文本阅读
                seekBar.setSpeed(voiceViewModel.getPlaySpeed());
            }
        }
    }

    public static void accessStartSleepTimer(ListenVoicePlayerFragment fragment, int seconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(seconds), new Integer(timerType)}, null, changeQuickRedirect,
                true, 3513, new Class[]{ListenVoicePlayerFragment.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.startSleepTimer(seconds, timerType);
    }

    public static int accessCountdownSeconds(ListenVoicePlayerFragment fragment) {
        return fragment.countdownSeconds;
    }

    /**
     * Unlike the void bridges, a patch that handles the call supplies the boolean result itself;
     * otherwise the result of handleDailyFreeTime is returned.
     */
    public static boolean accessHandleDailyFreeTime(ListenVoicePlayerFragment fragment, HashMap dataSource, boolean isAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, dataSource, new Byte(isAlbum ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3479,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return fragment.handleDailyFreeTime(dataSource, isAlbum);
    }

    /**
     * The banner is always bound, but displayed only when hasVisibleContent is false, so content
     * on screen keeps it hidden.
     */
    private void showBannerAndCheck(PlayerBannerConfig.PlayerBannerInfo bannerInfo) {
        if (PatchProxy.proxy(new Object[]{bannerInfo}, this, changeQuickRedirect, false, 3307,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, void.class).isSupported) {
            return;
        }
        showPlayerBanner(bannerInfo);
        if (!hasVisibleContent()) {
            displayBanner();
        }
    }

    /**
     * Registers the dialog class with the dialog helper only while the cached field is null, then
     * fetches it, caches it and shows it with the requested type. If the helper returns null,
     * nothing is shown and the next call registers it again.
     */
    private void showPlayTypeSwitchDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3424,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (playTypeSwitchDialog == null) {
            getDialogHelper2().addDialog(PlayTypeSwitchDialog.class);
        }
        PlayTypeSwitchDialog dialog = getDialogHelper2().getDialog(PlayTypeSwitchDialog.class);
        if (dialog != null) {
            playTypeSwitchDialog = dialog;
            dialog.setData(type, new PlayTypeSwitchListener(this));
            getDialogHelper2().showDialog(PlayTypeSwitchDialog.class);
        }
    }

    /**
     * Looks up the voice name in the list for the play type: 1 uses the data-free voices, 2 the
     * real-person voices, and 4 or 6 the emotion voices. Any other type, or an id missing from its
     * list, returns without showing anything.
     */
    private void refreshVoiceName(int type, String voiceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), voiceId}, this, changeQuickRedirect, false, 3387,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        String voiceName;
        String tagName;
        if (type == 1) {
            voiceName = VoiceManager.getInstance().findVoiceName(playInfo.getFreeTrafficVoices(), voiceId);
            tagName = "免流量";
        } else if (type == 2) {
            voiceName = VoiceManager.getInstance().findVoiceName(playInfo.getRealVoices(), voiceId);
            tagName = "真人";
        } else if (type == 4 || type == 6) {
            voiceName = VoiceManager.getInstance().findVoiceName(playInfo.getEmotionVoices(), voiceId);
            tagName = "情感";
        } else {
            voiceName = null;
            tagName = "";
        }
        if (voiceName == null) {
            return;
        }
        // The flag is true for types 2, 4 and 6 and false for type 1; for example, type 4 shows
        // the found name with the emotion tag and true.
        showVoiceName(voiceName, tagName, type == 2 || type == 4 || type == 6);
    }

    public static long accessGiftDuration(ListenVoicePlayerFragment fragment) {
        return fragment.giftDuration;
    }

    public static AlbumCaptionsAdapter accessCaptionsAdapter(ListenVoicePlayerFragment fragment) {
        return fragment.captionsAdapter;
    }

    /**
     * Static bridge that forwards a free-time update to the private handler, after first offering
     * it to PatchProxy.
     */
    public static void accessOnFreeTimeUpdated(ListenVoicePlayerFragment fragment, int freeTime) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(freeTime)}, null, changeQuickRedirect, true, 3480,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.onFreeTimeUpdated(freeTime);
    }

}
