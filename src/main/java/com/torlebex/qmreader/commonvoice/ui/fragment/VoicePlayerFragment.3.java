package com.torlebex.qmreader.commonvoice.ui.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;
import unnamed.PlayerPreferences;
import unnamed.VoiceSelectEvent;
import unnamed.PlayInfoEntity;
import unnamed.DiscountDialog;
import unnamed.ConfirmDialog;
import unnamed.CaptionsHelper;
import unnamed.DataLoadable;
import unnamed.PlaybackHelper;
import unnamed.FragmentHost;
import unnamed.VoicePlayer;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable,
        VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    public static final String OPEN_VOICE_KEY = "OPEN_VOICE";
    /**
     * Each method first offers its call to PatchProxy under its own numeric id. When the result
     * reports isSupported, the body below is skipped, and non-void methods return the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    public IVoiceAdManagerBridge voiceAdManager;
    public BookPosition bookPosition;
    public ImageView playButton;
    public String openMode;
    public String openSource;
    public ProgressBar loadingProgressBar;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper playerHelper;
    public VoicePlayer player;
    public Group captionsEntryGroup;
    public int lastPlayStatus;
    public View captionsGuideView;
    public boolean guideShown;
    public BaiduExtraFieldBridgeEntity adExtraField;
    public PlayInfoEntity playInfo;
    public LinearLayout bookLayout;
    public boolean voiceSwitching;
    public ConfirmDialog confirmDialog;
    public View maskView;
    public Group controlGroup;
    public Group adGroup;
    public PlaybackHelper playbackHelper;
    public int bannerMinOffset;
    public TextView titleView;
    public int bannerStep;
    public int bannerHeight;
    public FragmentHost host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public AlbumCaptionsAdapter captionsAdapter;
    public int bannerShowCount;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public ImageView captionsBackground;
    public boolean captionsShown;
    public boolean captionsLoaded;
    public boolean bookMatched;
    public boolean captionsTouching;
    public ConstraintLayout rootLayout;
    public int captionsTopOffset;
    public FrameLayout contentFrame;
    public int captionsBottomOffset;
    public int animFrame;
    public WindowManager.LayoutParams windowLayoutParams;
    public Group subtitleGroup;
    public float dragRatio;
    public VoiceSeekBar seekBar;
    public boolean vipInfoRequested;
    public boolean maskLocked;
    public boolean captionsForceScroll;
    public List<View> captionViews;
    public boolean isAdLoaded;
    public boolean isAdShown;
    public boolean adLayoutActive;
    public boolean autoPlayed;
    public boolean dataLoaded;
    public boolean dialogPending;
    public boolean discountDialogShown;
    public boolean timerArmed;
    public boolean pageFinished;

    private void switchVoice(final int type, VoiceListInfo newInfo) {
        // Stays 2 for type 4, becomes 1 for type 1, and -1 for any other type. -1 skips the stored
        // voice id and voice-type update further down.
        int kmNewType = 2;
        // Picks the voice matching newInfo for the current play info and pushes it to the player,
        // saved preferences and listeners. Reselecting the voice already in use is a no-op.
        if (PatchProxy.proxy(new Object[]{new Integer(type), newInfo}, this, changeQuickRedirect, false, 3277,
                new Class[]{int.class, VoiceListInfo.class}, void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null) {
            PlayInfoEntity playInfoEntity = currentPlayer.getPlayInfo();
            if (playInfoEntity == null) {
                // Falls back to the play info cached on this fragment when the player has none
                // yet.
                playInfoEntity = playInfo;
            }
            if (playInfoEntity != null && playInfoEntity.getVoiceSelect() != null) {
                VoiceSelectEvent vse = playInfoEntity.getVoiceSelect();
                // Proceeds only when the type or the voice id differs from the current selection.
                // newInfo.getVoice_id() must not be null here, or equals throws.
                if (newInfo != null && (vse.getType() != type || !newInfo.getVoice_id().equals(vse.getVoiceId()))) {
                    String voiceId = newInfo.getVoice_id();
                    playInfoEntity.setVoice(newInfo.getVoice_id(), type);
                    // Read after setVoice so the rewritten position belongs to the entity that now
                    // carries the new voice.
                    ZLTextPosition zl = playInfoEntity.getPosition();
                    if (zl != null) {
                        // Keeps the paragraph and element but passes 0 for the finer offsets, and
                        // stamps the current time. The new voice therefore resumes at the start of
                        // the current element.
                        ZLTextPositionWithTimestamp zx = new ZLTextPositionWithTimestamp(zl.getParagraphIndex(),
                                zl.getElementIndex(), 0, 0, System.currentTimeMillis(),
                                playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType());
                        playInfoEntity.setPosition(zx);
                    }
                    // Only type 4 keeps the full list entry on the play info; other types keep
                    // just the id and type set above.
                    if (type == 4) {
                        playInfoEntity.setVoiceListInfo(newInfo);
                    }
                    player.changeVoice(playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType(),
                            type, voiceId);
                    if (type == 1) {
                        kmNewType = 1;
                    } else if (type != 4) {
                        kmNewType = -1;
                    }
                    if (kmNewType != -1) {
                        // The merged id is written back onto the book before the event is sent, so
                        // listeners see the new voice.
                        playInfoEntity.getBook().getKmBook().setVoiceId(
                                PlayerPreferences.getInstance().mergeVoiceId(
                                        playInfoEntity.getBook().getKmBook().getVoiceId(), kmNewType, voiceId));
                        ReaderEventBusManager.sendEvent(393497, playInfoEntity);
                        PlayerPreferences.getInstance().setVoiceType(kmNewType);
                    }
                    updateVoiceType(type, voiceId);
                    showVoiceName(type, newInfo.getVoice_id());
                }
            }
        }
    }

    /**
     * Returns whether the player is already initialized; starts loading data otherwise.
     */
    private boolean checkPlayerReady() {
        // Readiness is captured before any loading starts. A false return means loading was only
        // just triggered, not that it finished.
        boolean ready = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3268, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null && currentPlayer.isInitialized()) {
            ready = true;
        }
        VoicePlayer playerRef = player;
        if (playerRef != null) {
            if (!playerRef.isInitialized()) {
                onLoadData();
            }
        } else {
            // Without a player, one is created before data is requested, so onLoadData always has
            // a player to fill.
            initPlayer();
            onLoadData();
        }
        return ready;
    }

    private void dismissVipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3319, new Class[0], void.class).isSupported) {
            return;
        }
        if (host != null) {
            // host must be a BaseProjectActivity here, or the cast throws ClassCastException.
            BridgeManager.getAppUserBridge().dismissDiscountVipPriceDialog((BaseProjectActivity) host);
        }
    }

    private void applyWindowFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3250, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentHost currentHost = host;
        if (currentHost != null) {
            // keep the screen on
            windowLayoutParams.flags |= 0x80;
            currentHost.getActivity().getWindow().setAttributes(windowLayoutParams);
        }
    }

    private boolean showVipDialog(HashMap<String, String> configs, final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect,
                false, 3297, new Class[]{HashMap.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (playerHelper.shouldShowDialog() && getDialogHelper() != null) {
            // Registered before lookup so getDialog can find an instance. Returns true only when
            // the dialog was actually shown.
            getDialogHelper().addDialog(DiscountDialog.class);
            DiscountDialog discountDialog = (DiscountDialog) getDialogHelper().getDialog(DiscountDialog.class);
            if (discountDialog != null) {
                discountDialog.setDialogListener(new VipDialogClickListener(this, type, configs));
                discountDialog.setData(playerHelper.getDialogTitle(), playerHelper.getDialogPrice(),
                        playerHelper.getDialogDesc(), playerHelper.getShowCount() + 1);
                getDialogHelper().showDialog(DiscountDialog.class);
                return true;
            }
        }
        return false;
    }

    private void changeHighQuality(final boolean heightQuality, boolean needDialog) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = VoicePlayerFragment.changeQuickRedirect;
        Class[] argTypes = new Class[2];
        argTypes[1] = argTypes[0] = boolean.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3292, argTypes, void.class).isSupported) {
            return;
        }
        // Always applies as not coming from the free-time ball.
        applyHighQuality(heightQuality, needDialog, false);
    }

    private void showDiscountVipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3318, new Class[0], void.class).isSupported) {
            return;
        }
        // Shown at most once per fragment, because the flag is set only after a successful show.
        // It is also skipped while any dialog is showing or one is pending.
        if (discountDialogShown) {
            return;
        }
        boolean hasHost = host != null;
        VoicePlayer currentPlayer = player;
        boolean hasPlayer = currentPlayer != null;
        boolean hasBook = hasPlayer && currentPlayer.getCurrentBook() != null;
        boolean hasDiscount = hasPlayer && player.getVipConfig() != null
                && player.getVipConfig().getDiscountData() != null;
        boolean dialogShow = getDialogHelper().isDialogShow();
        boolean pending = dialogPending;
        if (hasHost && hasBook && hasDiscount && !dialogShow && !pending) {
            if (player.getCurrentBook().isAudioBook()) {
                // Audio books pass the book and chapter ids in the leading slots. Other books
                // leave those empty and pass the book id in the third slot.
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, player.getBookId(),
                        player.getCurrentBook().getChapterId(), "", player.getCurrentBook().getChapterSort(),
                        player.getVipConfig().getDiscountData());
                discountDialogShown = true;
            } else {
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, "", "", player.getBookId(),
                        player.getCurrentBook().getChapterSort(), player.getVipConfig().getDiscountData());
                discountDialogShown = true;
            }
        }
    }

    private void applyHighQuality(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0),
                new Byte(fromFreeTimeBall ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = VoicePlayerFragment.changeQuickRedirect;
        Class[] argTypes = new Class[3];
        Class<Boolean> booleanClass = boolean.class;
        argTypes[0] = booleanClass;
        argTypes[1] = booleanClass;
        argTypes[2] = booleanClass;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3293, argTypes, void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer != null) {
            // The outcome is handled asynchronously by the callback. Nothing happens without a
            // player.
            currentPlayer.queryVoiceQuality(new HighQualityCallback(this, fromFreeTimeBall, heightQuality, needDialog));
        }
    }

    private void setPlayButtonStatus(int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(playButtonStatus)}, this, changeQuickRedirect, false, 3185,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // 0 shows the stop icon and clears the playing state. 1 shows the play icon, sets the
        // playing state and re-enables seeking. 2 hides the button behind the spinner. Other
        // values change nothing.
        if (playButtonStatus != 0) {
            if (playButtonStatus != 1) {
                if (playButtonStatus == 2) {
                    playButton.setVisibility(8);
                    loadingProgressBar.setVisibility(0);
                    // Seek touch is left as it was. Only status 1 turns it back on.
                    setPlayingState(true);
                }
            } else {
                playButton.setVisibility(0);
                playButton.setImageDrawable(
                        ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_play));
                loadingProgressBar.setVisibility(8);
                setPlayingState(true);
                seekBar.setTouchEnable(true);
            }
        } else {
            playButton.setVisibility(0);
            playButton.setImageDrawable(
                    ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_stop));
            loadingProgressBar.setVisibility(8);
            setPlayingState(false);
        }
    }

    private void requestVoiceVipInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], void.class).isSupported) {
            return;
        }
        // Skipped in young mode. Runs at most once per fragment.
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !vipInfoRequested) {
            PlayInfoEntity entity = playInfo;
            if (entity != null) {
                // Set before the book check, so a book that needs no request still blocks later
                // attempts.
                vipInfoRequested = true;
                // By precedence this is: KM book, or paid audio book, or a voice VIP status of 0.
                if (entity.getBook().isKMBook() || playInfo.getBook().isAudioBook() && !playInfo.isFree()
                        || voiceViewModel.getVoiceVipStatus() == 0) {
                    String bookId = getVipBookId();
                    voiceViewModel.loadVoiceVipInfo("1", bookId);
                }
            }
        }
    }

    /**
     * Highlights the caption line and word at the given play time and scrolls to it when needed.
     */
    private void updateCaptions(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 3241,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        if (captionsShown && captionsAdapter.getData() != null && !captionsAdapter.getData().isEmpty()) {
            int oldLine = captionsAdapter.getHighlightLine();
            int line = captionsAdapter.findLine(time);
            int word = captionsAdapter.findWord(time, line);
            // Diffing and dispatching run only when the highlighted line or word actually changed.
            if (captionsAdapter.updateHighlight(line, word)) {
                captionsDiffCallback.setOldList(captionsAdapter.getData());
                captionsDiffCallback.setHighlight(line, word);
                DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
                int findFirstVisibleItemPosition = captionsLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = captionsLayoutManager.findLastVisibleItemPosition();
                // While the user is touching the list, the highlight still moves but the list is
                // not scrolled.
                if (!captionsTouching) {
                    boolean forceScroll = captionsForceScroll;
                    if (forceScroll || oldLine != line) {
                        if (!forceScroll) {
                            int nextLine = line + 1;
                            if (nextLine < findFirstVisibleItemPosition || nextLine > findLastVisibleItemPosition) {
                                return;
                            }
                        }
                        scrollToCurrentCaption();
                    }
                }
            }
        }
    }

    private void startPlay(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3213,
                new Class[]{PlayInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Play type 1 is the only type used from this entry point.
        playWithType(1, playInfoEntity);
    }

    private void resetPanelPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], void.class).isSupported) {
            return;
        }
        // By precedence this is: ad layout active with the ad visible, or the mask visible and not
        // locked.
        if (adLayoutActive && isAdVisible() || maskView.getVisibility() == 0 && !maskLocked) {
            maskView.setVisibility(8);
            rootLayout.setTranslationY(0.0F);
            contentFrame.setTranslationY(0.0F);
            contentFrame.setScaleX(1.0F);
            contentFrame.setScaleY(1.0F);
            // Caption views are reset together with the panel so they stay aligned with it.
            // captionViews must not be null.
            for (View view : captionViews) {
                view.setTranslationY(0.0F);
            }
        }
    }

    /**
     * Moves the running player to the chapter and position that this page was opened with.
     */
    private void syncBookProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3200, new Class[0], void.class).isSupported) {
            return;
        }
        // player must be non-null here, and book must have a non-null id.
        if (book != null) {
            String playingBookId = player.getCurrentBookId();
            String bookId = book.getBookId();
            String playingChapterId = player.getCurrentChapterId();
            String bookChapterId = book.getBookChapterId();
            boolean equals = "COVER".equals(bookChapterId);
            boolean audioBook = book.isAudioBook();
            // Requires the same book, a known playing chapter and a non-empty target chapter. A
            // non-audio book opened on "COVER" never counts as matching.
            if (bookId.equals(playingBookId) && (audioBook || !equals) && playingChapterId != null
                    && !TextUtils.isEmpty(bookChapterId)) {
                // The player's book object replaces the one passed in, so later reads share the
                // player's state.
                book = player.getCommonBook();
                bookMatched = true;
                if (!audioBook) {
                    // In OPEN_VOICE_MAY_REMAIN_PROGRESS mode, text books keep the player's current
                    // progress instead of jumping.
                    if (!playingChapterId.equals(bookChapterId) && !"OPEN_VOICE_MAY_REMAIN_PROGRESS".equals(openMode)) {
                        BookPosition position = bookPosition;
                        if (position != null) {
                            // Jumps to the saved paragraph, element and character when a position
                            // was passed. Otherwise it goes to the chapter start.
                            player.jumpToPosition(bookChapterId, new ZLTextFixedPosition(position.paragraphIndex,
                                    position.elementIndex, position.charIndex), true);
                        } else {
                            player.jumpToChapter(bookChapterId);
                        }
                    }
                } else if (!playingChapterId.equals(bookChapterId)) {
                    player.jumpToChapter(bookChapterId);
                }
                refreshBookInfo();
            } else if (!bookId.equals(playingBookId)) {
                player.resetPlayer();
                onLoadData();
            }
        }
    }

    private void updateCaptionsEntry(boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(needTrackEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3256, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // While the ad layout is showing, the entry's current visibility is left unchanged.
        if (adLayoutActive && isAdVisible()) {
            return;
        }
        CommonBook currentBook = book;
        if (currentBook != null) {
            if (currentBook.isAudioBook()) {
                // The show event is tracked only on the change from GONE to visible, so repeated
                // calls do not count twice.
                if (needTrackEvent && captionsEntryGroup.getVisibility() == 8) {
                    trackCaptionsEntryShow(true);
                }
                captionsEntryGroup.setVisibility(0);
                showCaptionsGuide();
            } else {
                PlayInfoEntity entity = playInfo;
                // Audio books always get the entry. Text books get it only when the selected voice
                // supports captions.
                if (entity != null && entity.getVoiceSelect() != null && playInfo.getVoiceSelect().supportsCaptions()) {
                    if (needTrackEvent && captionsEntryGroup.getVisibility() == 8) {
                        trackCaptionsEntryShow(false);
                    }
                    captionsEntryGroup.setVisibility(0);
                    showCaptionsGuide();
                } else {
                    captionsEntryGroup.setVisibility(8);
                    captionsGuideView.setVisibility(8);
                }
            }
        }
    }

    private void subscribePlayProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3317, new Class[0], void.class).isSupported) {
            return;
        }
        VoicePlayer currentPlayer = player;
        if (currentPlayer == null) {
            return;
        }
        Observable<Long> observable = currentPlayer.getProgressObservable();
        if (observable == null) {
            return;
        }
        // distinctUntilChanged lets the consumer run only when the mapped value changes. observeOn
        // delivers it on the Android main thread. Each call adds another subscription.
        addSubscription(observable.map(new ProgressMapFunction(this)).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressConsumer(this, observable), new ProgressErrorConsumer(this)));
    }
}
