package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.bridge.event.UserEventBusBridge;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.HashMapUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ListenBookRecorder;
import unnamed.NetworkStateChecker;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.EventBusHelper;
import unnamed.RecommendHelper;
import unnamed.ProgressHelper;
import unnamed.BookChapterDialog;
import unnamed.FreeTimeDialog;
import unnamed.CaptionParagraph;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.Subscribe;
import unnamed.VoicePlayer;

/**
 * @DESC :听书播放页面页
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static String currentVoiceKey = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isDataLoaded;
    public CommonBook book;
    public boolean hasCheckedBookshelf;
    public IVoiceAdManagerBridge voiceAdManager;
    public BookPosition bookPosition;
    public View playerView;
    public String bookId;
    public String source;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper playerHelper;
    public VoicePlayer player;
    public BaiduExtraFieldBridgeEntity adExtraField;
    public PlayInfoEntity playInfo;
    public BookChapterDialog chapterDialog;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int titleHeight;
    public int coverSize;
    public ProgressHelper bookInfoHolder;
    public int topOffset;
    public RecyclerView captionsRecyclerView;
    public int bottomOffset;
    public FragmentHost host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public String packageName;
    public int playerHeight;
    public RecommendHelper countdownHelper;
    public boolean isCaptionsExpanded;
    public boolean isSeeking;
    public List<VoiceListInfo> voiceList;
    public View rootView;
    public VoiceAdContainerRelativeLayout adContainer;
    public ConstraintLayout rootLayout;
    public int screenWidth;
    public int screenHeight;
    public WindowManager.LayoutParams windowLayoutParams;
    public Group subtitleGroup;
    public float startY;
    public VoiceSeekBar seekBar;
    public View bannerView;
    public SubtitleTextView subtitleTextView;
    public boolean pausedForFreeTime;
    public ImageView coverImageView;
    public boolean isAdShown;
    public boolean needRefresh;
    public boolean isFirstLayout;
    public List<View> extraViews;
    public boolean isTabSelected;
    public boolean fromNewIntent;

    /**
     * Height listener that holds the fragment only weakly, so a view outliving the fragment does
     * not keep it alive. Once the fragment is collected, height changes are ignored.
     */
    public static class HeightChangeCallback implements AssitHeightView.HeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VoicePlayerFragment> fragmentRef;

        public HeightChangeCallback(VoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            // When a hot patch handles this method, its result stands and the body below is
            // skipped. The same guard opens every patched method in this file.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            VoicePlayerFragment.accessUpdateCaptionsLayout(fragment, true);
        }
    }

    public void onEntityUpdated(PlayInfoEntity playInfoEntity) {
        showListenGuideTip(playInfoEntity);
    }

    public void refreshPlayerState() {
        updatePlayerState();
    }

    public KMDialogHelper getPlayerDialogHelper() {
        return obtainDialogHelper();
    }

    public void updateProgress(long nowProgress, long totalProgress) {
        handleProgress(nowProgress, totalProgress);
    }

    public void onVoiceSelected(int type, String voiceId) {
        showVoiceName(type, voiceId);
    }

    public View getRootView() {
        return rootView;
    }

    public void updateTimer(boolean isOpen, String timeStr) {
        updateTimingIcon(isOpen, timeStr);
    }

    public void onVoiceChanged(String voiceName, String tagName, boolean isHeightQuality) {
        updateVoiceNameView(voiceName, tagName, isHeightQuality);
    }

    @Override
    public void onFreeTimeBallClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The limit check comes before the network check, so the out-of-limit toast shows even
        // when offline. A null player makes the click do nothing.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null) {
            if (!voicePlayer.canGetFreeTime()) {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.reader_voice_free_time_out_of_limit_tips));
                return;
            }
            if (NetworkStateChecker.isNetworkAvailable()) {
                if (player.isPlaying()) {
                    // The flag is set only when playback was actually running, so it marks a pause
                    // made here and not one the user already made.
                    pausedForFreeTime = true;
                    player.pause();
                }
                // The first argument is true only for voice type 2. The pause above happens before
                // loading starts.
                loadVoiceWithCallback(player.getVoiceType() == 2, false, true);
            } else {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "网络异常，请检查网络后重试");
            }
        }
    }

    public CommonBook getCurrentBook() {
        return book;
    }

    public void onPlayerBannerLoaded(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        showPlayerBanner(playerBannerInfo);
    }

    public String getPlayerKey() {
        return obtainPlayerKey();
    }

    public void onStateChanged(int type) {
        showVoiceTypeDialog(type);
    }

    public VoicePlayer getPlayManager() {
        return player;
    }

    public void onTypeChanged(int type) {
        updateTypeView(type);
    }

    public void onOptionsFetched(@Nullable HashMap<String, String> hashMap) {
        updatePlayerBannerOffset(hashMap);
    }

    public void refreshBookInfo() {
        updateBookInfoViews();
    }

    public boolean loadDataSource(HashMap<String, String> dataSource, boolean isAlbum) {
        return tryShowFreeTimeGift(dataSource, isAlbum);
    }

    public void refreshCover() {
        updateCoverViews();
    }

    public void onMenuDataLoaded(List<OperationLinkBridge> menuData) {
        showMenu(menuData);
    }

    public void refreshTitle() {
        updateTitleViews();
    }

    public void refreshBottomBar() {
        updateBottomBar();
    }

    public void onFreeTimeUpdated(int freeTime) {
        showFreeTimeToast(freeTime);
    }

    public void onPlayTypeSwitched(int currentPlayType) {
        updateFreeTimeBall(currentPlayType);
    }

    public void refreshWithToast(boolean showToast) {
        refreshState(showToast);
    }

    public void onPlayerBannerChanged(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        bindPlayerBanner(playerBannerInfo);
    }

    public void refreshAdArea() {
        updateAdArea();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3195, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host there is no activity to take the intent, so the call returns. A null
        // intent is also ignored and leaves fromNewIntent unchanged.
        FragmentHost fragmentHost = host;
        if (fragmentHost == null) {
            return;
        }
        if (intent != null) {
            fromNewIntent = true;
            // The new intent replaces the activity's own before parsing, so later getIntent()
            // calls on the activity return it.
            fragmentHost.getActivity().setIntent(intent);
            if (parseIntent(false)) {
                // Ad extra data is cleared before the player state is reset for the new book.
                adExtraField = null;
                resetPlayerState();
                // There are three outcomes. An initialized player refreshes the book, an
                // uninitialized one reloads data, and no player at all is stopped.
                if (player != null && player.isInitialized()) {
                    refreshBook();
                } else if (player != null && !player.isInitialized()) {
                    onLoadData();
                } else {
                    stopPlayer();
                }
            } else {
                // If parsing fails, a long toast is shown and the hosting activity is closed.
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
                host.getActivity().finish();
            }
        }
    }

    public void refreshPlayButton() {
        updatePlayButton();
    }

    public void onErrorCode(int type, Integer errCode) {
        showPlayErrorDialog(type, errCode);
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // The release tag is built from this instance's hashCode, so only the claim this
            // fragment made on the player is released.
            player.releaseByTag("VoicePlayerFragment" + hashCode());
        }
        // The loading view is removed only when it belongs to the host activity. One shown by
        // another activity is left in place.
        if (LoadingViewManager.getLoadingView() != null && host != null && LoadingViewManager.getLoadingView().getContext() == host.getActivity()) {
            LoadingViewManager.removeLoadingView();
        }
    }

    public void refreshSpeedView() {
        updateSpeedView();
    }

    public void onConfigsLoaded(@NonNull final HashMap<String, String> configs, final int type) {
        applyConfigs(configs, type);
    }

    public boolean checkIntentData(boolean onCreate) {
        return parseIntent(onCreate);
    }

    public void onPlayEntityChanged(PlayInfoEntity entity) {
        refreshPlayInfo(entity);
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3239, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated with attachToRoot false because the caller attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_voice_player, container, false);
        initViews(view);
        // Posting defers caption layout and view refresh until the view is attached, when its
        // sizes are known. Caption layout is passed false here and true from height changes.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3090, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                VoicePlayerFragment.accessUpdateCaptionsLayout(VoicePlayerFragment.this, false);
                VoicePlayerFragment.accessRefreshViews(VoicePlayerFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3242, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection state is kept even when there is no ad manager to notify.
        isTabSelected = isSelected;
        IVoiceAdManagerBridge bridge = voiceAdManager;
        if (bridge != null) {
            bridge.onSelectChanged(isSelected);
        }
    }

    public void onBookChanged(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        bindBook(newBook, entity);
    }

    public void refreshTimerView() {
        updateTimerView();
    }

    public void refreshListView() {
        updateListView();
    }

    public void refreshCaptionsView() {
        updateCaptionsView();
    }

    public void onPlayTypeEntity(int currentPlayType, PlayInfoEntity entity) {
        applyPlayTypeEntity(currentPlayType, entity);
    }

    public void onConfigsUpdated(@NonNull final HashMap<String, String> configs, final int type) {
        updateConfigs(configs, type);
    }

    public void onNoAdTipsChanged(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        applyNoAdTips(currentPlayType, entity, needShowNoAdTimeTips);
    }

    public void onDataLoaded(List<VoiceListInfo> albumVoiceInfo, List<VoiceListInfo> longTextSynVoiceInfoList,
            List<VoiceListInfo> entity, String longTextSynVoiceTips, boolean needShowStrongGuide) {
        showVoiceSettings(albumVoiceInfo, longTextSynVoiceInfoList, entity, longTextSynVoiceTips, needShowStrongGuide);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupViews(View view) {
        initViews(view);
    }

    public void refreshVoiceView() {
        updateVoiceView();
    }

    public void onCaptionsLoaded(@NonNull List<CaptionParagraph> captionsParagraphEntries) {
        setCaptionsData(captionsParagraphEntries);
    }

    public void onTimerSet(int seconds, int timerType) {
        startTimer(seconds, timerType);
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no host the fragment removes itself and returns, leaving every helper null. Any
        // failure of that removal is swallowed.
        FragmentHost fragmentHost = host;
        if (fragmentHost == null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception ignored) {
            }
            return;
        }
        packageName = fragmentHost.getActivity().getPackageName();
        // The ViewModel is scoped to the host activity, so other fragments of that activity share
        // the same instance.
        voiceViewModel = new ViewModelProvider(host.getActivity()).get(VoiceViewModel.class);
        playerHelper = new CaptionsHelper();

        freeTimeBallManager = new VoiceFreeTimeBallManager(this);
        // Parsing runs last, after the helpers above exist, and its result is not checked here.
        parseIntent(true);
    }

    /**
     * Data loading is not triggered from view creation. onNewIntent calls onLoadData itself when
     * needed.
     */
    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    public boolean isSubtitleVisible() {
        return checkSubtitleVisible();
    }

    public void refreshCollectView() {
        updateCollectView();
    }

    /**
     * Takes screen coordinates such as MotionEvent raw values. Every edge is exclusive. For
     * example, a list at y 300 with height 600 matches only y 301 to 899. The captions list must
     * already be set.
     */
    public boolean isTouchInRecyclerView(float rawX, float rawY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 3261, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int[] location = new int[2];
        captionsRecyclerView.getLocationOnScreen(location);
        int recyclerX = location[0];
        int recyclerY = location[1];
        return rawX > recyclerX && rawX < recyclerX + captionsRecyclerView.getWidth()
                && rawY > recyclerY && rawY < recyclerY + captionsRecyclerView.getHeight();
    }

    public void refreshShelfView() {
        updateShelfView();
    }

    public boolean isCaptionsMode() {
        return checkCaptionsMode();
    }

    public void refreshProgressView() {
        updateProgressView();
    }

    public boolean isTouchOnFreeTimeBall(float rawX, float rawY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawX, rawY}, this, changeQuickRedirect, false, 3262, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing manager, a missing ball, or a ball not attached to any parent all count as a
        // miss.
        if (freeTimeBallManager == null) {
            return false;
        }
        View ballContainer = freeTimeBallManager.getBallView();
        if (ballContainer == null || ballContainer.getParent() == null) {
            return false;
        }
        int[] location = new int[2];
        ballContainer.getLocationOnScreen(location);
        int ballLeft = location[0];
        int ballTop = location[1];
        return rawX > ballLeft && rawX < ballLeft + ballContainer.getWidth()
                && rawY > ballTop && rawY < ballTop + ballContainer.getHeight();
    }

    public void switchCaptionsMode(boolean needSaveCaptionsMode) {
        applyCaptionsMode(needSaveCaptionsMode);
    }

    public void openHomeIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Home opens only when no main activity exists and fewer than 2 activities are alive. A
        // deeplink opens the first home tab; any other source passes false.
        if ("deeplink".equals(source)) {
            if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
                BridgeManager.getPageRouterBridge().startHomeActivity(host.getActivity(), BridgeManager.getHomeService().getFirstHomeTab());
            }
        } else {
            if (!BridgeManager.getHomeService().containMainActivity() && AppManager.getInstance().getActivityCount() < 2) {
                BridgeManager.getPageRouterBridge().startHomeActivity(host.getActivity(), false);
            }
        }
    }

    public void onVoiceInfoChanged(final int type, VoiceListInfo newInfo) {
        switchVoice(type, newInfo);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    public void refreshFreeTimeView() {
        updateFreeTimeView();
    }

    public void refreshGuideView() {
        updateGuideView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3193, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without a host nothing is tracked or registered, and windowLayoutParams stays null.
        if (host == null) {
            return;
        }
        com.torlebex.qmreader.StatisticsHelper.trackEvent("listen_#_#_show ");
        if (book != null) {
            // Audio books report under album_id and other books under book_id. Only one key is
            // ever set, which is why capacity is sized for 2.
            boolean isAlbum = book.isAudioBook();
            HashMap<String, String> map = new HashMap<>(HashMapUtils.getMinCapacity(2));
            if (isAlbum) {
                map.put("album_id", book.getBookId());
            } else {
                map.put("book_id", book.getBookId());
            }
            EventTracker.event("Listen_Open_View").params(map).param("report", "SENSORS").report();
            ListenBookRecorder.getInstance().record(book.getBookId());
        }
        // The registration check keeps repeated calls from registering this fragment twice.
        // onDestroy undoes the registration.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        windowLayoutParams = host.getActivity().getWindow().getAttributes();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3198,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (host == null) {
            return;
        }
        // The 200 ms delay lets layout for the new configuration settle before sizes and offsets
        // are reapplied. It is skipped if the fragment became invalid in the meantime.
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!VoicePlayerFragment.this.isInvalidState()) {
                    VoicePlayerFragment fragment = VoicePlayerFragment.this;
                    // The cover and bottom offset are derived from playerHeight, and the top
                    // offset from titleHeight. These run before caption and list layout.
                    VoicePlayerFragment.accessApplyCoverSize(fragment, VoicePlayerFragment.accessPlayerHeight(fragment));
                    VoicePlayerFragment.accessApplyTopOffset(fragment, VoicePlayerFragment.accessTitleHeight(fragment));
                    VoicePlayerFragment.accessApplyBottomOffset(fragment, VoicePlayerFragment.accessPlayerHeight(fragment));
                    VoicePlayerFragment.accessUpdateCaptionsLayout(fragment, false);
                    VoicePlayerFragment.accessUpdateListLayout(fragment);
                    VoiceSeekBar bar = fragment.seekBar;
                    // The seek bar progress is moved forward by one after the layout updates.
                    bar.setProgress(bar.getProgress() + 1);
                }
            }
        }, 200L);
        // A free-time dialog that is showing is dismissed now and reopened on the next main-loop
        // turn, so it is rebuilt under the new configuration. It is not reopened if the fragment
        // is no longer valid.
        AbstractCustomDialog dialog = (FreeTimeDialog) obtainDialogHelper().getDialog(FreeTimeDialog.class);
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
            ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (!VoicePlayerFragment.this.isInvalidState()) {
                        VoicePlayerFragment.accessDialogHelper(VoicePlayerFragment.this).showDialog(FreeTimeDialog.class);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The book operation is recorded with "2" for audio books and "0" otherwise. Nothing is
        // recorded when there is no play info or book.
        super.onDestroy();
        PlayInfoEntity entity = playInfo;
        if (entity != null && entity.getBook() != null) {
            String currentBookId = playInfo.getBook().getBookId();
            CloudBookRecordHelper.getInstance()
                    .recordUpdateBookOperation(currentBookId, playInfo.getBook().isAudioBook() ? "2" : "0", false);
        }
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        // The ad manager is dropped so it is not used after destroy. onSelectedChanged then skips
        // it.
        voiceAdManager = null;
    }

    /**
     * Runs on the main thread. The chapter dialog refreshes only while it is shown and its
     * reference is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEventBusBridge eventBusBridge) {
        if (PatchProxy.proxy(new Object[]{eventBusBridge}, this, changeQuickRedirect, false, 3311, new Class[]{UserEventBusBridge.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventBusBridge.getEventType() == 401409 && obtainDialogHelper().isDialogShow(BookChapterDialog.class) && chapterDialog != null) {
            chapterDialog.refreshData();
        }
    }

    /**
     * No thread mode is given, so delivery follows the bus default.
     */
    @Subscribe
    public void onEventReceive(ReaderEventBusManager.ReaderEvent readerEventBase) {
        if (PatchProxy.proxy(new Object[]{readerEventBase}, this, changeQuickRedirect, false, 3310, new Class[]{ReaderEventBusManager.ReaderEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (readerEventBase.getEventType()) {
            case 393489:
                if (obtainDialogHelper().isDialogShow(BookChapterDialog.class) && chapterDialog != null) {
                    chapterDialog.refreshData();
                }
                break;

            case 393493:
                handleVoiceRefreshEvent();
                break;
            // The free time is recomputed only while the ball exists. The flag is true only when a
            // player exists and can no longer get free time; a null player passes false.
            case 393513:
                if (freeTimeBallManager != null && freeTimeBallManager.getBallView() != null) {
                    long moreFreeTime = FreeTimeCalculator.getFreeTime(player != null && !player.canGetFreeTime());
                    freeTimeBallManager.updateFreeTime(moreFreeTime);
                }
                break;
            default:
                break;
        }
    }
}
