/*
 * Runs the audio player screen. It switches between a cover layout and half-screen or full-screen
 * caption layouts, sizes the cover and the caption list from measured heights, and keeps the
 * chapter and seek controls in step with the VoiceBinder player. It also animates the background
 * colour and image on views that the FragmentHost supplies. All methods except getCaptionsModeName
 * first hand their arguments to PatchProxy.proxy with changeQuickRedirect, and they return early,
 * or return the patch's result, when isSupported is true. State lives in public fields such as
 * playInfo, playerManager, isCaptionsMode and isFullScreen, which several methods read to pick
 * styles, labels and sizes.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.CaptionDataSource;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.ListenMoreSettingDialog;
import unnamed.LocalPrefsStore;
import unnamed.PlayInfoEntity;
import unnamed.VoiceBinder;

/**
 * 音频播放器fragment
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment
        implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class; a method's own body runs only when
     * that call's result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View bottomBarView;
    public ConstraintLayout controlLayout;
    public int bottomInsetPx;
    public ImageViewForPress prevChapterButton;
    public boolean isLoading;
    public ImageViewForPress nextChapterButton;
    public VoiceViewModel voiceViewModel;
    public View downloadRedTag;
    public VoiceBinder playerManager;
    public View tagView;
    public TextView narratorNameText;
    public boolean isBookPlayEnd;
    public TextView narratorTypeText;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public ImageView fullScreenIcon;
    public boolean isPlayingAlbum;
    public View bannerView;
    public VoiceSettingsDialog settingsDialog;
    public ConstraintLayout captionsContainer;
    public KMImageView smallCoverImage;
    public TextView subtitleText;
    public CaptionRecyclerView captionRecyclerView;
    public AlbumCaptionsLayoutManager captionLayoutManager;
    public FragmentHost host;
    public CaptionsLinearSmoothScroller captionsScroller;
    public TextView backToCurrentText;
    public ImageView coverView;
    /**
     * Together with isFullScreen, selects the layout: false means cover mode, true with
     * isFullScreen means full-screen captions, and true without it means half-screen captions.
     */
    public boolean isCaptionsMode;
    public boolean isFullScreen;
    /**
     * Last colour that animateBackgroundColor moved to, used as the start colour of the next
     * animation.
     */
    public int backgroundColor;
    public int topBarHeight;
    public int bottomBarHeight;
    /**
     * Base height of the caption list in half-screen mode; updateCaptionsHeight adds
     * halfCaptionsExtraHeight to it and subtracts the banner height when the banner is visible.
     */
    public int halfCaptionsHeight;
    public ListenMoreSettingDialog moreSettingDialog;
    /**
     * When the free height between the top and bottom bars falls below this, adjustCoverSize
     * shrinks the square cover.
     */
    public int minCoverAreaHeight;
    public ConstraintLayout contentLayout;
    public int fullCaptionsHeight;
    public CaptionDataSource captionDataSource;
    public int bannerHeight;
    public KMImageView coverImage;
    public int halfCaptionsExtraHeight;
    public int captionTopPx;
    public WindowManager.LayoutParams windowParams;
    public int bannerMargin;
    public int baseOffsetPx;
    public VoiceSeekBar seekBar;
    public boolean isAdShowing;
    public int buttonSizePx;
    public boolean isCaptionsEnabled;
    public List<VoiceListInfo> voiceList;
    public int captionHeightPx;
    public boolean captionsVisible;
    public CommonBook commonBook;
    public int lastCaptionIndex;
    /**
     * Side length in pixels that adjustCoverSize applies to both the width and the height of
     * coverImage; it keeps its previous value unless that method recomputes it.
     */
    public int coverSize = collapsedHeight;
    /**
     * Set back to true by scrollToCurrentCaption when the list is scrolled back to the playing
     * caption.
     */
    public boolean autoScroll = true;
    public List<View> captionViews = new ArrayList<>();
    public boolean isBookAddedByUser = false;
    /**
     * Only together with isAdPlaying() does this stop refreshPlayStateIfNeeded from refreshing the
     * play state.
     */
    public boolean isAdMode = false;
    public boolean isFreeTimeShown = true;

    /**
     * 进入字幕全屏模式
     */
    private void enterFullScreenCaptions(boolean withStatics, boolean needUpdateCurrentPosition) {
        // The boolean arguments are boxed as Byte 1 or 0 for the proxy argument array; when a
        // patch handles the call, the method returns before any field or view changes.
        if (PatchProxy.proxy(new Object[]{new Byte(withStatics ? (byte) 1 : (byte) 0),
                        new Byte(needUpdateCurrentPosition ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3359,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Set before the deferred task and before updateCaptionsState, so both, and
        // getCaptionsModeName, already see full-screen mode.
        isFullScreen = true;
        // The caption task goes through the recycler view's message queue with a 60 ms delay, so
        // it runs after this method returns and after the animations below have started.
        captionRecyclerView.postDelayed(new CaptionsFullScreenTask(needUpdateCurrentPosition), 60L);
        fullScreenIcon.setVisibility(View.GONE);
        AnimatorSet set = new AnimatorSet();
        // Five views slide down together from offset 0: the banner by dp_140, the seek bar by
        // dp_74, and the control layout, bottom bar and book layout by dp_70, all over 200 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(seekBar, "translationY",
                        0.0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_74)),
                ObjectAnimator.ofFloat(controlLayout, "translationY",
                        0.0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70)),
                ObjectAnimator.ofFloat(bottomBarView, "translationY",
                        0.0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70)),
                ObjectAnimator.ofFloat(bookLayout, "translationY",
                        0.0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70)),
                ObjectAnimator.ofFloat(bannerView, "translationY",
                        0.0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_140)));
        set.setDuration(200L);
        set.start();
        // Statistics are sent only when withStatics is true; if playInfo is null, the album id is
        // sent as an empty string.
        if (withStatics) {
            reportFullScreenShow();
            HashMap<String, String> map = new HashMap<>(2);
            PlayInfoEntity info = playInfo;
            map.put("albumid", info == null ? "" : info.getAlbumId());
            ReaderStatistics.reportEvent("listen_captions_fullscreen_show", map);
        }
        updateCaptionsState();
    }

    private void refreshPlayerStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3332, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        if (info != null && info.getBook() != null) {
            // The audio-book style is used only for an audio book outside album mode; an audio
            // book in album mode and any non-audio book get the default style. If playInfo or its
            // book is null, nothing changes.
            if (!(playInfo.getBook().isAudioBook() && playInfo.isAlbumMode()) && playInfo.getBook().isAudioBook()) {
                showAudioBookStyle();
            } else {
                showDefaultStyle();
            }
        }
    }

    private void updateDownloadRedTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3364, new Class[0], void.class).isSupported) {
            return;
        }
        // The red tag shows only when the stored value is exactly 1; a missing key reads as 0 and
        // hides it.
        if (LocalPrefsStore.getPrefs().getInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 0) == 1) {
            downloadRedTag.setVisibility(View.VISIBLE);
        } else {
            downloadRedTag.setVisibility(View.GONE);
        }
    }

    private GradientDrawable createRoundBackground(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false,
                3320, new Class[]{int.class}, GradientDrawable.class);
        if (result.isSupported) {
            return (GradientDrawable) result.result;
        }
        // Each call builds a new drawable with a dp_13 corner radius filled with the given colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_13));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 字幕列表滚动回当前播放位置
     */
    private void scrollToCurrentCaption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3358, new Class[0], void.class).isSupported) {
            return;
        }
        // A negative index means there is no current caption; the method then returns without
        // scrolling, and the back-to-current text stays as it is.
        int position = voiceViewModel.getCaptionsManager().getCurrentIndex();
        if (position < 0) {
            return;
        }
        // The same scroller instance is reused for every scroll, so it is reset before it gets its
        // new target and is handed to the layout manager.
        captionsScroller.reset();
        captionsScroller.setTargetPosition(position);
        captionLayoutManager.startSmoothScroll(captionsScroller);
        backToCurrentText.setVisibility(View.GONE);
        autoScroll = true;
    }

    /**
     * 根据是否首章/末章更新上一章、下一章按钮状态
     */
    private void updateChapterButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3274, new Class[0], void.class).isSupported) {
            return;
        }
        // With no player manager bound, both buttons keep their current look and enabled state.
        VoiceBinder manager = playerManager;
        if (manager == null) {
            return;
        }
        // On the first chapter the previous button is dimmed to 0.3 alpha, made disabled, and
        // given a press alpha of 1.0 so that touching it changes nothing. Otherwise mutate() gives
        // the button its own drawable state, and the button shows full alpha, drops to 0.7 while
        // pressed, and is enabled.
        if (manager.isFirstChapter()) {
            prevChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            prevChapterButton.setAlpha(0.3F);
            prevChapterButton.setPressAlpha(1.0F);
            prevChapterButton.setEnabled(false);
        } else {
            prevChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            prevChapterButton.getDrawable().mutate();
            prevChapterButton.setAlpha(1.0F);
            prevChapterButton.setPressAlpha(0.7F);
            prevChapterButton.setEnabled(true);
        }
        // Same rule for the next button, keyed on the last chapter.
        if (playerManager.isLastChapter()) {
            nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            nextChapterButton.setAlpha(0.3F);
            nextChapterButton.setPressAlpha(1.0F);
            nextChapterButton.setEnabled(false);
        } else {
            nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            nextChapterButton.getDrawable().mutate();
            nextChapterButton.setAlpha(1.0F);
            nextChapterButton.setPressAlpha(0.7F);
            nextChapterButton.setEnabled(true);
        }
    }

    private String getReportBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3311, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The report id defaults to the playing book's id. For an audio book it is replaced by the
        // album book's id, but only when that id is non-empty and passes
        // ReaderCommonUtil.isValidBookId. The result is null when playInfo or its book is missing.
        PlayInfoEntity info = playInfo;
        if (info != null && info.getBook() != null) {
            String bookId = playInfo.getBook().getBookId();
            if (playInfo.getBook().isAudioBook()) {
                PlayInfoEntity current = playInfo;
                if (current != null && current.getAlbumBook() != null
                        && !TextUtils.isEmpty(playInfo.getAlbumBook().getId())
                        && ReaderCommonUtil.isValidBookId(playInfo.getAlbumBook().getId())) {
                    bookId = playInfo.getAlbumBook().getId();
                }
            }
            return bookId;
        }
        return null;
    }

    /**
     * 快进/后退指定秒数
     */
    private void seekBy(int diff) {
        if (PatchProxy.proxy(new Object[]{new Integer(diff)}, this, changeQuickRedirect, false, 3375,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // diff is in seconds and the seek bar progress in milliseconds, hence the factor of 1000.
        // For example, progress 5000 and diff 15 seek to 20000, and the player and the seek bar
        // are set to the same target. Nothing happens when canSeek() is false.
        int progress = seekBar.getProgress();
        if (canSeek()) {
            // A target at or before the start seeks to 0, so a backward jump never goes below
            // zero.
            if (progress + diff * 1000 > 0) {
                VoiceBinder manager = playerManager;
                long target = progress + diff * 1000;
                manager.seekTo(target);
                seekBar.setProgress(target);
            } else {
                playerManager.seekTo(0L);
                seekBar.setProgress(0L);
            }
        }
    }

    /**
     * 根据剩余高度调整封面尺寸
     */
    private void adjustCoverSize(boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromAdCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3294, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        // Free height for the cover is the measured view height minus the top and bottom bar
        // heights. For example, 1600 - 200 - 400 gives 1000.
        int leftAreaHeight = getView().getMeasuredHeight() - topBarHeight - bottomBarHeight;
        // coverSize is reassigned inside the condition, and only when the free height is below
        // minCoverAreaHeight. It becomes the free height minus dp_83, and a result of 0 or less is
        // replaced by 2. For example, with a free height of 1000, a minimum of 1100 and dp_83 of
        // 250, coverSize becomes 750.
        if (leftAreaHeight < minCoverAreaHeight
                && (coverSize = leftAreaHeight - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_83)) <= 0) {
            coverSize = 2;
        }
        View cover = coverImage;
        if (cover != null && commonBook != null) {
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            if (layoutParams != null) {
                // Width and height both take coverSize, so the cover stays square; this is skipped
                // when there is no book or the cover has no layout params.
                layoutParams.height = layoutParams.width = coverSize;
                coverImage.setLayoutParams(layoutParams);
            }
        }
        // Further layout with the same free height and source flag is posted to run later on the
        // content layout's queue, after this method has set the cover size.
        contentLayout.post(new CoverLayoutTask(leftAreaHeight, fromAdCallback));
    }

    private String getAudioChapterId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3342, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        VoiceBinder manager = playerManager;
        // Returns the player's chapter id only when the player's book is an audio book, and an
        // empty string otherwise; getTextChapterId checks the opposite case, so at most one of the
        // two returns that id.
        if (manager != null && manager.getCommonBook() != null && playerManager.getCommonBook().isAudioBook()) {
            return playerManager.getChapterId();
        }
        return "";
    }

    /**
     * 背景色渐变到目标颜色
     */
    private void animateBackgroundColor(int terminalColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(terminalColor)}, this, changeQuickRedirect, false, 3325,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        View view = host.getBackgroundView();
        if (view != null) {
            // No animation starts when the target equals the current colour. The field is updated
            // as soon as the animation starts, so a second call to the same colour does nothing
            // even while the first is still running.
            int startColor = backgroundColor;
            if (terminalColor != startColor) {
                ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", startColor, terminalColor);
                animator.setDuration(600L);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                backgroundColor = terminalColor;
            }
        }
    }

    private void refreshPlayStateIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3366, new Class[0], void.class).isSupported) {
            return;
        }
        // Both conditions must hold to skip the refresh; in ad mode with no ad playing, the play
        // state is still refreshed.
        if (isAdMode && isAdPlaying()) {
            return;
        }
        refreshPlayState();
    }

    private String getTextChapterId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3344, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        VoiceBinder manager = playerManager;
        if (manager != null && manager.getCommonBook() != null && !playerManager.getCommonBook().isAudioBook()) {
            return playerManager.getChapterId();
        }
        return "";
    }

    private void loadBackgroundImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3306, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        KMImageView view = host.getBackgroundImageView();
        if (view != null) {
            // The image is requested with a listener bound to this view, and the view fades from
            // alpha 0 to 0.3 over 600 ms, the same duration as the background colour animation.
            view.setImageURI(url, new BackgroundImageListener(view));
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 0.3F);
            animator.setDuration(600L);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    private void setTagViewVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3365,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        tagView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns one of three fixed labels. When isCaptionsMode is false, the cover label is returned
     * whatever isFullScreen holds.
     */
    private String getCaptionsModeName() {
        if (isCaptionsMode) {
            if (isFullScreen) {
                return "\u5168\u5c4f";
            }
            return "\u534a\u5c4f";
        }
        return "\u5c01\u9762";
    }

    private void updateCoverImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3285, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        // Local books skip remote loading entirely. For other books both covers first show
        // placeholders and then load playInfo's cover URL when it is non-empty, otherwise
        // commonBook's image URL.
        if (!(info != null && info.getBook() != null && playInfo.getBook().isLocalBook())) {
            smallCoverImage.showPlaceholder();
            coverImage.showPlaceholder();
            PlayInfoEntity current = playInfo;
            if (current != null && TextUtil.isNotEmpty(current.getCoverUrl())) {
                coverImage.setImageURI(playInfo.getCoverUrl());
                smallCoverImage.setImageURI(playInfo.getCoverUrl());
            } else {
                coverImage.setImageURI(commonBook.getImageUrl());
                smallCoverImage.setImageURI(commonBook.getImageUrl());
            }
        }
        ViewGroup.LayoutParams layoutParams = smallCoverImage.getLayoutParams();
        PlayInfoEntity current = playInfo;
        // Only the small cover's width depends on the book type: dp_60 for an audio book and dp_46
        // otherwise; its height is left unchanged.
        if (current != null && current.getBook() != null && playInfo.getBook().isAudioBook()) {
            layoutParams.width = KMScreenUtil.getDimensPx(coverView.getContext(), R.dimen.dp_60);
        } else {
            layoutParams.width = KMScreenUtil.getDimensPx(coverView.getContext(), R.dimen.dp_46);
        }
        smallCoverImage.setLayoutParams(layoutParams);
    }

    private void handlePlayButtonStatus(int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(playButtonStatus)}, this, changeQuickRedirect, false, 3354,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Nothing changes until the player reports ready. Status 0 shows the play button, 1 shows
        // the pause button, and any other value is ignored.
        if (voiceViewModel.isPlayerReady()) {
            if (playButtonStatus == 0) {
                showPlayButton();
            } else if (playButtonStatus == 1) {
                showPauseButton();
            }
        }
    }

    private KMDialogHelper obtainDialogHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0],
                KMDialogHelper.class);
        if (result.isSupported) {
            return (KMDialogHelper) result.result;
        }
        return host.getDialogHelper();
    }

    /**
     * 根据全屏/半屏模式及广告区域是否可见计算字幕列表高度
     */
    private void updateCaptionsHeight(boolean isFullScreenMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreenMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3360, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A visible banner shrinks the list. For example, with a full-screen height of 1200, a
        // banner of 150 and a margin of 20, the list gets 1030 px. With a half-screen height of
        // 600 and an extra height of 100, it gets 600 + 100 - 150 = 550 px.
        int halfOffset = bannerView.getVisibility() == View.VISIBLE ? bannerHeight : 0;
        int fullOffset = bannerView.getVisibility() == View.VISIBLE ? bannerHeight + bannerMargin : 0;
        int height = isFullScreenMode ? fullCaptionsHeight - fullOffset
                : halfCaptionsHeight + halfCaptionsExtraHeight - halfOffset;
        captionRecyclerView.getLayoutParams().height = height;
        // The height is written into the existing layout params, so a layout pass must be
        // requested for it to take effect.
        captionRecyclerView.requestLayout();
    }

    private void updateNarratorInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3391, new Class[0], void.class).isSupported) {
            return;
        }
        CommonBook book = commonBook;
        // Only an audio book with a non-empty narrator name updates the texts. The type label then
        // appears with a fixed string, and in every other case both texts keep whatever they
        // showed before.
        if (book != null && book.isAudioBook()) {
            PlayInfoEntity info = playInfo;
            if (info != null && !TextUtils.isEmpty(info.getNarratorName())) {
                String narratorName = playInfo.getNarratorName();
                narratorNameText.setText(narratorName);
                narratorTypeText.setVisibility(View.VISIBLE);
                narratorTypeText.setText("\u771f\u4eba");
                narratorNameText.requestLayout();
            }
        }
    }
}
