/*
 * Drives a voice player screen. updatePlayInfo applies a newly chosen play type and PlayInfoEntity
 * to the captions layout, theme colour, progress, timer labels, bookshelf state and ad area, then
 * reports a page-view event. The ad manager is created lazily on the first update that has a book,
 * and later updates only retarget it. Its banner and reward-coin LiveData are observed against
 * this fragment's lifecycle. showPlayerBanner applies a per-day show cap kept in shared
 * preferences, then either slides the content up or shrinks the cover and captions to make room
 * for an animated banner. Static access methods let helper classes that receive the fragment read
 * and set its fields or reach its private methods.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistic;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;

import unnamed.BannerHelper;
import unnamed.LocalPrefsStore;
import unnamed.AppContext;
import unnamed.FreeTimeDialog;
import unnamed.EventTracker;
import unnamed.VoiceBinder;
import unnamed.VoicePlayerController;
import unnamed.PlayInfoEntity;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.SharedPrefsHelper;

/**
 * Acts as a CaptionsView and a FreeTimeBallListener, so the state below is shared between those
 * roles and the play-info path.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Static redirect handle passed to every PatchProxy.proxy guard in this class; when a guard
     * reports the call as supported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View anchorView;
    public int captionTopPx;
    public String lastVoiceId;
    public int bottomInsetPx;
    public VoiceAdContainerRelativeLayout adContainer;
    public int extraOffset;
    public VoiceViewModel voiceViewModel;
    /**
     * Set from the entity's theme colour in updatePlayInfo, or from a default resource colour when
     * none is given, and also used for the colour button and the ad background.
     */
    public int terminalColor;
    public Disposable acquisitionDisposable;
    public boolean hasGiftDuration;
    /**
     * Read and written through accessIsFreeTimeActive and accessSetFreeTimeActive.
     */
    public boolean freeTimeActive;
    public VoiceBinder playerManager;
    public long giftDuration;
    /**
     * Created lazily by initVoiceAdManager and left null while the ad service returns none, so a
     * later call tries again.
     */
    public IVoiceAdManagerBridge voiceAdManager;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapters;
    /**
     * Copied from the entity on each non-album update.
     */
    public boolean playInfoMarked;
    public View bannerView;
    public BannerHelper bannerHelper;
    public FreeTimeDialog freeTimeDialog;
    public CaptionRecyclerView captionRecyclerView;
    public AlbumCaptionsLayoutManager captionLayoutManager;
    public AlbumCaptionsAdapter captionsAdapter;
    public FragmentHost host;
    public TextView colorButtonText;
    public ImageView actionImage;
    public VoicePlayerController adConfigHelper;
    public boolean autoPlayPending;
    /**
     * Set true at the end of each updatePlayInfo.
     */
    public boolean playInfoLoaded;
    public View playerRootView;
    public ConstraintLayout contentLayout;
    public int adPosition;
    public int bannerRequiredSpace;
    public KMImageView coverImage;
    public int baseOffset;
    public int actionImageHeight;
    public int bannerSideMargin;
    public boolean isLoading;
    public List<VoiceListInfo> voiceList;
    /**
     * One-shot flag: updatePlayInfo clears it before checking the shelf, so each time it is set it
     * triggers at most one automatic add.
     */
    public boolean autoAddToShelf;
    public int bannerBottomMargin;
    public CommonBook commonBook;
    public int bannerHeight;
    public int topBarHeight;
    /**
     * Cover height used by the banner fit test in showPlayerBanner; it starts at collapsedHeight.
     */
    public int coverSize = collapsedHeight;
    public int acquisitionRequestCount = 0;
    /**
     * When true and the binder holds pending data, updatePlayInfo republishes that data instead of
     * telling the binder that the play type changed.
     */
    public boolean reuseExistingData = false;
    /**
     * Cleared when the binder cannot play or pending data is reused. The guide tip is shown only
     * while it is still true, so the tip appears once per switch to false.
     */
    public boolean isCaptionsEnabled = true;
    public boolean fullscreenEnabled = true;
    public boolean captionShown = false;

    /**
     * Returns the assigned book so the caller can use the assignment as an expression.
     */
    public static CommonBook accessSetCommonBook(ListenVoicePlayerFragment fragment, CommonBook book) {
        fragment.commonBook = book;
        return book;
    }

    private void initVoiceAdManager() {
        // Returns early when there is no play info or book, so an ad manager is never built
        // without a book id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported || playInfo == null || playInfo.getCommonBook() == null) {
            return;
        }

        if (voiceAdManager == null) {
            String bookId = getCurrentBookId();
            // The manager is bound to the host activity, the ad container and the current book id.
            voiceAdManager = BridgeManager.getADService().getVoiceAdManager(host.getActivity(), adContainer, bookId, new AdViewStatusListener(this));
            // If the ad service yields no manager, the field stays null and the next call starts
            // over.
            if (voiceAdManager == null) {
                return;
            }
            // Passes fullscreenEnabled as the initial selection state before any observer is
            // attached.
            voiceAdManager.onSelectChanged(fullscreenEnabled);
            LiveData voiceBanner = voiceAdManager.getVoiceBannerLiveData();
            if (voiceBanner != null) {
                // The observers use this fragment as their lifecycle owner, so LiveData stops
                // delivering to them once it is destroyed.
                voiceBanner.observe(this, new VoiceBannerObserver(this));
            }

            LiveData rewardLiveData = voiceAdManager.getRewardCoinBtnLiveData();
            if (rewardLiveData != null) {
                rewardLiveData.observe(this, new RewardCoinObserver(this));
            }
            // Requests the ad view once setup is done; the return value is not kept.
            voiceAdManager.getVoiceAdView();
        } else {
            // An existing manager is only pointed at the current container and book, so its
            // observers are never registered twice.
            voiceAdManager.updateAdContainer(adContainer);
            updateVoiceAdBook();
        }
    }

    private void showFreeTimeToast(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 3324, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the fragment is at least RESUMED, so no toast is raised from a page
        // in the background.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            String rawText = "+" + duration + "分钟 免费赠送畅听时长，今日有效";
            SpannableStringBuilder finalText = new SpannableStringBuilder(rawText);
            int targetStart = 0;
            int digitLen = String.valueOf(duration).length();
            // highlight "+N分钟"
            int targetEnd = targetStart + digitLen + 3;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.color_ffffeb99));
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start would take on the style
            // and text inserted at its end would not.
            finalText.setSpan(colorSpan, targetStart, targetEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            finalText.setSpan(new StyleSpan(Typeface.BOLD), targetStart, targetEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The toast view is built in code with 12dp horizontal and 10dp vertical padding on a
            // rounded background drawable, and is shown centred for the long duration.
            TextView textView = new TextView(host.getActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.sp_14));
            int colorResId = R.color.white;
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), colorResId));
            textView.setText(finalText);

            int dimenPx12 = R.dimen.dp_12;
            int dimenPx10 = R.dimen.dp_10;
            textView.setPadding(
                    KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), dimenPx12),
                    KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), dimenPx10),
                    KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), dimenPx12),
                    KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), dimenPx10)
            );
            textView.setBackgroundResource(R.drawable.shape_round_bg_c000_8dp);
            SetToast.setCustomToastLong(ReaderApplicationLike.getContext(), textView, Gravity.CENTER);
        }
    }

    public static void accessRefreshVoiceState(ListenVoicePlayerFragment fragment, int playerType, String voiceId, boolean isSuccess) {
        // Static bridge that lets helper classes holding the fragment reach the private
        // refreshVoiceState; the boolean is boxed as a Byte for the guard's argument array.
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(playerType), voiceId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 3439,
                new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshVoiceState(playerType, voiceId, isSuccess);
    }

    public static boolean accessIsFreeTimeActive(ListenVoicePlayerFragment fragment) {
        return fragment.freeTimeActive;
    }

    public static PlayInfoEntity accessGetPlayInfo(ListenVoicePlayerFragment fragment) {
        return fragment.playInfo;
    }

    public static void accessOnFreeTimeConfigsLoaded(ListenVoicePlayerFragment fragment, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        // Forwards all four arguments unchanged to onFreeTimeConfigsLoaded.
        if (PatchProxy.proxy(new Object[]{fragment, configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime),
                new Byte(fromOnceMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3481,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.onFreeTimeConfigsLoaded(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    private void restoreChapterTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default of -1 means no timer was stored, and the range check below skips it.
        int timerType = LocalPrefsStore.getInstance().getInt("BOOK_VOICE_TIMER_TYPE", -1);
        // Types 1, 2 and 3 map to the this-chapter, two-chapter and three-chapter labels, and
        // types 4 to 9 pass an empty label. Values of 0 or less, or 10 or more, leave the label
        // untouched.
        if (timerType > 0 && timerType < 10) {
            updateTimingText(timerType == 3 ? ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter)
                    : timerType == 2 ? ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter)
                    : timerType == 1 ? ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter) : "");
        }
    }

    /**
     * Re-applies the voice held in playInfo: it refreshes the voice state as successful and saves
     * it as the selected voice, optionally after showing a toast.
     */
    private void applyCurrentVoice(boolean showToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3271, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showToast) {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(),
                    ReaderApplicationLike.getContext().getString(R.string.voice_change_desc));
        }
        PlayInfoEntity info = playInfo;
        // Without voice info there is nothing to refresh or save, so only the toast, if requested,
        // appears.
        if (info != null && info.getVoiceInfo() != null) {
            refreshVoiceState(playInfo.getVoiceInfo().getPlayerType(), playInfo.getVoiceInfo().getVoiceId(), true);
            saveSelectedVoice(playInfo.getVoiceInfo().getPlayerType(), playInfo.getVoiceInfo().getVoiceId());
        }
    }

    public static void accessResetPlayerViews(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3486,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.resetPlayerViews();
    }

    public static void accessOnRewardConfigsLoaded(ListenVoicePlayerFragment fragment, HashMap configs) {
        if (PatchProxy.proxy(new Object[]{fragment, configs}, null, changeQuickRedirect, true, 3518,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.onRewardConfigsLoaded(configs);
    }

    public static FragmentHost accessGetHost(ListenVoicePlayerFragment fragment) {
        return fragment.host;
    }

    public static void accessApplyFreeTimeConfigs(ListenVoicePlayerFragment fragment, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{fragment, configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime),
                new Byte(fromOnceMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3482,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.applyFreeTimeConfigs(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    /**
     * Passes true for needShowNoAdTimeTips on every play-info change.
     */
    private void onPlayInfoChanged(int currentPlayType, PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType), entity}, this, changeQuickRedirect, false, 3318,
                new Class[]{Integer.TYPE, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        updatePlayInfo(currentPlayType, entity, true);
    }

    /**
     * Shows the banner held in the view model's banner LiveData, subject to a daily cap and to the
     * room left on screen.
     */
    private void showPlayerBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayerBannerConfig.PlayerBannerInfo value = (PlayerBannerConfig.PlayerBannerInfo) voiceViewModel.getBannerInfoLiveData().getValue();
        // With no banner value nothing happens, not even the show event.
        if (value != null) {
            HashMap<String, String> map = new HashMap<>(4);
            map.put("statid", value.getStat_code());
            // The show event is reported before the cap and layout checks, so it is sent even when
            // the banner ends up not being displayed.
            ReaderStatistic.onEvent("listen_banner_#_show", map);
            int todayShowCount;
            // The count is kept per calendar day: a last-show time from an earlier day resets it
            // to 0 instead of reading it.
            if (DateTimeUtil.isSameDayOfMillis(SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext())
                    .getLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME", 0L), System.currentTimeMillis())) {
                todayShowCount = SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext()).getInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", 0);
                // An empty or non-numeric max_show_count means there is no cap. For example, a max
                // of "3" with a stored count of 3 returns here and leaves the LiveData value in
                // place.
                if (!TextUtils.isEmpty(value.getMax_show_count()) && TextUtil.isNumer(value.getMax_show_count())
                        && todayShowCount >= Integer.parseInt(value.getMax_show_count())) {
                    return;
                }
            } else {
                todayShowCount = 0;
            }
            // The time and count + 1 are stored before the layout checks, so an attempt that stops
            // below still counts toward today's cap.
            SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext())
                    .putLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME", System.currentTimeMillis());
            SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext()).putInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", todayShowCount + 1);
            // Until both views have been measured the banner cannot be placed, and the else branch
            // drops the value.
            if (playerRootView.getHeight() != 0 && contentLayout.getHeight() != 0) {
                // Example: a root of 2000, a top bar of 100 and a bottom margin of 40 give
                // availableHeight 1860. With content at 1500, freeSpace is 360.
                int availableHeight = playerRootView.getHeight() - topBarHeight - bannerBottomMargin;
                int freeSpace = availableHeight - contentLayout.getHeight();
                // Unless captions are showing, returns without showing or clearing the value when
                // the banner plus its margin needs at least coverSize + freeSpace.
                if (bannerRequiredSpace + bannerBottomMargin - (coverSize + freeSpace) >= 0 && !voiceViewModel.isCaptionsShowing()) {
                    return;
                }
                // With bannerRequiredSpace 300 and freeSpace 360 this branch runs and moves the
                // content up by 360 >> 1 = 180, splitting the gap above and below.
                if (freeSpace >= bannerRequiredSpace && !voiceViewModel.isCaptionsShowing()) {
                    // enough room: shift the content up to make space for the banner
                    ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY",
                            new float[]{0.0F, -(float) (freeSpace >> 1)});
                    animator.setDuration(600L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bannerView.getLayoutParams();
                    int sideMargin = this.bannerSideMargin;
                    // The shift binds more loosely than the additions, so the bottom margin is
                    // (freeSpace + bannerBottomMargin - bannerHeight) >> 1. For 360, 40 and a 200
                    // banner, that is 100.
                    layoutParams.setMargins(sideMargin, 0, sideMargin, freeSpace + bannerBottomMargin - bannerHeight >> 1);
                } else {
                    // A cover that has not been measured cannot be shrunk, so the banner info is
                    // dropped and nothing is shown.
                    if (coverImage.getHeight() == 0) {
                        voiceViewModel.getBannerInfoLiveData().setValue(null);
                        return;
                    }
                    // not enough room: shrink the cover and captions while the banner appears
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    ViewGroup.LayoutParams layoutParams = captionRecyclerView.getLayoutParams();
                    int captionHeight = layoutParams.height;
                    // Equals bannerRequiredSpace minus freeSpace, which is the height the shrink
                    // must recover.
                    int missingSpace = bannerRequiredSpace - (availableHeight - contentLayout.getHeight());
                    int coverHeight = coverImage.getHeight();
                    // Visibility 8 is View.GONE; when the action image is gone, its height is
                    // added to the shrink target.
                    int shrinkSpace = actionImage.getVisibility() == 8 ? bannerRequiredSpace + actionImageHeight : bannerRequiredSpace;
                    // The starting cover height, the caption LayoutParams and their height are
                    // captured here and handed to the listener, which is called for each frame as
                    // the value runs from 0 to 1.
                    animator.addUpdateListener(new BannerExpandUpdateListener(this, availableHeight, coverHeight, missingSpace, layoutParams,
                            captionHeight, shrinkSpace));
                    animator.setDuration(600L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                }
                // In both layout branches the banner fades in, rises from dp_22 below its place
                // and scales up from zero, all over 600 ms like the content animation.
                bannerView.setVisibility(View.VISIBLE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", new float[]{0.0F, 1.0F});
                alphaAnimator.setDuration(600L);
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(bannerView, "translationY",
                        new float[]{KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_22), 0.0F});
                translationAnimator.setDuration(600L);
                translationAnimator.setInterpolator(new LinearInterpolator());
                translationAnimator.start();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(bannerView, "scaleX", new float[]{0.0F, 1.0F});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(bannerView, "scaleY", new float[]{0.0F, 1.0F});
                scaleXAnimator.setDuration(600L);
                scaleXAnimator.setInterpolator(new LinearInterpolator());
                scaleXAnimator.start();
                scaleYAnimator.setDuration(600L);
                scaleYAnimator.setInterpolator(new LinearInterpolator());
                scaleYAnimator.start();
                // An empty or non-numeric auto_dismiss_duration leaves the banner up. Otherwise
                // the value is in seconds, so "5" posts the dismiss task after 5000 ms.
                if (!TextUtils.isEmpty(value.getAuto_dismiss_duration())
                        && TextUtil.isNumer(value.getAuto_dismiss_duration())) {
                    int dismissSeconds = Integer.parseInt(value.getAuto_dismiss_duration());
                    bannerView.postDelayed(new BannerAutoDismissTask(this), dismissSeconds * 1000L);
                }
                // Clearing the value marks this banner info as handled.
                voiceViewModel.getBannerInfoLiveData().setValue(null);
            } else {
                voiceViewModel.getBannerInfoLiveData().setValue(null);
            }
        }
    }

    public static void accessTrackButtonClick(ListenVoicePlayerFragment fragment, String buttonName) {
        if (PatchProxy.proxy(new Object[]{fragment, buttonName}, null, changeQuickRedirect, true, 3487,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.trackButtonClick(buttonName);
    }

    public static boolean accessSetFreeTimeActive(ListenVoicePlayerFragment fragment, boolean active) {
        // Returns the value written, as accessSetCommonBook does.
        fragment.freeTimeActive = active;
        return active;
    }

    public static void accessRefreshPlayerPage(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3460,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.refreshPlayerPage();
    }

    public static Disposable accessGetAcquisitionDisposable(ListenVoicePlayerFragment fragment) {
        return fragment.acquisitionDisposable;
    }

    /**
     * Applies a play type and entity to the whole page. Type 2 takes the album path, with album
     * ids and a progress reset. Every other type takes the book-chapter path. The order is: layout
     * mode and recorder, bindPlayInfo, colours, data for the current mode, the ad manager, then
     * the bottom area, top bar, captions, timer and page-view event.
     */
    private void updatePlayInfo(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPlayType), entity,
                new Byte(needShowNoAdTimeTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3319,
                new Class[]{Integer.TYPE, PlayInfoEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 2 puts the captions layout manager into album mode; the other types also
        // refresh caption visibility at once.
        if (currentPlayType != 2) {
            captionLayoutManager.setAlbumMode(false);
            updateCaptionsVisibility();
        } else {
            captionLayoutManager.setAlbumMode(true);
        }
        VoiceViewModel model = voiceViewModel;
        // The view model records each play type when it has a recorder.
        if (model != null && model.getPlayTypeRecorder() != null) {
            voiceViewModel.getPlayTypeRecorder().record(currentPlayType);
        }
        bindPlayInfo(currentPlayType, entity);
        if (currentPlayType == 1) {
            // Type 1 schedules a follow-up task one second later on anchorView.
            anchorView.postDelayed(new NormalVoiceDelayedTask(this), 1000L);
        } else if (currentPlayType == 4 || currentPlayType == 6) {
            // Types 4 and 6 record in preferences that this voice kind has been used.
            SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext()).putBoolean("has_used_emotional_voice", true);
            VoiceBinder binder = playerManager;
            // If the binder cannot play, the guide tip appears only while captions are still
            // enabled and no dialog is open. Captions are then disabled and the controls
            // refreshed.
            if (binder != null && !binder.checkPlayable(false)) {
                if (isCaptionsEnabled && !getDialogHelper().isDialogShow()) {
                    host.showGuideTip();
                }
                isCaptionsEnabled = false;
                host.refreshControls();
            }
        }
        // Each update resets the caption-shown flag and marks the play info as loaded.
        captionShown = false;
        playInfoLoaded = true;
        String themeColor;
        if (entity != null) {
            themeColor = entity.getThemeColor();
        } else {
            themeColor = null;
        }
        if (TextUtils.isEmpty(themeColor)) {
            terminalColor = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            terminalColor = Color.parseColor(themeColor);
        }
        applyTerminalColor(terminalColor);
        applyDomainColor(themeColor);
        colorButtonText.setBackground(createRoundedBackground(terminalColor));
        adContainer.setShowAdBackgroundColor(terminalColor);
        updatePlayTypeViews(currentPlayType);
        // Only albumId starts out empty; each branch below sets the other ids before the event
        // uses them.
        String albumId = "";
        String chapterId;
        String bookId;
        String audioId;
        if (currentPlayType != 2) {
            VoiceBinder binder = playerManager;
            if (binder != null) {
                // With reuseExistingData and pending data in the binder, the pending data and its
                // extra are republished through the view model instead of calling
                // onPlayTypeChanged.
                if (reuseExistingData && binder.hasPendingData()) {
                    if (isCaptionsEnabled && !getDialogHelper().isDialogShow()) {
                        host.showGuideTip();
                    }
                    isCaptionsEnabled = false;
                    host.refreshControls();
                    if (playerManager.getPendingData() != null) {
                        voiceViewModel.getPendingLiveData().postValue(playerManager.getPendingData());
                        voiceViewModel.setPendingExtra(playerManager.getPendingExtra());
                    }
                } else {
                    playerManager.onPlayTypeChanged(currentPlayType, entity);
                }
            }
            // A null entity leaves chapterId empty and skips the book, marked-flag, voice list and
            // voice type updates.
            if (entity != null) {
                chapterId = entity.getChapterId();
                updateBookInfo(entity);
                playInfoMarked = entity.isPlayInfoMarked();
                voiceList = entity.getVoiceList();
                if (entity.getVoiceInfo() != null) {
                    updateVoiceType(entity.getVoiceInfo().getPlayerType());
                }
            } else {
                chapterId = "";
            }
            if (entity != null && entity.getCommonBook() != null) {
                bookId = entity.getCommonBook().getBookId();
                updateBookshelfButton(entity.getCommonBook().isVoiceBookInBookshelf());
            } else {
                bookId = "";
            }
            if (voiceViewModel != null) {
                syncTimerState();
            }
            updateChapterViews();
            // Chapter timer types 1 to 3 set the matching timing label; any other value leaves the
            // label as it was.
            int timerType = voiceViewModel.getChapterTimerType();
            if (timerType == 1) {
                updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
            } else if (timerType == 2) {
                updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_two_chapter));
            } else if (timerType == 3) {
                updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_three_chapter));
            }
            // On this path only types 4 and 6 take their progress from the binder.
            if (currentPlayType == 4 || currentPlayType == 6) {
                VoiceBinder progressBinder = playerManager;
                if (progressBinder != null) {
                    updateProgressBar(progressBinder.getCurrentProgress(), playerManager.getTotalProgress());
                }
            }
            updateReaderVoiceViews();
            audioId = "";
        } else {
            VoiceBinder binder = playerManager;
            // The album path resets the progress to zero and notifies the binder, unless pending
            // data is being reused.
            if (binder != null && (!reuseExistingData || !binder.hasPendingData())) {
                updateProgressBar(0L, 0L);
                playerManager.onPlayTypeChanged(currentPlayType, entity);
            }
            if (entity != null) {
                // In album mode the book id serves as album_id and the chapter id as audioid,
                // while book_id and chapter_id are reported empty.
                albumId = entity.getCommonBook() != null ? entity.getCommonBook().getBookId() : "";
                audioId = entity.getChapterId();
            } else {
                albumId = "";
                audioId = "";
            }
            if (voiceViewModel != null) {
                syncTimerState();
                // In album mode only the this-chapter timer type updates the timing view.
                if (voiceViewModel.getChapterTimerType() == 1) {
                    updateTimingView(true, ReaderApplicationLike.getContext().getString(R.string.listen_this_chapter));
                }
            }
            VoiceBinder progressBinder = playerManager;
            if (progressBinder != null) {
                updateProgressBar(progressBinder.getCurrentProgress(), playerManager.getTotalProgress());
            }
            chapterId = "";
            bookId = "";
        }
        // Runs after the data for the current mode is set, so the ad manager is built or
        // retargeted for the current play info.
        initVoiceAdManager();
        if (autoAddToShelf) {
            // The flag is cleared before the check, so a book already on the shelf still uses it
            // up.
            autoAddToShelf = false;
            if (entity != null && entity.getCommonBook() != null && !entity.getCommonBook().isVoiceBookInBookshelf()) {
                addToBookShelf(false, 6);
            }
        }
        refreshBottomArea();
        refreshPlayState(true);
        refreshTopBar();
        updateListenTimes(false);
        // Posted to the cover view's queue, so the task runs after the updates made in this call.
        coverImage.post(new CoverPostTask(this));
        updateCaptionsVisibility();
        // Runs near the end, so the stored timer label is applied after the view model's timer
        // type.
        restoreChapterTimer();
        // The page-view event carries the ids chosen above; ids that do not apply to the current
        // mode are sent as empty strings.
        EventTracker.create("Listen_GeneralPage_View").put("album_id", albumId).put("audioid", audioId).put("book_id", bookId).put("chapter_id", chapterId)
                .put("page", "listenplayer").put("position", "listen-all").setStatCode("listenplayer_listen-all_#_view")
                .setChannels("wlb,SENSORS").report();
    }
}
