package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import unnamed.BookChapterDialog;
import unnamed.BookshelfHelper;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.KeyValueStore;
import unnamed.PlayInfoEntity;
import unnamed.PlayTypeDialog;
import unnamed.PlayerDialog;
import unnamed.PlayerPreferences;
import unnamed.PlaybackHelper;
import unnamed.PreferenceStore;
import unnamed.SkipSettingsDialog;
import unnamed.VoicePlayer;
import unnamed.VoiceSelectEvent;

/**
 * Player screen fragment. Each method first offers the call to Robust's PatchProxy, and when a
 * patch reports isSupported the body is skipped.
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FragmentHost host;
    public ConstraintLayout rootLayout, playerLayout;
    public Group adGroup, controlGroup, captionGroup, subtitleGroup;
    public LinearLayout controlLayout;
    public AssitHeightView assistHeightView;
    public VoiceAdContainerRelativeLayout adContainer;
    public VoicePlayer player;
    public CaptionsHelper playerHelper;
    public int ballCountdownRemain;

    public int ballYOffset;
    public BookChapterDialog chapterHelper;
    public PlayerDialog captionsDialog;
    public VoiceSettingsDialog settingsDialog; // 播放设置的对话框
    public PlaybackHelper playSpeedDialog;
    public boolean adHidden;
    public boolean captionsMode, captionsModeShown, captionsModePending;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public WindowManager.LayoutParams windowLayoutParams;
    public ImageView captionsBackground;

    public int dimen158Px;

    public PlayInfoEntity playInfo;
    public CommonBook book;
    public IVoiceAdManagerBridge voiceAdManager;
    public boolean isAdLoaded;
    public String bookId;
    public String bookId2;

    public AbstractCustomDialog currentDialog;
    public FrameLayout contentFrame;
    public TextView timingText;
    public View anchorBarView;

    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public ImageView closeIcon;

    public boolean isPaused;
    public boolean isAdShown;
    public TextView bookDetail;
    public TextView ebookText;
    public List<View> captionViews;
    public int bannerHeight;
    public int bannerStep;
    public int bannerShowCount;
    public int lastIndex;
    public boolean adReady;
    public View bannerView;
    public View bannerView2;
    public int animFrame;
    public float dragRatio;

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

}
