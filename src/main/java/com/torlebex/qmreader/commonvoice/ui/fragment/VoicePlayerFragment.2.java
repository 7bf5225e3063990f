package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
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
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import unnamed.PlayInfoEntity;
import unnamed.ProgressHelper;
import unnamed.CaptionParagraph;
import unnamed.DataLoadable;
import unnamed.PlaybackHelper;
import unnamed.FragmentHost;
import unnamed.VoicePlayer;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * When a redirect is installed and reports isSupported, every method here returns at once
     * (with its result, where it has one) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView chapterListText;

    public ImageView changeSpeedButton;

    public CommonBook book;

    public TextView speedText;

    public IVoiceAdManagerBridge voiceAdManager;

    public ConstraintLayout bottomBarLayout;

    public BookPosition bookPosition;

    public boolean stateFlag;

    public ImageViewForPress forwardChapterButton;

    public View playerView;

    public ImageView chapterButton;

    public String extraInfo;

    public ImageViewForPress nextChapterButton;

    public ProgressBar loadingProgressBar;

    public VoiceViewModel voiceViewModel;

    public ImageView addShelfButton;

    public TextView currentTimeView;

    public VoicePlayer player;

    public Group adGroup;

    public View chapterDownloadRedTag;

    public boolean modeFlag;

    public TextView bookNameView;

    public TextView chapterNameView;

    public PlayInfoEntity playInfo;

    public LinearLayout speedLayout;

    public LinearLayout chapterLayout;

    public LinearLayout bookLayout;

    public boolean readyFlag;

    public TextView ebookText;

    public ImageView closeIcon;

    public View bannerView;

    public KMImageView albumCoverImage;

    public TextView authorView;

    public Group captionGroup;

    public ImageView listButton;

    public Group controlGroup;

    public PlaybackHelper playbackHelper;

    public RoundLinearLayout captionsEntry;

    public ImageView backToCoverButton;

    public ConstraintLayout playerLayout;

    public int savedOffset;

    public KMImageView adImageView;

    public int ballYOffset;

    public TextView titleView;

    public int bottomBarOffset;

    public TextView audioBookNameView;

    public int captionsOffset;

    public LinearLayout controlLayout;

    public ProgressHelper progressHelper;

    public int dimen303Px;

    public RecyclerView captionsRecyclerView;

    public int bannerMinOffset;

    public FragmentHost fragmentHost;

    public AlbumCaptionsLayoutManager captionsLayoutManager;

    public int dimen46Px;

    public AlbumCaptionsAdapter captionsAdapter;

    public int bannerStep;

    public AlbumCaptionsDiffCallback captionsDiffCallback;

    public int bottomOffset;

    public CaptionsLinearSmoothScroller captionsScroller;

    public int bannerSideMargin;

    public SuperTextView actionTextView;

    public int ballCountdownRemain;

    public ImageView captionsBackground;

    public int bannerTopPadding;

    public boolean captionsModeShown;

    public int bottomInset;

    public int defaultBgColor;

    public boolean captionsModePending;

    public int bannerOffset;

    public int chapterIndex;

    public View rootView;

    public VoiceAdContainerRelativeLayout adContainer;

    public int dimen276Px;

    public ConstraintLayout rootLayout;

    public int bannerTopOffset;

    public FrameLayout contentFrame;

    public int animFrame;

    public KMImageView coverImage;

    public int dimen158Px;

    public TextView bookTitle;

    public AssitHeightView assistHeightView;

    public TextView bookDetail;

    public Group subtitleGroup;

    public View anchorBarView;

    public VoiceSeekBar seekBar;

    public View bannerView2;

    public TextView currentTimeView2;

    public SubtitleTextView subtitleView;

    public ImageView coverImage2;

    public TextView timingText;

    public int audioCoverSize;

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
        rootView = view.findViewById(R.id.drag_progress_parent);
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
        bookLayout = (LinearLayout) view.findViewById(R.id.activity_voice_book);
        ebookText = (TextView) view.findViewById(R.id.voice_book_textView);
        chapterLayout = (LinearLayout) view.findViewById(R.id.activity_voice_chapter);
        playerView = view.findViewById(R.id.activity_voice_changer_voice);
        bottomBarLayout = (ConstraintLayout) view.findViewById(R.id.tools_area);
        forwardChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_forward_chapter);
        chapterButton = (ImageView) view.findViewById(R.id.activity_voice_play);
        nextChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_next_chapter);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.progress_load_voice);
        currentTimeView = (TextView) view.findViewById(R.id.activity_voice_shelf);
        addShelfButton = (ImageView) view.findViewById(R.id.activity_voice_add_shelf_button);
        adGroup = (Group) view.findViewById(R.id.chapter_download_group);
        chapterDownloadRedTag = view.findViewById(R.id.chapter_download_red_tag);
        ImageView chapterDownloadButton = (ImageView) view.findViewById(R.id.chapter_download_button);
        captionGroup = (Group) view.findViewById(R.id.player_more_group);
        listButton = (ImageView) view.findViewById(R.id.player_more_button);
        controlGroup = (Group) view.findViewById(R.id.middle_tools_bar_group);
        bookNameView = (TextView) view.findViewById(R.id.voice_type);
        chapterNameView = (TextView) view.findViewById(R.id.free_tag_icon);
        adContainer = (VoiceAdContainerRelativeLayout) view.findViewById(R.id.container_top_ad);
        bannerView = view.findViewById(R.id.player_middle_banner);
        albumCoverImage = (KMImageView) view.findViewById(R.id.player_middle_banner_image);
        authorView = (TextView) view.findViewById(R.id.player_middle_banner_title);
        closeIcon = (ImageView) view.findViewById(R.id.new_album_guide_image);
        bannerView2 = view.findViewById(R.id.subtitle_bg);
        subtitleView = (SubtitleTextView) view.findViewById(R.id.playing_text);
        subtitleGroup = (Group) view.findViewById(R.id.subtitle_group);
        // captionViews must already be a non-null, mutable list before this runs.
        captionViews.add(bookTitle);
        captionViews.add(bookDetail);
        captionViews.add(subtitleView);
        captionViews.add(bannerView2);
        captionViews.add(view.findViewById(R.id.subtitle_expand_tips));
        captionsEntry = (RoundLinearLayout) view.findViewById(R.id.show_captions_button);
        backToCoverButton = (ImageView) view.findViewById(R.id.captions_mode_back_to_cover_button);
        playerLayout = (ConstraintLayout) view.findViewById(R.id.captions_mode_area);
        adImageView = (KMImageView) view.findViewById(R.id.captions_mode_book_icon);
        titleView = (TextView) view.findViewById(R.id.captions_mode_book_chapter_name);
        audioBookNameView = (TextView) view.findViewById(R.id.captions_mode_book_detail);
        controlLayout = (LinearLayout) view.findViewById(R.id.captions_mode_book_detail_area);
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
        setRoundLayoutClickListener(captionsEntry, new ShowCaptionsClickListener(this));
        setImageViewClickListener(adImageView, new BookIconClickListener(this));
        setLayoutClickListener(controlLayout, getOnClickListener());
        setTextViewClickListener(actionTextView, new ReturnToPlaybackClickListener(this));
        setClickListener(captionsBackground, new CaptionsFullscreenClickListener(this));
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
}
