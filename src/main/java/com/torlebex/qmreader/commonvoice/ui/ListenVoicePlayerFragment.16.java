/*
 * Fragment for the listen player screen, which plays a text book or an audio album held in
 * commonBook through the view model, the player binder and the host. Every lifecycle callback
 * returns early when host is null. With a host, onActivityCreated logs the open and registers for
 * EventBus. onViewCreated either starts observing or finishes the activity, and onLoadData picks
 * the audio or text load path. onDestroy undoes the EventBus registration and the idle checker.
 * Most public methods only forward to inherited helpers, so playerManager, playInfo and commonBook
 * are the shared state they read.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.event.UserEventBusBridge;
import com.torlebex.qmreader.commonvoice.ListenVoiceActivity;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.CaptionDataSource;
import unnamed.CaptionsView;
import unnamed.ConfigSensitiveDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.FragmentHost;
import unnamed.ListenStatisticsManager;
import unnamed.NetworkStateHolder;
import unnamed.PlayInfoEntity;
import unnamed.PowerSaveHelper;
import unnamed.ResumeRefreshDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;
import unnamed.UserRefreshDialog;
import unnamed.VoiceBinder;
import unnamed.VoiceController;
import unnamed.VoiceDataStore;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {

    public static final String voiceSourceKey = "VOICE_SOURCE";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String currentVoiceId;
    public String voiceSource;
    public boolean bookChangedFlag;
    public VoiceViewModel voiceViewModel;
    public VoiceDataStore voiceDataStore;
    public ImageView addShelfButton;
    public TextView bookshelfText;
    public VoiceBinder playerManager;
    public IVoiceAdManagerBridge voiceAdManager;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public UserRefreshDialog userRefreshDialog;
    public KMImageView coverImage;
    public FragmentHost host;
    public CaptionsLinearSmoothScroller captionsScroller;
    public ImageView actionImage;
    public VoiceController voiceController;
    /**
     * Set in onPause when the listen auth flag is "0", and read and cleared in onResume, so it
     * only spans one pause and resume cycle.
     */
    public boolean pausedWithoutAuth;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int baseOffset;
    public boolean captionsVisible;
    public int baseOffsetPx;
    public View rootView;
    public ResumeRefreshDialog resumeRefreshDialog;
    public int bottomOffset;
    public ConstraintLayout contentLayout;
    public CaptionDataSource captionDataSource;
    public int coverSize;
    public int ballPosition;
    public WindowManager.LayoutParams windowParams;
    public VoiceSeekBar seekBar;
    public boolean isLoading;
    public TextView chapterTitleText;
    public boolean hasCover;
    public boolean isFreeTimeShown;
    public CommonBook commonBook;
    public TextView authorText;
    /**
     * Passed to loadTextBook as the auto-play argument; the audio path does not read it.
     */
    public boolean autoPlay;
    /**
     * Start position for a text book, split into paragraph, element and char indexes; null makes
     * onLoadData pass a null position.
     */
    public BookPosition bookPosition;
    /**
     * Read once when the fragment is built, so later changes to the debug setting are not seen.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();
    /**
     * Starts at collapsedHeight and is replaced through setPanelHeight after a configuration
     * change.
     */
    public int panelHeight = collapsedHeight;
    public List<View> captionViews = new ArrayList<>();

    public void startReaderActivity() {
        openReaderActivity();
    }

    /**
     * Toggles the bookshelf text and icon as a pair. Added means both are dimmed to 0.3 and
     * disabled; not added means text at 0.6, icon at 0.5, both enabled again.
     */
    public void updateBookshelfButton(boolean isAdded) {
        if (isAdded) {
            bookshelfText.setText(ReaderApplicationLike.getContext().getString(R.string.player_in_book_shelf_already));
            bookshelfText.setAlpha(0.3f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_in_bookshelf);
            addShelfButton.setAlpha(0.3f);
            addShelfButton.setEnabled(false);
            bookshelfText.setEnabled(false);
        } else {
            bookshelfText.setText(ReaderApplicationLike.getContext().getString(R.string.reader_add_book));
            bookshelfText.setAlpha(.6F);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_add_bookshelf);
            addShelfButton.setAlpha(.5f);
            bookshelfText.setEnabled(true);
            addShelfButton.setEnabled(true);
        }
    }

    @Override
    public boolean needInject() {
        return true;
    }

    /**
     * Returns the player's listen id only when the playing book is an audio book. A null binder, a
     * null book or a text book all give "". getNormalBookId below is the text-book counterpart.
     */
    public String getAudioAlbumId() {
        if (playerManager != null && playerManager.getCommonBook() != null && playerManager.getCommonBook().isAudioBook()) {
            return playerManager.getListenId();
        }
        return "";
    }

    public void requestRewardVideo(@NonNull final HashMap<String, String> configs) {
        showRewardVideo(configs);
    }

    public void setPlayButtonStatus(int playButtonStatus) {
        updatePlayButton(playButtonStatus);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a host there is no activity to read a window from, so statistics, EventBus
        // registration and the idle checker are all skipped.
        if (host == null) {
            return;
        }
        ReaderStatistics.trackEvent("listen_#_#_show ");
        // The lambda keeps a reference to this fragment; onDestroy sets the checker back to null
        // so the holder stops calling into it.
        NetworkStateHolder.getInstance().setIdleChecker(() -> isPlayerIdle());
        if (commonBook != null) {
            boolean audioBook = commonBook.isAudioBook();
            // The map is sized through HashMapUtils for five entries, and the id key depends on
            // the book type: album_id for audio, book_id otherwise.
            HashMap<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(5));
            if (audioBook) {
                params.put("album_id", commonBook.getBookId());
            } else {
                params.put("book_id", commonBook.getBookId());
            }
            // Stores the negation, so closedozemode is true when doze mode is reported off.
            params.put("closedozemode", !PowerSaveHelper.isDozeModeOn(mActivity));
            params.put("ignorebattery", PowerSaveHelper.isIgnoringBatteryOptimizations(mActivity));
            EventTracker.create("Listen_Open_View").setParams(params).addParam("report", "SENSORS").send();
            ListenStatisticsManager.getInstance().recordListenOpen(commonBook.getBookId());
        }
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        host.getIntent();
        // Caches the host window's attributes for later use by the fragment.
        windowParams = host.getActivity().getWindow().getAttributes();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (host == null) {
            return;
        }
        // Re-measure the panel once the new configuration has been laid out
        ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable runs 200 ms later, when the fragment may already be finishing, so
                // every step is skipped in that case.
                if (!ListenVoicePlayerFragment.this.isFinishing()) {
                    ListenVoicePlayerFragment fragment = ListenVoicePlayerFragment.this;
                    ListenVoicePlayerFragment.setPanelHeight(fragment, ListenVoicePlayerFragment.getDefaultPanelHeight(fragment));
                    ListenVoicePlayerFragment.handleAdCallback(ListenVoicePlayerFragment.this, false);
                    ListenVoicePlayerFragment.refreshPlayerLayout(ListenVoicePlayerFragment.this);
                    VoiceSeekBar bar = ListenVoicePlayerFragment.this.seekBar;
                    // Moves the seek bar one step forward, for example 40 to 41.
                    bar.setProgress(bar.getProgress() + 1);
                }
            }
        }, 200L);
        // A ConfigSensitiveDialog showing during the change is dismissed now and shown again on
        // the next main-thread pass under the new configuration.
        AbstractCustomDialog dialog = getDialogHelper2().getDialog(ConfigSensitiveDialog.class);
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
            ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!ListenVoicePlayerFragment.this.isFinishing()) {
                        ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this).showDialog(ConfigSensitiveDialog.class);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the book from playInfo rather than commonBook and records operation type "2" for
        // audio, "0" for text.
        if (playInfo != null && playInfo.getCommonBook() != null) {
            String bookId = playInfo.getCommonBook().getBookId();
            CloudBookRecordHelper.getInstance()
                    .recordUpdateBookOperation(bookId, playInfo.getCommonBook().isAudioBook() ? "2" : "0", false);
        }
        // Mirrors the guarded register, so a fragment that returned early in onActivityCreated is
        // not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NetworkStateHolder.getInstance().setIdleChecker(null);
    }

    /**
     * Runs on the main thread. Event 401409 refreshes user info only while a UserRefreshDialog is
     * showing and the field is set; 401412 recomputes free time from the current play type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEventBusBridge msg) {
        int eventType = msg.getEventType();
        if (eventType == 401409) {
            if (getDialogHelper2().isDialogShow(UserRefreshDialog.class) && userRefreshDialog != null) {
                userRefreshDialog.refreshUserInfo();
            }
        } else if (eventType == 401412) {
            handleFreeTime(playerManager.getPlayType());
        }
    }

    /**
     * Has no thread mode, so EventBus uses its default and delivers on the posting thread.
     */
    @Subscribe
    public void onEventReceive(ReaderEventBusManager.ReaderEvent msg) {
        switch (msg.getEventType()) {
            case 393489:
                if (getDialogHelper2().isDialogShow(UserRefreshDialog.class) && userRefreshDialog != null) {
                    userRefreshDialog.refreshUserInfo();
                }
                break;
            case 393493:
                closeVoiceViewOnHuawei();
                break;
            case 393513:
                // The free-time ball is updated only when the manager, its ball view and the
                // binder all exist. The time is computed with a flag that is true while the player
                // is not playing.
                if (freeTimeBallManager != null && freeTimeBallManager.getBallView() != null && playerManager != null) {
                    long freeTime = TimeUtils.getFreeTime(playerManager != null && !playerManager.isPlaying());
                    freeTimeBallManager.updateFreeTime(freeTime, playerManager.getRewardTime());
                }
                break;
            case 393514:
                if (voiceAdManager != null) {
                    voiceAdManager.closeVoiceView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadData() {
        // notifyLoadStatus(2) is called on every path, including when there is no book.
        if (commonBook != null) {
            notifyLoadStatus(2);
            // A loading view is added only if none exists yet. The content is hidden with
            // INVISIBLE, so it keeps its layout space while loading.
            if (!LoadingViewManager.hasLoadingView()) {
                UIUtil.addLoadingView(host.getActivity());
                contentLayout.setVisibility(View.INVISIBLE);
            }
            if (commonBook.isAudioBook()) {
                voiceViewModel.loadAudioBook(commonBook);
                notifyLoadStatus(2);
            } else {
                // The last argument is true only when voiceSource equals
                // "chapter_end_listen_guide".
                voiceViewModel.loadTextBook(commonBook,
                        bookPosition == null ? null : new ZLTextFixedPosition(bookPosition.paragraphIndex,
                                bookPosition.elementIndex, bookPosition.charIndex),
                        autoPlay, "chapter_end_listen_guide".equals(voiceSource));
            }
            // Book data is loaded after either path, keyed by getCurrentBookId.
            voiceDataStore.loadBookData(getCurrentBookId());
        } else {
            notifyLoadStatus(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ("0".equals(getListenAuthFlag())) {
            pausedWithoutAuth = true;
        }
        SetToast.cancelCustomToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (host == null) {
            return;
        }
        // Authorization was granted while the page was in the background
        if (pausedWithoutAuth && "1".equals(getListenAuthFlag())) {
            animateHidePlayer();
            if (freeTimeBallManager != null) {
                freeTimeBallManager.onResume();
            }
        } else if (playerManager != null) {
            handleFreeTime(playerManager.getPlayType());
        }
        // Cleared on every resume, so a later resume does not repeat the hide step.
        pausedWithoutAuth = false;
        // Refreshed only while the dialog is actually showing.
        if (resumeRefreshDialog != null && resumeRefreshDialog.isShow()) {
            resumeRefreshDialog.refreshOnResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host == null) {
            return;
        }
        // Without a book the screen cannot load anything, so it shows a long toast and finishes
        // the host activity instead of observing.
        if (commonBook != null) {
            notifyHostUpdate();
            observeViewModel();
        } else {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(),
                    "\u6253\u5f00\u4e66\u7c4d\u6570\u636e\u5f02\u5e38");
            host.getActivity().finish();
        }
    }

    public String getAudioBookId() {
        return getAudioBookId2();
    }

    /**
     * startExtraRewardVideo below takes the same arguments but forwards to playRewardVideo2.
     */
    public void startRewardVideo(@NonNull final HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        playRewardVideo(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void highlightCaption(int paragraphIndex, int sentenceIndex) {
        updateCaptionHighlight(paragraphIndex, sentenceIndex);
    }

    public String getBookTag() {
        return getTextBookId();
    }

    public void startBaseRewardVideo(@NonNull HashMap<String, String> configs) {
        playBaseRewardVideo(configs);
    }

    public void highlightCaptionAt(long time) {
        updateCaptionByTime(time);
    }

    public String getDisplayMode() {
        return getDisplayModeName();
    }

    public void startExtraRewardVideo(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
            int extraTime, boolean fromOnceMore) {
        playRewardVideo2(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void resetPanel() {
        resetPanelLayout();
    }

    /**
     * Mirror of getAudioAlbumId: gives the listen id only for a non-audio book, otherwise "".
     */
    public String getNormalBookId() {
        if (playerManager != null && playerManager.getCommonBook() != null && !playerManager.getCommonBook().isAudioBook()) {
            return playerManager.getListenId();
        }
        return "";
    }

    public void startObserving() {
        observeViewModel();
    }

    public void refreshPlayerVisibility(boolean needTrackEvent) {
        updatePlayerVisibility(needTrackEvent);
    }

    public void startService() {
        notifyHostUpdate();
    }

    public KMDialogHelper getKMDialogHelper() {
        return getDialogHelper2();
    }

    public void refreshVoiceAdBook() {
        updateVoiceAdBook();
    }

    public void setChapterList(List<CommonChapter> chapterList) {
        updateChapterList(chapterList);
    }

    public View getPlayerRootView() {
        return rootView;
    }

    public void clearProgressBar() {
        resetProgressBar();
    }

    public void setChapterDialogPlaying(boolean playing) {
        updateChapterDialogPlaying(playing);
    }

    @Override
    public void openRelatedBook(PlayInfoEntity playInfoEntity, boolean isAlbum) {
        // A null entity opens nothing.
        if (playInfoEntity == null) {
            return;
        }
        if (isAlbum) {
            // Album case: only the first voice's id is used to build the AudioBook, and nothing
            // happens when the voice list is empty.
            if (TextUtil.isNotEmpty(playInfoEntity.getVoiceList())) {
                Intent intent = new Intent(host.getActivity(), ListenVoiceActivity.class);
                intent.putExtra("IVB",
                        new CommonBook(new AudioBook(playInfoEntity.getVoiceList().get(0).getVoice_id(), null)));
                // Current playback is stopped before the new player activity is opened, on both
                // branches.
                playerManager.stopPlay();
                host.openActivity(intent);
            }
        } else if (playInfoEntity.getRelativeKmBook() != null) {
            AlbumInfoEntity.RelativeKmBook relativeBook = playInfoEntity.getRelativeKmBook();
            Intent intent = new Intent(host.getActivity(), ListenVoiceActivity.class);
            // Copies id, type, cover link, author, alias and title from the related book into a
            // new KMBook, then wraps it with "0" under the same "IVB" extra.
            KMBook kmBook = new KMBook();
            kmBook.setBookId(relativeBook.getId());
            kmBook.setBookType(relativeBook.getBook_type());
            kmBook.setBookImageLink(relativeBook.getImage_link());
            kmBook.setBookAuthor(relativeBook.getAuthor());
            kmBook.setAliasTitle(relativeBook.getAlias_title());
            kmBook.setBookName(relativeBook.getTitle());
            intent.putExtra("IVB", new CommonBook(kmBook, "0"));
            playerManager.stopPlay();
            host.openActivity(intent);
        }
    }

    public CommonBook getCommonBook() {
        return commonBook;
    }

    public void refreshPlayerUi() {
        resetPlayerUi();
    }

    public void showChapterAndBookName(String chapterName, String bookName) {
        setChapterAndBookName(chapterName, bookName);
    }

    public String getPlayState() {
        return getListenAuthFlag();
    }

    public void updatePlayMode() {
        refreshPlayMode();
    }

    public void refreshDownloadRedDot() {
        updateDownloadRedDot();
    }

    public VoiceBinder getPlayerManager() {
        return playerManager;
    }

    public void scrollCaptionToCurrent() {
        scrollToCurrentCaption();
    }

    public void setActionImageVisibility(int visibility) {
        // A text book always hides the action image with GONE, whatever visibility is requested.
        if (playInfo != null && playInfo.getCommonBook() != null && !playInfo.getCommonBook().isAudioBook()) {
            actionImage.setVisibility(View.GONE);
            recalculateLayoutHeights();
            return;
        }
        boolean hasContent = hasVisibleContent();
        // -1 means: derive the visibility from the current content
        if (visibility == -1) {
            actionImage.setVisibility(hasContent ? View.INVISIBLE : View.VISIBLE);
        } else if (!hasContent) {
            actionImage.setVisibility(visibility);
        } else if (visibility != View.VISIBLE) {
            actionImage.setVisibility(visibility);
        }
        // Heights are recalculated on every path, including when the visibility was left as it
        // was.
        recalculateLayoutHeights();
    }

    public void refreshAdTranslation() {
        updateAdTranslation();
    }

    public void seekByOffset(int diff) {
        seekBy(diff);
    }

    public void refreshPrevNextButtons() {
        updatePrevNextButtons();
    }

    public boolean checkDataSource(HashMap<String, String> dataSource, boolean isAlbum) {
        return handleDailyFreeTime(dataSource, isAlbum);
    }

    public void changeBackgroundColor(int terminalColor) {
        animateBackgroundColor(terminalColor);
    }

    public void refreshLayoutHeight(boolean fromAdCallback) {
        updateLayoutHeight(fromAdCallback);
    }
}
