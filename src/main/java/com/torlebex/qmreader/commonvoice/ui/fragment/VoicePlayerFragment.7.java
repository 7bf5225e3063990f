package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.StatisticsHelper;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmreader.widget.guide.Curtain;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BookChapterDialog;
import unnamed.BookshelfHelper;
import unnamed.CaptionsHelper;
import unnamed.CaptionsPresenter;
import unnamed.ClickListenerCompat;
import unnamed.ConfirmDialog;
import unnamed.DataLoadable;
import unnamed.EventTracker;
import unnamed.FragmentHost;
import unnamed.PlayInfoEntity;
import unnamed.PlayerPreferences;
import unnamed.PreferenceStore;
import unnamed.RecommendHelper;
import unnamed.VoicePlayer;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Robust assigns this when a patch for the class is loaded. Each guarded method below passes
     * it to PatchProxy.proxy, and when the result reports isSupported the patched code has already
     * run and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    public ConstraintLayout bottomBarLayout;
    public boolean callbackFlag;
    public View playerView;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper captionsHelper;
    public VoicePlayer player;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapterList;
    public boolean bookFinished;
    public LinearLayout bookLayout;
    public ImageView closeIcon;
    public ConfirmDialog confirmDialog;
    public View bannerView;
    public CaptionsPresenter captionsPresenterDialog;
    public KMImageView albumCoverImage;
    public AbstractCustomDialog currentDialog;
    public TextView authorView;
    public BookshelfHelper bookshelfDialog;
    public BookChapterDialog chapterDialog;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public KMImageView adImageView;
    public RecyclerView captionsRecyclerView;
    public FragmentHost host;
    public AlbumCaptionsAdapter captionsAdapter;
    public int bannerHeight;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public int bannerTopPadding;
    public CaptionsLinearSmoothScroller captionsScroller;
    public RecommendHelper recommendHelper;
    public int bannerSideMargin;
    public SuperTextView actionTextView;
    public int bottomPaddingPx;
    public ImageView captionsIcon;
    public int animFrame;
    public boolean captionsEnabled;
    public int bannerStep;
    public boolean captionsModePending;
    public VoiceAdContainerRelativeLayout adContainer;
    public ConstraintLayout rootLayout;
    public int scrollOffset;
    public int scrollState;
    public int layoutHeight;
    public VoiceSeekBar seekBar;
    public View captionsLayout;
    public SubtitleTextView subtitleTextView;
    public long recordTime;
    public boolean captionsShown;
    public List<View> captionsViews;
    public boolean isFirstPlay;

    /**
     * This returns the value it stored, so the caller can use the assignment as an expression.
     */
    public static boolean accessSetCallbackFlag(VoicePlayerFragment fragment, boolean value) {
        fragment.callbackFlag = value;
        return value;
    }

    private void showCaptionsHalfScreen(boolean needSaveCaptionsMode, boolean withStatics) {
        // Robust takes arguments as an Object array, so each boolean is boxed as a Byte of 1 or 0.
        // The number 3255 identifies this method to the patch and must stay unique per method.
        if (PatchProxy.proxy(new Object[]{new Byte(needSaveCaptionsMode ? (byte) 1 : (byte) 0),
                new Byte(withStatics ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3255,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        captionsModePending = false;
        captionsRecyclerView.postDelayed(new CaptionsHalfScreenRunnable(this), 60);
        AnimatorSet animatorSet = new AnimatorSet();
        // Every animator here has only an end value of 0, so each view slides back from wherever
        // it is. This undoes the dp_74 and dp_70 offsets that showCaptionsFullScreen applies.
        ObjectAnimator seekBarAnim = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0f);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0.0f);
        ObjectAnimator playerAnim = ObjectAnimator.ofFloat(playerView, "translationY", 0.0f);
        // bookLayout is moved back only while it is visible. showCaptionsFullScreen moves it down
        // whether it is visible or not.
        if (bookLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator albumAnim = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0f);
            animatorSet.playTogether(seekBarAnim, bottomAnim, playerAnim, albumAnim);
        } else {
            animatorSet.playTogether(seekBarAnim, bottomAnim, playerAnim);
        }
        animatorSet.setDuration(200);
        animatorSet.start();

        // Unlike the full-screen path, captions mode 1 and the banner offset are only updated when
        // the caller asks for it.
        if (needSaveCaptionsMode) {
            voiceViewModel.setCaptionsMode(1);
            updatePlayerBannerOffset(null);
        }

        if (withStatics) {
            HashMap<String, String> map = new HashMap<>(2);
            // This needs playInfo to be non-null whenever withStatics is true.
            map.put("albumid", playInfo.getAlbumId());
            StatisticsHelper.onEvent("listen_captions_halfscreen_show", map);
        }
    }

    private void bindBanner(PlayerBannerConfig.PlayerBannerInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3218,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, void.class).isSupported) {
            return;
        }
        // info must be non-null. The click listener is rebound on every call with the new info.
        albumCoverImage.setImageURI(info.getImage_link());
        authorView.setText(info.getText());
        setViewClickListener(bannerView, new BannerClickListener(this, info));
    }

    // Click listener wrappers routed through ClickListenerCompat
    public static void setLinearLayoutClickListener(LinearLayout layout, View.OnClickListener listener) {
        // A LinearLayout is always a View, so every non-null call goes through
        // ClickListenerCompat. Only a null layout reaches the direct call.
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static void accessApplyTimer(VoicePlayerFragment fragment, int seconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(seconds), new Integer(timerType)}, null,
                changeQuickRedirect, true, 3393, new Class[]{VoicePlayerFragment.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        fragment.applyTimer(seconds, timerType);
    }

    public static void accessAnimateHidePanel(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3343,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.animateHidePanel();
    }

    public static FragmentHost accessGetHost(VoicePlayerFragment fragment) {
        return fragment.host;
    }

    private void dismissBookshelfDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], void.class).isSupported) {
            return;
        }
        // The field is read once into a local. The dialog is dismissed only while it is showing.
        AbstractCustomDialog dialog = bookshelfDialog;
        if (dialog != null && dialog.isShow()) {
            bookshelfDialog.dismissDialog();
        }
    }

    private void refreshVoiceName(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3280,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Refreshing the voice name is a no-op until a player exists.
        VoicePlayer voicePlayer = player;
        if (voicePlayer == null) {
            return;
        }
        updateVoiceName(type, voicePlayer.getVoiceId());
    }

    public static void setImageClickListener(KMImageView view, View.OnClickListener listener) {
        // The same pattern applies here: non-null views always take the ClickListenerCompat path.
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static long accessGetRecordTime(VoicePlayerFragment fragment) {
        return fragment.recordTime;
    }

    public static void accessUpdateAdLayoutHeight(VoicePlayerFragment fragment, int leftAreaHeight, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(leftAreaHeight), new Byte(fromAdCallback ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3344,
                new Class[]{VoicePlayerFragment.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.updateAdLayoutHeight(leftAreaHeight, fromAdCallback);
    }

    public static void accessUpdateList(VoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3363,
                new Class[]{VoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateList(list);
    }

    private void showAdSpeedDialog(@NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 3295,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The ad speed dialog uses type 2, while dispatchConfigs uses type 4.
        showSpeedDialog(configs, 2);
    }

    private void showCaptionsPresenterDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3314,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The dialog class is registered once. The instance is always fetched from the helper and
        // cached, and nothing is shown when the helper returns null.
        if (captionsPresenterDialog == null) {
            getDialogHelper2().addDialog(CaptionsPresenter.class);
        }
        CaptionsPresenter dialog = (CaptionsPresenter) getDialogHelper2().getDialog(CaptionsPresenter.class);
        if (dialog != null) {
            captionsPresenterDialog = dialog;
            dialog.setData(type, new VoiceTypeSelectionListener(this));
            getDialogHelper2().showDialog(CaptionsPresenter.class);
        }
    }

    public static void setPressImageClickListener(ImageViewForPress view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void accessUpdateFreeTimeBall(VoicePlayerFragment fragment, int currentPlayType) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(currentPlayType)}, null, changeQuickRedirect, true, 3394,
                new Class[]{VoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.updateFreeTimeBall(currentPlayType);
    }

    public static List accessGetCaptionsViews(VoicePlayerFragment fragment) {
        return fragment.captionsViews;
    }

    /**
     * This lets code outside the class invoke the private showFocusGuideIfNeeded.
     */
    public static void accessShowFocusGuideIfNeeded(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3364,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.showFocusGuideIfNeeded();
    }

    private void dispatchConfigs(boolean showDialog, @NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0), configs}, this,
                changeQuickRedirect, false, 3294, new Class[]{boolean.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        // Nothing happens without a player that has play data. showDialog chooses between the
        // speed dialog (type 4) and the reward video.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null && voicePlayer.getPlayData() != null) {
            if (showDialog) {
                showSpeedDialog(configs, 4);
            } else {
                requestRewardVideo(configs);
            }
        }
    }

    private void showChapterDownloadDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        if (info == null) {
            return;
        }
        // Only audiobooks, or KM books with an enabled TTS config, get the download dialog. For
        // every other book this method does nothing.
        boolean isAudioBook = info.getBook() != null && playInfo.getBook().isAudioBook();
        PlayInfoEntity current = playInfo;
        boolean isTtsBook = current != null && current.getBook() != null && playInfo.getBook().isKMBook()
                && playInfo.getTtsConfig() != null && playInfo.getTtsConfig().isEnabled();
        if (isAudioBook || isTtsBook) {
            KMDialogHelper helper = getDialogHelper2();
            VoiceChapterDownloadDialog dialog = (VoiceChapterDownloadDialog) helper.getDialog(VoiceChapterDownloadDialog.class);
            // The dialog class is registered with the helper on first use and then fetched again.
            if (dialog == null) {
                helper.addDialog(VoiceChapterDownloadDialog.class);
                dialog = (VoiceChapterDownloadDialog) helper.getDialog(VoiceChapterDownloadDialog.class);
            }
            if (dialog != null) {
                List<VoiceListInfo> voiceList = new ArrayList<>();
                // Album voices are added first. TTS voices are appended only for non-audiobooks,
                // so an audiobook lists album voices alone.
                if (playInfo.getAlbumVoiceList() != null && !playInfo.getAlbumVoiceList().isEmpty()) {
                    voiceList.addAll(playInfo.getAlbumVoiceList());
                }
                if (!isAudioBook && playInfo.getVoiceList() != null && !playInfo.getVoiceList().isEmpty()) {
                    voiceList.addAll(playInfo.getVoiceList());
                }
                // TTS playback falls back to the default chapter when the player has no chapter
                // id. Audiobooks pass the player's id even if it is empty. Both paths require
                // player to be non-null.
                String chapterId = !isAudioBook
                        ? (!TextUtils.isEmpty(player.getChapterId()) ? player.getChapterId() : playInfo.getDefaultChapterId())
                        : player.getChapterId();
                // Falls back to the book cover when playInfo has no cover URL, so book must be
                // non-null here.
                String coverUrl = TextUtil.isNotEmpty(playInfo.getCoverUrl()) ? playInfo.getCoverUrl() : book.getImageUrl();
                // Audiobooks are keyed by album id and title. Otherwise the TTS config id and
                // voice name are used, which requires both to be present.
                String id = isAudioBook ? playInfo.getAlbumId() : playInfo.getTtsConfig().getId();
                String name = isAudioBook ? playInfo.getAlbumTitle() : playInfo.getVoiceInfo().getVoice_name();
                dialog.setData(chapterList, playInfo.getBook(), id, name, voiceList, coverUrl, playInfo.getDownloadExtra(),
                        !isAudioBook || playInfo.isDownloadEnabled(), new DownloadDialogListener(this));
                dialog.setCurrentChapterId(chapterId);
            }
            // showDialog is called even when the helper returned no dialog.
            helper.showDialog(VoiceChapterDownloadDialog.class);
        }
    }

    public static void setRoundLayoutClickListener(RoundLinearLayout layout, View.OnClickListener listener) {
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static VoiceFreeTimeBallManager accessGetFreeTimeBallManager(VoicePlayerFragment fragment) {
        return fragment.freeTimeBallManager;
    }

    public static int accessGetBannerSideMargin(VoicePlayerFragment fragment) {
        return fragment.bannerSideMargin;
    }

    public static SubtitleTextView accessGetSubtitleTextView(VoicePlayerFragment fragment) {
        return fragment.subtitleTextView;
    }

    private void showCaptionsFullScreen(boolean withStatics, boolean needUpdateCurrentPosition) {
        if (PatchProxy.proxy(new Object[]{new Byte(withStatics ? (byte) 1 : (byte) 0),
                new Byte(needUpdateCurrentPosition ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3254,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Half screen sets this to false and full screen sets it to true.
        captionsModePending = true;
        int delayTime = 60;
        captionsRecyclerView.postDelayed(new FullScreenDelayedRunnable(this, needUpdateCurrentPosition), delayTime);

        closeIcon.setVisibility(View.GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The seek bar moves further down (dp_74) than the other three views (dp_70). All four
        // start explicitly from 0 rather than from their current offset.
        ObjectAnimator seekBarAnim = ObjectAnimator.ofFloat(seekBar, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_74));
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator playerViewAnim = ObjectAnimator.ofFloat(playerView, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        ObjectAnimator bookLayoutAnim = ObjectAnimator.ofFloat(bookLayout, "translationY", 0.0f, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_70));
        animatorSet.playTogether(seekBarAnim, bottomAnim, playerViewAnim, bookLayoutAnim);

        animatorSet.setDuration(200);
        animatorSet.start();

        // 保存模式设置
        voiceViewModel.setCaptionsMode(2);

        if (withStatics) {
            HashMap<String, String> map = new HashMap<>(2);
            map.put("albumid", playInfo.getAlbumId());
            StatisticsHelper.onEvent("listen_captions_fullscreen_show", map);
        }
        // The banner offset is recomputed only after mode 2 has been saved, because the new mode
        // has to be in place first.
        updatePlayerBannerOffset(null);
    }

    private void showChapterDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3275, new Class[0], void.class).isSupported) {
            return;
        }
        VoicePlayer voicePlayer = player;
        // Nothing is shown unless the player, chapter list, playInfo, playing book and book are
        // all present.
        if (voicePlayer != null && chapterList != null && playInfo != null && voicePlayer.getPlayingBook() != null) {
            CommonBook currentBook = book;
            if (currentBook != null) {
                boolean audioBook = currentBook.isAudioBook();
                // The class is registered only while no dialog is cached. Later calls reuse the
                // helper's instance.
                if (chapterDialog == null) {
                    getDialogHelper2().addDialog(BookChapterDialog.class);
                }
                BookChapterDialog dialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
                if (dialog != null) {
                    chapterDialog = dialog;
                    ChapterDialogListener listener = new ChapterDialogListener(this);
                    if (!audioBook) {
                        // For TTS books the finished flag comes from bookFinished, the play index
                        // is 0, and the TTS config must be non-null.
                        dialog.setData(book.getBookId(), book.getBookName(), chapterList, bookFinished, player.getSortOrder(),
                                false, 0, playInfo.getTtsConfig().isEnabled(), playInfo.getTtsConfig().getId(),
                                playInfo.getTtsConfig().isEnabled(), listener);
                    } else {
                        // For audiobooks the book counts as finished when getBookOverType() is 1,
                        // and the album id may be null when there is no album.
                        int playIndex = playInfo.getPlayIndex();
                        dialog.setData(playInfo.getAlbum() != null ? playInfo.getAlbum().getId() : null, book.getBookName(),
                                chapterList, book.getBookOverType() == 1, player.getSortOrder(), false, playIndex, false,
                                playInfo.getAlbumId(), true, listener);
                    }
                    dialog.setSortOrder(player.getSortOrder());
                    String chapterId;
                    if (!audioBook) {
                        // An empty player chapter id falls back to the default chapter, or to ""
                        // without playInfo.
                        if (!TextUtils.isEmpty(player.getChapterId())) {
                            chapterId = player.getChapterId();
                        } else {
                            PlayInfoEntity info = playInfo;
                            chapterId = info != null ? info.getDefaultChapterId() : "";
                        }
                    } else {
                        chapterId = player.getChapterId();
                    }
                    dialog.bindCurrentChapter(chapterId, new ChapterSelectListener(this, audioBook));
                    getDialogHelper2().showDialog(BookChapterDialog.class);
                }
            }
        }
    }

    public static void setSuperTextClickListener(SuperTextView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void accessShowRewardVideo(VoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 3395,
                new Class[]{VoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.showRewardVideo(map);
    }

    public static int accessGetBottomPaddingPx(VoicePlayerFragment fragment) {
        return fragment.bottomPaddingPx;
    }

    public static void accessUpdateCaptionsEntry(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3365,
                new Class[]{VoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.updateCaptionsEntry();
    }

    private String getCurrentBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221,
                new Class[0], String.class);
        if (result.isSupported) {
            // A patched implementation supplies the return value. The original lookup below is
            // then skipped.
            return (String) result.result;
        }
        PlayInfoEntity info = playInfo;
        if (info != null && info.getBook() != null) {
            String bookId = playInfo.getBook().getBookId();
            // For audiobooks the album id replaces the book id, but only when it is non-empty and
            // ListenUtils accepts it as valid. Otherwise the book id is kept. The method returns
            // null when there is no playInfo or book.
            if (playInfo.getBook().isAudioBook()) {
                PlayInfoEntity current = playInfo;
                if (current != null && current.getAlbum() != null && !TextUtils.isEmpty(playInfo.getAlbum().getId())
                        && ListenUtils.isValidAlbumId(playInfo.getAlbum().getId())) {
                    bookId = playInfo.getAlbum().getId();
                }
            }
            return bookId;
        }
        return null;
    }

    private void showFocusGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3243, new Class[0], void.class).isSupported) {
            return;
        }
        if (!isUnavailable() && playInfo != null) {
            boolean usedEmotionalVoice = PreferenceStore.getInstance().getPreferences(ReaderApplicationLike.getContext())
                    .getBoolean("has_used_emotional_voice", false);
            List<VoiceListInfo> voiceList = playInfo.getVoiceList();
            // The guide needs all of these: the emotional voice has never been used, no guide
            // voice id is stored, the guide has not been shown, and there are at least two voices
            // to choose from.
            boolean showGuideFlow = !usedEmotionalVoice && TextUtils.isEmpty(PlayerPreferences.getInstance().getGuideVoiceId())
                    && !PlayerPreferences.getInstance().isGuideShown()
                    && voiceList != null && voiceList.size() > 1;
            if (showGuideFlow) {
                // The close icon is hidden while the guide curtain overlays the player.
                closeIcon.setVisibility(View.GONE);

                new Curtain(host.getActivity()).with(playerView)
                        .setTopView(R.layout.voice_guide_flow1_layout)
                        .addOnTopViewActionListener(R.id.voice_guide_flow1_container, new GuideActionListener(this))
                        .addOnTopViewActionListener(R.id.voice_guide_flow1_button_border_view, new GuideButtonListener(this))
                        .setCallBack(new GuideCallback(this))
                        .show();

                EventTracker.create("Listen_GeneralElement_Show")
                        .put("page", "listen")
                        .put("position", "focusguide")
                        .withEventName("listen_focusguide_element_show")
                        .setChannels("wlb,SENSORS")
                        .send();
                // Marking the guide as shown makes it appear at most once. The return skips
                // starting playback on this call.
                PlayerPreferences.getInstance().setGuideShown();
                return;
            }
        }

        // Playback starts only when the player exists and is not already playing.
        VoicePlayer voicePlayer = player;
        if (voicePlayer != null && !voicePlayer.isPlaying(false)) {
            // The voice dialog opens only on the first play, and only when no other dialog from
            // the helper is showing.
            if (isFirstPlay && !getDialogHelper2().isDialogShow()) {
                host.showVoiceDialog();
            }
            // This is cleared even when the dialog was skipped, so later calls never show it.
            isFirstPlay = false;
            host.startPlay();
        }
    }

    public static void accessLoadVoice(VoicePlayerFragment fragment, boolean heightQuality, boolean needDialog) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(heightQuality ? (byte) 1 : (byte) 0),
                new Byte(needDialog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3321,
                new Class[]{VoicePlayerFragment.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.loadVoice(heightQuality, needDialog);
    }

    /**
     * This lets code outside the class invoke the private showAdSpeedDialog.
     */
    public static void accessShowAdSpeedDialog(VoicePlayerFragment fragment, HashMap map) {
        if (PatchProxy.proxy(new Object[]{fragment, map}, null, changeQuickRedirect, true, 3396,
                new Class[]{VoicePlayerFragment.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        fragment.showAdSpeedDialog(map);
    }

    public static int accessGetAnimFrame(VoicePlayerFragment fragment) {
        return fragment.animFrame;
    }

    public static boolean accessTryShowFreeTimeGift(VoicePlayerFragment fragment, HashMap map, boolean isAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, map, new Byte(isAlbum ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3366,
                new Class[]{VoicePlayerFragment.class, HashMap.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            // The patched result arrives boxed and is unboxed here.
            return ((Boolean) result.result).booleanValue();
        }
        return fragment.tryShowFreeTimeGift(map, isAlbum);
    }

    private KMDialogHelper getDialogHelper2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182,
                new Class[0], KMDialogHelper.class);
        if (result.isSupported) {
            return (KMDialogHelper) result.result;
        }
        // Every dialog lookup depends on host being set before any dialog method runs.
        return host.getDialogHelper();
    }
}
