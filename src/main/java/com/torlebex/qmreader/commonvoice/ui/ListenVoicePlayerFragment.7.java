/*
 * Runs the main listening player screen. It switches between the cover/content view and a
 * scrolling caption list, and sizes the caption list and the ad container from measured view
 * heights and the screen's aspect ratio. It handles reward-video results for album and TTS
 * playback by crediting reward time, showing dialogs or toasts and refreshing the free-time ball.
 * It switches voices through the VoiceBinder held in playerManager. Static helpers let other
 * classes read fields or reach instance methods. Every method except the plain field getters first
 * offers its boxed arguments to PatchProxy.proxy and returns at once when that call reports
 * isSupported.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;
import unnamed.TimeUtils;
import unnamed.Logger2;
import unnamed.EventTracker;
import unnamed.BookPlayDialog;
import unnamed.VoiceBinder;
import unnamed.CaptionDataSource;
import unnamed.ToastUtil;
import unnamed.PlayInfoEntity;
import unnamed.RewardDialogHelper;
import unnamed.VoiceDataStore;
import unnamed.VoiceManager;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.PlayerItem;

/**
 * 听书播放器（主体）
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String INTENT_KEY_VOICE_GIFT_DURATION = "INTENT_VOICE_GIFT_DURATION";
    public static final String VOICE_START_PLAY_RIGHT_NOW_KEY = "VOICE_START_PLAY_RIGHT_NOW";

    /**
     * 最新播放的音色 Tag
     */
    public static String cachedVoiceTag = "";
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; each call also passes its
     * own numeric method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mainView;
    /**
     * Subtracted, together with adTopOffsetForCaption(), from the root view height when
     * updateCaptionListHeight sizes the caption list.
     */
    public int captionTopOffset;
    public ConstraintLayout controlLayout;
    public VoiceAdContainerRelativeLayout adContainer;
    /**
     * Added to the base caption list height to give captionVisibleHeight; captionHeightExtra is
     * added to the same base to give captionListHeight.
     */
    public int captionVisibleExtra;
    public int captionHeightExtra;
    public VoiceViewModel voiceViewModel;
    public AssitHeightView assistHeightView;
    public VoiceDataStore voiceDataStore;
    public View captionAssistAdContainer;
    public ImageView audioTypeImage;
    public VoiceBinder playerManager;
    public IVoiceAdManagerBridge voiceAdManager;
    /**
     * Set by updateAdContainerLayout: true for the assist layout and for screens with a
     * height/width ratio of 1.95 or less, false for longer screens.
     */
    public boolean adOverlapsContent;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public boolean isBookPlayEnd;
    public BookPlayDialog bookPlayDialog;
    public TextView albumNameText;
    public Group albumGroup;

    /**
     * 字幕容器布局
     */
    public ConstraintLayout captionContainer;
    public TextView bannerText;
    public TextView chapterNameText;
    public LinearLayout captionListLayout;
    public CaptionRecyclerView captionRecyclerView;
    public FragmentHost host;
    public ImageView actionImage;

    /**
     * 悬浮球监听
     */
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int ballPosition;
    /**
     * Recomputed on each updateCaptionListHeight call and then includes captionHeightExtra.
     */
    public int captionListHeight;
    public ConstraintLayout contentLayout;
    public int captionVisibleHeight;
    public CaptionDataSource adRequestHelper;
    /**
     * Equals the px value of dp_28 while actionImage is GONE and 0 otherwise; only the list's
     * layout height includes it.
     */
    public int captionBottomExtra;
    /**
     * Added to the content layout's measured height for KM books before the ad container height is
     * worked out.
     */
    public int kmBookExtraHeight;
    public TextView authorText;
    public WindowManager.LayoutParams windowParams;
    /**
     * Used in two places: subtracted from the assist container height, and added to the ad height
     * on long screens while captions are expanded; adBottomOffset plays the matching role for the
     * compact height.
     */
    public int adTopOffset;
    public int adBottomOffset;
    public VoiceSeekBar seekBar;  // 播放进度
    public boolean hasCover;
    public int lastCaptionIndex;
    public boolean isFreeTimeShown;
    public CommonBook commonBook;
    public int adHorizontalMargin;
    /**
     * Read once at construction; only gates the voice-switch debug log.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();
    /**
     * The expanded and compact caption heights in px. Ad sizing picks its formula by checking
     * whether currentCaptionHeight equals the expanded value, so the two must stay distinct.
     */
    public int expandedCaptionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int captionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public int currentCaptionHeight = expandedCaptionHeight;

    /**
     * 每一个 Caption 子视图
     */
    public List<View> captionViews = new ArrayList<>();
    /**
     * When true, the ad sits inside the caption assist container with side margins instead of
     * being sized from the content height.
     */
    public boolean useAssistAdLayout = false;
    /**
     * While true, the caption-show event is not sent and the ad view is not shown.
     */
    public boolean isInvisibleToUser = false;

    private void onAlbumRewardVideoSuccess(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        // Booleans are boxed as Byte 1 or 0 for the proxy call. If the proxy handles the call,
        // none of the reward bookkeeping below runs.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), configs, Byte.valueOf(fromFreeTimeDialog ? (byte) 1 : (byte) 0),
                Integer.valueOf(extraTime), Byte.valueOf(fromOnceMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3414,
                new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The reward is credited whatever the lifecycle state, but dialogs and view refreshes only
        // run when the fragment is at least CREATED.
        boolean atLeast = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
        Logger2.log("VoicePlayerFragment", "voice-ADRewardCallback",
                "onAlbumRewardVideoSuccess: code = " + code + ", map = " + configs);
        // Taken before this reward is credited, so it reflects the free time left before the
        // reward; for example 1800 total and 600 listened give 1200.
        long remainTime = VoiceManager.getInstance().getTotalFreeTime() - playerManager.getListenedTime();
        String giveTime = configs.get("ALBUM_REWARD_GIVE_TIME");
        // Only a successful result (code 0) credits extraTime. A once-more reward is also added to
        // its own counter, which feeds the once-more result dialog.
        if (code == 0) {
            playerManager.onRewardSuccess();
            voiceDataStore.addRewardTime(extraTime);
            if (fromOnceMore) {
                voiceDataStore.addOnceMoreTime(extraTime);
            }
        }
        // Worked out after the success bookkeeping, so isTimeLimited() already reflects this
        // reward; the freeTime value is only used in the guarded refresh at the end.
        long freeTime = TimeUtils.calcFreeTime(!playerManager.isTimeLimited(), fromFreeTimeDialog, giveTime, remainTime);
        if (code == 0) {
            // Album rewards ask showRewardTipIfNeeded with type 2. The normal dialog shows only
            // when that call returns false, i.e. no tip was shown instead.
            if (atLeast && !showRewardTipIfNeeded(configs, 2)) {
                if (fromOnceMore) {
                    // The second argument is true once the once-more count has reached its
                    // maximum.
                    RewardDialogHelper.showOnceMoreResult(voiceDataStore.getOnceMoreRewardTime(),
                            voiceDataStore.getOnceMoreCount() >= voiceDataStore.getOnceMoreMaxCount());
                } else {
                    // Album rewards pass 1 here; the TTS path passes 0.
                    RewardDialogHelper.showRewardDialog(getDialogHelper(), adRequestHelper, configs, 1, fromFreeTimeDialog);
                }
            }
            if (fromOnceMore) {
                // The value is the once-more total in seconds; for example 30 reward minutes plus
                // an extraTime of 10 give (30 + 10) * 60 = 2400.
                ToastUtil.show("\u518d\u770b\u4e00\u4e2a\u6fc0\u52b1\u89c6\u9891\u5f39\u7a97",
                        (VoiceManager.getInstance().getRewardMinutes() + extraTime) * 60L);
            } else {
                ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u5f39\u7a97", VoiceManager.getInstance().getRewardMinutes() * 60L);
            }
            if (!playerManager.isTimeLimited()) {
                // The album path uses -7 here; the TTS path uses -6.
                ToastUtil.show("\u8fbe\u5230\u7545\u542c", -7L);
            }
        } else if (code == 1) {
            ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u83b7\u53d6\u5931\u8d25\u76f4\u63a5\u542c", 0L);
        } else if (code == -3) {
            ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u914d\u7f6e\u4e3a\u7a7a\u76f4\u63a5\u542c", 0L);
        }
        // Runs for every code, before the free-time refresh. The TTS path calls it after the
        // refresh instead.
        playerManager.onRewardFinished();
        if (atLeast) {
            freeTimeBallManager.updateFreeTime(freeTime);
            refreshFreeTimeView();
            // Only the album path re-syncs the play state after a reward.
            updatePlayingState(playerManager.isPlaying());
        }
    }

    /**
     * 切换到字幕模式
     */
    private void showCaptionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Caption mode is set on the view model before loading, so code that reads isCaptionMode()
        // during loading already sees caption mode.
        voiceViewModel.setCaptionMode(true);
        loadCaptions();
        reportCaptionShow();
        // INVISIBLE rather than GONE keeps the content layout's size, which
        // updateAdContainerLayout still measures.
        contentLayout.setVisibility(View.INVISIBLE);
        // In album mode the caption container stays hidden; only the content layout is hidden.
        if (!isAlbumMode()) {
            captionContainer.setVisibility(View.VISIBLE);
        }
        // At progress 0 there is nothing to scroll to. Otherwise the scroll is posted so it runs
        // after the list has been laid out.
        if (seekBar.getProgress() != 0) {
            captionRecyclerView.post(new CaptionScrollRunnable(this));
        }
        refreshCaptionStyle();
        VoiceBinder binder = playerManager;
        // Caption sync starts only when a binder exists and is playing. If playback is paused,
        // sync is left to later play-state handling.
        if (binder != null && binder.isPlaying()) {
            startCaptionSync();
        }
    }

    /**
     * Static getters and forwarders like this let other classes reach this fragment's members
     * without calling them directly.
     */
    public static Group getContentGroup2(ListenVoicePlayerFragment fragment) {
        return fragment.albumGroup;
    }

    public static IVoiceAdManagerBridge getVoiceAdManager2(ListenVoicePlayerFragment fragment) {
        return fragment.voiceAdManager;
    }

    /**
     * Calls the same notifyLoadStatus as notifyFragmentLoadStatus, only through a different proxy
     * id.
     */
    public static void forwardLoadStatus(ListenVoicePlayerFragment fragment, int loadStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(loadStatus)}, null, changeQuickRedirect, true, 3469, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(loadStatus);
    }

    /**
     * 根据页面高度计算字幕列表高度
     */
    private void updateCaptionListHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getView() is null before the view is created or after it is destroyed, and there is
        // nothing to size then.
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionRecyclerView.getLayoutParams();
        // The base height is what is left of the root view below the caption top offset and the ad
        // offset; for example 2000 - 300 - 200 = 1500.
        captionListHeight = getView().getHeight() - captionTopOffset - adTopOffsetForCaption();
        if (actionImage.getVisibility() == View.GONE) {
            captionBottomExtra = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_28);
        } else {
            captionBottomExtra = 0;
        }
        // With extras of 40 and 60 and a base of 1500: the visible height is 1540, the list height
        // 1560, and the layout height 1560 plus captionBottomExtra.
        int listHeight = captionListHeight;
        captionVisibleHeight = captionVisibleExtra + listHeight;
        captionListHeight = listHeight + captionHeightExtra;
        layoutParams.height = captionListHeight + captionBottomExtra;
        captionRecyclerView.setLayoutParams(layoutParams);
    }

    private void reportCaptionShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views reported while the page is hidden are not counted.
        if (!isInvisibleToUser) {
            EventTracker.create("Listen_GeneralElement_Show").put("album_id", getAlbumId()).put("book_id", getBookId())
                    .put("page", "listenplayer").put("position", "captions").put("tag_id", getTagId())
                    .setStatCode("listenplayer_captions_#_show").setChannels("wlb,SENSORS").send();
        }
    }

    /**
     * 退出字幕模式
     */
    private void hideCaptionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only reverses the visibility and mode flags; any running caption sync is left as it is
        // here.
        voiceViewModel.setCaptionMode(false);
        contentLayout.setVisibility(View.VISIBLE);
        captionContainer.setVisibility(View.GONE);
    }

    public static ImageView getBottomImageView(ListenVoicePlayerFragment fragment) {
        return fragment.actionImage;
    }

    /**
     * Both forwarders take a play status but reach different methods: this one calls
     * updatePlayButton, updateCaptionButtonStatus calls handlePlayButtonStatus.
     */
    public static void refreshPlayButtonStatus(ListenVoicePlayerFragment fragment, int playStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(playStatus)}, null, changeQuickRedirect, true, 3446, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayButton(playStatus);
    }

    public static void applyVoiceTag(ListenVoicePlayerFragment fragment, String voiceName, String tagName, boolean isHeightQuality) {
        if (PatchProxy.proxy(new Object[]{fragment, voiceName, tagName, Byte.valueOf(isHeightQuality ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3470, new Class[]{ListenVoicePlayerFragment.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setVoiceInfo(voiceName, tagName, isHeightQuality);
    }

    /**
     * 按屏幕比例调整广告容器的尺寸
     */
    private void updateAdContainerLayout(int leftAreaHeight, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(leftAreaHeight), Byte.valueOf(fromAdCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3295, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the ad container sits in a ConstraintLayout; other parameter types
        // would throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) adContainer.getLayoutParams();
        if (layoutParams != null) {
            // Before the first layout pass the measured height is 0. The content layout is then
            // measured at its current width with an unbounded height, so the formulas below get a
            // real height.
            if (contentLayout.getMeasuredHeight() == 0) {
                View content = contentLayout;
                content.measure(View.MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED);
            }
            int measuredHeight = contentLayout.getMeasuredHeight();
            if (commonBook.isKMBook()) {
                measuredHeight += kmBookExtraHeight;
            }
            // The float cast makes the ratio a real division; for example 2400/1080 ≈ 2.22 counts
            // as long, while 1920/1080 ≈ 1.78 does not.
            boolean isLongScreen = (float) KMScreenUtil.getPhoneWindowHeightPx(host.getActivity())
                    / KMScreenUtil.getPhoneWindowWidthPx(host.getActivity()) > 1.95F;
            if (useAssistAdLayout) {
                int assistHeight = captionAssistAdContainer.getMeasuredHeight() - adTopOffset - adBottomOffset;
                // In caption mode the ad fills the assist container minus both offsets; otherwise
                // it matches assistHeightView's measured height.
                layoutParams.height = !voiceViewModel.isCaptionMode() ? assistHeightView.getMeasuredHeight() : assistHeight;
                layoutParams.setMarginStart(adHorizontalMargin);
                layoutParams.setMarginEnd(adHorizontalMargin);
                adOverlapsContent = true;
            } else {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                // Side margins are cleared because only the assist layout insets the ad.
                if (isLongScreen) {
                    adOverlapsContent = false;
                    int current = currentCaptionHeight;
                    if (current == expandedCaptionHeight) {
                        // Expanded captions on a long screen: half the spare height plus the
                        // caption height plus the top offset; for example (1600 - 1000) / 2 + 660
                        // + 30 = 990. The division truncates odd remainders.
                        layoutParams.height = (leftAreaHeight - measuredHeight) / 2 + current + adTopOffset;
                        LogCat.d("xiaoming-->PlayerAd \u6a2a\u957f\u5c4f\u8bbe\u7f6e\u9ad8\u5ea61\uff1a "
                                + layoutParams.height);
                    } else {
                        // Compact captions: just the caption height plus the bottom offset, for
                        // example 480 + 30 = 510.
                        layoutParams.height = current + adBottomOffset;
                        LogCat.d("xiaoming-->PlayerAd \u6a2a\u957f\u5c4f\u8bbe\u7f6e\u9ad8\u5ea62\uff1a "
                                + layoutParams.height);
                    }
                } else {
                    adOverlapsContent = true;
                    if (currentCaptionHeight == expandedCaptionHeight) {
                        // On shorter screens the ad overlaps the content: half the spare height
                        // plus the content height, for example (1600 - 1000) / 2 + 1000 = 1300, or
                        // the whole left area when captions are compact.
                        layoutParams.height = (leftAreaHeight - measuredHeight) / 2 + measuredHeight;
                        LogCat.d("xiaoming-->PlayerAd \u6a2a\u77ed\u5c4f\u8bbe\u7f6e\u9ad8\u5ea61\uff1a "
                                + layoutParams.height);
                    } else {
                        layoutParams.height = leftAreaHeight;
                        LogCat.d("xiaoming-->PlayerAd \u6a2a\u77ed\u5c4f\u8bbe\u7f6e\u9ad8\u5ea62\uff1a "
                                + layoutParams.height);
                    }
                }
            }
            // Called before the new parameters are applied at the end of this method.
            refreshAdLayout();
            // The ad view is only shown when this runs from an ad callback in album mode. The
            // width drops both side margins in the assist layout, for example 1080 - 2 * 48 = 984.
            if (fromAdCallback && isAlbumMode()) {
                int adWidth = contentLayout.getMeasuredWidth() - (useAssistAdLayout ? adHorizontalMargin * 2 : 0);
                IVoiceAdManagerBridge bridge = voiceAdManager;
                if (bridge != null && !isInvisibleToUser) {
                    bridge.showAdView(adWidth, layoutParams.height);
                }
                LogCat.d("xiaoming-->PlayerAd width: " + adWidth + " height: " + layoutParams.height);
            }
            // Applied after every branch so the chosen height and margins take effect together.
            adContainer.setLayoutParams(layoutParams);
        }
    }

    private void reportDownloadShow(boolean isAudio) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAudio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The event is sent only when play info, its book and its chapter are all present.
        PlayInfoEntity info = playInfo;
        if (info != null && info.getCommonBook() != null && playInfo.getChapter() != null) {
            // isAudio decides whether the book id is reported as album_id or as book_id; the other
            // field is sent empty.
            EventTracker.create("Listen_GeneralElement_Show").put("page", "listen").put("position", "download")
                    .put("btn_name", "\u4e0b\u8f7d").put("album_id", isAudio ? playInfo.getCommonBook().getBookId() : "")
                    .put("book_id", isAudio ? "" : playInfo.getCommonBook().getBookId()).put("chapter_id", playInfo.getChapterId())
                    .putNumber("sort_id", playInfo.getChapter().getChapterSort()).setExtra("").setChannels("wlb,SENSORS").sendImmediately();
        }
    }

    /**
     * 切换到所选音色
     */
    private void onVoiceSelected(final int type, VoiceListInfo newInfo) {
        // The default 2 is what type 4 maps to, because the mapping below leaves it unchanged for
        // that type.
        int voiceType = 2;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), newInfo}, this, changeQuickRedirect, false, 3386, new Class[]{Integer.TYPE, VoiceListInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceBinder binder = playerManager;
        if (binder != null) {
            // Falls back to the fragment's own play info when the binder has none.
            PlayInfoEntity info = binder.getPlayInfo();
            if (info == null) {
                info = playInfo;
            }
            // The play type is stored even when nothing else changes, including when newInfo is
            // null.
            voiceViewModel.getVoiceState().setPlayType(type);
            if (info != null && info.getPlayerItem() != null) {
                PlayerItem item = info.getPlayerItem();
                // A switch happens only when the play type or the voice id differs from the
                // current item, so picking the current voice again does nothing more.
                if (newInfo != null && (item.getPlayType() != type || !newInfo.getVoice_id().equals(item.getVoiceId()))) {
                    String voice_id = newInfo.getVoice_id();
                    info.setVoice(newInfo.getVoice_id(), type);
                    ZLTextPosition position = info.getPosition();
                    // Keeps the paragraph and element index but resets the remaining two fields to
                    // 0 and stamps the current time, tagged with the book id and type.
                    if (position != null) {
                        info.setPosition(new ZLTextPositionWithTimestamp(position.getParagraphIndex(), position.getElementIndex(),
                                0, 0, Long.valueOf(System.currentTimeMillis()), info.getCommonBook().getBookId(),
                                info.getCommonBook().getBookType()));
                    }
                    if (type == 4) {
                        info.applyVoiceInfo(newInfo);
                    }
                    if (type == 6) {
                        info.applyExtraVoiceInfo(newInfo);
                    }
                    playerManager.saveVoiceSetting(info.getCommonBook().getBookId(), info.getCommonBook().getBookType(), type, voice_id);
                    // 播放类型映射为保存音色用的类型
                    if (type == 1) {
                        voiceType = 1;
                    } else if (type != 4) {
                        if (type == 6) {
                            voiceType = 4;
                        } else {
                            voiceType = -1;
                        }
                    }
                    // Types that map to -1 are saved through the binder but do not update the KM
                    // book voice id, send event 393497 or set the last voice type.
                    if (voiceType != -1) {
                        info.getCommonBook().getKmBook().setVoiceId(
                                VoiceManager.getInstance().buildVoiceId(info.getCommonBook().getKmBook().getVoiceId(), voiceType, voice_id));
                        ReaderEventBusManager.sendEvent(393497, info);
                        VoiceManager.getInstance().setLastVoiceType(voiceType);
                    }
                    if (type == 1) {
                        voiceViewModel.getVoiceState().setPlayType(1);
                        voiceViewModel.getVoiceState().setPlayInfo(info);
                    }
                    // The binder switches voice first, then onVoiceChanged is told the new voice
                    // id.
                    changeTtsVoice(type, voice_id);
                    onVoiceChanged(type, newInfo.getVoice_id());
                }
            }
        }
    }

    public static void refreshAdEntry(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3496, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshAd();
    }

    public static void updateCaptionButtonStatus(ListenVoicePlayerFragment fragment, int playStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(playStatus)}, null, changeQuickRedirect, true, 3447, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.handlePlayButtonStatus(playStatus);
    }

    public static void notifyFragmentLoadStatus(ListenVoicePlayerFragment fragment, int loadStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(loadStatus)}, null, changeQuickRedirect, true, 3471, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(loadStatus);
    }

    private void changeTtsVoice(int playType, String voiceId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(playType), voiceId}, this, changeQuickRedirect, false, 3425, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebug) {
            LogCat.d(" ttsvoice playType = " + playType + ", voiceId = " + voiceId + ", " + playerManager);
        }
        VoiceBinder binder = playerManager;
        // The switch is skipped while the binder is not bound, so the new voice then only lives in
        // the saved setting and play info.
        if (binder != null && binder.getBindStatus()) {
            playerManager.switchVoice(playType, voiceId);
        }
    }

    private void onTtsRewardVideoSuccess(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), configs, Byte.valueOf(fromFreeTimeDialog ? (byte) 1 : (byte) 0),
                Integer.valueOf(extraTime), Byte.valueOf(fromOnceMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3411,
                new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean atLeast = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
        Logger2.log("VoicePlayerFragment", "voice-ADRewardCallback",
                "onTtsRewardVideoSuccess: code = " + code + ", map = " + configs);
        // Unlike the album path, nothing runs, not even onRewardFinished, when play info or the
        // binder is missing.
        if (playInfo != null && playerManager != null) {
            long remainTime = VoiceManager.getInstance().getTotalFreeTime() - playerManager.getListenedTime();
            String giveTime = configs.get("VOICE_REWARD_GIVE_TIME");
            if (code == 0) {
                playerManager.onRewardSuccess();
                voiceDataStore.addRewardTime(extraTime);
                if (fromOnceMore) {
                    voiceDataStore.addOnceMoreTime(extraTime);
                }
            }
            long freeTime = TimeUtils.calcFreeTime(!playerManager.isTimeLimited(), fromFreeTimeDialog, giveTime, remainTime);
            if (code == 0) {
                // TTS rewards ask showRewardTipIfNeeded with type 4 instead of the album's 2.
                if (atLeast && !showRewardTipIfNeeded(configs, 4)) {
                    if (fromOnceMore) {
                        RewardDialogHelper.showOnceMoreResult(voiceDataStore.getOnceMoreRewardTime(),
                                voiceDataStore.getOnceMoreCount() >= voiceDataStore.getOnceMoreMaxCount());
                    } else {
                        RewardDialogHelper.showRewardDialog(getDialogHelper(), adRequestHelper, configs, 0, fromFreeTimeDialog);
                    }
                }
                if (fromOnceMore) {
                    ToastUtil.show("\u518d\u770b\u4e00\u4e2a\u6fc0\u52b1\u89c6\u9891\u5f39\u7a97",
                            (VoiceManager.getInstance().getRewardMinutes() + extraTime) * 60L);
                } else {
                    ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u5f39\u7a97", VoiceManager.getInstance().getRewardMinutes() * 60L);
                }
                if (!playerManager.isTimeLimited()) {
                    ToastUtil.show("\u8fbe\u5230\u7545\u542c", -6L);
                }
            } else if (code == 1) {
                // Only the TTS path records a statistics event when no reward video was obtained.
                ReaderStatistics.onEvent("reader_navibar_listen_nofilltwice");
                ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u83b7\u53d6\u5931\u8d25\u76f4\u63a5\u542c", 0L);
            } else if (code == -3) {
                ToastUtil.show("\u6fc0\u52b1\u89c6\u9891\u914d\u7f6e\u4e3a\u7a7a\u76f4\u63a5\u542c", 0L);
            }
            if (atLeast) {
                freeTimeBallManager.updateFreeTime(freeTime);
                refreshFreeTimeView();
            }
            // Called after the free-time refresh, the reverse of the album path's order, and
            // without re-syncing the play state.
            playerManager.onRewardFinished();
        }
    }

    private void dismissDiscountVipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (host != null) {
            // host must also be a BaseProjectActivity; otherwise the cast throws.
            BridgeManager.getAppUserBridge().dismissDiscountVipPriceDialog((BaseProjectActivity) host);
        }
    }

    public static void refreshPlayerState2(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3497, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to tryRestoreState.
        fragment.tryRestoreState();
    }

    /**
     * Returns the bookPlayDialog field, which may be null.
     */
    public static BookPlayDialog getCaptionLoader(ListenVoicePlayerFragment fragment) {
        return fragment.bookPlayDialog;
    }

}
