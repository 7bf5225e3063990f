package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import unnamed.PlayInfoEntity;
import unnamed.ResultCallback;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.VoicePlayer;
import unnamed.PlayerDialog;

/**
 * Player screen for listening to a book or audiobook. It loads the book through the view model and
 * keeps the bookshelf button and free-time ball in step with the player.
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public CommonBook book;
    public boolean captionsReady;
    public BookPosition bookPosition;
    public String chapterId;
    public VoiceViewModel voiceViewModel;
    public ImageView addShelfButton;
    public CaptionsHelper playerHelper;
    public TextView currentTimeView;
    public VoicePlayer player;
    public int ballYOffset;
    public boolean isTimerArmed;
    public BaiduExtraFieldBridgeEntity adExtraField;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapterList;
    public boolean libraChecked;
    public boolean captionsMode;
    public PlayerDialog captionsDialog;
    public boolean hasPendingAction;
    public ImageView backToCoverButton;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public FragmentHost host;
    public int lastIndex;
    public boolean audioMode;
    public ConstraintLayout rootLayout;
    public FrameLayout contentFrame;
    public View bannerView2;
    public List<View> captionViews;
    public boolean isPaused;
    public boolean adAboveControls;

    @Override
    public void onPause() {
        super.onPause();
        // Remember the pause only when the access flag is "0". onResume acts on it only if the
        // flag has turned to "1" by then.
        if ("0".equals(getVoiceAccessFlag())) {
            hasPendingAction = true;
        }
        SetToast.cancelCustomToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (host == null) {
            return;
        }

        // A pause that happened under "0" and a return under "1" hides the panel and resumes the
        // ball manager. Any other return just refreshes the free-time ball from the player's
        // current play type.
        if (hasPendingAction && "1".equals(getVoiceAccessFlag())) {
            animateHidePanel();
            VoiceFreeTimeBallManager manager = this.freeTimeBallManager;
            if (manager != null) {
                manager.resume();
            }
        } else {
            VoicePlayer currentPlayer = player;
            if (currentPlayer != null) {
                updateFreeTimeBall(currentPlayer.getCurrentPlayType());
            }
        }

        // Cleared on every resume past the host check, so one pause is acted on at most once.
        hasPendingAction = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host == null) {
            return;
        }

        // Without a book there is nothing to play, so the user gets a toast and the hosting
        // activity is closed instead of showing an empty player.
        if (book != null) {
            stopPlayer();
            observeViewModel();
        } else {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
            host.getActivity().finish();
        }
    }

    /**
     * 加载书籍内容
     */
    @Override
    public void onLoadData() {
        if (book != null) {
            notifyLoadStatus(2);
            // Avoids stacking a second loading view when one is already shown.
            if (!LoadingViewManager.hasLoadingView()) {
                UIUtil.addLoadingView(host.getActivity());
            }
            // Audiobooks load without a text position. Plain books resume from the saved
            // paragraph, element and character indices, or from no position when none was saved.
            if (book.isAudioBook()) {
                voiceViewModel.loadAudioBook(book);
                notifyLoadStatus(2);
            } else {
                // The last flag is true only when this screen was opened with chapterId
                // "chapter_end_listen_guide".
                voiceViewModel.loadBook(book, bookPosition == null ? null : new ZLTextFixedPosition(bookPosition.paragraphIndex, bookPosition.elementIndex, bookPosition.charIndex), captionsReady, "chapter_end_listen_guide".equals(chapterId));
            }
            playerHelper.setBookId(getBookId2());
        } else {
            notifyLoadStatus(2);
        }
    }

    public void requestLoadVoice(final boolean heightQuality, boolean needDialog) {
        loadVoice(heightQuality, needDialog);

    }

    public boolean requestShowVipDialog(HashMap<String, String> configs, final int type) {
        return showVipDialog(configs, type);
    }

    public void requestLoadVoiceWithCallback(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        loadVoiceWithCallback(heightQuality, needDialog, fromFreeTimeBall);
    }

    public void requestDiscountVipDialog() {
        showDiscountVipDialog();
    }

    @Override
    public boolean isHostUnavailable() {
        // Counts as unavailable while the activity is finishing or destroyed too, not just when it
        // is missing.
        return host == null || host.getActivity() == null || host.getActivity().isFinishing() || host.getActivity().isDestroyed();
    }

    public void requestReportStat() {
        reportStat();
    }

    public void updateShelfButton(boolean isAdded) {
        // When the book is already on the shelf, the label is dimmed to 0.3 and disabled so it
        // cannot be tapped again. Removing the book restores full interaction.
        if (isAdded) {
            currentTimeView.setText(ReaderApplicationLike.getContext().getString(R.string.player_in_book_shelf_already));
            currentTimeView.setAlpha(0.3f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_in_bookshelf);
            addShelfButton.setAlpha(0.3f);
            currentTimeView.setEnabled(false);
        } else {
            currentTimeView.setText(ReaderApplicationLike.getContext().getString(R.string.reader_add_book));
            currentTimeView.setAlpha(0.6f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_add_bookshelf);
            addShelfButton.setAlpha(0.5f);
            currentTimeView.setEnabled(true);

        }
    }

    public void requestPlayInfoUpdate(PlayInfoEntity playInfoEntity) {
        updatePlayInfoAsPlaying(playInfoEntity);
    }

    public void requestPlayButtonUpdate(int playButtonStatus) {
        updatePlayButton2(playButtonStatus);
    }

    public void startService() {
        stopPlayer();
    }

    public void requestRefreshBook() {
        refreshBook();
    }

    public void requestCaptionUpdate(long time) {
        updateCaptions(time);
    }

    public void requestProgressSubscription() {
        subscribeProgress();
    }

    public void requestHidePanel() {
        hidePanel();
    }

    public void dispatchChapterEntity(PlayInfoEntity entity) {
        requestChapterEntity(entity);
    }

    public void requestPlayerVisibility(boolean needTrackEvent) {
        updatePlayerVisibility(needTrackEvent);
    }

    public void requestAlbumRewardResult(int code, @NonNull HashMap<String, String> configs,
                                         boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        handleAlbumRewardResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void requestChapterListUpdate(List<CommonChapter> chapterList) {
        updateChapterList(chapterList);
    }

    public void addBookToShelf(boolean shouldAdd, int source) {
        // Without a player there is nothing to add, and no toast or event is sent.
        if (player == null) {
            return;
        }
        player.addToBookshelf(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // shouldAdd only decides whether the user sees a toast. The button is updated to
                // the result either way.
                if (shouldAdd) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "已加入书架");
                }
                updateShelfButton(true);
            }

            @Override
            public void onFailed(String value) {
                if (shouldAdd) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "加入失败");
                }
                updateShelfButton(false);
            }
        }, false, source);

        // 统计加入书架事件
        if (shouldAdd && player.getBook() != null) {
            if (!player.getBook().isAudioBook()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("bookid", player.getBook().getBookId());
                ReaderStatistics.onEvent("listen_#_#_join", params);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("albumid", player.getBook().getBookId());
                ReaderStatistics.onEvent("audiobook_#_#_join", params);
            }
        }
    }

    public void requestTrackDownloadClick(boolean isAudio) {
        trackDownloadClick(isAudio);
    }

    public void requestChapterListPlaying(boolean playing) {
        updateChapterListPlaying(playing);
    }

    public void requestAdjustListHeight() {
        adjustListHeight();
    }

}
