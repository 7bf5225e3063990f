/*
 * Drives the listen-book player screen: it reads the launching intent into the book, action,
 * source, start-play flag, gift duration and saved position, toggles view groups by user mode, and
 * animates a promotional banner in and out. The banner path reads a pending value from the view
 * model's banner LiveData, applies a per-day show limit stored in PreferenceStore, and works out
 * how much vertical room is left. It then either shifts the lower player layout up or hands a
 * height animation to BannerHeightUpdateListener, before fading and scaling the banner in.
 * animateBannerOut reverses those translations and leaves the final cleanup to BannerHideListener.
 * Each method first calls PatchProxy.proxy with its own id, and when that reports isSupported it
 * returns the proxied result instead of running its body; the static access methods let other
 * classes reach private members the same way.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventTracker;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BackgroundHolder;
import unnamed.BookChapterDialog;
import unnamed.BookshelfHelper;
import unnamed.CaptionsHelper;
import unnamed.CaptionsPresenter;
import unnamed.ClickListenerCompat;
import unnamed.ConfirmDialog;
import unnamed.PlayInfoEntity;
import unnamed.PlaybackHelper;
import unnamed.PlayerCallback;
import unnamed.PlayerDialog;
import unnamed.PreferenceStore;
import unnamed.ProgressHelper;
import unnamed.RecommendHelper;
import unnamed.VoicePlayer;

/**
 * Player screen fragment that receives playback events through PlayerCallback and
 * free-listening-time ball events through FreeTimeBallListener.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    public static final String OPEN_VOICE = "OPEN_VOICE";
    public static final String OPEN_VOICE_REMAIN_PROGRESS_KEY = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String IVB_KEY = "IVB";
    /**
     * 打开听书播放器的动作类型 key
     */
    public static final String INTENT_VOICE_ACTION_KEY = "INTENT_VOICE_ACTION";
    public static final String VOICE_POSITION_KEY = "VOICE_POSITION";
    /**
     * 打开听书播放器的来源（如通知栏）的 key
     */
    public static final String VOICE_SOURCE_KEY = "VOICE_SOURCE";
    /**
     * 赠送听书时长的 key
     */
    public static final String GIFT_DURATION_KEY = "INTENT_VOICE_GIFT_DURATION";
    /**
     * 打开播放器后立刻播放
     */
    public static final String START_PLAY_RIGHT_NOW_KEY = "VOICE_START_PLAY_RIGHT_NOW";
    /**
     * Static and mutable, so this value is shared by every instance of the fragment rather than
     * held per screen.
     */
    public static String pendingTitle = "";
    /**
     * Passed to every PatchProxy.proxy call below; PatchProxy decides from it whether a method
     * body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleText;
    public boolean isAlbumMode;
    /**
     * Field names below are used as they stand; the comments here cover only what the shown
     * methods do with them.
     */
    public int currentPlayType;
    public ImageView backButton;
    public CommonBook book;
    public boolean isDialogShowing;
    public TextView authorNameView;
    public boolean hasInitialized;
    public VoiceAdContainerRelativeLayout adContainer;
    public boolean hasGiftDuration;
    public ConstraintLayout controlLayout;
    public BookPosition bookPosition;
    public long giftDuration;
    public ImageViewForPress forwardChapterButton;
    public View changerVoiceView;
    public ImageView ivBookmark;
    public String openSource;
    public ImageViewForPress nextChapterButton;
    public String entrySource;
    public View.OnClickListener viewClickListener;
    public ProgressBar loadingBar;
    public boolean applyPlayState;
    public boolean isLoading;
    public ImageView changeSpeedButton;
    public VoiceViewModel voiceViewModel;
    public TextView speedText;
    public VoicePlayer voicePlayer;
    public Group controlGroup;
    public PlaybackHelper playbackHelper;
    public float dragOffsetY;
    public View downloadRedTag;
    public IVoiceAdManagerBridge adManagerBridge;
    public TextView chapterCountText;
    public TextView bookshelfText;
    public boolean isBookSendable;
    public LinearLayout chapterLayout;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public LinearLayout bookLayout;
    public PlayInfoEntity playInfo;
    public LinearLayout llSpeed;
    public List<CommonChapter> chapters;
    public TextView captionsBookDetailView;
    public boolean captionsModeVisible;
    public ImageView closeImage;
    public boolean autoPlayEnabled;
    public View bannerView;
    public VoiceSettingsDialog settingsDialog;
    public KMImageView bannerImage;
    public PlayerDialog playerDialog;
    public TextView bannerText;
    public ConfirmDialog confirmDialog;
    public Group contentGroup;
    public AbstractCustomDialog currentDialog;
    public ImageView addShelfButton;
    public BookChapterDialog chapterDialog;
    public Group bannerGroup;
    public BookshelfHelper bookshelfHelper;
    public RoundLinearLayout captionsEntry;
    public int freeTimeMinutes;
    public ImageView captionsExpandButton;
    public boolean adSideMargin;
    public ConstraintLayout playerLayout;
    public boolean configDialogShown;
    public KMImageView albumWhiteImage;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public TextView voiceNameText;
    /**
     * Cached measured height of the subtitle view; showPlayerBanner fills it once and reuses it
     * while it is non-zero.
     */
    public int bannerHeightPx;
    public TextView albumNameText;
    public int bottomBarHeight;
    public LinearLayout captionsBookDetailArea;
    public CaptionsHelper captionsHelper;
    public int bottomPadding;
    public RecyclerView captionsRecyclerView;
    public int adBottomPadding;
    public BackgroundHolder host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int bannerTopOffset;
    public String currentBookId;
    public AlbumCaptionsAdapter captionsAdapter;
    public int captionHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int adHeight;
    public CaptionsLinearSmoothScroller captionsScroller;
    public CaptionsPresenter captionsPresenter;
    public int basicModeTopMarginPx;
    public SuperTextView captionTitleView;
    public int bannerMarginTop;
    public ImageView closeButton;
    public int dp23Px;
    public boolean isBasicModel;
    public int dp40Px;
    public int currentHeight;
    public boolean hasPendingResume;
    public int adVerticalPadding;
    public boolean isTimerRunning;
    public boolean isHalfScreenFlag;
    public ProgressHelper progressHelper;
    public int bannerBottomPad;
    public View rootView;
    public RecommendHelper recommendHelper;
    public int bannerSpacing;
    public ConstraintLayout playerLayout2;
    public int baseTranslationY;
    public int captionRowHeight;
    public FrameLayout frameContainer;
    public int baseTranslationY2;
    public int bottomOffset;
    public KMImageView coverView;
    public WindowManager.LayoutParams windowParams;
    public int dp276Px;
    public TextView bookTextView;
    public int baseOffset;
    public TextView chapterProgressText;
    public Group subtitleGroup;
    public List<VoiceListInfo> voiceList;
    public int captionScrollIndex;
    public VoiceSeekBar seekBar;
    public View bottomSpaceView;
    public int distanceToBottom;
    public TextView durationText;
    public SubtitleTextView subtitleView;
    public int bannerSpacing2;
    public ImageView coverImage;
    /**
     * Re-entry guard for animateBannerOut: once true, further calls do nothing until something
     * sets it back to false.
     */
    public boolean isAnimating;
    public AssitHeightView assistHeightView;
    public TextView dragVisibleTimeView;
    public boolean isAnimatingIn;
    public View closeLayout;
    /**
     * Field initializers run before the constructor body, so these values are read while the
     * fragment object is being created; the application context must already be available at that
     * point.
     */
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    /**
     * Pixel size of the dp_220 dimension, used by the constructor as the starting value for the
     * offset and height fields.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int collapsedHeightPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public int bookOffset;
    public int contentHeight;
    public int coverHeight;
    public boolean captionsLoaded;
    /**
     * Views whose translationY animateBannerOut resets together with frameContainer when the lower
     * player layout was not shifted.
     */
    public List<View> animatedViews;
    public boolean hasBookSwitched;
    public boolean isHalfScreen;
    public boolean isAdShowing;
    public boolean adShowing;
    public boolean isPlaying;
    public boolean adSelected;
    public boolean dialogDismissedFlag;
    public boolean configDialogShown2;
    public boolean isDialogShowing2;
    public boolean adViewHidden;
    public boolean isAdShowing2;

    /**
     * Sets starting state before any layout is measured: the three height fields begin at the
     * dp_220 size, playback is assumed to be on, and the dialog-dismissed and captions-loaded
     * flags begin true.
     */
    public ListenVoicePlayerFragment() {
        // collapsedHeight is already set here, because field initializers run before this body.
        int defaultHeight = collapsedHeight;
        bookOffset = defaultHeight;
        contentHeight = defaultHeight;
        coverHeight = defaultHeight;
        captionsLoaded = true;
        animatedViews = new ArrayList<>();
        hasBookSwitched = false;
        isHalfScreen = false;
        isAdShowing = false;
        adShowing = false;
        isPlaying = true;
        adSelected = false;
        dialogDismissedFlag = true;
        configDialogShown2 = false;
        isDialogShowing2 = false;
        adViewHidden = false;
        isAdShowing2 = false;
    }

    /**
     * Shows the pending player banner at most once per posted value, within the daily limit; most
     * exits clear the LiveData so the same value is not shown again.
     */
    private void showPlayerBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes whatever banner info was last posted; the value is cleared further down after it
        // is used or rejected.
        PlayerBannerConfig.PlayerBannerInfo playerBannerInfo = voiceViewModel.getPlayerBannerLiveData().getValue();

        if(playerBannerInfo == null){return;}

        // Only non-basic mode with playerLayout not visible goes on; any other case simply clears
        // the pending value in the else branch.
        if (!isBasicModel && playerLayout.getVisibility() != View.VISIBLE) {
            HashMap<String, String> stringMap = new HashMap<>(4);
            stringMap.put("statid", playerBannerInfo.getStat_code());
            ReaderEventTracker.trackEventWithParams("listen_banner_#_show", stringMap);

            long lastShowTime = PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext())
                    .getLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME", 0L);
            int todayShowCount = 0;
            // The stored count is trusted only when the last show was on the same calendar day;
            // otherwise todayShowCount stays 0, which starts a new day's count.
            if (DateTimeUtil.isSameDayOfMillis(lastShowTime, System.currentTimeMillis())) {
                todayShowCount = PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext())
                        .getInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", 0);
                // The limit applies only when max_show_count is a non-empty number; if it is blank
                // or not numeric, there is no daily cap. Example: stored count 3 with a limit of
                // "3" returns here, and the pending value is left in place.
                if(!TextUtils.isEmpty(playerBannerInfo.getMax_show_count())&&TextUtil.isNumer(playerBannerInfo.getMax_show_count())){
                    if(todayShowCount>=Integer.parseInt(playerBannerInfo.getMax_show_count())){
                        return;
                    }
                }
            }
            // The time and the incremented count are saved before the layout checks below, so a
            // later early return still counts as one show. Example: stored count 2 is written back
            // as 3.
            PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext()).putLong("KEY_PLAYER_BANNER_LAST_SHOW_TIME",
                    System.currentTimeMillis());
            PreferenceStore.getInstance().getStore(ReaderApplicationLike.getContext())
                    .putInt("KEY_PLAYER_BANNER_TODAY_SHOW_COUNT", ++todayShowCount);

            // A height of zero means the views are not laid out yet, so no space can be measured;
            // the banner is dropped instead of being retried.
            if (rootView.getHeight() == 0 || playerLayout2.getHeight() == 0) {
                voiceViewModel.getPlayerBannerLiveData().setValue(null);
                return;
            }

            int rootH = rootView.getHeight();
            // Vertical space left for the banner once the fixed dp276Px area and the bottom
            // padding are removed. Example: root 2000 minus 828 minus 60 gives 1112.
            int maxBannerHeight = rootH - dp276Px-bannerBottomPad;
            int remaining;

            // The subtitle is visible but has no laid-out height yet, so its own height is
            // estimated from a measure pass with the 0 spec, which means UNSPECIFIED.
            if (subtitleGroup.getVisibility() == View.VISIBLE && subtitleView.getHeight() == 0) {
                if (bannerHeightPx == 0) {
                    if (subtitleView.getMeasuredHeight() == 0) {
                        subtitleView.measure(0, 0);
                    }
                    bannerHeightPx = subtitleView.getMeasuredHeight();
                }
                // The subtitle also takes space. Example: 1112 minus a player height of 700 minus
                // a subtitle height of 100 leaves 312.
                remaining = maxBannerHeight - playerLayout2.getHeight() - bannerHeightPx;
            } else {
                remaining = maxBannerHeight - playerLayout2.getHeight();
            }

            // Stops without animating when the bottom padding plus caption height reaches or
            // exceeds the cover height plus the free room; this return does not clear the
            // LiveData.
            if(bannerBottomPad+captionHeight-(coverHeight+remaining)>=0){
                return;
            }

            // Enough room path: playerLayout2 slides up by half the free room (312 >> 1 = 156 px),
            // and the banner gets a bottom margin of half of remaining plus bottomPad minus
            // bannerSpacing, with dp40Px on the left and right.
            if (remaining >= captionHeight) {
                ObjectAnimator translationYObjAnim = ObjectAnimator.ofFloat(playerLayout2, "translationY",
                        new float[]{0F, (float) -(remaining >> 1)});
                translationYObjAnim.setDuration(600L);
                translationYObjAnim.setInterpolator(new LinearInterpolator());
                translationYObjAnim.start();
                ConstraintLayout.LayoutParams bannerLp = (ConstraintLayout.LayoutParams) bannerView.getLayoutParams();
                bannerLp.setMargins(dp40Px, 0, dp40Px, (remaining + bannerBottomPad- bannerSpacing) >> 1);
            } else {
                // Tight room path: this needs the cover's laid-out height, so when the cover has
                // not been measured the banner is dropped.
                if (coverView.getHeight() == 0) {
                    voiceViewModel.getPlayerBannerLiveData().setValue(null);
                    return;
                }
                // Runs a 0 to 1 fraction over 600 ms; BannerHeightUpdateListener turns each
                // fraction into layout changes, using maxBannerHeight as its limit.
                ValueAnimator heightAnim = ValueAnimator.ofFloat(0F, 1F);
                heightAnim.addUpdateListener(new BannerHeightUpdateListener(this, maxBannerHeight));
                heightAnim.setDuration(600L);
                heightAnim.setInterpolator(new LinearInterpolator());
                heightAnim.start();
            }
            // The banner becomes visible before its entry animators start. Fade, a rise from dp_22
            // below, and scale from 0 all share the same 600 ms linear timing, so they finish
            // together with the layout shift above.
            bannerView.setVisibility(View.VISIBLE);
            ObjectAnimator alphaAnimFadeIn = ObjectAnimator.ofFloat(bannerView, "alpha", new float[]{0F, 1F});
            alphaAnimFadeIn.setDuration(600L);
            alphaAnimFadeIn.setInterpolator(new LinearInterpolator());
            alphaAnimFadeIn.start();
            ObjectAnimator translationYObjAnim2 = ObjectAnimator.ofFloat(bannerView,
                    "translationY", new float[]{KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_22), 0F});
            translationYObjAnim2.setDuration(600L);
            translationYObjAnim2.setInterpolator(new LinearInterpolator());
            translationYObjAnim2.start();
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(bannerView, "scaleX", new float[]{0F, 1F});
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(bannerView, "scaleY", new float[]{0F, 1F});
            scaleXUp.setDuration(600L);
            scaleXUp.setInterpolator(new LinearInterpolator());
            scaleXUp.start();
            scaleYUp.setDuration(600L);
            scaleYUp.setInterpolator(new LinearInterpolator());
            scaleYUp.start();
            // Auto-dismiss applies only for a numeric duration in seconds. Example: "5" posts
            // BannerAutoDismissRunnable after 5000 ms; the 1000L factor keeps the product in long
            // arithmetic.
            if (!TextUtils.isEmpty(playerBannerInfo.getAuto_dismiss_duration())&&TextUtil.isNumer(playerBannerInfo.getAuto_dismiss_duration())) {
                int dismissSeconds = Integer.parseInt(playerBannerInfo.getAuto_dismiss_duration());
                bannerView.postDelayed(new BannerAutoDismissRunnable(this), dismissSeconds * 1000L);
            }
            // Marks the banner as consumed so the next observation does not show it again.
            voiceViewModel.getPlayerBannerLiveData().setValue(null);
        } else {
            voiceViewModel.getPlayerBannerLiveData().setValue(null);
        }
    }

    /**
     * Hides a visible banner, returning every view it moved to translationY 0 with 600 ms
     * animations that mirror showPlayerBanner.
     */
    private void animateBannerOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While an ad is showing over the captions overlay, the banner is left as it is.
        if (isAdShowing && hasCaptionsOverlay()) {
            return;
        }
        if (bannerView.getVisibility() == View.VISIBLE && !isAnimatingIn) {
            isAnimatingIn = true;
            List<View> animatedViewsBackedUp = new ArrayList<>();
            // A playerLayout2 that is not translated means the banner was shown through the
            // height-animation path, so frameContainer's scale and the translations of
            // animatedViews plus frameContainer are undone. Otherwise only playerLayout2 was
            // shifted and only it moves back.
            if (playerLayout2.getTranslationY() == 0) {
                float currentScale = frameContainer.getScaleX();
                ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(frameContainer, "scaleX", new float[]{currentScale, 1F});
                ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(frameContainer, "scaleY", new float[]{currentScale, 1F});
                scaleXDown.setDuration(600L);
                scaleXDown.setInterpolator(new LinearInterpolator());
                scaleXDown.start();
                scaleYDown.setDuration(600L);
                scaleYDown.setInterpolator(new LinearInterpolator());
                scaleYDown.start();
                animatedViewsBackedUp.addAll(animatedViews);
                animatedViewsBackedUp.add(frameContainer);
            } else {
                animatedViewsBackedUp.add(playerLayout2);
            }

            // Each animation starts from the view's current translationY, so a banner hidden while
            // it is still entering moves back smoothly without jumping.
            for (View view : animatedViewsBackedUp) {
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationY",
                        new float[]{view.getTranslationY(), 0F});
                objectAnimator1.setDuration(600L);
                objectAnimator1.setInterpolator(new LinearInterpolator());
                objectAnimator1.start();
            }

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(bannerView, "alpha", new float[]{1F, 0F});
            fadeOut.setDuration(600L);
            fadeOut.setInterpolator(new LinearInterpolator());
            fadeOut.start();
            ObjectAnimator translateDown = ObjectAnimator.ofFloat(bannerView, "translationY",
                    new float[]{0F, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_22)});
            translateDown.setDuration(600L);
            translateDown.setInterpolator(new LinearInterpolator());
            translateDown.start();
            // Shrinking toward 0 reverses the scale-up from showPlayerBanner.
            ObjectAnimator scaleXDown2 = ObjectAnimator.ofFloat(bannerView, "scaleX", new float[]{1F, 0F});
            ObjectAnimator scaleYDown2 = ObjectAnimator.ofFloat(bannerView, "scaleY", new float[]{1F, 0F});
            scaleXDown2.setDuration(600L);
            scaleXDown2.setInterpolator(new LinearInterpolator());
            scaleXDown2.start();
            scaleYDown2.setDuration(600L);
            scaleYDown2.setInterpolator(new LinearInterpolator());
            scaleYDown2.start();
            // Only the last animator gets the end listener; all of them share the same duration,
            // so its end marks the end of the whole exit animation.
            scaleYDown2.addListener(new BannerHideListener(this));
        }
    }

    /**
     * Hides bannerGroup in basic or young mode and shows it otherwise, but does nothing while an
     * ad is showing over the captions overlay and the ad view is not hidden.
     */
    private void updateModeVisibilityY() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!adViewHidden && isAdShowing && hasCaptionsOverlay()) {
            return;
        }
        boolean basic = BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel();
        if (basic) {
            bannerGroup.setVisibility(View.GONE);
        } else {
            bannerGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same mode rule as updateModeVisibilityY, applied to contentGroup and without the ad check.
     */
    private void updateVipGroupVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean basic = BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel();
        if (basic) {
            contentGroup.setVisibility(View.GONE);
        } else {
            contentGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the book and launch options from the host intent, or keeps the already-held book when
     * onCreate is true; returns true only when a book is available afterwards.
     */
    private boolean parseIntentExtras(boolean onCreate) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0, matching the Boolean.TYPE entry
        // in clsArr.
        Object[] objects = new Object[]{new Byte(onCreate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 4107, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        hasBookSwitched = false;
        // An intent counts only if the IVB extra is present and holds a CommonBook; any other type
        // is ignored as if the extra were absent.
        boolean hasBookIntent = host.getIntent() != null && host.getIntent().hasExtra(IVB_KEY) && (host.getIntent().getSerializableExtra(IVB_KEY) instanceof CommonBook);
        boolean hasSavedState = onCreate && book != null;
        if (!hasBookIntent && !hasSavedState) {
            return false;
        }

        // In half-screen mode with a held book, the intent is not read and the action is forced to
        // OPEN_VOICE.
        if (isHalfScreen && hasSavedState) {
            openSource = OPEN_VOICE;
        } else if (hasBookIntent) {
            book = (CommonBook) host.getIntent().getSerializableExtra(IVB_KEY);
            openSource = host.getIntent().getStringExtra(INTENT_VOICE_ACTION_KEY);
            entrySource = host.getIntent().getStringExtra(VOICE_SOURCE_KEY);
            applyPlayState = host.getIntent().getBooleanExtra(START_PLAY_RIGHT_NOW_KEY, false);
            giftDuration = host.getIntent().getLongExtra(GIFT_DURATION_KEY, 0);
            // hasGiftDuration is only ever set true here, so a later intent with zero or no
            // duration leaves an earlier true value in place.
            if (giftDuration > 0) {
                hasGiftDuration = true;
            }
            // True only for the exact string "1"; a missing extra gives null and therefore false.
            hasInitialized = "1".equals(host.getIntent().getStringExtra("VOICE_USE_LONG_TEXT_SYN_VOICE"));
        }

        // A held book can still be null when only the intent path was taken and the serializable
        // extra could not be read.
        if (book == null) {
            return false;
        }

        isBookSendable = book.isSendBook();
        // The half-screen reuse path drops any saved position; without a position extra, the
        // intent path keeps the bookPosition already held.
        if (isHalfScreen && hasSavedState) {
            bookPosition = null;
        } else if (host.getIntent() != null && host.getIntent().hasExtra(VOICE_POSITION_KEY)) {
            bookPosition = host.getIntent().getParcelableExtra(VOICE_POSITION_KEY);
        }

        // Only the notification entry source is tracked as a click event.
        if (!TextUtils.isEmpty(entrySource) && "notification".equals(entrySource)) {
            ReaderEventTracker.trackEvent("listen_notifiplayer_#_click");
        }
        // Cleared on every successful parse, so the next call takes the intent path unless
        // half-screen mode is set again.
        isHalfScreen = false;
        return book != null;
    }

    /**
     * Asks the ad bridge for the top view only when a bridge exists and playback is not active.
     */
    private void loadVoiceTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (adManagerBridge != null && !isPlaybackActive()) {
            adManagerBridge.getVoiceTopView(host.getActivity());
        }
    }

    /**
     * Routes View instances through ClickListenerCompat; any other case falls back to the view's
     * own setOnClickListener.
     */
    public static void bindClickListener(SuperTextView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Static bridge that lets other classes call the private buildTitleText, itself behind a
     * PatchProxy check with a null receiver.
     */
    public static String accessBuildTitleText(ListenVoicePlayerFragment fragment) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4310,
                new Class[]{ListenVoicePlayerFragment.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return fragment.buildTitleText();
    }

    /**
     * Static bridge to the private showVoiceTypeDialog, passing the type through unchanged.
     */
    public static void accessShowVoiceTypeDialog(ListenVoicePlayerFragment fragment, int type) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(type)}, null, changeQuickRedirect, true, 4236,
                new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showVoiceTypeDialog(type);
    }

    /**
     * Direct field read with no PatchProxy check, so it cannot be redirected the way the other
     * bridges can.
     */
    public static boolean accessIsBasicModel(ListenVoicePlayerFragment fragment) {
        return fragment.isBasicModel;
    }

    /**
     * Both flags are boxed as Bytes of 1 or 0 for PatchProxy before applyHeightQuality receives
     * them as booleans.
     */
    public static void accessApplyHeightQuality(ListenVoicePlayerFragment fragment, boolean heightQuality, boolean needDialog) {
        Object[] objects = new Object[]{fragment, new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0)};
        Class[] clsArr = new Class[]{ListenVoicePlayerFragment.class, Boolean.TYPE, Boolean.TYPE};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 4233, clsArr, Void.TYPE).isSupported) {
            return;
        }
        fragment.applyHeightQuality(heightQuality, needDialog);
    }

    /**
     * Static bridge to the private buildPlayerSubtitle.
     */
    public static String accessBuildPlayerSubtitle(ListenVoicePlayerFragment fragment) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4311,
                new Class[]{ListenVoicePlayerFragment.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return fragment.buildPlayerSubtitle();
    }

    /**
     * Gives outside listeners the lower player layout that the banner animations translate.
     */
    public static ConstraintLayout accessPlayerLayout2(ListenVoicePlayerFragment fragment) {
        return fragment.playerLayout2;
    }

    /**
     * Lets outside callers, such as a LiveData observer, trigger showPlayerBanner.
     */
    public static void accessShowPlayerBanner(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4276,
                new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showPlayerBanner();
    }

    /**
     * errCode is boxed as Integer and listed as Integer.class, so it may be null, unlike the int
     * type.
     */
    public static void accessShowErrorDialog(ListenVoicePlayerFragment fragment, int type, Integer errCode) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(type), errCode}, null, changeQuickRedirect, true, 4234,
                new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showErrorDialog(type, errCode);
    }

    /**
     * Static bridge to the private selectChapter for the chapter passed in.
     */
    public static void accessSelectChapter(ListenVoicePlayerFragment fragment, CommonChapter chapter) {
        if (PatchProxy.proxy(new Object[]{fragment, chapter}, null, changeQuickRedirect, true, 4312,
                new Class[]{ListenVoicePlayerFragment.class, CommonChapter.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.selectChapter(chapter);
    }

    /**
     * Plain field read of the caption row height, with no PatchProxy check.
     */
    public static int accessCaptionRowHeight(ListenVoicePlayerFragment fragment) {
        return fragment.captionRowHeight;
    }

}
