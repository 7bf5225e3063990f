/*
 * Backs the listen/voice player screen by coordinating a VoiceBinder player, a voice ad manager,
 * dialogs, captions and a free-time ball. Most public methods only forward their arguments to a
 * same-purpose counterpart, so the class acts as a facade for its callers. The methods with their
 * own bodies handle page selection, touch hit tests on the captions list and the free-time ball,
 * the free-time-ball click, adding to the bookshelf, returning home, reloading on a new intent,
 * the timed top VIP tip, view creation and host teardown. playerManager and host are shared by all
 * of these, and setHost must run before onNewIntent or startHomeIfNeeded.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;

import unnamed.BookPlayEndDialog;
import unnamed.CaptionParagraphEntry;
import unnamed.CaptionsView;
import unnamed.CatalogDialog;
import unnamed.ChapterDialog;
import unnamed.FragmentHost;
import unnamed.FreeTimeDialog;
import unnamed.NetworkUtil;
import unnamed.PlayError;
import unnamed.PlayInfoEntity;
import unnamed.PlayerBannerHelper;
import unnamed.ResultCallback;
import unnamed.UiHandlerProvider;
import unnamed.VoiceBinder;
import unnamed.VoiceDataStore;

/**
 * Serves as the CaptionsView and as the free-time-ball listener. Its containing screen is reached
 * only through the FragmentHost passed to setHost.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * The static redirect read by every PatchProxy.proxy check in this class. Each anonymous
     * callback below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView speedText;
    public int lastCaptionIndex;
    public int buttonSizePx;
    /**
     * Compared with "deeplink" in startHomeIfNeeded to choose which home-start call is made.
     */
    public String fromSource;
    public VoiceAdContainerRelativeLayout adContainer;
    public int captionAreaHeightPx;
    public boolean audioBook;
    public int bottomInsetPx;
    public VoiceViewModel voiceViewModel;
    public VoiceDataStore voiceDataStore;
    public UserAcquisitionModel userAcquisitionModel;
    public Disposable acquisitionDisposable;
    /**
     * Set to true only when onFreeTimeBallClick pauses playback that was running. It marks that
     * playback was interrupted by that flow.
     */
    public boolean autoPlayPending;
    /**
     * Every use in the shown methods null-checks it first. Teardown unregisters it under a key
     * built from this instance's hashCode.
     */
    public VoiceBinder playerManager;
    /**
     * Receives page-selection changes. onHostDestroy sets it to null, after which
     * onSelectedChanged stops forwarding.
     */
    public IVoiceAdManagerBridge voiceAdManager;
    public TextView narratorNameText;
    public boolean isAdShowing;
    public boolean captionsVisible;
    public LinearLayout bottomLayout;
    /**
     * Cleared whenever a new intent parses successfully, before the player UI is reset.
     */
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapters;
    public boolean isBookOver;
    public boolean isBookPlayEnd;
    public VoiceSettingsDialog settingsDialog;
    public BookPlayEndDialog bookPlayDialog;
    public PlayerBannerHelper bannerHelper;
    public AbstractCustomDialog currentDialog;
    public FreeTimeDialog freeTimeDialog;
    public ChapterDialog chapterDialog;
    public CatalogDialog catalogDialog;
    public KMImageView bottomCoverImage;
    public TextView bookDetail;
    public TextView authorText;
    public LinearLayout captionContainer;
    /**
     * Read by isTouchInCaptionArea without a null check, so it must be bound by initViews, which
     * createSuccessView calls, before any hit test.
     */
    public CaptionRecyclerView captionRecyclerView;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public AlbumCaptionsAdapter captionsAdapter;
    /**
     * Set only through setHost. onNewIntent returns early while it is null, but startHomeIfNeeded
     * dereferences it directly.
     */
    public FragmentHost host;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public CaptionsLinearSmoothScroller captionsScroller;
    public TextView captionsTipText;
    public ImageView actionImage;
    public boolean canShowTip;
    public boolean audioReady;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public boolean bookChangedFlag;
    public boolean canUsePlaySpeed;
    public KMImageView coverImage;
    public TextView bookTitleText;
    public int adPosition;
    public int captionCount;
    public int captionsFontSize;
    public int pendingPlayType;
    public int countdownSeconds;
    public int currentPlayType;
    /**
     * Defaults to true, so captions auto-scroll until something clears the flag.
     */
    public boolean autoScroll = true;
    public int acquisitionRequestCount = 0;
    public boolean isBookAddedByUser = false;
    public boolean isAudioPlaying = false;
    /**
     * Defaults to true and follows each onSelectedChanged call, whether or not an ad manager
     * exists.
     */
    public boolean isPageSelected = true;
    public boolean hasShownDiscountDialog = false;
    /**
     * Set to true by every non-null intent passed to onNewIntent.
     */
    public boolean captionShown = false;

    /**
     * Like most public methods in this class, this only passes its argument unchanged to its
     * internal counterpart.
     */
    public void updatePlayButtonStatus(int playButtonStatus) {
        updatePlayButtonStatusInternal(playButtonStatus);
    }

    public void showPlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        showPlayerBannerInternal(playerBannerInfo);
    }

    public void refreshFreeTimeView() {
        refreshFreeTimeViewInternal();
    }

    public void refreshCaptions() {
        refreshCaptionsInternal();
    }

    public void refreshPlayStatus() {
        refreshPlayStatusInternal();
    }

    public void updatePlayerInfo(PlayInfoEntity playInfoEntity) {
        updatePlayerInfoInternal(playInfoEntity);
    }

    public void updateCurrentVoice(int currentPlayType, String voiceId) {
        updateCurrentVoiceInternal(currentPlayType, voiceId);
    }

    public void refreshFreeTimeStatus() {
        refreshFreeTimeStatusInternal();
    }

    public void updateProgress(long nowProgress, long totalProgress) {
        updateProgressInternal(nowProgress, totalProgress);
    }

    public void updateTimerText(String timeStr) {
        updateTimerTextInternal(timeStr);
    }

    public boolean parseIntentExtras(boolean onCreate) {
        return handleIntentExtras(onCreate);
    }

    public void updateTimingState(boolean isOpen, String timeStr) {
        updateTimingStateInternal(isOpen, timeStr);
    }

    public void refreshBookInfo() {
        refreshBookInfoInternal();
    }

    public void updateBookInfo(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        bindBook(newBook, entity);
    }

    public void bindPlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        bindPlayerBannerInternal(playerBannerInfo);
    }

    public void releaseResources() {
        releaseResourcesInternal();
    }

    public void bindCoverImage() {
        bindCoverImageInternal();
    }

    public void onPlayTypeChanged(int type) {
        onPlayTypeChangedInternal(type);
    }

    public void onPlayResult(int playerType, String voiceId, boolean isSuccess) {
        onPlayResultInternal(playerType, voiceId, isSuccess);
    }

    public void refreshBannerState() {
        refreshBannerStateInternal();
    }

    public void updatePlayType(int type) {
        updatePlayTypeInternal(type);
    }

    public void updateMoreGroupVisibility() {
        updateMoreGroupVisibilityInternal();
    }

    public void updatePlayState(int currentPlayType, PlayInfoEntity entity) {
        applyPlayType(currentPlayType, entity);
    }

    public void stopAlbumPlay() {
        stopAlbumPlayInternal();
    }

    public void showVoiceTag(int type, String voiceId) {
        showVoiceTagInternal(type, voiceId);
    }

    @Override
    public void setHost(FragmentHost host) {
        // Stores the host reference without any check, so passing null makes onNewIntent a no-op.
        this.host = host;
    }

    public void updateNoAdTimeTips(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        showNoAdTimeTips(currentPlayType, entity, needShowNoAdTimeTips);
    }

    public void updateMiddleToolsVisibility() {
        updateMiddleToolsVisibilityInternal();
    }

    public void switchVoice(String voiceName, String tagName, boolean isHeightQuality) {
        switchVoiceInternal(voiceName, tagName, isHeightQuality);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(View view) {
        initViews(view);
    }

    public void checkAudioBookState() {
        checkAudioBookStateInternal();
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatch. If the dispatch reports
        // the call as supported, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3348, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Recorded before the ad-manager check, so the fragment's own state stays current even
        // when no ad manager is attached.
        isPageSelected = isSelected;
        IVoiceAdManagerBridge bridge = voiceAdManager;
        if (bridge != null) {
            bridge.onSelectChanged(isSelected);
        }
    }

    public void setCaptions(@NonNull List<CaptionParagraphEntry> captionsParagraphEntries) {
        setCaptionsInternal(captionsParagraphEntries);
    }

    public void refreshAdState() {
        refreshAdStateInternal();
    }

    public boolean isPlaybackReady() {
        return canReplay();
    }

    public void updateFreeTime(int freeTime) {
        updateFreeTimeInternal(freeTime);
    }

    public boolean isTouchInCaptionArea(float x, float y) {
        // When a patch handles this call, its boxed Boolean is returned instead of the geometric
        // test.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 3367, new Class[]{float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getLocationOnScreen fills index 0 with x and index 1 with y. The test therefore assumes
        // x and y are screen coordinates.
        int[] areaLocation = new int[2];
        captionRecyclerView.getLocationOnScreen(areaLocation);
        // The bounds are exclusive. For example, a list at (100, 200) sized 300 by 400 accepts
        // only 100 < x < 400 and 200 < y < 600, so a touch exactly at x = 100 returns false.
        return (x > areaLocation[0] && x < areaLocation[0] + captionRecyclerView.getWidth())
                && (y > areaLocation[1] && y < areaLocation[1] + captionRecyclerView.getHeight());
    }

    public void refreshProgress(boolean showToast) {
        refreshProgressInternal(showToast);
    }

    public boolean isAudioBook() {
        return isAudioBookInternal();
    }

    public void showVoiceSettings() {
        showVoiceSettingsInternal();
    }

    @Override
    public void onFreeTimeBallClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no player bound, a click on the ball does nothing at all.
        if (playerManager != null) {
            // The checks run in order: quota first, then network. Only when both pass is playback
            // paused and the quality re-applied.
            if (playerManager.canReceiveFreeTime()) {
                if (NetworkUtil.isNetworkAvailable()) {
                    // Pausing happens before the quality switch, and autoPlayPending is raised
                    // only if audio was actually playing at that moment.
                    if (playerManager.isPlaying()) {
                        autoPlayPending = true;
                        playerManager.pause();
                    }
                    // Passes whether the current quality type equals 2 as the heightQuality flag.
                    // needDialog is false and fromFreeTimeBall is true.
                    applyVoiceQuality(playerManager.getQualityType() == 2, false, true);
                } else {
                    // No connectivity: shows a short network-error toast, and playback and quality
                    // are left untouched.
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "网络异常，请检查网络后重试");
                }
            } else {
                // The player refuses more free time: shows the out-of-limit toast from resources.
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.reader_voice_free_time_out_of_limit_tips));
            }
        }
    }

    /**
     * showTip controls both the result toasts and the click tracking below. reportPosition is
     * passed straight through to the player's bookshelf request.
     */
    public void addToBookShelf(boolean showTip, int reportPosition) {
        if (PatchProxy.proxy(new Object[]{new Byte(showTip ? (byte) 1 : (byte) 0), new Integer(reportPosition)}, this,
                changeQuickRedirect, false, 3378, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        if (playerManager != null) {
            // The outcome arrives through this callback, which may run after the method has
            // returned. The trailing false and reportPosition are the request's extra arguments.
            playerManager.addToBookshelf(new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3215,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    // A success toast appears only when the caller asked for tips, but the
                    // bookshelf button is updated either way.
                    if (showTip) {
                        SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.reader_add_book_already));
                    }
                    updateBookshelfButton(true);
                    // The player is fetched again inside the callback and null-checked, then told
                    // to sync the book it is currently playing.
                    if (getPlayerManager() != null) {
                        getPlayerManager().syncPlayingBook(getPlayerManager().getPlayingBook());
                    }
                    // The push-reminder check happens on success only. A failed add never reaches
                    // it.
                    BridgeManager.getHomeService().checkShowPushRemindDialog();
                }

                @Override
                public void onFailed(String failed) {
                    if (PatchProxy.proxy(new Object[]{failed}, this, changeQuickRedirect, false, 3216,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    // On failure the button is reset to the not-added state, and a toast appears
                    // only when showTip is true.
                    if (showTip) {
                        SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "加入失败");
                    }
                    updateBookshelfButton(false);
                }
            }, false, reportPosition);

            // Tracking fires right after the request is issued, before its result is known, so it
            // counts clicks rather than successful adds.
            if (showTip && playerManager.getCurrentBook() != null) {
                // Non-audio books report under a bookid key, and audio books report the same id
                // under an albumid key.
                if (!playerManager.getCurrentBook().isAudioBook()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("bookid", playerManager.getCurrentBook().getBookId());
                    EventTracker.trackClickWithParams("listen_#_#_join", params);
                }else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("albumid", playerManager.getCurrentBook().getBookId());
                    EventTracker.trackClickWithParams("audiobook_#_#_join", params);
                }
            }
        }
    }

    public boolean isTouchInFreeTimeBall(float x, float y) {
        // Patched calls return the dispatched Boolean unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 3368, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isTouch = false;
        if (freeTimeBallManager != null) {
            View freeTimeBallView = freeTimeBallManager.getBallView();
            // A ball view with no parent is treated as not shown, so the result stays false. It is
            // also false when the manager or its view is null.
            if (freeTimeBallView != null && freeTimeBallView.getParent() != null) {
                int[] fAreaLocation = new int[2];
                freeTimeBallView.getLocationOnScreen(fAreaLocation);
                // Uses the same exclusive screen-coordinate bounds as isTouchInCaptionArea,
                // measured against the ball view.
                isTouch = (x > fAreaLocation[0] && x < fAreaLocation[0] + freeTimeBallView.getWidth())
                        && (y > fAreaLocation[1] && y < fAreaLocation[1] + freeTimeBallView.getHeight());
            }
        }
        return isTouch;
    }

    public void showVoiceSpeedDialog() {
        showVoiceSpeedDialogInternal();
    }

    public void clearAdStatus() {
        clearAdStatusInternal();
    }

    public void applyDomainColor(String domainColor) {
        applyDomainColorInternal(domainColor);
    }

    public void checkFocusGuide() {
        checkFocusGuideInternal();
    }

    public void checkLockStatus() {
        checkLockStatusInternal();
    }

    /**
     * Both branches act only when no main activity is present and fewer than two activities exist,
     * that is, when leaving would empty the task.
     */
    public void startHomeIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3426, new Class[0], void.class).isSupported) {
            return;
        }
        // 没有首页在栈中时，退出前先回到首页
        if ("deeplink".equals(fromSource)) {
            // Deep-link launches open home on the home service's first tab. Other launches use the
            // overload that takes false.
            if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
                BridgeManager.getPageRouterBridge()
                        .startHomeActivity(host.getActivity(),
                        Integer.valueOf(BridgeManager.getHomeService().getFirstHomeTab()));
            }
        } else if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
            BridgeManager.getPageRouterBridge().startHomeActivity(host.getActivity(), false);
        }
    }

    /**
     * Forwards the player type and error unchanged to the error-dialog routine.
     */
    public void handlePlayerError(int type, PlayError playError) {
        showPlayErrorDialog(type, playError);
    }

    /**
     * leftAreaHeight and fromAdCallback pass through unchanged. createSuccessView's deferred ad
     * callback passes false for that flag.
     */
    public void adjustLayout(int leftAreaHeight, boolean fromAdCallback) {
        adjustLayoutInternal(leftAreaHeight, fromAdCallback);
    }

    public void openAdVoiceOwner() {
        openAdVoiceOwnerInternal();
    }

    public void showVipDialog(@NonNull final HashMap<String, String> configs, final int type) {
        showVipDialogInternal(configs, type);
    }

    public void onVoiceChanged(int playType, String voiceId) {
        onVoiceChangedInternal(playType, voiceId);
    }

    public void showFreeTimeHint() {
        showFreeTimeHintInternal();
    }

    public void showCatalogDialog() {
        showCatalogDialogInternal();
    }

    public void showBookPlayCompleteDialog() {
        showBookPlayCompleteDialogInternal();
    }

    public void updatePlayEntity(PlayInfoEntity entity) {
        updatePlayEntityInternal(entity);
    }

    public void onChapterChanged(@NonNull CommonChapter chapter) {
        onChapterChangedInternal(chapter);
    }

    public void requestVoiceQuality(final boolean heightQuality, boolean needDialog) {
        showQualityDialog(heightQuality, needDialog);
    }

    public void resetVoiceList() {
        resetVoiceListInternal();
    }

    public void clearVoiceAdManager() {
        clearVoiceAdManagerInternal();
    }

    public void switchVoiceQuality(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        applyVoiceQuality(heightQuality, needDialog, fromFreeTimeBall);
    }

    public void refreshSpeedText() {
        refreshSpeedTextInternal();
    }

    public void refreshTimingView() {
        refreshTimingViewInternal();
    }

    public void refreshTopVipView() {
        refreshTopVipViewInternal();
    }

    public void showRewardAdDialog(@NonNull final HashMap<String, String> configs, final int type) {
        showAdDialog(configs, type);
    }

    public void refreshShelfState() {
        refreshShelfStateInternal();
    }

    public void loadBookData(PlayInfoEntity playInfoEntity) {
        loadPlayInfo(playInfoEntity);
    }

    public void setDomainColor(String domainColor) {
        updateDomainColor(domainColor);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A null host makes the method return before the intent is even looked at. A null intent
        // is ignored silently.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3277, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        if (host == null) {
            return;
        }
        if (intent != null) {
            captionShown = true;
            // The new intent is installed on the host activity first, because handleIntentExtras
            // takes no intent argument and is called right after.
            host.getActivity().setIntent(intent);
            // Passing false distinguishes this re-parse from the creation-time parse. A false
            // result means the extras could not be used.
            if (handleIntentExtras(false)) {
                baiduExtraField = null;
                resetPlayerUi();
                // There are three cases: a ready player is synced with the new book, an existing
                // but unready player triggers onLoadData, and with no player only the view model
                // is updated.
                if (playerManager != null && playerManager.isPlayerReady()) {
                    syncBookWithVoicePlayer();
                } else {
                    if (playerManager != null && !playerManager.isPlayerReady()) {
                        onLoadData();
                    } else {
                        updateViewModel();
                    }
                }
            } else {
                // Unusable extras show a long error toast and close the host activity.
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
                host.getActivity().finish();
            }
        }
    }

    public void refreshVoiceList() {
        refreshVoiceListInternal();
    }

    public void updatePlayTimes(boolean withTimes) {
        updatePlayTimesInternal(withTimes);
    }

    public void setVoiceListData(List<VoiceListInfo> albumVoiceInfo, List<VoiceListInfo> longTextSynVoiceInfoList,
            List<VoiceListInfo> entity, List<VoiceListInfo> aigcTtsInfoList, String longTextSynVoiceTips,
            boolean needShowStrongGuide) {
        setVoiceListDataInternal(albumVoiceInfo, longTextSynVoiceInfoList, entity, aigcTtsInfoList, longTextSynVoiceTips,
                needShowStrongGuide);
    }

    public View showTopVipTipView(Activity context, long timeLimit, String domainColor) {
        // A patched call returns the View it produces, and nothing is added to the window.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(timeLimit), domainColor}, this,
                changeQuickRedirect, false, 3338, new Class[]{Activity.class, long.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The tip is attached directly to the window's decor view, cast to FrameLayout, so it
        // floats over the whole screen rather than inside this fragment.
        ViewGroup decorView = (FrameLayout) context.getWindow().getDecorView();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_top_vip_tip_view, null);
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so
        // domainColor must be a valid color string. For example, "#FF0000" becomes argb(245, 255,
        // 0, 0), the same hue with alpha lowered to 245.
        int parseColor = Color.parseColor(domainColor);
        int argb = Color.argb(245, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
        SuperTextView bgView = (SuperTextView) view.findViewById(R.id.bg);
        bgView.setShapeSolidColor(argb);
        bgView.setUseShape();
        // -1 is MATCH_PARENT for the width. The height is the dp_32 dimension.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                KMScreenUtil.getDimensPx(context, R.dimen.dp_32));
        // 48 is Gravity.TOP. With the side and top margins, the tip sits near the top, inset dp_56
        // on each side.
        params.gravity = 48;
        int dp_56 = R.dimen.dp_56;
        params.leftMargin = KMScreenUtil.getDimensPx(context, dp_56);
        params.rightMargin = KMScreenUtil.getDimensPx(context, dp_56);
        params.topMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_92);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(params);
        decorView.addView(view);
        // The tip removes itself timeLimit milliseconds later through the UI handler. The returned
        // view lets callers refer to it in the meantime.
        UiHandlerProvider.getHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3192, new Class[0], void.class).isSupported) {
                    return;
                }
                ListenVoicePlayerFragment.hideTopVipTip(ListenVoicePlayerFragment.this);
            }
        }, timeLimit);
        return view;
    }

    public void syncBook() {
        syncBookWithVoicePlayer();
    }

    public void showVoiceListDialog() {
        showVoiceListDialogInternal();
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3333,
                new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false, so the caller adds the returned view. initViews binds the fields
        // before anything else touches them.
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_listen_voice_player, container, false);
        initViews(rootView);
        // post defers the ad-layout callback and the view-ready notice until after this view has
        // been returned and queued on the UI thread. The ad callback runs first, with
        // fromAdCallback false.
        rootView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3179, new Class[0], void.class).isSupported) {
                    return;
                }
                ListenVoicePlayerFragment.handleAdCallback(ListenVoicePlayerFragment.this, false);
                ListenVoicePlayerFragment.notifyViewReady(ListenVoicePlayerFragment.this);
            }
        });
        return rootView;
    }

    @Override
    public void onHostDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3279, new Class[0], void.class).isSupported) {
            return;
        }
        if (playerManager != null) {
            // The key is built from this instance's hashCode, so only this fragment's registration
            // is removed.
            playerManager.unregister("VoicePlayerFragment" + this.hashCode());
        }
        // The shared loading view is removed only if it belongs to this host's activity, so a
        // loading view shown by another activity is left alone.
        if (LoadingViewManager.getLoadingView() != null && host != null && LoadingViewManager.getLoadingView().getContext() == host.getActivity()) {
            LoadingViewManager.removeLoadingView();
        }
        // Clearing the reference makes later onSelectedChanged calls skip the ad manager.
        voiceAdManager = null;
    }

    public void refreshCaptionsLayout() {
        refreshCaptionsLayoutInternal();
    }

    public void updateCaptionsVisibility() {
        updateCaptionsVisibilityInternal();
    }

    public void showVoiceLoading() {
        showVoiceLoadingInternal();
    }

    public void dismissChapterDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], void.class).isSupported) {
            return;
        }
        AbstractCustomDialog dialog = chapterDialog;
        // Dismisses only a dialog that exists and is currently showing. Otherwise the call does
        // nothing.
        if (dialog != null && dialog.isShow()) {
            chapterDialog.dismissDialog();
        }
    }

    public void updateUi(PlayInfoEntity entity) {
        updateUiInternal(entity);
    }

    public void startTimer(int seconds, int timerType) {
        startTimerInternal(seconds, timerType);
    }

    public void hideVoiceLoading() {
        hideVoiceLoadingInternal();
    }

    /**
     * Every argument passes unchanged to the reward-callback routine.
     */
    public void handleAdResult(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime,
            boolean fromOnceMore) {
        notifyRewardCallback(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void refreshVipState() {
        refreshVipStateInternal();
    }

    public void showFreeTimeDialog(@NonNull final HashMap<String, String> configs) {
        showFreeTimeDialogInternal(configs);
    }

    public void refreshAdFreeTime() {
        refreshAdFreeTimeInternal();
    }

    public void refreshBottomBar() {
        refreshBottomBarInternal();
    }

    /**
     * needDialog and configs pass through unchanged to the pay-dialog routine.
     */
    public void showPayDialog(boolean needDialog, @NonNull final HashMap<String, String> configs) {
        showPayDialogInternal(needDialog, configs);
    }

    public void setAudioBook(boolean isAudio) {
        applyAudioBookMode(isAudio);
    }

    public void refreshPlayerUi() {
        refreshPlayerUiInternal();
    }

    public void refreshChapterInfo() {
        refreshChapterInfoInternal();
    }
}
