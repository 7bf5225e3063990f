package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.HashMap;
import java.util.List;

import unnamed.BookChapterDialog;
import unnamed.BookshelfHelper;
import unnamed.DataLoadable;
import unnamed.DurationUtil;
import unnamed.FragmentHost;
import unnamed.PlayInfoEntity;
import unnamed.PlaybackHelper;
import unnamed.PlayerDialog;
import unnamed.PlayerPreferences;
import unnamed.VoicePlayer;
import unnamed.VoiceSentence;
import unnamed.VoiceSentenceWrapper;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {

    public TextView extraInfoView;

    public CommonBook book;

    public TextView speedText;

    public IVoiceAdManagerBridge voiceAdManager;

    public String bookId;

    public VoiceViewModel voiceViewModel;

    public VoicePlayer player;

    public boolean bannerAdEnabled;

    public TextView voiceNameView;

    public TextView voiceTagView;

    public PlayInfoEntity playInfo;

    public LinearLayout readAlongLayout;

    public TextView readAlongText;

    public ImageView badgeIcon;

    public View bannerView;

    public BookshelfHelper bookshelfHelper;

    public PlayerDialog playerDialog;

    public BookChapterDialog chapterDialog;

    public PlaybackHelper playbackHelper;

    public RoundLinearLayout captionsEntry;

    public boolean freeTimeBallShown;

    public ImageView captionsCloseIcon;

    public VoiceFreeTimeBallManager freeTimeBallManager;

    public ConstraintLayout playerLayout;

    public int bannerHeight;

    public KMImageView captionsCoverImage;

    public TextView captionsChapterNameView;

    public TextView captionsBookNameView;

    public int bannerMargin;

    public RecyclerView captionsRecyclerView;

    public FragmentHost host;

    public AlbumCaptionsLayoutManager captionsLayoutManager;

    public AlbumCaptionsAdapter captionsAdapter;

    public CaptionsLinearSmoothScroller captionsScroller;

    public SuperTextView actionTextView;

    public ImageView captionsModeIcon;

    public boolean captionsModeShown;

    public boolean captionsListExpanded;

    public boolean progressReady;

    public List<VoiceListInfo> voiceList;

    public VoiceAdContainerRelativeLayout adContainer;

    public int captionsListHeight;

    public int captionsTopHeight;

    public FrameLayout contentFrame;

    public int captionsListExpandedHeight;

    public int captionsBottomHeight;

    public KMImageView coverImage;

    public int captionsExpandOffset;

    public TextView chapterNameView;

    public TextView bookNameView;

    public Group subtitleGroup;

    public VoiceSeekBar seekBar;

    public int captionsScrollState;

    public SubtitleTextView subtitleView;

    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);

    public int headerHeight;

    public int lastScrollY;

    public int scrollRange;

    public boolean autoScrolling;

    public boolean restoreCaptionsOnShow;

    public boolean isAdLoaded;

    public boolean observersRegistered;

    public boolean playStartReported;

    public boolean playCompleteReported;

    public boolean captionsShowReported;

    private void requestRewardVideo(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog,
                                    int extraTime, boolean fromOnceMore) {
        if (player == null) {
            return;
        }
        int givenTimeSeconds = 0;
        if (fromFreeTimeDialog) {
            String timeNumStr = configs.get("VOICE_REWARD_GIVE_TIME");
            try {
                // A missing or non-numeric config value throws here and the amount stays 0.
                givenTimeSeconds = Integer.valueOf(timeNumStr);
            } catch (Exception e) {
                // keeps 0 when the config holds no number
            }
        } else {
            givenTimeSeconds = PlayerPreferences.getInstance().getRewardTime();
        }
        // extraTime is added whichever source the base amount came from.
        givenTimeSeconds += extraTime;
        boolean isMinuteUnit = DurationUtil.useMinuteUnit(givenTimeSeconds);
        int adScene = fromFreeTimeDialog ? 11 : 4;
        // Scene 11 is used for rewards requested from the free-time dialog and 4 for all others;
        // the reward listener receives the same arguments so it can act on the result.
        BridgeManager.getADService().playRewardVideoNew(host.getActivity(),
                adScene,
                new TtsRewardVideoListener(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore),
                isMinuteUnit ? "分钟听书时长" : "小时听书时长",
                "" + (isMinuteUnit ? givenTimeSeconds : (givenTimeSeconds / 60))
        );
    }

    private void updateAnchorName() {
        // Only audio books with a non-empty anchor name change the view; otherwise the previous
        // name stays.
        if (book != null && book.isAudioBook()) {
            if (playInfo != null && !TextUtils.isEmpty(playInfo.getAnchorName())) {
                String anchorName = playInfo.getAnchorName();
                voiceNameView.setText(anchorName);
                voiceTagView.setVisibility(View.VISIBLE);
                voiceTagView.setText("真人");
                voiceNameView.requestLayout();
            }
        }
    }

    private void observeViewModel() {
        // Observers are bound to the host activity's lifecycle, not the fragment's, so they stay
        // registered until the activity is destroyed; the flag keeps a second call from adding
        // duplicates that would handle each update twice.
        if (!observersRegistered) {
            voiceViewModel.getPlayInfoLiveData().observe(host.getActivity(), new PlayInfoObserver(this));
            voiceViewModel.getPlayStateLiveData().observe(host.getActivity(), new PlayStateObserver(this));
            voiceViewModel.getBookLiveData().observe(host.getActivity(), new BookObserver(this));
            voiceViewModel.getProgressLiveData().observe(host.getActivity(), new ProgressObserver(this));
            voiceViewModel.getChapterLiveData().observe(host.getActivity(), new ChapterObserver(this));
            voiceViewModel.getTimingLiveData().observe(host.getActivity(), new TimingObserver(this));
            voiceViewModel.getSpeedLiveData().observe(host.getActivity(), new SpeedObserver(this));
            voiceViewModel.getSentenceLiveData().observe(host.getActivity(), new SentenceObserver(this));
            voiceViewModel.getHasPreviousLiveData().observe(host.getActivity(), new HasPreviousObserver(this));
            voiceViewModel.getVoiceListLiveData().observe(host.getActivity(), new VoiceListObserver(this));
            voiceViewModel.getHasNextLiveData().observe(host.getActivity(), new HasNextObserver(this));
            observersRegistered = true;
        }
    }

    private void updateVoiceName(int currentPlayType, String voiceId) {
        // Play type 1 looks the voice up by id in voiceList, and the first match wins; type 4
        // reads the voice from playInfo. Other types, or no match, leave the name unchanged.
        if (currentPlayType == 1) {
            if (TextUtil.isEmpty(voiceList)) {
                return;
            }
            for (VoiceListInfo item : voiceList) {
                if (TextUtil.isNotEmpty(item.getVoice_id()) && item.getVoice_id().equals(voiceId)) {
                    voiceNameView.setText(item.getVoice_name());
                    voiceTagView.setVisibility(View.VISIBLE);
                    voiceTagView.setText("免流量");
                    voiceNameView.requestLayout();
                    return;
                }
            }
        } else if (currentPlayType == 4) {
            if (playInfo != null && playInfo.getBook() != null) {
                VoiceListInfo voiceInfo = playInfo.getVoiceInfo();
                if (voiceInfo != null) {
                    voiceNameView.setText(voiceInfo.getVoice_name());
                    voiceTagView.setVisibility(View.VISIBLE);
                    voiceTagView.setText("情感");
                    voiceNameView.requestLayout();
                }
            }
        }
    }

    private void updateAdBookId() {
        if (voiceAdManager != null) {
            // The book id is updated before the ad view is requested.
            voiceAdManager.updateVoiceBookId(getCurrentBookId());
            voiceAdManager.getVoiceAdView();
        }
    }

    private void updateTimeText(String timeStr) {
        // An empty time string switches the timing indicator off.
        if (TextUtils.isEmpty(timeStr)) {
            updateTimingIcon(false, "");
        } else {
            updateTimingIcon(true, timeStr);
        }
    }

    private void resetProgress() {
        // The max is set to 0 before the progress, so the progress never goes above the max.
        seekBar.setMax(0L);
        seekBar.setProgress(0L);
    }

    private void updateSubtitleContent(VoiceSentenceWrapper voiceSentenceWrapper) {
        // An empty or missing wrapper leaves the subtitle unchanged; a wrapper with no current
        // sentence falls back to the player's own wrapper.
        if (voiceSentenceWrapper != null && voiceSentenceWrapper.getSentenceCount() > 0) {
            VoiceSentence sentence = voiceSentenceWrapper.getCurrentSentence();
            if (sentence == null && player != null && player.getSentenceWrapper() != null) {
                sentence = player.getSentenceWrapper().getCurrentSentence();
            }
            // null is passed when no sentence text is found, so updateSubtitleText may keep the
            // old text.
            updateSubtitleText(sentence != null && !TextUtils.isEmpty(sentence.getText()) ? sentence.getText() : null);
        }
    }

    private void resetPlayerState() {
        progressReady = false;
        // With no book or no subtitle group, only progressReady is cleared and the rest of the
        // reset is skipped.
        if (book == null) {
            return;
        }
        if (subtitleGroup == null) {
            return;
        }
        if (book.isAudioBook()) {
            subtitleGroup.setVisibility(View.GONE);
        } else {
            subtitleGroup.setVisibility(View.VISIBLE);
        }
        refreshAdState(false);
        coverImage.showPlaceholder();
        chapterNameView.setText("");
        bookNameView.setText("");
        speedText.setText("语速1.0倍");
        voiceNameView.setText("");
        voiceTagView.setText("");
        // Captions are cleared, with load status 1, only when the adapter holds data.
        if (captionsAdapter.getData() != null) {
            captionsAdapter.setCaptionsData(null);
            captionsAdapter.setLoadStatus(1);
        }
        if (!book.isAudioBook()) {
            readAlongText.setText("边听边读");
            readAlongLayout.setVisibility(View.VISIBLE);
            resetProgress();
            captionsEntry.setVisibility(View.GONE);
            exitCaptionsMode(false);
        } else {
            readAlongLayout.setVisibility(View.GONE);
            bookNameView.setVisibility(View.INVISIBLE);
            updateProgress(0L, 0L);
        }
        badgeIcon.setVisibility(View.GONE);
        updateBottomActions(false);
        refreshPlayingState();
        // Clearing the report flags lets the next playback report start, completion and captions
        // display again.
        playStartReported = false;
        playCompleteReported = false;
        captionsShowReported = false;
    }

    private void updateSubtitleText(String content) {
        if (book != null) {
            // Audio books and a loaded, visible ad show no subtitle text; only the visibility is
            // refreshed and the current text is kept.
            if (book.isAudioBook() || (isAdLoaded && hasVisibleAd())) {
                refreshSubtitleVisibility();
                return;
            }
            if (player != null && player.getCurrentChapter() != null
                    && player.getCurrentChapter().getSubtitleStyle() != null) {
                // For chapters with a subtitle style, an empty sentence falls back to the chapter
                // name.
                if (TextUtils.isEmpty(content)) {
                    content = player.getChapterName();
                }
                refreshSubtitleVisibility();
            }
            // An empty value leaves the previous subtitle text in place.
            if (!TextUtils.isEmpty(content)) {
                subtitleView.setLongText(content);
            }
        }
    }

    private void adjustListHeight() {
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionsRecyclerView.getLayoutParams();
        // The list fills the space between the top and bottom areas, for example 2000 - 600 - 300
        // = 1100; the expanded height adds captionsExpandOffset to that.
        int listHeight = getView().getHeight() - captionsTopHeight - captionsBottomHeight;
        captionsListHeight = listHeight;
        captionsListExpandedHeight = captionsExpandOffset + listHeight;
        if (captionsListExpanded) {
            layoutParams.height = captionsListExpandedHeight;
        } else {
            layoutParams.height = listHeight;
        }
        captionsRecyclerView.setLayoutParams(layoutParams);
    }

    private void updateCaptionsEntry() {
        // Expects playInfo and its book to be non-null. Captions mode 0 hides captions, and 1 and
        // 2 show them; mode 2 reloads the captions first.
        if (playInfo.getBook().isAudioBook() && playInfo.supportsCaptions()) {
            captionsEntry.setVisibility(View.VISIBLE);
            int captionsMode = voiceViewModel.getCaptionsMode();
            if (captionsMode == 0) {
                if (captionsModeShown) {
                    exitCaptionsMode(false);
                } else {
                    // The icon-show event is tracked on every call while in mode 0 with captions
                    // not shown, not just once.
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("albumid", playInfo.getAlbumId());
                    ReaderStatistics.trackEvent("listen_captions_icon_show", map);
                }
            } else if (captionsMode == 1) {
                if (!captionsModeShown) {
                    // restoreCaptionsOnShow chooses between restoring the earlier captions state
                    // and opening captions fresh.
                    if (restoreCaptionsOnShow) {
                        restoreCaptionsMode();
                    } else {
                        showCaptionsMode();
                    }
                }
            } else if (captionsMode == 2 && !captionsModeShown) {
                refreshCaptions(false, false);
                if (restoreCaptionsOnShow) {
                    restoreCaptionsMode();
                } else {
                    showCaptionsMode();
                }
            }
        } else {
            captionsEntry.setVisibility(View.GONE);
        }
    }

    private void refreshSubtitleVisibility() {
        if (player != null) {
            if (book != null) {
                // Subtitles show only for non-audio books without a loaded, visible ad.
                if (!book.isAudioBook() && (!isAdLoaded || !hasVisibleAd())) {
                    // With no subtitle style the group is shown with its current colour.
                    if (player.getCurrentChapter() == null || player.getCurrentChapter().getSubtitleStyle() == null) {
                        subtitleGroup.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (player.getCurrentChapter().getSubtitleStyle().isDim()) {
                        subtitleView.setOriginalColor(ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                R.color.color_80ffffff));
                    } else if (player.getCurrentChapter().getSubtitleStyle().isBright()) {
                        subtitleView.setOriginalColor(ContextCompat.getColor(ReaderApplicationLike.getContext(),
                                R.color.color_ffffffff));
                    }
                    subtitleGroup.setVisibility(View.VISIBLE);
                } else {
                    subtitleGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateListHeightFixed() {
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionsRecyclerView.getLayoutParams();
        // Fixed dp_320 and dp_72 take the place of the measured top and bottom heights here, and
        // the list is always set to its collapsed height.
        int listHeight = getView().getHeight()
                - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_320)
                - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        captionsListHeight = listHeight;
        captionsListExpandedHeight = captionsExpandOffset + listHeight;
        layoutParams.height = listHeight;
        captionsRecyclerView.setLayoutParams(layoutParams);
    }

    private void scrollToCurrentCaption() {
        captionsScroller.reset();
        // Targets one row past the highlighted caption; the scroller is reset first because the
        // same instance is reused for every scroll.
        captionsScroller.setTargetPosition(captionsAdapter.getHighlightPosition() + 1);
        captionsLayoutManager.startSmoothScroll(captionsScroller);
        actionTextView.setVisibility(View.GONE);
        // Marks the running scroll as one started by code.
        autoScrolling = true;
    }

    private void refreshBookView() {
        if (book != null) {
            setVoiceBookInBookshelf(book.isVoiceBookInBookshelf());
            // Local books always use the bundled cover; other books prefer playInfo's cover URL
            // over the book's image URL.
            if (book.isLocalBook()) {
                coverImage.setImageResource(R.drawable.bookshelf_native_book);
            } else {
                coverImage.showPlaceholder();
                if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                    coverImage.setImageURI(playInfo.getCoverUrl());
                } else {
                    coverImage.setImageURI(book.getImageUrl());
                }
            }
            chapterNameView.setText(book.getBookChapterName());
            bookNameView.setText(book.getBookName());
            // The book name is made visible only when no banner ad is shown and captions mode is
            // off; in the other cases its visibility is left unchanged.
            if ((!bannerAdEnabled || !hasVisibleAd()) && !captionsModeShown) {
                bookNameView.setVisibility(View.VISIBLE);
            }
            // The captions header is filled only for audio books, as captions apply only to them.
            if (book.isAudioBook()) {
                captionsCoverImage.showPlaceholder();
                captionsChapterNameView.setText(book.getBookChapterName());
                captionsBookNameView.setText(book.getBookName());
                if (playInfo != null && TextUtil.isNotEmpty(playInfo.getCoverUrl())) {
                    captionsCoverImage.setImageURI(playInfo.getCoverUrl());
                } else {
                    captionsCoverImage.setImageURI(book.getImageUrl());
                }
            }
            updateAnchorName();
            updateChapterButtons();
            // keep the chapter shown in open dialogs in step with the playing chapter
            if (getDialogHelper().isDialogShow(BookChapterDialog.class)) {
                BookChapterDialog dialog = (BookChapterDialog) getDialogHelper().getDialog(BookChapterDialog.class);
                if (dialog != null) {
                    dialog.setCurrentChapterId(book.getBookChapterId());
                }
            }
            if (getDialogHelper().isDialogShow(VoiceChapterDownloadDialog.class)) {
                VoiceChapterDownloadDialog dialog = (VoiceChapterDownloadDialog) getDialogHelper()
                        .getDialog(VoiceChapterDownloadDialog.class);
                if (dialog != null) {
                    dialog.setCurrentChapterId(book.getBookChapterId());
                }
            }
        }
    }
}
