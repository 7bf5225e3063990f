/*
 * Builds and drives the voice player screen: initPlayerViews turns dimension resources into pixel
 * sizes, looks up the widgets, wires the captions list with its adapter, diff callback, layout
 * manager and scroll listeners, and sends most taps through one shared click listener. Captions
 * arrive through setCaptionsData, which finds the playing paragraph and sentence from the seek bar
 * or the saved album progress and scrolls that paragraph to the middle of the list. The timer,
 * skip-duration and voice-config dialogs are registered with the dialog helper, given listeners
 * that hold this fragment, and then shown. Static helpers take the fragment as an argument to read
 * or write its fields or to forward to instance methods, and each method other than the plain
 * field accessors first lets a redirect in changeQuickRedirect take over the call.
 */
package com.torlebex.qmreader.listenvoice.ui;
import android.annotation.SuppressLint;
import android.view.View;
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
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import unnamed.BackgroundHolder;
import unnamed.CaptionParagraph;
import unnamed.CaptionsHelper;
import unnamed.ConfigDialog;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.PlaybackHelper;
import unnamed.PlayerCallback;
import unnamed.ProgressHelper;
import unnamed.SkipDurationDialog;
import unnamed.VoicePlayer;

/**
 * Acts as the player callback and the free-time ball listener; its state lives in public fields
 * that the static helpers below read and write directly.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements
        PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Shared by every PatchProxy check in this class; when a check returns a result whose
     * isSupported is true, the method returns that result or nothing without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView chapterCountText;
    public int currentPlayType;
    public ImageView changeSpeedButton;
    public CommonBook book;
    public TextView speedText;
    public VoiceAdContainerRelativeLayout adContainer;
    public ConstraintLayout toolsArea;
    public ImageViewForPress forwardChapterButton;
    public View changerVoiceView;
    public ImageView playButton;
    public ImageViewForPress nextChapterButton;
    public ProgressBar loadingBar;
    public boolean isTimerRunning;
    public ImageView addShelfButton;
    public VoiceViewModel voiceViewModel;
    public TextView shelfText;
    public CaptionsHelper captionsHelper;
    public Group downloadGroup;
    public VoicePlayer voicePlayer;
    public View downloadRedTag;
    public TextView voiceTypeText;
    public TextView freeTagView;
    public LinearLayout timerLayout;
    public LinearLayout chapterLayout;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public TextView bookTextView;
    public ImageView albumGuideImage;
    public View bannerView;
    public KMImageView bannerImage;
    public TextView bannerText;
    public Group moreGroup;
    /**
     * Caches the ConfigDialog once it has been fetched; while it is null, showConfigDialog
     * registers the dialog class with the helper before fetching it.
     */
    public AbstractCustomDialog configDialog;
    public ImageView moreButton;
    public Group middleToolsGroup;
    public RoundLinearLayout captionsEntry;
    public ImageView backToCoverButton;
    public ConstraintLayout captionsModeArea;
    public KMImageView captionsBookIcon;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public TextView captionsChapterName;
    public TextView captionsBookDetailView;
    /**
     * A pixel size resolved in initPlayerViews from a dimension resource, as are most int fields
     * below; each keeps the default 0 until that method assigns it.
     */
    public int titleBarHeight;
    public LinearLayout captionsBookDetailArea;
    public int bottomBarHeight;
    public RecyclerView captionsRecyclerView;
    public int captionRowHeight;
    public BackgroundHolder host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int captionsAreaHeight;
    public AlbumCaptionsAdapter captionsAdapter;
    public int captionHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int bookOffset;
    public CaptionsLinearSmoothScroller captionsScroller;
    /**
     * Caches the PlaybackHelper dialog once it has been fetched; while it is null, showTimerDialog
     * registers the dialog class with the helper before fetching it.
     */
    public PlaybackHelper timerDialog;
    public int bannerTopOffset;
    public SuperTextView returnToPlaybackButton;
    public int adVerticalPadding;
    public ImageView captionsExpandButton;
    public int adBottomPadding;
    public int dp40Px;
    /**
     * Holds a resolved color value, not a resource id, because initPlayerViews reads it through
     * ContextCompat.getColor.
     */
    public int defaultBackgroundColor;
    public int bottomPadding;
    public boolean captionsScrolling;
    public ProgressHelper adPresenter;
    public int bannerBottomPad;
    public View dragProgressParent;
    public int bannerSpacing;
    public ConstraintLayout bookInfoArea;
    public int adSideMargin;
    public FrameLayout bookIconContainer;
    public int captionsScrollState;
    public int dp23Px;
    public KMImageView coverView;
    public int dp276Px;
    public TextView bookTitleText;
    public int bottomOffset;
    public TextView bookDetailText;
    public Group subtitleGroup;
    public int baseTranslationY;
    public VoiceSeekBar seekBar;
    public View subtitleBackground;
    public int baseOffset;
    public TextView dragVisibleTimeView;
    public SubtitleTextView subtitleView;
    /**
     * Stays 0 unless the user bridge reports basic or young model, in which case initPlayerViews
     * sets it to the dp_55 size.
     */
    public int basicModeTopMarginPx;
    public ImageView timerImage;
    public boolean captionsModeVisible;
    public AssitHeightView assistHeightView;
    public TextView timingText;
    public View captionsAssistantAdContainer;
    /**
     * Set true by setCaptionsData right after the diff is dispatched, and writable from outside
     * through setCaptionsLoaded.
     */
    public boolean captionsLoaded;
    /**
     * Must already be a list when initPlayerViews runs, because that method only appends the
     * title, detail, subtitle, subtitle background and expand-tips views to it.
     */
    public List<View> animatedViews;
    /**
     * Either this flag or any child view inside adContainer is enough for isTopAdShowing to report
     * true.
     */
    public boolean topAdShowing;
    public boolean captionsDialogShown;
    public boolean adShowing;
    /**
     * Set true in showConfigDialog only when the helper returned a dialog and it was shown; the
     * direct-switch path leaves it untouched.
     */
    public boolean configDialogShown;

    // ======================== 静态内部类 ========================

    public static class AssitHeightListener implements AssitHeightView.OnHeightChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly, so this listener, which the assistant view keeps, does not on its own keep
         * the fragment reachable; once the reference is cleared, height changes do nothing.
         */
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssitHeightListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Forwards each height change of the assistant ad view to the static dispatchAdCallback
         * with true, but only while the fragment can still be reached through the weak reference.
         */
        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], void.class).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            ListenVoicePlayerFragment.dispatchAdCallback(fragment, true);
        }
    }

    /**
     * Registers the skip-duration dialog with the helper on every call, fetches it back, and when
     * a dialog is returned presets its opening and ending skip durations and attaches a listener
     * that holds this fragment; the show request runs after the null check either way.
     */
    private void showSkipDurationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4183, new Class[0], void.class).isSupported) {
            return;
        }
        getDialogHelper().addDialog(SkipDurationDialog.class);
        SkipDurationDialog dialog = (SkipDurationDialog) getDialogHelper().getDialog(SkipDurationDialog.class);
        if (dialog != null) {
            VoicePlayer player = voicePlayer;
            // Each link is checked because the player may have no current book or the book may
            // have no audio book; in either case setSkipDurations is not called, and only the
            // listener is attached.
            if (player != null && player.getCurrentBook() != null && voicePlayer.getCurrentBook().getAudioBook() != null) {
                AudioBook audioBook = voicePlayer.getCurrentBook().getAudioBook();
                dialog.setSkipDurations(audioBook.getSkipOpeningDuration(), audioBook.getSkipEndingDuration());
            }
            dialog.setOnSkipDurationListener(new SkipDurationListener(this));
        }
        getDialogHelper().showDialog(SkipDurationDialog.class);
    }

    /**
     * Returns the value it stored, so a caller can assign the scrolling flag and test it in one
     * expression.
     */
    public static boolean setScrollingFlag(ListenVoicePlayerFragment fragment, boolean scrolling) {
        fragment.captionsScrolling = scrolling;
        return scrolling;
    }

    /**
     * Runs the redirect check before forwarding to the instance changePlayType; the other static
     * call helpers below follow the same two steps with their own arguments.
     */
    public static void callChangePlayType(ListenVoicePlayerFragment fragment, int playType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(playType)}, null, changeQuickRedirect, true, 4315,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.changePlayType(playType);
    }

    /**
     * A plain static read of a field with no redirect check, unlike the call helpers.
     */
    public static int getDp40Px(ListenVoicePlayerFragment fragment) {
        return fragment.dp40Px;
    }

    public static SubtitleTextView getSubtitleView(ListenVoicePlayerFragment fragment) {
        return fragment.subtitleView;
    }

    /**
     * Resolves layout sizes, binds every player and captions-mode view, configures the captions
     * list, sets the initial progress and subtitle visibility for the current book, and attaches
     * click handlers; the view argument must be the inflated player layout, since every lookup is
     * done on it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPlayerViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4144, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Each size goes through the application context, so the pixel values follow the screen
        // density rather than being fixed pixel counts.
        titleBarHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.km_ui_title_bar_height);
        bottomBarHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_282);
        captionRowHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        captionsAreaHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_303);
        bookOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_46);
        captionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        basicModeTopMarginPx = 0;
        // The extra top margin applies only in basic or young model; in every other mode it stays
        // 0 from the line above.
        if (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel()) {
            basicModeTopMarginPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_55);
        }
        bottomOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_320);
        baseTranslationY = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        baseOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_158);
        bannerTopOffset = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_3);
        adVerticalPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12);
        adBottomPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_7);
        dp40Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_40);
        bottomPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_16);
        bannerBottomPad = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_26);
        bannerSpacing = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_44);
        adSideMargin = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_50);
        dp23Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_23);
        dp276Px = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_276);

        // The height listener gets this fragment through a weak wrapper, so a change in the
        // assistant container's height leads back to the ad layout callback.
        assistHeightView = (AssitHeightView) view.findViewById(R.id.assistant_ad_container);
        assistHeightView.setOnHeightChangeListener(new AssitHeightListener(this));
        captionsAssistantAdContainer = view.findViewById(R.id.caption_mode_assistant_ad_container);
        dragProgressParent = view.findViewById(R.id.drag_progress_parent);
        bookInfoArea = (ConstraintLayout) view.findViewById(R.id.book_info_area);
        bookIconContainer = (FrameLayout) view.findViewById(R.id.book_icon_container);
        coverView = (KMImageView) view.findViewById(R.id.book_icon);
        bookTitleText = (TextView) view.findViewById(R.id.book_title);
        bookTitleText.requestFocus();
        bookDetailText = (TextView) view.findViewById(R.id.book_detail);
        seekBar = (VoiceSeekBar) view.findViewById(R.id.seek_bar);
        dragVisibleTimeView = (TextView) view.findViewById(R.id.stv_drag_visible_time);
        timerImage = (ImageView) view.findViewById(R.id.timer_image);
        timingText = (TextView) view.findViewById(R.id.timing_view);
        timerLayout = (LinearLayout) view.findViewById(R.id.activity_voice_timer);
        chapterCountText = (TextView) view.findViewById(R.id.total_chapter_view);
        speedText = (TextView) view.findViewById(R.id.activity_voice_speed);
        changeSpeedButton = (ImageView) view.findViewById(R.id.activity_voice_change_speed_button);
        bookLayout = (LinearLayout) view.findViewById(R.id.activity_voice_book);
        bookTextView = (TextView) view.findViewById(R.id.voice_book_textView);
        chapterLayout = (LinearLayout) view.findViewById(R.id.activity_voice_chapter);
        changerVoiceView = view.findViewById(R.id.activity_voice_changer_voice);
        toolsArea = (ConstraintLayout) view.findViewById(R.id.tools_area);
        forwardChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_forward_chapter);
        playButton = (ImageView) view.findViewById(R.id.activity_voice_play);
        nextChapterButton = (ImageViewForPress) view.findViewById(R.id.activity_voice_next_chapter);
        loadingBar = (ProgressBar) view.findViewById(R.id.progress_load_voice);
        shelfText = (TextView) view.findViewById(R.id.activity_voice_shelf);
        addShelfButton = (ImageView) view.findViewById(R.id.activity_voice_add_shelf_button);
        downloadGroup = (Group) view.findViewById(R.id.chapter_download_group);
        downloadRedTag = view.findViewById(R.id.chapter_download_red_tag);
        ImageView chapterDownloadButton = (ImageView) view.findViewById(R.id.chapter_download_button);
        moreGroup = (Group) view.findViewById(R.id.player_more_group);
        moreButton = (ImageView) view.findViewById(R.id.player_more_button);
        middleToolsGroup = (Group) view.findViewById(R.id.middle_tools_bar_group);
        voiceTypeText = (TextView) view.findViewById(R.id.voice_type);
        freeTagView = (TextView) view.findViewById(R.id.free_tag_icon);
        adContainer = (VoiceAdContainerRelativeLayout) view.findViewById(R.id.container_top_ad);
        bannerView = view.findViewById(R.id.player_middle_banner);
        bannerImage = (KMImageView) view.findViewById(R.id.player_middle_banner_image);
        bannerText = (TextView) view.findViewById(R.id.player_middle_banner_title);
        albumGuideImage = (ImageView) view.findViewById(R.id.new_album_guide_image);
        subtitleBackground = view.findViewById(R.id.subtitle_bg);
        subtitleView = (SubtitleTextView) view.findViewById(R.id.playing_text);
        subtitleGroup = (Group) view.findViewById(R.id.subtitle_group);
        // Collects the title, detail, subtitle and subtitle-tips views into one list so they can
        // be handled together elsewhere; the expand-tips view is looked up here and never stored
        // in its own field.
        animatedViews.add(bookTitleText);
        animatedViews.add(bookDetailText);
        animatedViews.add(subtitleView);
        animatedViews.add(subtitleBackground);
        animatedViews.add(view.findViewById(R.id.subtitle_expand_tips));

        captionsEntry = (RoundLinearLayout) view.findViewById(R.id.show_captions_button);
        backToCoverButton = (ImageView) view.findViewById(R.id.captions_mode_back_to_cover_button);
        captionsModeArea = (ConstraintLayout) view.findViewById(R.id.captions_mode_area);
        captionsBookIcon = (KMImageView) view.findViewById(R.id.captions_mode_book_icon);
        captionsChapterName = (TextView) view.findViewById(R.id.captions_mode_book_chapter_name);
        captionsBookDetailView = (TextView) view.findViewById(R.id.captions_mode_book_detail);
        captionsBookDetailArea = (LinearLayout) view.findViewById(R.id.captions_mode_book_detail_area);
        captionsExpandButton = (ImageView) view.findViewById(R.id.captions_mode_expand_button);
        returnToPlaybackButton = (SuperTextView) view.findViewById(R.id.return_to_current_playback_position_button);
        captionsRecyclerView = (RecyclerView) view.findViewById(R.id.captions_recyclerView);

        // The adapter, smooth scroller and layout manager each receive a callback holding this
        // fragment, so taps, scroll ends and layout scroll events in the captions list report back
        // here.
        captionsAdapter = new AlbumCaptionsAdapter(ReaderApplicationLike.getContext(), new CaptionsItemClickListener(this));
        captionsScroller = new CaptionsLinearSmoothScroller(ReaderApplicationLike.getContext(), new CaptionsScrollEndListener(this));
        captionsDiffCallback = new AlbumCaptionsDiffCallback();
        // No over-scroll effect and no item animator, so updates dispatched by setCaptionsData
        // redraw rows in place instead of animating them.
        captionsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        captionsRecyclerView.setItemAnimator(null);
        captionsRecyclerView.setAdapter(captionsAdapter);
        captionsLayoutManager = new AlbumCaptionsLayoutManager(ReaderApplicationLike.getContext(),
                RecyclerView.VERTICAL, false, new CaptionsLayoutScrollListener(this));
        captionsRecyclerView.setLayoutManager(captionsLayoutManager);
        // Scroll state and touch events on the captions list go to separate listeners, both
        // holding this fragment.
        captionsRecyclerView.addOnScrollListener(new InnerScrollListenerImpl(this));
        captionsRecyclerView.setOnTouchListener(new CaptionsTouchListener(this));

        // Drag changes on the seek bar are reported to a listener that holds this fragment.
        seekBar.setSeekBarProgressChangeListener(new SeekBarProgressChangeListener(this));

        // With no book set, progress, subtitle visibility and status are left as they are; an
        // audio book hides the book entry and the subtitles and starts progress at 0 of 0, while
        // any other book resets progress and shows the subtitles.
        if (book != null) {
            if (book.isAudioBook()) {
                bookLayout.setVisibility(View.GONE);
                updateProgress(0L, 0L);
                subtitleGroup.setVisibility(View.GONE);
            } else {
                resetProgress();
                subtitleGroup.setVisibility(View.VISIBLE);
            }
            refreshStatus();
        }

        // Most controls share the single listener from getOnClickListener, so one handler tells
        // them apart by view; the captions controls below get their own listeners, except the
        // captions detail area.
        bindViewClick(view.findViewById(R.id.activity_voice_forward), getOnClickListener());
        bindViewClick(view.findViewById(R.id.activity_voice_back), getOnClickListener());
        bindLinearClick(timerLayout, getOnClickListener());
        bindLinearClick(chapterLayout, getOnClickListener());
        bindLinearClick(bookLayout, getOnClickListener());
        bindViewClick(changerVoiceView, getOnClickListener());
        bindImageClick(playButton, getOnClickListener());
        bindPressImageClick(nextChapterButton, getOnClickListener());
        bindPressImageClick(forwardChapterButton, getOnClickListener());
        bindTextViewClick(bookDetailText, getOnClickListener());
        bindKMImageClick(coverView, getOnClickListener());
        bindImageClick(changeSpeedButton, getOnClickListener());
        bindImageClick(addShelfButton, getOnClickListener());
        bindImageClick(chapterDownloadButton, getOnClickListener());
        bindImageClick(moreButton, getOnClickListener());
        bindViewClick(subtitleBackground, getOnClickListener());

        // Resolved here, next to the captions bindings, as a color int through the application
        // context.
        defaultBackgroundColor = ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.color_player_bg_default_color);
        bindRoundLayoutClick(captionsEntry, new ShowCaptionsClickListener(this));
        bindKMImageClick(captionsBookIcon, new CaptionsBookIconClickListener(this));
        bindLinearClick(captionsBookDetailArea, getOnClickListener());
        setClickListenerCompat(returnToPlaybackButton, new ReturnToPlaybackClickListener(this));
        bindImageClick(captionsExpandButton, new CaptionsExpandClickListener(this));

        // The cover, banner and captions icon all show the same fixed placeholder until a real
        // image loads.
        coverView.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        bannerImage.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);
        captionsBookIcon.setPlaceholderImageFixed(R.drawable.qmskin_img_placeholder_logo);

        View detailArrowView = view.findViewById(R.id.captions_mode_book_detail_arrow);
        // In lite reader mode combined with basic or young model, the detail arrow becomes
        // INVISIBLE, which keeps its space in the layout, and the book detail text loses its
        // compound drawables.
        if (SdkConfig.getSdkConfig().isLiteReaderMode() && (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel())) {
            detailArrowView.setVisibility(View.INVISIBLE);
            bookDetailText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Registers the timer dialog only the first time, then fetches it, caches it in timerDialog,
     * attaches a listener holding this fragment and shows it; if the helper returns no dialog,
     * nothing is shown or reported.
     */
    private void showTimerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4196, new Class[0], void.class).isSupported) {
            return;
        }
        if (timerDialog == null) {
            getDialogHelper().addDialog(PlaybackHelper.class);
        }
        PlaybackHelper dialog = (PlaybackHelper) getDialogHelper().getDialog(PlaybackHelper.class);
        if (dialog != null) {
            timerDialog = dialog;
            dialog.setOnTimeSelectListener(new TimerSelectListener(this));
            getDialogHelper().showDialog(PlaybackHelper.class);
            // The show event is reported only after showDialog has been called, with page, popup
            // type and position parameters, to both channels in the list.
            EventTracker.create("Listen_Popup_Show").addParam("page", "listenplayer").addParam("popup_type", "\u5b9a\u65f6\u5f39\u7a97")
                    .addParam("position", "timer").setEventId("listenplayer_timer_#_show").setReportChannels("wlb,SENSORS").report();
        }
    }

    /**
     * Returns the value it stored, like setScrollingFlag, so the flag can be set inside an
     * expression.
     */
    public static boolean setCaptionsLoaded(ListenVoicePlayerFragment fragment, boolean loaded) {
        fragment.captionsLoaded = loaded;
        return loaded;
    }

    public static VoiceFreeTimeBallManager getFreeTimeBallManager(ListenVoicePlayerFragment fragment) {
        return fragment.freeTimeBallManager;
    }

    public static int getBottomPadding(ListenVoicePlayerFragment fragment) {
        return fragment.bottomPadding;
    }

    /**
     * Takes a raw List and passes it through unchanged to updateMenuData after the redirect check.
     */
    public static void callUpdateMenuData(ListenVoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 4278,
                new Class[]{ListenVoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateMenuData(list);
    }

    /**
     * Loads a new set of caption paragraphs, marks the paragraph and sentence that match the
     * current playback position, and scrolls the list so that paragraph is centred; it must run
     * after initPlayerViews, since it uses the seek bar, adapter, diff callback and list view.
     */
    private void setCaptionsData(@NonNull List<CaptionParagraph> captionsParagraphEntries) {
        if (PatchProxy.proxy(new Object[]{captionsParagraphEntries}, this, changeQuickRedirect, false, 4119,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The seek bar position is preferred; only a value of exactly 0 falls back to the progress
        // saved on the album.
        long progress = seekBar.getProgress();
        if (progress == 0L) {
            try {
                // The saved progress is a string scaled by 1000, so a saved value of "90" becomes
                // 90000; a missing book or audio book, or text that is not a number, throws and is
                // caught below.
                progress = Long.parseLong(playInfo.getCommonBook().getAudioBook().getAlbumProgress()) * 1000L;
            } catch (Exception e) {
                // the progress stays 0 when the saved album progress is missing or not a number
            }
        }
        // The diff callback and the adapter both receive the new list before the playing position
        // is computed, so the indexes refer to the new paragraphs.
        captionsDiffCallback.setNewData(captionsParagraphEntries);
        captionsAdapter.setData(captionsParagraphEntries);
        // The paragraph is found first, and the sentence is then searched only inside that
        // paragraph for the same progress value.
        int paragraphIndex = captionsAdapter.getParagraphIndex(progress);
        int sentenceIndex = captionsAdapter.getSentenceIndex(progress, paragraphIndex);
        captionsAdapter.setPlayingPosition(paragraphIndex, sentenceIndex);
        captionsAdapter.setDisplayMode(4);
        // The diff is calculated and dispatched after the playing position and display mode are
        // set, so the redrawn rows already show the new highlight.
        DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
        captionsLoaded = true;
        // An empty or missing list skips the scroll; otherwise paragraphIndex must point inside
        // the list, because it is used directly as an index.
        if (captionsAdapter.getData() != null && !captionsAdapter.getData().isEmpty()) {
            // scroll so that the playing paragraph sits in the middle of the list
            int scrollY = (int) ((CaptionParagraph) captionsAdapter.getData().get(paragraphIndex)).getOffsetY()
                    - captionsRecyclerView.getLayoutParams().height / 2;
            // Scrolls by the paragraph offset minus half the list height, so with an offset of
            // 1200 and a height of 600 the list moves 900 pixels and the paragraph lands in the
            // middle.
            captionsRecyclerView.scrollBy(0, scrollY);
        }
    }

    /**
     * Switches the voice configuration either at once or through a chooser dialog; nothing happens
     * when there is no player, and the type and config map are handed on unchanged to whichever
     * path is taken.
     */
    private void showConfigDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect, false, 4210,
                new Class[]{HashMap.class, int.class}, void.class).isSupported) {
            return;
        }
        if (voicePlayer == null) {
            return;
        }
        // prepare runs before shouldSwitchDirectly is asked, and when that check is true the new
        // config is applied with no dialog and configDialogShown stays as it was.
        captionsHelper.prepare();
        if (captionsHelper.shouldSwitchDirectly()) {
            switchVoiceConfig(configs, type);
            return;
        }
        // The current selection is read from the player before the dialog is fetched, so the
        // dialog opens with that entry selected.
        int selectedIndex = voicePlayer.getConfigIndex(configs);
        if (configDialog == null) {
            getDialogHelper().addDialog(ConfigDialog.class);
        }
        ConfigDialog dialog = (ConfigDialog) getDialogHelper().getDialog(ConfigDialog.class);
        if (dialog != null) {
            configDialog = dialog;
            // The listener keeps the fragment, type and configs, so a later choice is applied
            // against the same request that opened the dialog.
            dialog.bind(new ConfigSelectListener(this, type, configs), selectedIndex, type, getStatisticSource());
            // The screen is prepared before the dialog is shown, and the shown flag is set only
            // after showDialog has been called.
            prepareForDialog();
            getDialogHelper().showDialog(ConfigDialog.class);
            configDialogShown = true;
        }
    }

    public static void callReportButtonClick(ListenVoicePlayerFragment fragment, String buttonName) {
        if (PatchProxy.proxy(new Object[]{fragment, buttonName}, null, changeQuickRedirect, true, 4289,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, void.class).isSupported) {
            return;
        }
        fragment.reportButtonClick(buttonName);
    }

    public static void callApplyVoiceConfigs(ListenVoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 4316,
                new Class[]{ListenVoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.applyVoiceConfigs(map);
    }

    public static int getBannerBottomPad(ListenVoicePlayerFragment fragment) {
        return fragment.bannerBottomPad;
    }

    public static void callRefreshViews(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4279,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshViews();
    }

    /**
     * Reports a top ad as showing when the flag is set or when the ad container holds at least one
     * child view, so an ad added to the container counts even if the flag was never set.
     */
    private boolean isTopAdShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4112, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return topAdShowing || adContainer.getChildCount() > 0;
    }
}
