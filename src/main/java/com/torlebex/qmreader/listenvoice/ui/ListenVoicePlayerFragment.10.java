/*
 * Renders and updates the listening player screen, which has three presentation modes: cover,
 * half-screen captions and full-screen captions. The modes are chosen by the isCaptionsMode and
 * isFullScreen flags. Refresh methods read the shared playInfo, voicePlayer and voiceViewModel
 * fields to fill the text, cover, voice tag, speed and progress views, and updateAdTranslation
 * positions the ad container for the current mode. Dialogs for voice type, voice settings, chapter
 * download and free listening time all come from the dialog helper supplied by host, so host must
 * be set before any dialog method runs. Each method first offers its call to PatchProxy; when the
 * returned result reports isSupported, that result replaces the method body.
 */
package com.torlebex.qmreader.listenvoice.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import unnamed.CaptionParagraph;
import unnamed.CaptionsPresenter;
import unnamed.EventTracker;
import unnamed.FreeTimeCalculator;
import unnamed.FreeTimeDialog;
import unnamed.PlayInfoEntity;
import unnamed.PlayerCallback;
import unnamed.PlayerHost;
import unnamed.PlayerPreferences;
import unnamed.VoiceOptionsDialog;
import unnamed.VoicePlayHelper;
import unnamed.VoicePlayer;
import unnamed.VoiceSelectEvent;
import unnamed.VoiceTimerHelper;

/**
 * 音频播放页面
 * <p>
 * 播放界面模式：封面、半屏、全屏
 * 功能包括：声音选择、进度显示、字幕显示等
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback,
        VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, which uses it to decide whether a
     * method call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ==================== 界面组件 ====================
    public TextView totalTimeView;
    public ImageView closeIcon;
    /**
     * Supplies the fallback cover image when playInfo has no cover URL; refreshSpeedText does
     * nothing while this is null.
     */
    public CommonBook commonBook;
    /** 语速按钮 */
    public TextView speedTextView;
    /** 广告容器 */
    public VoiceAdContainerRelativeLayout adContainer;
    public ImageView playPauseIcon;
    public ProgressBar loadingProgressBar;
    public ImageView moreIcon;
    public VoiceViewModel voiceViewModel;
    public VoiceTimerHelper timerHelper;
    public VoicePlayer voicePlayer;
    public View captionsEntryView;
    public IVoiceAdManagerBridge voiceAdManagerBridge;
    /** 声音名称 */
    public TextView voiceNameView;
    /** 声音标签 */
    public TextView voiceTagView;
    /**
     * Current playback description; most refresh and dialog methods read it and treat null as
     * having nothing to show.
     */
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapters;
    /** 查看关联电子书按钮 */
    public TextView bookTextView;
    /** 横幅 */
    public View bannerLayout;
    public KMImageView bannerImageView;
    public TextView bannerTextView;
    /**
     * Cached once showVoiceTypeDialog has obtained the dialog, so later calls skip registering it
     * with the dialog helper again.
     */
    public CaptionsPresenter voiceTypeDialog;
    /**
     * Any dialog held here is dismissed before the free-time dialog is shown or the free time is
     * applied directly.
     */
    public AbstractCustomDialog currentDialog;
    public boolean isBannerLoaded;
    /**
     * Receives the computed free-time end timestamp in checkFreeTimeGive.
     */
    public VoiceFreeTimeBallManager freeTimeBallManager;
    /**
     * Source of the KMDialogHelper; obtainDialogHelper dereferences it without a null check.
     */
    public PlayerHost host;
    public int statusBarHeight;
    public int navigationBarHeight;
    public int titleBarHeight;
    /** 广告位移的基本单位 */
    public int adOffsetUnit;
    /** 是否处于字幕模式 */
    public boolean isCaptionsMode;
    public int pageState;
    /** 是否全屏 */
    public boolean isFullScreen;
    /**
     * In captions mode, an ad up to contentHeight + 2 * adMargin tall is still shifted down by six
     * offset units instead of being left at zero.
     */
    public int adMargin;
    public boolean isVisibleToUser;
    public VoicePlayHelper playHelper;
    public int coverTopMargin;
    /** 半屏时的内容高度 */
    public int halfScreenHeight;
    public int captionsTopMargin;
    public FrameLayout captionsContainer;
    /** 全屏时的内容高度 */
    public int fullScreenHeight;
    public int captionsBottomMargin;
    /** 封面 */
    public KMImageView coverImageView;
    public WindowManager.LayoutParams windowLayoutParams;
    public int controlBarHeight;
    /** 章节名 */
    public TextView chapterNameView;
    public int bannerHeight;
    /** 书名 */
    public TextView bookNameView;
    public Group coverGroup;
    /**
     * Added to the centering offset when an ad fits inside the captions content height.
     */
    public int adBaseOffsetY;
    public VoiceSeekBar seekBar;
    public TextView progressTimeView;
    public View rootContentView;
    /**
     * Resolved from the dp_220 dimension when the fragment is constructed, so the application
     * context must already be available at that point.
     */
    public int coverHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int dragOffset;
    public int dragStartY;
    public int dragLastY;
    public boolean isDragging;
    public List<View> fadeViews;
    /** 广告是否展示中 */
    public boolean isAdShowing;
    public boolean isAdLoaded;
    public boolean isAdRequested;
    /** 是否需要刷新播放界面 */
    public boolean needRefreshUi;

    /**
     * 刷新播放器界面
     * <p>
     * 根据当前的播放信息刷新 UI 显示
     */
    private void refreshPlayerUi() {
        // When a patch handles this call, the refresh is skipped entirely and needRefreshUi stays
        // set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4099,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before any view work, so a refresh that fails partway still counts as done.
        needRefreshUi = false;

        // 有关联电子书时显示查看电子书按钮
        Boolean relativeBookEnabled = (Boolean) voiceViewModel.getRelativeBookEnabled().getValue();
        // LiveData may hold null before its first value, so the boxed value is null-checked before
        // it is unboxed.
        if (relativeBookEnabled != null && relativeBookEnabled) {
            // The button text changes only when both the view-model flag is on and a related book
            // with a non-empty ID exists.
            AlbumInfoEntity.RelativeKmBook relativeKmBook = playInfo != null ? playInfo.getRelativeKmBook() : null;
            if (relativeKmBook != null && !TextUtils.isEmpty(relativeKmBook.getId())) {
                bookTextView.setText("查看电子书");
                refreshVipView();
            }
        }

        // 字幕模式下重置布局参数
        if (isCaptionsMode) {
            // Captions mode needs its layout parameters recalculated, and a full-screen layout
            // also resets the progress state.
            resetLayoutParams();
            if (isFullScreen) {
                refreshProgressState(false, false);
            }
        }

        // 更新字幕
        if (playInfo != null && playInfo.getCommonBook() != null && playInfo.getCommonBook().isAudioBook()
                && playInfo.getCommonBook().getBookChapterId().equals(voiceViewModel.getCaptionsChapterId())) {
            // Captions are pushed only when the loaded captions belong to the chapter now playing;
            // an empty or null list leaves the caption view unchanged.
            List<CaptionParagraph> captionParagraphList =
                    (List<CaptionParagraph>) voiceViewModel.getCaptionsLiveData().getValue();
            if (captionParagraphList != null && !captionParagraphList.isEmpty()) {
                updateCaptionsList(captionParagraphList);
            }
        }
        // Cover, names, speed and voice label are refreshed only when there is a book to describe.
        if (playInfo != null && playInfo.getCommonBook() != null) {
            // 更新封面图片，优先使用专辑封面，没有则使用书籍封面
            if (TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                coverImageView.setImageURI(playInfo.getCoverUrl());
            } else {
                coverImageView.setImageURI(commonBook.getImageUrl());
            }
            chapterNameView.setText(playInfo.getCommonBook().getBookChapterName());

            bookNameView.setText(playInfo.getCommonBook().getBookName());
            speedTextView.setText(String.format(Locale.CHINA, "语速%s倍", voiceViewModel.getSpeed()));

            // Audio books show a narrator label, while other books show the play-type label for
            // the current voice ID.
            if (voicePlayer != null && voicePlayer.getBook().isAudioBook()) {
                updateNarratorLabel();
            } else if (voicePlayer != null) {
                updatePlayTypeLabel(playInfo.getVoiceTypeEntity().getPlayType(), voicePlayer.getCurrentVoiceId());
            }
        }

        // 更新进度条
        if (voicePlayer != null) {
            long position = voicePlayer.getCurrentPosition();
            long duration = voicePlayer.getDuration();
            // A value of -1 from either getter means unknown, and the progress bar keeps its old
            // state in that case.
            if (position != -1L && duration != -1L) {
                updateProgressBar(position, duration);
            }
        }
    }

    /**
     * 获取播放器模式描述
     * <p>
     * 用于埋点统计，描述当前播放界面模式
     *
     * @return "全屏"、"半屏"或"封面"
     */
    private String getPlayerMode() {
        // For example, captions mode with isFullScreen true returns "全屏"; with captions mode off
        // the result is always "封面", whatever isFullScreen holds.
        if (isCaptionsMode) {
            return isFullScreen ? "全屏" : "半屏";
        } else {
            return "封面";
        }
    }

    // ==================== 横幅配置相关方法 ====================

    /**
     * 绑定横幅数据到视图
     * <p>
     * 设置横幅图片、文本和点击事件
     *
     * @param playerBannerInfo 横幅配置信息
     */
    private void bindBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        if (PatchProxy.proxy(new Object[]{playerBannerInfo}, this, changeQuickRedirect, false, 4122,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 加载横幅图片
        bannerImageView.setImageURI(playerBannerInfo.getImage_link());
        // The click listener receives the same banner info, so a click acts on the banner that was
        // bound here.
        bannerTextView.setText(playerBannerInfo.getText());

        // 绑定点击事件
        bindClickListener(bannerLayout, new BannerClickListener(this, playerBannerInfo));
    }


    // ==================== 声音切换相关方法 ====================

    /**
     * 处理声音切换结果
     * <p>
     * 更新声音设置对话框状态，并刷新显示
     *
     * @param playerType 播放类型
     * @param voiceId    声音 ID
     * @param isSuccess  是否切换成功
     */
    private void onVoiceSwitchResult(int playerType, String voiceId, boolean isSuccess) {
        // The boolean is boxed as a Byte (1 or 0) in the argument array, matching its declared
        // Boolean.TYPE parameter.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(playerType), voiceId, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4191,
                new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 更新声音设置对话框状态
        VoiceSettingsDialog voiceSettingsDialog = (VoiceSettingsDialog) obtainDialogHelper().getDialog(
                VoiceSettingsDialog.class);
        // The settings dialog is told about the result only while it is visible; the voice type
        // label below is refreshed in every case.
        if (voiceSettingsDialog != null && voiceSettingsDialog.isShow()) {
            voiceSettingsDialog.onVoiceChanged(new VoiceSelectEvent(voiceId, playerType), isSuccess);
        }

        // 刷新声音类型显示
        refreshVoiceType(playerType);
    }

    // ==================== 对话框相关方法 ====================

    /**
     * 获取对话框助手对象
     *
     * @return KMDialogHelper 对象
     */
    private KMDialogHelper obtainDialogHelper() {
        // A patched result takes the place of the host lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4078,
                new Class[0], KMDialogHelper.class);
        if (result.isSupported) {
            return (KMDialogHelper) result.result;
        }
        // A new lookup runs on every call, so callers that call it several times always reach the
        // host's current helper.
        return host.getDialogHelper();
    }

    // ==================== 声音类型显示相关方法 ====================

    /**
     * 刷新声音类型显示
     * <p>
     * 更新播放类型标签
     *
     * @param type 播放类型
     */
    private void refreshVoiceType(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 4192,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Without a player there is no current voice ID to label, so the view is left as it is.
        if (voicePlayer == null) {
            return;
        }

        // 更新 UI 显示
        updatePlayTypeLabel(type, voicePlayer.getCurrentVoiceId());
    }

    /**
     * 刷新语速显示文本
     * <p>
     * 更新播放语速的显示内容
     */
    private void refreshSpeedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4197,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns before touching the speed text, so the button keeps its old label until a book
        // is set.
        if (commonBook == null) {
            return;
        }

        // 更新语速按钮文本
        speedTextView.setText(String.format(Locale.CHINA, "语速%s倍", voiceViewModel.getSpeed()));

        // 非有声书时，进度条同步语速
        if (!commonBook.isAudioBook()) {
            // Audio books keep their progress bar unscaled; only other books pass the playback
            // speed to the seek bar.
            seekBar.setSpeed(voiceViewModel.getSpeed());
        }
    }

    /**
     * 获取 VIP 状态
     *
     * @return "1" 表示 VIP 用户或 VIP 书籍，否则为 "0"
     */
    private String getVoiceVipStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4138,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 检查用户是否为 VIP 会员
        if (BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
            // A VIP user short-circuits the check, so the book's own status is not consulted.
            return "1";
        }

        // 检查当前书籍或专辑
        boolean isVipBook;
        // With no book loaded the status falls to "0".
        if (playInfo == null || playInfo.getCommonBook() == null) {
            isVipBook = false;
        } else if (playInfo.getCommonBook().isAudioBook()) {
            // 有声书检查关联书籍 ID
            isVipBook = (playInfo.getRelativeKmBook() != null)
                    && !TextUtils.isEmpty(playInfo.getRelativeKmBook().getId())
                    && ListenUtils.isVipBook(playInfo.getRelativeKmBook().getId());
        } else {
            // Other books are checked by their own book ID, while audio books above use the
            // related book's ID and count as non-VIP without one.
            isVipBook = ListenUtils.isVipBook(playInfo.getCommonBook().getBookId());
        }

        // Returned as a string flag rather than a boolean, "1" for VIP and "0" otherwise.
        return isVipBook ? "1" : "0";
    }

    /**
     * 显示声音类型对话框
     *
     * @param type 声音类型
     */
    private void showVoiceTypeDialog(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 4226,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Registration happens only while nothing is cached; after the first successful lookup the
        // cached field skips this step.
        if (voiceTypeDialog == null) {
            obtainDialogHelper().addDialog(CaptionsPresenter.class);
        }

        // If the helper still has no such dialog after registration, nothing is cached or shown.
        CaptionsPresenter dialog = (CaptionsPresenter) obtainDialogHelper().getDialog(
                CaptionsPresenter.class);
        // The listener is set before showDialog, so the dialog has its type and callback when it
        // appears.
        if (dialog != null) {
            this.voiceTypeDialog = dialog;
            dialog.setData(type, new VoiceTypeDialogListener(this));
            obtainDialogHelper().showDialog(CaptionsPresenter.class);
        }
    }

    // ==================== 声音相关方法 ====================

    /**
     * 根据声音类型显示声音名称与标签
     *
     * @param type    声音类型
     * @param voiceId 声音 ID
     */
    private void showVoiceTag(int type, String voiceId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), voiceId}, this, changeQuickRedirect, false, 4190,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String voiceName;
        String tagName = "";

        // Each supported type selects its own voice list from playInfo and a fixed tag text.
        switch (type) {
            case 1:
                voiceName = PlayerPreferences.getInstance().getVoiceName(playInfo.getFreeVoiceList(), voiceId);
                tagName = "免流量";
                break;
            case 2:
                voiceName = PlayerPreferences.getInstance().getVoiceName(playInfo.getRealVoiceList(), voiceId);
                tagName = "真人";
                break;
            case 4:
                voiceName = PlayerPreferences.getInstance().getVoiceName(playInfo.getEmotionVoiceList(), voiceId);
                tagName = "情感";
                break;
            default:
                // Any type other than 1, 2 or 4, such as 3, yields no name, so the method returns
                // and the name, tag and seek bar views stay as they were.
                voiceName = null;
                break;
        }

        // A voice ID not found in the chosen list gives a null name, and the views are left
        // untouched.
        if (voiceName == null) {
            return;
        }

        // 真人与情感声音为高音质
        boolean isHighQuality = (type == 2) || (type == 4);
        // Type 2 gives ("真人", high quality) and type 1 gives ("免流量", not high quality).
        showVoiceName(voiceName, tagName, isHighQuality);
    }

    /**
     * 根据广告展示状态与播放界面模式调整广告容器的纵向位移
     *
     * @param hashMap 未使用
     */
    private void updateAdTranslation(@Nullable HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 4156,
                new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // A showing ad overrides captions layout: full screen pushes it down six units, and every
        // other mode keeps it in place.
        if (isAdShowing) {
            if (isFullScreen) {
                // This equals 6 * adOffsetUnit, for example 60 pixels when the unit is 10.
                adContainer.setTranslationY(adOffsetUnit * 5 + adOffsetUnit);
            } else {
                adContainer.setTranslationY(0.0F);
            }
        } else if (isCaptionsMode) {
            int contentHeight;

            if (isFullScreen) {
                contentHeight = fullScreenHeight;
            } else {
                contentHeight = halfScreenHeight;
            }

            // The height is read from the container's layout params, not from its measured size.
            int actualHeight = adContainer.getLayoutParams().height;

            // An ad that fits is centered in the content area: with base offset 40, content 600
            // and ad height 200, the translation is 40 + 300 - 100 = 240.
            if (actualHeight <= contentHeight) {
                adContainer.setTranslationY(adBaseOffsetY + (contentHeight >> 1) - (actualHeight >> 1));
            } else if (actualHeight < contentHeight + adMargin * 2) {
                // This covers ads slightly taller than the content: with content 600 and adMargin
                // 30, a 620-pixel ad is below 660 and shifts by six units, while a 700-pixel ad
                // falls through to zero.
                adContainer.setTranslationY(6 * adOffsetUnit);
            } else {
                adContainer.setTranslationY(0.0F);
            }
        } else {
            // In cover mode with no ad showing, any earlier shift is cleared.
            adContainer.setTranslationY(0.0F);
        }
    }

    // ==================== 下载相关方法 ====================

    /**
     * 显示章节下载对话框
     * <p>
     * 支持有声书及可下载的书籍声音
     */
    private void showChapterDownloadDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // 检查播放信息是否有效
        if (playInfo == null) {
            // Without play information there is no book or voice list to build the dialog from.
            return;
        }

        // 判断是否可以下载
        final boolean isAudioBook = (playInfo.getCommonBook() != null
                && playInfo.getCommonBook().isAudioBook());
        // A non-audio book is downloadable only if it is a KM book whose current voice type allows
        // downloads.
        final boolean canDownloadKmBook = (playInfo != null
                && playInfo.getCommonBook() != null
                && playInfo.getCommonBook().isKMBook()
                && playInfo.getVoiceTypeEntity() != null
                && playInfo.getVoiceTypeEntity().isDownloadable());

        // Books that are neither audio books nor downloadable return here before any dialog is
        // registered.
        if (!isAudioBook && !canDownloadKmBook) {
            return;
        }

        // 获取或创建下载对话框
        KMDialogHelper dialogHelper = obtainDialogHelper();
        VoiceChapterDownloadDialog downloadDialog = (VoiceChapterDownloadDialog) dialogHelper.getDialog(
                VoiceChapterDownloadDialog.class);
        // The dialog is registered on first use and then fetched again.
        if (downloadDialog == null) {
            dialogHelper.addDialog(VoiceChapterDownloadDialog.class);
            downloadDialog = (VoiceChapterDownloadDialog) dialogHelper.getDialog(
                    VoiceChapterDownloadDialog.class);
        }

        // If the dialog still cannot be obtained, its data is not set.
        if (downloadDialog != null) {
            // 构建可用声音列表
            List<VoiceListInfo> voiceList = new ArrayList<>();

            // 添加真人声音
            if (playInfo.getRealVoiceList() != null && !playInfo.getRealVoiceList().isEmpty()) {
                // Real voices are offered for both audio books and other books.
                voiceList.addAll(playInfo.getRealVoiceList());
            }

            // 添加情感声音（仅非有声书）
            if (!isAudioBook && playInfo.getEmotionVoiceList() != null && !playInfo.getEmotionVoiceList().isEmpty()) {
                // Emotion voices are appended after the real voices, and only for non-audio books.
                voiceList.addAll(playInfo.getEmotionVoiceList());
            }

            String defaultVoiceId;
            // Audio books keep the player's selection even when it is empty, while other books
            // fall back to playInfo's default voice when no voice has been selected.
            if (isAudioBook) {
                defaultVoiceId = voicePlayer.getSelectedVoiceId();
            } else {
                defaultVoiceId = TextUtils.isEmpty(voicePlayer.getSelectedVoiceId())
                        ? playInfo.getDefaultVoiceId() : voicePlayer.getSelectedVoiceId();
            }

            // 构建封面 URL
            String coverUrl = !TextUtil.isNotEmpty(playInfo.getCoverUrl())
                    ? commonBook.getImageUrl() : playInfo.getCoverUrl();

            // 设置下载对话框数据
            downloadDialog.setData(
                    chapters,
                    playInfo.getCommonBook(),
                    isAudioBook ? playInfo.getAlbumVoiceId() : playInfo.getVoiceTypeEntity().getVoiceId(),
                    isAudioBook ? playInfo.getAlbumVoiceName() : playInfo.getCurrentVoice().getVoice_name(),
                    voiceList,
                    coverUrl,
                    playInfo.getSourceId(),
                    !isAudioBook || playInfo.isDownloadAllowed(),
                    new ChapterDownloadListener(this)
            );
            // The selected voice is applied after setData, so the voice list it is chosen from is
            // already in place.
            downloadDialog.setSelectedVoiceId(defaultVoiceId);
        }

        // showDialog runs even when the dialog could not be obtained above, leaving the outcome to
        // the helper.
        dialogHelper.showDialog(VoiceChapterDownloadDialog.class);
    }

    /**
     * 显示声音名称
     *
     * @param voiceName       声音名称
     * @param tagName         标签（如"真人"、"情感"）
     * @param isHeightQuality 是否为高音质声音
     */
    private void showVoiceName(String voiceName, String tagName, boolean isHeightQuality) {
        if (PatchProxy.proxy(new Object[]{voiceName, tagName, Byte.valueOf(isHeightQuality ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4195,
                new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty name hides the seek bar as INVISIBLE, so it keeps its layout space, and leaves
        // the name and tag text unchanged.
        if (TextUtil.isNotEmpty(voiceName)) {
            voiceNameView.setText(voiceName);

            // 设置标签
            if (TextUtil.isNotEmpty(tagName)) {
                // An empty tag hides the tag view as GONE, which removes its space from the row.
                voiceTagView.setVisibility(View.VISIBLE);
                voiceTagView.setText(tagName);
            } else {
                voiceTagView.setVisibility(View.GONE);
            }

            // 强制重新布局
            voiceNameView.requestLayout();

            // Only a high-quality voice makes the seek bar visible; otherwise its visibility is
            // left as it was.
            if (isHeightQuality) {
                seekBar.setVisibility(View.VISIBLE);
            }
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    // ==================== 免费时长相关方法 ====================

    /**
     * 每日首次进入时处理赠送的免费听书时长
     *
     * @param dataSource 配置数据
     * @param isAlbum    是否为专辑
     * @return 是否进行了赠送处理
     */
    private boolean checkFreeTimeGive(HashMap<String, String> dataSource, boolean isAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSource, Byte.valueOf(isAlbum ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4134,
                new Class[]{HashMap.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No player means no remaining-time or reward data, so nothing is given and the give date
        // is not recorded.
        if (voicePlayer == null) {
            return false;
        }
        // The gift is handled once per server day: a stored give date on the same day as the
        // server time returns false.
        if (DateTimeUtil.isInSameDay2(PlayerPreferences.getInstance().getFreeTimeGiveDate(),
                BridgeManager.getAppUserBridge().getServerTime())) {
            return false;
        }
        // Album and voice playback read separate config keys from dataSource for the free and
        // reward durations.
        String freeTimeStr = dataSource.get(isAlbum ? "ALBUM_FREE_GIVE_TIME" : "VOICE_FREE_GIVE_TIME");
        String rewardTimeStr = dataSource.get(isAlbum ? "ALBUM_REWARD_GIVE_TIME" : "VOICE_REWARD_GIVE_TIME");
        // 配置值为毫秒，换算为分钟
        int freeMinutes = 0;
        try {
            // Values are milliseconds truncated to whole minutes: "300000" becomes 5 and "90000"
            // becomes 1, while a missing or non-numeric value throws, is caught and leaves 0.
            freeMinutes = Integer.valueOf(freeTimeStr).intValue() / 60000;
        } catch (Exception e) {
        }
        int rewardMinutes = 0;
        try {
            rewardMinutes = Integer.valueOf(rewardTimeStr).intValue() / 60000;
        } catch (Exception e) {
        }
        // The server time is fetched again here, and this value is used for both the end time and
        // the recorded give date.
        long serverTime = BridgeManager.getAppUserBridge().getServerTime();
        // With zero free minutes nothing is given, and the stored give time is reset to 0 below.
        if (freeMinutes != 0) {
            PlayerPreferences preferences = PlayerPreferences.getInstance();
            long remainingTime = voicePlayer.getRemainingFreeTime();
            // Whether the reward count has reached its limit is passed to the calculator together
            // with the remaining free time.
            boolean reachLimit = voicePlayer.getRewardCount() >= voicePlayer.getRewardLimit();
            long freeMinutesLong = freeMinutes;
            // The end time is set on the free-time ball before any dialog is shown, so the ball
            // updates even when no dialog appears.
            long endTime = FreeTimeCalculator.calculateEndTime(reachLimit, freeMinutesLong, serverTime, remainingTime);
            freeTimeBallManager.setFreeTimeEndTime(endTime);
            // The stored amount is converted back to milliseconds, so 5 minutes is saved as
            // 300000.
            preferences.setFreeGiveTime(freeMinutesLong * 60000L);
            // A nonzero reward shows the gift dialog, and a zero reward applies the free minutes
            // directly.
            if (rewardMinutes != 0) {
                String freeText = String.valueOf(freeMinutes);
                // The total text adds reward and free minutes, so 5 free and 10 reward minutes
                // give "5" and "15".
                String totalText = String.valueOf(rewardMinutes + freeMinutes);
                // 关闭其他弹窗
                if (obtainDialogHelper().isDialogShow(VoiceSettingsDialog.class)) {
                    VoiceSettingsDialog settingsDialog = (VoiceSettingsDialog) obtainDialogHelper().getDialog(
                            VoiceSettingsDialog.class);
                    if (settingsDialog != null) {
                        settingsDialog.dismissDialog();
                    }
                }
                if (obtainDialogHelper().isDialogShow(VoiceOptionsDialog.class)) {
                    VoiceOptionsDialog optionsDialog = (VoiceOptionsDialog) obtainDialogHelper().getDialog(
                            VoiceOptionsDialog.class);
                    if (optionsDialog != null) {
                        optionsDialog.dismissDialog();
                    }
                }
                // The settings dialog, the options dialog and currentDialog are all dismissed so
                // the free-time dialog appears alone.
                if (currentDialog != null && currentDialog.isShow()) {
                    currentDialog.dismissDialog();
                }
                // Registers the free-time dialog only when the helper does not have it yet.
                if ((FreeTimeDialog) obtainDialogHelper().getDialog(FreeTimeDialog.class) == null) {
                    obtainDialogHelper().addDialog(FreeTimeDialog.class);
                }
                FreeTimeDialog freeTimeDialog = (FreeTimeDialog) obtainDialogHelper().getDialog(FreeTimeDialog.class);
                if (freeTimeDialog != null) {
                    freeTimeDialog.setGiveTime(freeMinutes, rewardMinutes,
                            new FreeTimeGiveListener(this, freeMinutes, isAlbum, freeText, totalText, dataSource));
                    // The show and its tracking event happen only when the dialog was not already
                    // visible, so a repeated call updates its data without reporting again.
                    if (!freeTimeDialog.isShow()) {
                        obtainDialogHelper().showDialog(FreeTimeDialog.class);
                        // The event needs the chapter's sort and ID, so it is skipped when no
                        // chapter is loaded.
                        if (voicePlayer.getCurrentChapter() != null) {
                            EventTracker.create("Listen_Popup_Show").addParam("page", "listen")
                                    .addParam("position", "timewindow")
                                    .addParam("popup_type", "听书赠送时长")
                                    .addParam("album_id", isAlbum ? voicePlayer.getBookId() : "")
                                    .addParam("book_id", isAlbum ? "" : voicePlayer.getBookId())
                                    .addNumberParam("sort_id", voicePlayer.getCurrentChapter().getChapterSort())
                                    .addParam("texts", freeText + ", " + totalText)
                                    .addParam("audioid", isAlbum ? voicePlayer.getCurrentChapter().getChapterId() : "")
                                    .setOldEventName("listen_timewindow_popup_show")
                                    .setPlatforms("wlb,SENSORS").report();
                        }
                    }
                }
            } else {
                if (currentDialog != null && currentDialog.isShow()) {
                    currentDialog.dismissDialog();
                }
                // With no reward, the free minutes are applied at once and no dialog is shown.
                onFreeTimeGiven(freeMinutes);
            }
        } else {
            // Records no free give time for this day.
            PlayerPreferences.getInstance().setFreeGiveTime(0L);
        }
        // Every path that gets past the same-day check records today's date here and returns true,
        // even when zero minutes were given.
        PlayerPreferences.getInstance().setFreeTimeGiveDate(serverTime);
        return true;
    }
}
