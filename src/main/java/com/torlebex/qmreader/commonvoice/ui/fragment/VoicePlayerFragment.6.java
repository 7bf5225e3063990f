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
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import unnamed.ClickListenerCompat;
import unnamed.CaptionParagraph;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.PlayInfoEntity;
import unnamed.PlayerPreferences;
import unnamed.ProgressHelper;
import unnamed.ReaderConfigManager;
import unnamed.RecommendHelper;
import unnamed.VoicePlayer;
import unnamed.VoiceSelectEvent;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 调试模式
    public final boolean debugMode = ReaderApplicationLike.isDebug();

    public View playerView;
    public VoiceViewModel voiceViewModel;
    public CommonBook book;
    public VoicePlayer player;
    public FragmentHost host;

    public String currentBookId;
    public String currentChapterId;

    public ConstraintLayout rootLayout;
    public View anchorBarView;
    public FrameLayout contentFrame;
    public ImageView captionsBackground;
    public ImageView coverImage2;

    public TextView bookDetail;
    public TextView speedText;
    public TextView bookNameView;
    public TextView chapterNameView;
    public TextView titleView;
    public TextView bookTitle;
    public TextView ebookText;
    public LinearLayout bookLayout;
    public VoiceSeekBar seekBar;
    public SuperTextView actionTextView;

    public TextView timingText;
    public RecyclerView captionsRecyclerView;
    public AlbumCaptionsAdapter captionsAdapter;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public Group subtitleGroup;

    // 打开字幕模式
    public boolean captionsModeShown;
    /**
     * Set when caption data can be displayed, separate from whether caption mode is open.
     */
    public boolean captionsReady;

    // 打开字幕全屏模式
    public boolean captionsModePending;

    public LinearLayout controlLayout;

    public VoiceAdContainerRelativeLayout adContainer;
    public KMImageView adImageView;
    public boolean isAdLoaded;
    public IVoiceAdManagerBridge voiceAdManager;
    public boolean isFirstPlay;

    public AssitHeightView assistHeightView;

    public KMImageView coverImage;

    public boolean hasCheckedBookshelf;

    public PlayInfoEntity playInfo;

    public ProgressHelper bookInfoHolder;

    public boolean isPaused;

    public WindowManager.LayoutParams windowLayoutParams;

    public RecommendHelper countdownHelper;
    public int ballCountdownRemain;

    // 背景颜色
    public int ballYOffset;

    public VoiceSettingsDialog settingsDialog;

    public TextView audioBookNameView;
    public boolean isSubtitleMode;

    public boolean adAboveControls;

    public int audioCoverSize;
    /**
     * audioCoverSize equal to this value selects the centered formulas in updateAdLayoutHeight.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);

    public int bannerStep;
    public int bottomBarOffset;
    public int bannerOffset;
    public int bottomOffset;
    public int bannerMinOffset;
    public int captionsOffset;
    public int dimen46Px;
    public int dimen303Px;
    public int bannerShowCount;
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

    /**
     * Holds the fragment weakly so the height listener does not keep a destroyed fragment alive;
     * callbacks after collection are ignored.
     */
    public static class AssistHeightCallback implements AssitHeightView.OnHeightChangedListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<VoicePlayerFragment> fragmentRef;

        public AssistHeightCallback(VoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            VoicePlayerFragment.onAssistHeightChanged(fragment, true);
        }
    }


    private void seekBy(int diff) {
        if (PatchProxy.proxy(new Object[]{new Integer(diff)}, this, changeQuickRedirect, false, 3267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int progress = seekBar.getProgress();

        // diff is in seconds and progress in milliseconds. For example, progress 30000 and diff
        // -15 seek to 15000. From position 0 any step lands on 0.
        if (ensureDataLoaded()) {
            if (progress > 0) {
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
            if (player.getBook().isAudioBook()) {
                updateAnchorName();
            } else {
                updateVoiceName(playInfo.getVoiceInfo().getPlayType(), player.getVoiceId());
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
        // ballYOffset holds the last color animated to. It is the start color of the next fade,
        // and an equal target skips the animation.
        if (view != null && terminalColor != ballYOffset) {
            // ofArgb interpolates per channel, so the fade does not pass through unrelated hues.
            ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", ballYOffset, terminalColor);
            animator.setDuration(600);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            ballYOffset = terminalColor;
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
}
