package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.StatisticsHelper;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import unnamed.PlayerPreferences;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.ConfirmDialog;
import unnamed.PreferenceStore;
import unnamed.ProgressHelper;
import unnamed.BookChapterDialog;
import unnamed.AppContextHolder;
import unnamed.FreeTimeDialog;
import unnamed.CaptionsPresenter;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.VoicePlayer;

/**
 * 听书播放器界面
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView chapterListText;
    public ImageView addShelfButton;
    public CommonBook book;
    public ImageView changeSpeedButton;
    public ProgressBar loadingProgressBar;
    public VoiceViewModel voiceViewModel;
    public ImageView chapterButton;
    public CaptionsHelper playerHelper;
    public VoicePlayer player;
    public View chapterDownloadRedTag;
    public PlayInfoEntity playInfo;
    public ConfirmDialog confirmDialog;
    public View bannerView;
    public CaptionsPresenter captionHelper;
    public AbstractCustomDialog currentDialog;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public ConstraintLayout playerLayout;
    public int cachedSubtitleHeight;
    public int dimen268Px;
    public int captionsOffset;
    public ProgressHelper bookInfoHolder;
    public int bannerTopOffset;
    public int bannerMinOffset;
    public FragmentHost host;
    public int bannerStep;
    public int bannerSideMargin;
    public SuperTextView actionTextView;
    public int ballCountdownRemain;
    public int bannerTopPadding;
    public boolean captionsModeShown;
    public int bottomInset;
    public int chapterIndex;
    public boolean captionsModePending;
    public int bottomBarOffset;
    public boolean isPaused;
    public boolean bookSynced;
    public List<VoiceListInfo> voiceList;
    public int ballYOffset;
    public View rootView;
    public VoiceAdContainerRelativeLayout adContainer;
    public int dimen276Px;
    public ConstraintLayout rootLayout;
    public int bottomPaddingPx;
    public int dimen303Px;
    public FrameLayout contentFrame;
    public int bannerHeight;
    public int animFrame;
    public KMImageView coverImage;
    public Group subtitleGroup;
    public VoiceSeekBar seekBar;
    public SubtitleTextView subtitleView;
    public boolean isBackgroundDark;
    public TextView timingText;
    public long giftDuration;
    public int bannerMargin;
    public boolean isAdShown;
    public boolean isAdLoaded;

    public static class AssistHeightCallback implements AssitHeightView.OnHeightChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VoicePlayerFragment> fragmentWeakReference;

        public AssistHeightCallback(VoicePlayerFragment voicePlayerFragment) {
            this.fragmentWeakReference = new WeakReference<>(voicePlayerFragment);
        }

        @Override
        public void onHeightChanged() {
            // If a Robust patch is installed for this method, the proxy runs it and reports
            // isSupported, and the body below is skipped.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoicePlayerFragment fragment;
            // The fragment is held weakly, so this listener does not keep it alive; once it has
            // been collected there is nothing to update.
            if ((fragment = fragmentWeakReference.get()) == null) {
                return;
            }
            //变更播放器底部广告位的显示情况
            VoicePlayerFragment.setAdState(fragment, true);
        }
    }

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
        StatisticsHelper.track("listen_banner_#_show", params);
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
        fragment.book = book;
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
}
