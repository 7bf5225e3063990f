/*
 * Runs a listen-mode player screen for a CommonBook, which is either an audio album or a text book
 * read aloud. The lifecycle runs in order: onActivityCreated logs the open event and registers
 * with EventBus, onViewCreated sets up the player and binds the view-model observers, onLoadData
 * asks the VoiceViewModel to load the album or the book, and onDestroy saves a book-operation
 * record and unregisters. EventBus subscribers and a height listener react to outside changes by
 * refreshing the chapter dialog, the free-time ball or the ad layout. Many small public methods
 * only forward to other methods of the class so that collaborators can reach them. Each
 * non-trivial method first hands its call to the Robust PatchProxy and returns early when a patch
 * takes it over.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.bridge.event.UserEventBusBridge;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.listenvoice.ListenVoiceActivity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ListenBookRecorder;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import org.greenrobot.eventbus.EventBus;
import unnamed.RecommendHelper;
import unnamed.VoiceSentenceWrapper;
import unnamed.ProgressHelper;
import unnamed.BookChapterDialog;
import unnamed.FreeTimeDialog;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;
import unnamed.CaptionsHelper;
import unnamed.PlaybackHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VoicePlayer;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a patch is installed and
     * reports the call as supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not read by any method shown here, so its effect depends on other code that uses it.
     */
    public boolean isAdExpanded;
    public CommonBook book;
    public boolean hasInitialized;
    /**
     * Saved reading position for a text book. onLoadData turns its paragraph, element and char
     * indices into a ZLTextFixedPosition, and passes null when it is null.
     */
    public BookPosition bookPosition;
    /**
     * Compared with "chapter_end_listen_guide" in onLoadData to build the last flag passed to
     * loadBook.
     */
    public String entrySource;
    public VoiceViewModel voiceViewModel;
    /**
     * Only setBookId is called on it here, once per onLoadData run when a book is present.
     */
    public CaptionsHelper playerController;
    /**
     * The active player. Its book type decides whether getAlbumId or getNovelBookId returns the
     * playing id. It is stopped before a related book's page opens, and its VIP state feeds the
     * free-time calculation.
     */
    public VoicePlayer playerController2;
    public IVoiceAdManagerBridge adManagerBridge;
    public PlayInfoEntity playInfo;
    /**
     * Despite its name, used only as a flag between onPause and onResume. It is set when the VIP
     * status at pause is "0", and onResume always clears it.
     */
    public boolean isBannerVisible;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int slideOffset;
    /**
     * Refreshed by the chapter-refresh events, but only while the dialog helper reports a
     * BookChapterDialog as showing.
     */
    public BookChapterDialog catalogDialog;
    public int collapsedHeight;
    public int expandedHeight;
    /**
     * Gives access to the activity, intent and page start. Most lifecycle methods return early
     * when it is null, and isHostInvalid treats null as invalid.
     */
    public BackgroundHolder host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int coverHeight;
    public int currentHeight;
    public int currentPlayType;
    public PlaybackHelper playbackHelper;
    public int adVerticalPadding;
    public int adBottomPadding;
    public ImageView captionsExpandButton;
    public int captionHeight;
    public int bannerSpacing;
    public int bannerHeight;
    public boolean captionsModeVisible;
    public ProgressHelper progressHelper;
    public int screenHeight;
    public View rootView;
    public RecommendHelper recommendHelper;
    public int screenWidth;
    public ConstraintLayout playerLayout;
    public int minPanelHeight;
    public int statusBarHeight;
    public FrameLayout frameContainer;
    public int navigationBarHeight;
    /**
     * Captured in onActivityCreated from the host activity's window. It stays null until that
     * callback has run with a non-null host.
     */
    public WindowManager.LayoutParams windowParams;
    public Group contentGroup;
    public VoiceSeekBar seekBar;
    public View menuView;
    public SubtitleTextView subtitleView;
    public boolean isLoading;
    public boolean captionsLoaded;
    public List<View> animatedViews;

    /**
     * Height-change listener that holds the fragment only through a WeakReference, so registering
     * it does not keep the fragment reachable. Once the fragment is collected, onHeightChanged
     * does nothing. Otherwise it calls dispatchAdCallback with true, unlike the false passed after
     * a configuration change.
     */
    public static class AssitHeightListener implements AssitHeightView.OnHeightChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssitHeightListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            ListenVoicePlayerFragment.dispatchAdCallback(fragment, true);
        }
    }

    /**
     * Public forwarders like this one, and the perform, obtain and check methods further down, add
     * no logic. They call the matching method of this class with the same arguments and return its
     * result unchanged.
     */
    public void performApplyFreeTimeConfigs(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime,
            boolean fromOnceMore) {
        applyFreeTimeConfigs(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    /**
     * A visibility of -1 restores the button's default state.
     */
    public void setCaptionsButtonVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 4111, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decides which requests may change the button. If the button is hidden, a VISIBLE request
        // is dropped and only INVISIBLE or GONE get through. If it is not hidden, any value is
        // applied. For example, hidden plus GONE gives GONE, while hidden plus VISIBLE leaves the
        // button as it was.
        boolean hidden = isCaptionsButtonHidden();
        if (visibility == -1) {
            // The -1 case maps a hidden button to INVISIBLE rather than GONE, so the button keeps
            // its layout space.
            captionsExpandButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        } else if (!hidden) {
            captionsExpandButton.setVisibility(visibility);
        } else if (visibility != View.VISIBLE) {
            captionsExpandButton.setVisibility(visibility);
        }
    }

    public String getAlbumId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives an id only while the player holds an audio book. getNovelBookId is the mirror
        // case, so at most one of the two returns a non-empty value. Both return "" when there is
        // no player.
        if (playerController2 != null && playerController2.getBook().isAudioBook()) {
            return playerController2.getPlayingId();
        }
        return "";
    }

    public void performBindViewModelObservers() {
        bindViewModelObservers();
    }

    public void performRefreshPlayerViews() {
        refreshPlayerViews();
    }

    public String obtainCurrentChapterId() {
        return getCurrentChapterId();
    }

    public void performInitPlayerViews() {
        initPlayerViews();
    }

    public void performUpdateAdLayout(boolean fromAdCallback) {
        updateAdLayout(fromAdCallback);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    public String obtainCurrentChapterName() {
        return getCurrentChapterName();
    }

    public void performShowVoiceListDialog() {
        showVoiceListDialog();
    }

    public void performRefreshBottomViews() {
        refreshBottomViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4090, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Every step below needs the host activity. A null host skips the statistics, the
        // registration and the window capture.
        if (host == null) {
            return;
        }
        ReaderStatistics.onEvent("listen_#_#_show ");
        if (book != null) {
            boolean isAlbum = book.isAudioBook();
            // The map holds exactly one entry, keyed "album_id" for an audio book and "book_id"
            // otherwise, so its capacity is sized for that small count.
            HashMap<String, String> listenOpenParams = new HashMap<>(HashMapUtils.getMinCapacity(2));
            if (isAlbum) {
                listenOpenParams.put("album_id", book.getBookId());
            } else {
                listenOpenParams.put("book_id", book.getBookId());
            }
            EventTracker.event("Listen_Open_View").params(listenOpenParams).put("report", "SENSORS").send();
            // Records the book id with the listen recorder each time the activity is created with
            // a book present.
            ListenBookRecorder.getInstance().record(book.getBookId());
        }
        // The isRegistered check keeps a repeat call, such as onActivityCreated running again,
        // from registering twice. onDestroy mirrors it with a checked unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        host.getIntent();
        windowParams = host.getActivity().getWindow().getAttributes();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 4096, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (host == null) {
            return;
        }
        // Layout values are recalculated 200 ms later rather than at once, so they are read after
        // the configuration change has been applied.
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3955, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The activity may finish during the 200 ms delay, so the runnable checks the host
                // again before touching views.
                if (!isHostInvalid()) {
                    // Slide offset, expanded height and cover height are all reset to the
                    // collapsed height, so the panel starts again from its collapsed size under
                    // the new configuration.
                    setSlideOffset(ListenVoicePlayerFragment.this, getCollapsedHeight(ListenVoicePlayerFragment.this));
                    setExpandedHeight(ListenVoicePlayerFragment.this, getCollapsedHeight(ListenVoicePlayerFragment.this));
                    setCoverHeight(ListenVoicePlayerFragment.this, getCollapsedHeight(ListenVoicePlayerFragment.this));
                    dispatchAdCallback(ListenVoicePlayerFragment.this, false);
                    refreshBanner(ListenVoicePlayerFragment.this);
                    // Sets the seek bar one step above its current progress instead of leaving it
                    // unchanged.
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }
            }
        }, 200L);
        // A free-time dialog that is showing is dismissed and then shown again through a later
        // main-thread post. The posted runnable checks isHostInvalid first, because the activity
        // may be gone by then.
        AbstractCustomDialog freeTimeDialog = getDialogHelper2().getDialog(FreeTimeDialog.class);
        if (freeTimeDialog != null && freeTimeDialog.isShow()) {
            freeTimeDialog.dismissDialog();
            ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3980, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isHostInvalid()) {
                        getDialogHelperOf(ListenVoicePlayerFragment.this).showDialog(FreeTimeDialog.class);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4224, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Both the play info and its book must be present. The book type becomes the status string
        // "2" for an audio book or "0" otherwise, and that string is sent along with the book id.
        if (playInfo != null && playInfo.getBook() != null) {
            String bookId = playInfo.getBook().getBookId();
            int addStatus = playInfo.getBook().isAudioBook() ? 2 : 0;
            CloudBookRecordHelper.getInstance().recordUpdateBookOperation(bookId, String.valueOf(addStatus), false);
        }

        // Unregistering here pairs with the registration in onActivityCreated. The check avoids
        // unregistering a subscriber that was never registered, which happens when the host was
        // null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Declared with ThreadMode.MAIN, so EventBus delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEventBusBridge eventMessage) {
        if (PatchProxy.proxy(new Object[]{eventMessage}, this, changeQuickRedirect, false, 4223, new Class[]{UserEventBusBridge.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only event type 401409 matters here, and only while the chapter dialog is showing.
        // catalogDialog can still be null at that point, hence the second check.
        if (eventMessage.getEventType() == 401409 && getDialogHelper2().isDialogShow(BookChapterDialog.class)) {
            if (catalogDialog != null) {
                catalogDialog.refreshChapters();
            }
        }
    }

    @Subscribe
    public void onEventReceive(ReaderEventBusManager.ReaderEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4222, new Class[]{ReaderEventBusManager.ReaderEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event type maps to one action. 393489 refreshes the open chapter dialog. 393493
        // closes the voice view if needed. 393513 updates the free-time ball. 393514 asks the ad
        // bridge to close its voice view. Other types are ignored.
        switch (event.getEventType()) {
            case 393489:
                if (getDialogHelper2().isDialogShow(BookChapterDialog.class)) {
                    if (catalogDialog != null) {
                        catalogDialog.refreshChapters();
                    }
                }
                break;
            case 393493:
                closeVoiceViewIfNeeded();
                break;
            case 393513:
                if (freeTimeBallManager != null && freeTimeBallManager.getBallView() != null) {
                    // The flag passed to getRemainTime is true only when a player exists and its
                    // user is not a VIP. A null player therefore counts the same as a VIP user.
                    long remainTime = FreeTimeCalculator.getRemainTime(playerController2 != null && !playerController2.isVipUser());
                    freeTimeBallManager.updateRemainTime(remainTime);
                }
                break;
            case 393514:
                if (adManagerBridge != null) {
                    adManagerBridge.closeVoiceView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (book != null) {
            notifyLoadStatus(2);
            // Adds a loading view only when none exists yet, so repeated loads do not stack
            // loading views.
            if (!LoadingViewManager.hasLoadingView()) {
                UIUtil.addLoadingView(host.getActivity());
            }
            // Audio books load as albums. Text books load with their saved position, the
            // hasInitialized flag, and whether the entry source is the chapter-end listen guide.
            if (book.isAudioBook()) {
                voiceViewModel.loadAlbum(book);
                notifyLoadStatus(2);
            } else {
                voiceViewModel.loadBook(book, null == bookPosition ? null : new ZLTextFixedPosition(bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex),
                        hasInitialized, "chapter_end_listen_guide".equals(entrySource));
            }
            // Runs after the load request for either book type, and uses the current book id as
            // reported by getCurrentBookId.
            playerController.setBookId(getCurrentBookId());
        } else {
            notifyLoadStatus(2);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4220, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        // Remembers that the user was not a VIP when the screen left the foreground, so onResume
        // can detect a change to VIP in between.
        if ("0".equals(getVoiceVipStatus())) {
            isBannerVisible = true;
        }
        SetToast.cancelCustomToast();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (host == null) {
            return;
        }
        // Trace: status "0" at pause and "1" at resume means the flag is set and the status now
        // matches, so the banner animates out and the free-time ball is dismissed. Any other pair,
        // including a plain resume, updates free time for the player's current play type instead.
        if (isBannerVisible && "1".equals(getVoiceVipStatus())) {
            animateBannerOut();
            if (freeTimeBallManager != null) {
                freeTimeBallManager.dismissBall();
            }
        } else {
            if (playerController2 != null) {
                updateFreeTime(playerController2.getCurrentPlayType());
            }
        }
        // Cleared on every resume, so each pause and resume pair is judged separately.
        isBannerVisible = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4106, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (host == null) {
            return;
        }
        // setupPlayer runs before bindViewModelObservers, so the observers are bound after the
        // player has been set up. Without a book the screen cannot work, so a long toast is shown
        // and the host activity is finished.
        if (null != book) {
            setupPlayer();
            bindViewModelObservers();
        } else {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
            host.getActivity().finish();
        }
    }

    public String obtainCurrentVoiceId() {
        return getCurrentVoiceId();
    }

    public void performShowTimingDialog() {
        showTimingDialog();
    }

    public void performUpdateProgressText(String progress) {
        updateProgressText(progress);
    }

    public String getNovelBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Mirror of getAlbumId. It returns the playing id only for a non-audio book, and "" when
        // the player is null or holds an album.
        if (playerController2 != null && !playerController2.getBook().isAudioBook()) {
            return playerController2.getPlayingId();
        }
        return "";
    }

    public void performShowSpeedDialog() {
        showSpeedDialog();
    }

    public void performUpdatePlayButton(int playButtonStatus) {
        updatePlayButton(playButtonStatus);
    }

    @Override
    public boolean isHostInvalid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4203, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Invalid when there is no host, no activity, or an activity that is finishing or
        // destroyed. Runnables posted in this class check this before touching views.
        return host == null || host.getActivity() == null || host.getActivity().isFinishing()
                || host.getActivity().isDestroyed();
    }

    public KMDialogHelper getDialogHelper() {
        return getDialogHelper2();
    }

    public void performShowVoiceSettingDialog() {
        showVoiceSettingDialog();
    }

    public void performRefreshSubtitleViews() {
        refreshSubtitleViews();
    }

    @Override
    public void onRelatedBookClick(PlayInfoEntity playInfoEntity, boolean isAlbum) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity, Byte.valueOf(isAlbum ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4095, new Class[]{PlayInfoEntity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // For an album, the click starts a page only when the voice list is non-empty, and it uses
        // the first voice's id. For a book, it starts a page only when a related book exists.
        // Otherwise nothing happens.
        if (playInfoEntity == null) {
            return;
        }
        if (isAlbum) {
            if (TextUtil.isNotEmpty(playInfoEntity.getVoiceList())) {
                Intent intent = new Intent(host.getActivity(), ListenVoiceActivity.class);
                // The new page receives its book under the "IVB" extra as a CommonBook that wraps
                // an AudioBook built only from that voice id.
                intent.putExtra("IVB",
                        new CommonBook(new AudioBook(((VoiceListInfo) playInfoEntity.getVoiceList().get(0)).getVoice_id(), null)));
                // The current playback is stopped before the new player page opens. The same
                // happens in the related-book branch.
                playerController2.stop();
                host.startPage(intent);
            }
        } else if (playInfoEntity.getRelativeBook() != null) {
            AlbumInfoEntity.RelativeKmBook relativeBook = playInfoEntity.getRelativeBook();
            Intent intent = new Intent(host.getActivity(), ListenVoiceActivity.class);
            // Copies the related book's id, type, image link, author, alias title and title into a
            // new KMBook. The CommonBook is then built with the extra argument "0".
            KMBook kmBook = new KMBook();
            kmBook.setBookId(relativeBook.getId());
            kmBook.setBookType(relativeBook.getBook_type());
            kmBook.setBookImageLink(relativeBook.getImage_link());
            kmBook.setBookAuthor(relativeBook.getAuthor());
            kmBook.setAliasTitle(relativeBook.getAlias_title());
            kmBook.setBookName(relativeBook.getTitle());
            intent.putExtra("IVB", new CommonBook(kmBook, "0"));
            playerController2.stop();
            host.startPage(intent);
        }
    }

    public View getPlayerRootView() {
        return rootView;
    }

    public void performAdjustProgress(int diff) {
        adjustProgress(diff);
    }

    public void performUpdateVoiceSelection(int currentPlayType, String voiceId) {
        updateVoiceSelection(currentPlayType, voiceId);
    }

    /**
     * Despite its name, this does not start an Android service. It runs the same setupPlayer step
     * as onViewCreated.
     */
    public void startService() {
        setupPlayer();
    }

    public CommonBook getBook() {
        return book;
    }

    public void performApplyTerminalColor(int terminalColor) {
        applyTerminalColor(terminalColor);
    }

    public void performUpdateTimingText(String timeStr) {
        updateTimingText(timeStr);
    }

    public String obtainVoiceVipStatus() {
        return getVoiceVipStatus();
    }

    public void performLoadCoverImage(String url) {
        loadCoverImage(url);
    }

    public void performUpdateSentence(VoiceSentenceWrapper voiceSentenceWrapper) {
        updateSentence(voiceSentenceWrapper);
    }

    public VoicePlayer getVoicePlayer() {
        return playerController2;
    }

    public void performPlayInfoLoaded(PlayInfoEntity playInfoEntity) {
        onPlayInfoLoaded(playInfoEntity);
    }

    public void performUpdateSubtitleContent(String content) {
        updateSubtitleContent(content);
    }

    public void performUpdateVoiceConfigs(@Nullable HashMap<String, String> hashMap) {
        updateVoiceConfigs(hashMap);
    }

    public void performUpdateProgress(long nowProgress, long totalProgress) {
        updateProgress(nowProgress, totalProgress);
    }

    public void performRefreshTimingViews() {
        refreshTimingViews();
    }

    public boolean checkVoiceConfigValid(HashMap<String, String> dataSource, boolean isAlbum) {
        return isVoiceConfigValid(dataSource, isAlbum);
    }

    public void performUpdateTimingState(boolean isOpen, String timeStr) {
        updateTimingState(isOpen, timeStr);
    }

    public void performRefreshCoverViews() {
        refreshCoverViews();
    }

    public void performUpdateMenuData(List<OperationLinkBridge> menuData) {
        updateMenuData(menuData);
    }

    public void performShowPlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        showPlayerBanner(playerBannerInfo);
    }

    public void performRefreshTitleViews() {
        refreshTitleViews();
    }

    public void performHideMenuViews() {
        hideMenuViews();
    }

    public void performHandleTypeChange(int type) {
        handleTypeChange(type);
    }

    public void performVoiceSwitched(int playerType, String voiceId, boolean isSuccess) {
        onVoiceSwitched(playerType, voiceId, isSuccess);
    }
}
