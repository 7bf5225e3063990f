/*
 * Builds and updates the audio player screen: it binds the layout's views, sets up the scrolling
 * caption list, shows or hides toolbar groups for basic and young user modes, refreshes captions
 * and their highlight from playback progress, and shows a retry dialog when playback fails.
 * initViews must run before the other instance methods, because updateMiddleToolsVisibility,
 * updateMoreGroupVisibility, updateCaptions and hasVisibleContent use the views, adapter, layout
 * manager and diff callback it creates. Each method beyond the plain field accessors first passes
 * its arguments to PatchProxy.proxy with its own index and returns early if a patch handles the
 * call. The public static helpers take the fragment as an argument, reading or writing its fields
 * or forwarding to its methods, so listener objects such as AssistHeightChangeListener can reach
 * its state.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.model.VoiceCaptionModel;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.LocalPrefsStore;
import unnamed.CaptionParagraphEntry;
import unnamed.NetworkUtil;
import unnamed.PlayRetryDialog;
import unnamed.VoiceBinder;
import unnamed.PlayError;
import unnamed.PlayInfoEntity;
import unnamed.VoiceDataStore;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FragmentHost;

/**
 * Player fragment that serves as the CaptionsView and receives free-time ball callbacks; its state
 * is kept in public fields that the static helpers below read and write.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in the class; a patch that reports a
     * call as supported replaces the body of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean audioReady;
    public boolean isPlayingAlbum = false;

    public boolean isAudioPlaying = false;
    public boolean captionsLocked;
    /**
     * Whether the caption mode is shown; updateMiddleToolsVisibility only keeps the toolbar as it
     * is when this is false.
     */
    public boolean captionShown = false;

    /**
     * Set back to true each time updateCaptions loads a new caption list; setAutoScroll lets other
     * objects clear it.
     */
    public boolean autoScroll = true;
    public int buttonSizePx;
    public int captionAreaHeightPx;
    public int bottomInsetPx;
    public int baseOffsetPx;
    public int extraOffset;
    public int itemSpacingPx;
    public int ballPosition;
    public int dragProgressWidthPx;
    public int bottomOffset;
    public int baseOffset;
    public int pendingPlayType;
    public int currentPlayType;
    public int lastCaptionIndex;
    public int countdownSeconds;
    public int adDisplaySeconds;
    public int adPosition;
    public int captionCount;
    public int backgroundColor;
    public int captionsFontSize;

    /**
     * After initViews this holds chapterNameText and bookDetail, in that order.
     */
    public List<View> captionViews = new ArrayList<>();
    public View.OnClickListener clickListener;
    public FragmentHost host;
    /**
     * Assigned the drag_progress_parent view in initViews, not the view passed to it.
     */
    public View rootView;
    public ConstraintLayout bookInfoLayout;
    public ConstraintLayout controlLayout;
    public VoiceSeekBar seekBar;
    public KMImageView coverImage2;
    public TextView chapterNameText;
    public AssitHeightView assistHeightView;
    public TextView bookDetail;
    public TextView chapterTitleText;
    public ImageView iconView;
    public TextView sleepTimerText;
    public TextView authorText3;
    public ImageView changeSpeedButton;
    public TextView speedText;
    public LinearLayout bookLayout;
    public LinearLayout chapterLayout;
    public TextView chapterText;
    public ImageViewForPress actionButton;
    public ImageView closeButton;
    public ImageViewForPress nextChapterButton;
    public ProgressBar loadProgressBar;
    public TextView bookshelfText;
    public ImageView addShelfButton;
    public ImageView backButton;
    public Group albumGroup;
    public Group bottomGroup;
    public LinearLayout bottomLayout;
    public Group controlGroup;
    public TextView narratorNameText;
    public TextView durationText;
    public View bannerView;
    public KMImageView bannerImage;
    public TextView bannerText;
    public ImageView coverView;
    public ConstraintLayout captionContainer;
    public KMImageView coverImage;
    public TextView albumNameText;
    public TextView authorText;
    public LinearLayout captionContainer2;
    public ImageView actionImage;
    public TextView authorText2;
    public CaptionRecyclerView captionRecyclerView;
    public View anchorView;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public Disposable acquisitionDisposable;
    public View chapterDownloadRedTag;
    public View captionsContainer;
    //顶部广告容器
    public VoiceAdContainerRelativeLayout adContainer;
    public AlbumCaptionsAdapter captionsAdapter;
    public CaptionsLinearSmoothScroller captionsScroller;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public AlbumCaptionsLayoutManager captionLayoutManager;
    /**
     * isFreeTimeShown and isAdShowing are declared together and start as false.
     */
    public boolean isFreeTimeShown, isAdShowing;
    public boolean isAudioBook;
    public VoiceDataStore adConfig;
    // 百度广告配置
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public IVoiceAdManagerBridge voiceAdManager;
    public View captionAssistAdContainer;

    public CommonBook commonBook;
    public PlayInfoEntity playInfo;
    public PlayerController captionHelper;
    public VoiceBinder playerManager;
    public PlayRetryDialog bookPlayDialog;
    public VoiceViewModel voiceViewModel;

    // 调试模式
    public final boolean debugMode = ReaderApplicationLike.isDebug();

    /**
     * Height listener for the assistant ad container; it reaches the fragment only through a
     * WeakReference, so registering it on the view does not keep the fragment strongly reachable.
     */
    public static class AssistHeightChangeListener implements AssitHeightView.AssistHeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once in the constructor; get() returns null once the fragment has been collected.
         */
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssistHeightChangeListener(ListenVoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // If the fragment is gone the callback does nothing; otherwise it runs
            // handleAdCallback with true.
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            ListenVoicePlayerFragment.handleAdCallback(fragment, true);
        }
    }

    /**
     * Shows the middle toolbar group in normal mode and hides it in basic or young mode, unless
     * captions are hidden, an album is playing and ad content is already visible, in which case
     * the group keeps its current visibility.
     */
    private void updateMiddleToolsVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3289, new Class[0], Void.TYPE).isSupported)
            return;
        // 非字幕模式下已有广告内容时，保持中部工具栏当前状态
        if (!captionShown && isPlayingAlbum && hasVisibleContent()) {
            return;
        }
        // 基础模式、青少年模式下隐藏中部工具栏
        if (!BridgeManager.getAppUserBridge().isBasicModel() && !BridgeManager.getAppUserBridge().isYoungModel()) {
            bottomGroup.setVisibility(View.VISIBLE);
        } else {
            bottomGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor so code holding the fragment as an argument can read captionCount.
     */
    public static int getCaptionCount(ListenVoicePlayerFragment fragment) {
        return fragment.captionCount;
    }

    public static VoiceDataStore getAdConfig(ListenVoicePlayerFragment fragment) {
        return fragment.adConfig;
    }

    public static TextView getChapterText(ListenVoicePlayerFragment fragment) {
        return fragment.chapterText;
    }

    /**
     * Stores the disposable and returns it, so the call can be used like an assignment expression.
     */
    public static Disposable setAcquisitionDisposable(ListenVoicePlayerFragment fragment, Disposable disposable) {
        fragment.acquisitionDisposable = disposable;
        return disposable;
    }

    /**
     * Reads pixel sizes from dimension resources, looks up every view in the player layout, sets
     * up the caption RecyclerView with its adapter, layout manager and listeners, wires click
     * handlers, and applies mode-dependent visibility.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 3334, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each getDimensPx call turns a dp dimension resource into pixels for the application
        // context; these values are read here once and kept in fields.
        ballPosition = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_282);
        bottomOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        dragProgressWidthPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_303);
        baseOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        // extraOffset is 55dp in pixels only in basic or young mode and 0 otherwise.
        if (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel()) {
            extraOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_55);
        } else {
            extraOffset = 0;
        }
        // pendingPlayType, currentPlayType, countdownSeconds, lastCaptionIndex, adDisplaySeconds
        // and adPosition are filled with pixel sizes here, in the same way as the offset fields.
        pendingPlayType = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_320);
        bottomInsetPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        captionAreaHeightPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_158);
        baseOffsetPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_3);
        itemSpacingPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12);
        adDisplaySeconds = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_7);
        buttonSizePx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_40);
        captionsFontSize = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_16);
        currentPlayType = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        countdownSeconds = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_44);
        lastCaptionIndex = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        adPosition = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_276);

        assistHeightView = rootView.findViewById(R.id.assistant_ad_container);
        // Registered with a listener that refers to this fragment only weakly.
        assistHeightView.setOnHeightChangeListener(new AssistHeightChangeListener(this));

        captionAssistAdContainer = rootView.findViewById(R.id.caption_mode_assistant_ad_container);
        // The field gets the drag-progress parent; the rootView parameter still refers to the
        // whole layout for the lookups that follow.
        this.rootView = rootView.findViewById(R.id.drag_progress_parent);
        bookInfoLayout = rootView.findViewById(R.id.book_info_area);
        coverImage2 = rootView.findViewById(R.id.book_icon);
        chapterNameText = rootView.findViewById(R.id.book_title);
        chapterNameText.requestFocus();
        bookDetail = rootView.findViewById(R.id.book_detail);
        seekBar = rootView.findViewById(R.id.seek_bar);
        chapterTitleText = rootView.findViewById(R.id.stv_drag_visible_time);
        iconView = rootView.findViewById(R.id.timer_image);
        sleepTimerText = rootView.findViewById(R.id.timing_view);
        bottomLayout = rootView.findViewById(R.id.activity_voice_timer);
        authorText3 = rootView.findViewById(R.id.total_chapter_view);
        speedText = rootView.findViewById(R.id.activity_voice_speed);
        changeSpeedButton = rootView.findViewById(R.id.activity_voice_change_speed_button);
        bookLayout = rootView.findViewById(R.id.activity_voice_book);
        chapterText = rootView.findViewById(R.id.voice_book_textView);
        chapterLayout = rootView.findViewById(R.id.activity_voice_chapter);
        anchorView = rootView.findViewById(R.id.activity_voice_changer_voice);
        controlLayout = rootView.findViewById(R.id.tools_area);
        actionButton = rootView.findViewById(R.id.activity_voice_forward_chapter);
        closeButton = rootView.findViewById(R.id.activity_voice_play);
        nextChapterButton = rootView.findViewById(R.id.activity_voice_next_chapter);
        loadProgressBar = rootView.findViewById(R.id.progress_load_voice);
        bookshelfText = rootView.findViewById(R.id.activity_voice_shelf);
        addShelfButton = rootView.findViewById(R.id.activity_voice_add_shelf_button);
        controlGroup = rootView.findViewById(R.id.chapter_download_group);
        chapterDownloadRedTag = rootView.findViewById(R.id.chapter_download_red_tag);
        captionsContainer = rootView.findViewById(R.id.player_more_red_tag);
        // Kept local, as only its click listener is set later in this method.
        ImageView chapterDownloadButton = rootView.findViewById(R.id.chapter_download_button);// 下载按钮
        albumGroup = rootView.findViewById(R.id.player_more_group);
        backButton = rootView.findViewById(R.id.player_more_button);
        bottomGroup = rootView.findViewById(R.id.middle_tools_bar_group);
        narratorNameText = rootView.findViewById(R.id.voice_type);
        durationText = rootView.findViewById(R.id.free_tag_icon);
        adContainer = rootView.findViewById(R.id.container_top_ad);
        bannerView = rootView.findViewById(R.id.player_middle_banner);
        bannerImage = rootView.findViewById(R.id.player_middle_banner_image);
        bannerText = rootView.findViewById(R.id.player_middle_banner_title);
        coverView = rootView.findViewById(R.id.new_album_guide_image);

        //字幕模式所需控件
        captionContainer = rootView.findViewById(R.id.captions_mode_area);
        coverImage = rootView.findViewById(R.id.captions_mode_book_icon);
        albumNameText = rootView.findViewById(R.id.captions_mode_book_chapter_name);
        authorText = rootView.findViewById(R.id.captions_mode_book_detail);
        captionContainer2 = rootView.findViewById(R.id.captions_mode_book_detail_area);
        actionImage = rootView.findViewById(R.id.captions_mode_expand_button);
        authorText2 = rootView.findViewById(R.id.return_to_current_playback_position_button);
        captionRecyclerView = rootView.findViewById(R.id.captions_recyclerView);
        // Only these two title views are collected into captionViews here.
        captionViews.add(chapterNameText);
        captionViews.add(bookDetail);

        // 初始化字幕列表相关
        captionsAdapter = new AlbumCaptionsAdapter(ReaderApplicationLike.getContext(), new CaptionsProgressListener(this));
        // The scroller gets a ScrollOffsetProvider bound to this fragment for its scroll offset.
        captionsScroller = new CaptionsLinearSmoothScroller(ReaderApplicationLike.getContext(), new ScrollOffsetProvider(this));

        // updateCaptions later gives this callback the new list and the highlight range before
        // computing the diff.
        captionsDiffCallback = new AlbumCaptionsDiffCallback();

        captionRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, the DiffUtil updates dispatched in updateCaptions show up without
        // animation.
        captionRecyclerView.setItemAnimator(null);
        captionRecyclerView.setAdapter(captionsAdapter);

        // Vertical, not reversed, with a CaptionLayoutListener bound to this fragment.
        captionLayoutManager = new AlbumCaptionsLayoutManager(ReaderApplicationLike.getContext(),
                RecyclerView.VERTICAL,
                false, new CaptionLayoutListener(this));

        captionRecyclerView.setLayoutManager(captionLayoutManager);
        // Scroll and touch listeners each get a reference to this fragment.
        captionRecyclerView.addOnScrollListener(new InnerScrollListenerImpl(this));
        captionRecyclerView.setOnTouchListener(new CaptionsTouchListener(this));
        // 初始化 seekbar
        seekBar.setSeekBarProgressChangeListener(new SeekBarChangeListener(this));

        // 区分章节与专辑区分展示
        if (commonBook != null) {
            // Audio books hide the book entry and start the progress bar at 0 of 0; other books
            // reset it through resetProgressBar.
            if (commonBook.isAudioBook()) {
                bookLayout.setVisibility(View.GONE);
                updateProgressBar(0L, 0L);
            } else {
                resetProgressBar();
            }
            // State restore runs only when commonBook was already set before initViews.
            tryRestoreState();
        }

        // These views share the listener from getClickListener; the return-to-position and expand
        // buttons get their own listeners further down.
        rootView.findViewById(R.id.activity_voice_forward).setOnClickListener(getClickListener());
        rootView.findViewById(R.id.activity_voice_back).setOnClickListener(getClickListener());
        bottomLayout.setOnClickListener(getClickListener());
        chapterLayout.setOnClickListener(getClickListener());
        bookLayout.setOnClickListener(getClickListener());
        anchorView.setOnClickListener(getClickListener());
        closeButton.setOnClickListener(getClickListener());
        nextChapterButton.setOnClickListener(getClickListener());
        actionButton.setOnClickListener(getClickListener());
        bookDetail.setOnClickListener(getClickListener());
        coverImage2.setOnClickListener(getClickListener());
        changeSpeedButton.setOnClickListener(getClickListener());
        addShelfButton.setOnClickListener(getClickListener());
        chapterDownloadButton.setOnClickListener(getClickListener());
        backButton.setOnClickListener(getClickListener());
        // Default player background color, read from the color resource.
        backgroundColor = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        coverImage.setOnClickListener(getClickListener());
        albumNameText.setOnClickListener(getClickListener());
        captionContainer2.setOnClickListener(getClickListener());

        authorText2.setOnClickListener(new ReturnToPlaybackListener(this));
        actionImage.setOnClickListener(new CaptionsExpandListener(this));

        // The three cover images use the same fixed placeholder logo.
        coverImage2.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        bannerImage.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        coverImage.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);

        View detailArrow = rootView.findViewById(R.id.captions_mode_book_detail_arrow);
        // 小说极简模式、少儿模式下不需要下拉箭头和前面的听书图标
        if (SdkConfig.getSdkConfig().isLiteReaderMode() && (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel())) {
            // INVISIBLE hides the arrow but keeps its space in the layout.
            detailArrow.setVisibility(View.INVISIBLE);
            // Removing all compound drawables takes the icon off bookDetail.
            bookDetail.setCompoundDrawables(null, null, null, null);
        }
        // The preference defaults to 1, so caption visibility is turned on when the key has never
        // been stored.
        setCaptionsVisible(LocalPrefsStore.getInstance().getInt("VOICE_SHOW_MORE_RED_TAG", 1) == 1);

        // The noble state refresh is requested only for a logged-in user.
        if (BridgeManager.getAppUserBridge().isUserLogin()) {
            BridgeManager.getUserService().requestAndUpdateUserNobleState();
        }
    }

    /**
     * Shows the more-options group in normal mode and hides it in basic or young mode.
     */
    private void updateMoreGroupVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], Void.TYPE).isSupported)
            return;
        if (!BridgeManager.getAppUserBridge().isBasicModel() && !BridgeManager.getAppUserBridge().isYoungModel()) {
            albumGroup.setVisibility(View.VISIBLE);
        } else {
            albumGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the lock flag and returns it, like an assignment expression.
     */
    public static boolean setCaptionsLocked(ListenVoicePlayerFragment fragment, boolean locked) {
        fragment.captionsLocked = locked;
        return locked;
    }

    /**
     * Static forwarder to handleFreeTimeResult; for the proxy argument array the booleans are
     * packed as Byte 1 or 0 and the ints as Integer, matching the Boolean.TYPE and Integer.TYPE
     * entries in the class array.
     */
    public static void invokeHandleFreeTimeResult(ListenVoicePlayerFragment fragment, int code, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(code), configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime), new Byte(fromOnceMore ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3519,
                new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.handleFreeTimeResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    /**
     * Static forwarder to updatePlayerState, proxied with a null receiver because the method is
     * static.
     */
    public static void invokeUpdatePlayerState(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3461, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayerState();
    }

    public static boolean isDebugMode(ListenVoicePlayerFragment fragment) {
        return fragment.debugMode;
    }

    /**
     * Loads a new caption list, works out which captions to highlight for the current position,
     * applies the change through DiffUtil and scrolls the highlighted caption to the middle of the
     * list.
     */
    private void updateCaptions(@NonNull List<CaptionParagraphEntry> captionsParagraphEntries) {
        if (PatchProxy.proxy(new Object[]{captionsParagraphEntries}, this, changeQuickRedirect, false, 3305, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the seek bar position first; only when that is 0 does it fall back to the saved
        // album progress.
        long progress = seekBar.getProgress();
        if (progress == 0) {
            try {
                if (playInfo.getBook().isAudioBook()) {
                    String str = playInfo.getBook().getAudioBook().getAlbumProgress();
                    // The stored album progress is a string of seconds, so "95" becomes 95000; if
                    // the book is not an audio book or parsing throws, progress stays 0.
                    progress = Long.parseLong(str) * 1000L;
                }
            } catch (Exception ignored) {
            }
        }
        // The diff callback gets the new list before calculateDiff runs below.
        captionsDiffCallback.setCaptions(captionsParagraphEntries);
        VoiceCaptionModel model = voiceViewModel.getCaptionModel();
        captionsAdapter.updateData(captionsParagraphEntries);
        // The highlight runs from the caption found for the progress to the end index found from
        // the same progress and start index, and the same range is stored on the model and on the
        // diff callback.
        int index = model.findCaptionIndex(progress);
        int endIndex = model.findEndIndex(progress, index);
        model.setHighlightRange(index, endIndex);
        captionsDiffCallback.setHighlight(index, endIndex);

        DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
        // A new list turns auto scroll back on, even if the user had scrolled away.
        autoScroll = true;
        List<CaptionParagraphEntry> captions = voiceViewModel.getCaptionModel().getCaptionsData().getValue();
        // The bound check uses the list held by the view model, not the parameter, and skips the
        // scroll when it is empty or shorter than index + 1.
        if (captions != null && !captions.isEmpty() && captions.size() > index) {
            // The offset is half the RecyclerView's layout height, so with a height of 600 the
            // caption at index is placed 300 pixels from the top.
            captionLayoutManager.scrollToPositionWithOffset(index, captionRecyclerView.getLayoutParams().height / 2);
        }
    }

    /**
     * Shows the retry dialog for a playback error, or a long toast when there is no network.
     */
    private void showPlayErrorDialog(int type, PlayError playError) {
        if (PatchProxy.proxy(new Object[]{type, playError}, this, changeQuickRedirect, false, 3423, new Class[]{Integer.TYPE, PlayError.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no player manager, book or error nothing is shown.
        if (playerManager == null || commonBook == null || playError == null) {
            return;
        }
        // When offline the user sees only the no-network toast and no retry dialog.
        if (!NetworkUtil.isNetworkAvailable()) {
            com.torlebex.qmsdk.tools.SetToast.setToastIntLong(getContext(), R.string.player_no_network_error_tips);
            return;
        }
        int errorCode = playError.getErrorCode();
        KMDialogHelper helper = getDialogHelper();
        if (helper == null) {
            return;
        }
        // The dialog class is registered with the helper only while no dialog has been cached;
        // later errors reuse the registration.
        if (bookPlayDialog == null) {
            helper.addDialog(PlayRetryDialog.class);
        }
        // If the helper cannot supply the dialog, nothing is shown and the cached dialog is left
        // unchanged.
        PlayRetryDialog bookPlayDialog1 = (PlayRetryDialog) helper.getDialog(PlayRetryDialog.class);
        if (bookPlayDialog1 == null) {
            return;
        }
        this.bookPlayDialog = bookPlayDialog1;
        // The dialog is given the player manager, the caller's type, the error code and a retry
        // callback before the helper displays it.
        bookPlayDialog1.show(playerManager, type, errorCode, new PlayRetryCallback(this));
        helper.showDialog(PlayRetryDialog.class);
    }

    /**
     * Stores the flag and returns it, like an assignment expression.
     */
    public static boolean setAutoScroll(ListenVoicePlayerFragment fragment, boolean autoScroll) {
        fragment.autoScroll = autoScroll;
        return autoScroll;
    }

    /**
     * Static forwarder to dispatchFreeTimeResult, packing the arguments for the proxy in the same
     * way as invokeHandleFreeTimeResult.
     */
    public static void invokeDispatchFreeTimeResult(ListenVoicePlayerFragment fragment, int code, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(code), configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime), new Byte(fromOnceMore ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3520,
                new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.dispatchFreeTimeResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    /**
     * Static forwarder to notifyLoadStatus with the given status.
     */
    public static void invokeNotifyLoadStatus(ListenVoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(status)}, null, changeQuickRedirect, true, 3462, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    public static VoiceFreeTimeBallManager getFreeTimeBallManager(ListenVoicePlayerFragment fragment) {
        return fragment.freeTimeBallManager;
    }

    // 是否有广告内容在展示
    private boolean hasVisibleContent() {
        // When a patch handles the call, its boxed Boolean result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3298, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True if the view model reports an ad as visible or the top ad container holds at least
        // one child view.
        return voiceViewModel.isAdVisible() || adContainer.getChildCount() > 0;
    }

}
