package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import unnamed.PlayerPreferences;
import unnamed.RewardHelper;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.ConfirmDialog;
import unnamed.ReaderLogger;
import unnamed.RecommendHelper;
import unnamed.BookChapterDialog;
import unnamed.KeyValueStore;
import unnamed.BookshelfHelper;
import unnamed.CaptionsPresenter;
import unnamed.RewardCounter;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.VoiceLoadingDialog;
import unnamed.VoicePlayer;

/**
 * This is the voice player screen. It holds the player, chapter navigation, cover and subtitle
 * layout, reward-video handling and free-time updates. The static call*, get* and set* members let
 * other classes reach its private state and methods.
 */
public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {

    public static final String OPEN_VOICE_MAY_REMAIN_PROGRESS_KEY = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String IVB_KEY = "IVB";
    public static final String INTENT_VOICE_ACTION_KEY = "INTENT_VOICE_ACTION";
    public static final String VOICE_POSITION_KEY = "VOICE_POSITION";
    public static final String VOICE_SOURCE_KEY = "VOICE_SOURCE";

    public static final String INTENT_VOICE_GIFT_DURATION_KEY = "INTENT_VOICE_GIFT_DURATION";

    /**
     * This field is static, so it is shared by every instance of the fragment.
     */
    public static String currentVoiceKey = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView chapterListText;
    public CommonBook book;
    public boolean captionsReady;
    public BookPosition bookPosition;
    public ImageViewForPress previousChapterButton;
    public View maskView;
    public String bookId;
    public ImageViewForPress nextChapterButton;
    public String chapterId;
    public ProgressBar loadingProgress;
    public VoiceViewModel voiceViewModel;
    public ImageView iconImage;
    public RewardCounter rewardCounter;
    public VoicePlayer player;
    public View chapterDownloadRedTag;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapterList;
    public boolean firstShow;
    public boolean needRefresh;
    public VoiceSettingsDialog settingsDialog;
    public ImageView closeIcon;
    public ConfirmDialog confirmDialog;
    public CaptionsPresenter captionsPresenter;
    public KMImageView backgroundImage;
    public AbstractCustomDialog currentDialog;
    public BookshelfHelper bookshelfHelper;
    public Group captionGroup;
    public BookChapterDialog chapterDialog;
    public boolean autoPlay;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public ConstraintLayout captionsLayout;
    public int cachedSubtitleHeight;
    public int bottomBarOffset;
    public int captionsOffset;
    public int coverAreaMinHeight;
    public FragmentHost host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public String voiceAction;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public RecommendHelper recommendHelper;
    public int freeBallBottomMargin;
    public boolean captionsModeShown;
    public int voiceSource;
    public boolean audioMode;
    public boolean bookSynced;
    public List<VoiceListInfo> voiceList;
    public int subtitleCoverSpacing;
    public ConstraintLayout rootLayout;
    public FrameLayout contentFrame;
    public KMImageView coverImage;
    public Group subtitleGroup;
    public float dragRatio;
    public SubtitleTextView subtitleView;
    public TextView titleText;
    /**
     * The debug flag is read once, when the fragment is constructed.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();
    public int initialOffset;
    public int audioCoverSize;
    public int coverWidth;
    public int coverHeight;
    public boolean isAdLoaded;
    public boolean adPaused;
    public boolean ttsRewardShowing;
    public boolean voicePrepared;
    public boolean isFinished;

    private void updateChapterList(List<CommonChapter> list) {
        // When the patch redirect reports the call as supported, the body is skipped. Every method
        // guarded this way follows the same rule.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3224, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(list)) {
            if (this.book.isAudioBook()) {
                ArrayList<CommonChapter> arrayList = new ArrayList<>(list);
                this.chapterList = arrayList;
                // Audio books keep every entry, and the count is formatted with a fixed locale so
                // the digits stay stable.
                this.chapterListText.setText(String.format(Locale.CHINA, "%d章", arrayList.size()));
            } else {
                // A book-type "1" list with at most one entry has no real chapters. The generic
                // label is shown and the list is emptied.
                if ("1".equals(list.get(0).getBookType()) && list.size() <= 1) {
                    this.chapterListText.setText(R.string.reader_voice_chapter_list);
                    this.chapterList = new ArrayList<>();
                } else {
                    // A leading "COVER" entry is not a chapter and is dropped. For example, 11
                    // entries starting with COVER give "10章".
                    if ("COVER".equals(list.get(0).getChapterId())) {
                        this.chapterList = new ArrayList<>(list.subList(1, list.size()));
                    } else {
                        this.chapterList = new ArrayList<>(list);
                    }
                    this.chapterListText.setText(String.format(Locale.CHINA, "%d章", Integer.valueOf(this.chapterList.size())));
                }
                // The open chapter dialog is refreshed only for non-audio books and only while it
                // is actually showing.
                if (this.chapterDialog != null && getDialogHelper().isDialogShow(BookChapterDialog.class)) {
                    this.chapterDialog.setChapters(this.chapterList);
                }
            }
        } else {
            // On an empty list only the label resets. chapterList keeps its previous contents.
            this.chapterListText.setText(R.string.reader_voice_chapter_list);
        }
    }

    public static void callShowCaptionGroup(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3380, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showCaptionGroup();
    }

    public static void callUpdateSubtitleText(VoicePlayerFragment fragment, String content) {
        if (PatchProxy.proxy(new Object[]{fragment, content}, null, changeQuickRedirect, true, 3337, new Class[]{VoicePlayerFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateSubtitleText(content);
    }

    public static void callUpdateCaptions(VoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3360, new Class[]{VoicePlayerFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updateCaptions(list);
    }

    private void requestChapterEntity(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3237, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback keeps the play info, so the loaded extra data can be matched to the entry
        // that requested it.
        this.voiceViewModel.loadChapterExtra(new ChapterExtraCallback(this, playInfoEntity));
    }

    private void updateChapterListPlaying(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The playing flag reaches the chapter dialog only when both a book and a dialog exist.
        if (this.book != null) {
            BookChapterDialog bookChapterDialog = this.chapterDialog;
            if (bookChapterDialog != null) {
                bookChapterDialog.setPlaying(z);
            }
        }
    }

    public static BookPosition getBookPosition(VoicePlayerFragment fragment) {
        return fragment.bookPosition;
    }

    public static void callNotifyVoiceChanged(VoicePlayerFragment fragment, boolean showToast) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3338, new Class[]{VoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.notifyVoiceChanged(showToast);
    }

    public static ImageView getCloseIcon(VoicePlayerFragment fragment) {
        return fragment.closeIcon;
    }

    private void handleAlbumRewardResult(int i, @NonNull HashMap<String, String> hashMap, boolean z, int i2, boolean z2) {
        Object[] objArr = {new Integer(i), hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3304, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").event("VoiceReward").info("onAlbumRewardVideoSuccess: code = " + i + ", map = " + hashMap);
        // This value is the stored remaining free time minus what the player has already consumed.
        long usedTime = PlayerPreferences.getInstance().getRemainingFreeTime() - this.player.getConsumedFreeTime();
        int rewardCount = this.player.getAlbumRewardCount();
        // Only code 0 counts this reward. The count is raised locally before the limit check, so
        // the limit check already includes this reward.
        if (i == 0) {
            rewardCount++;
        }
        int rewardLimit = this.player.getAlbumRewardLimit();
        String str = hashMap.get("ALBUM_REWARD_GIVE_TIME");
        // Reward time is credited only on code 0. Once-more time is credited on top of it when z2
        // is set.
        if (i == 0) {
            this.rewardCounter.addRewardTime(i2);
            if (z2) {
                this.rewardCounter.addOnceMoreTime(i2);
            }
        }
        long freeTime = FreeTimeCalculator.calculateFreeTime(rewardCount >= rewardLimit, z, str, usedTime);
        this.freeTimeBallManager.updateFreeTime(freeTime);
        // Playback resumes and a follow-up is shown only on code 0. The VIP dialog takes
        // precedence: when it shows, no toast or reward dialog follows.
        if (i == 0) {
            this.player.resume();
            boolean showVipDialog = showVipDialog(hashMap, 2);
            if (!showVipDialog) {
                if (z2) {
                    RewardHelper.showOnceMoreToast(this.rewardCounter.getOnceMoreTime(), this.rewardCounter.getRewardCount() >= this.rewardCounter.getRewardLimit());
                } else {
                    RewardHelper.showRewardDialog(getDialogHelper(), this.recommendHelper, hashMap, 1, z);
                }
            }
        }
        // These final steps run for every result code, including failures.
        dismissPopupDialog();
        this.player.updatePlayState();
        updateChapterListPlaying(this.player.isPlaying());
    }

    private void updateDownloadRedTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The red tag shows only when the stored value is exactly 1. A missing key defaults to 0
        // and hides it (8 is View.GONE).
        if (KeyValueStore.getDefault().getInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 0) == 1) {
            this.chapterDownloadRedTag.setVisibility(0);
        } else {
            this.chapterDownloadRedTag.setVisibility(8);
        }
    }

    public static boolean getCaptionsReady(VoicePlayerFragment fragment) {
        return fragment.captionsReady;
    }

    public static void callUpdatePlayerVisibility(VoicePlayerFragment fragment, boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(needTrackEvent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3339, new Class[]{VoicePlayerFragment.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.updatePlayerVisibility(needTrackEvent);
    }

    public static boolean getVoicePrepared(VoicePlayerFragment fragment) {
        return fragment.voicePrepared;
    }

    private void trackDownloadShow(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PlayInfoEntity playInfoEntity = this.playInfo;
        // No event is sent unless play info, its book and its chapter are all present.
        if (playInfoEntity != null && playInfoEntity.getBook() != null && this.playInfo.getChapter() != null) {
            // The id goes to album_id when z is true and to book_id otherwise. The other field is
            // sent as an empty string.
            EventTracker.event("Listen_GeneralElement_Show").param("page", "listen").param("position", "download").param("btn_name", "下载").param("album_id", z ? this.playInfo.getBook().getBookId() : "").param("book_id", z ? "" : this.playInfo.getBook().getBookId()).param("chapter_id", this.playInfo.getChapterId()).extraParam("sort_id", this.playInfo.getChapter().getChapterSort()).source("").channels("wlb,SENSORS").report();
        }
    }

    private void updateChapterButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoicePlayer voicePlayer = this.player;
        // Nothing is updated until a player exists.
        if (voicePlayer == null) {
            return;
        }
        if (voicePlayer.isFirstChapter()) {
            this.previousChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            // A disabled button is dimmed to 0.3, and its press alpha of 1.0 leaves that look
            // unchanged when pressed.
            this.previousChapterButton.setAlpha(0.3f);
            this.previousChapterButton.setPressAlpha(1.0f);
            this.previousChapterButton.setEnabled(false);
        } else {
            this.previousChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            // The drawable is mutated so later changes to it stay local to this button and do not
            // spread to other users of the same resource.
            this.previousChapterButton.getDrawable().mutate();
            this.previousChapterButton.setAlpha(1.0f);
            this.previousChapterButton.setPressAlpha(0.7f);
            this.previousChapterButton.setEnabled(true);
        }
        // The next button follows the same rules as the previous one, keyed on the last chapter.
        if (this.player.isLastChapter()) {
            this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            this.nextChapterButton.setAlpha(0.3f);
            this.nextChapterButton.setPressAlpha(1.0f);
            this.nextChapterButton.setEnabled(false);
            return;
        }
        this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
        this.nextChapterButton.getDrawable().mutate();
        this.nextChapterButton.setAlpha(1.0f);
        this.nextChapterButton.setPressAlpha(0.7f);
        this.nextChapterButton.setEnabled(true);
    }

    public static boolean getBookSynced(VoicePlayerFragment fragment) {
        return fragment.bookSynced;
    }

    public static AbstractCustomDialog getCurrentDialog(VoicePlayerFragment fragment) {
        return fragment.currentDialog;
    }

    public static boolean getAdLoaded(VoicePlayerFragment fragment) {
        return fragment.isAdLoaded;
    }

    private void handleTtsRewardResult(int i, @NonNull HashMap<String, String> hashMap, boolean z, int i2, boolean z2) {
        Object[] objArr = {new Integer(i), hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3301, new Class[]{Integer.TYPE, HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").event("VoiceReward").info("onTtsRewardVideoSuccess: code = " + i + ", map = " + hashMap);
        // Without playInfo or a player, nothing is logged beyond the line above, no counters
        // change, and the free-time ball is not updated.
        if (this.playInfo == null || this.player == null) {
            return;
        }
        long usedTime = PlayerPreferences.getInstance().getRemainingFreeTime() - this.player.getConsumedFreeTime();
        int l = this.rewardCounter.getRewardCount();
        if (i == 0) {
            l++;
        }
        int k = this.rewardCounter.getRewardLimit();
        String str = hashMap.get("VOICE_REWARD_GIVE_TIME");
        if (i == 0) {
            this.rewardCounter.addRewardTime(i2);
            if (z2) {
                this.rewardCounter.addOnceMoreTime(i2);
            }
        }
        long freeTime = FreeTimeCalculator.calculateFreeTime(l >= k, z, str, usedTime);
        this.freeTimeBallManager.updateFreeTime(freeTime);
        if (i == 0) {
            this.player.resume();
            boolean showVipDialog = showVipDialog(hashMap, 4);
            if (!showVipDialog) {
                if (z2) {
                    RewardHelper.showOnceMoreToast(this.rewardCounter.getOnceMoreTime(), this.rewardCounter.getRewardCount() >= this.rewardCounter.getRewardLimit());
                } else {
                    RewardHelper.showRewardDialog(getDialogHelper(), this.recommendHelper, hashMap, 0, z);
                }
            }
        } else if (i == 1) {
            ReaderStatistics.track("reader_navibar_listen_nofilltwice");
        }
        // Like the album path, the popup is dismissed and the play state refreshed for every code.
        // Unlike it, the chapter list's playing flag is not refreshed here.
        dismissPopupDialog();
        this.player.updatePlayState();
    }

    private void updateCoverLayout(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3206, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        int subtitleSpace = 0;
        // This is the height left for the cover area. For example, a 1000 px view minus a 100 px
        // bottom offset and a 50 px captions offset leaves 850 px.
        int measuredHeight = getView().getMeasuredHeight() - this.bottomBarOffset - this.captionsOffset;
        int requiredHeight;
        if (this.subtitleGroup.getVisibility() == View.VISIBLE) {
            // The subtitle height is measured only once and then cached. Later text changes do not
            // update it until cachedSubtitleHeight is reset to 0.
            if (this.cachedSubtitleHeight == 0) {
                if (this.subtitleView.getMeasuredHeight() == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, so an unlaid subtitle reports its
                    // natural height.
                    this.subtitleView.measure(0, 0);
                }
                this.cachedSubtitleHeight = this.subtitleView.getMeasuredHeight();
            }
            subtitleSpace = this.cachedSubtitleHeight + this.subtitleCoverSpacing;
            requiredHeight = this.coverAreaMinHeight + subtitleSpace;
        } else {
            requiredHeight = this.coverAreaMinHeight;
        }
        // Shrink the cover when the available height is too small
        if (measuredHeight < requiredHeight) {
            // The cover gets whatever height is left after the dp_83 dimension and the subtitle
            // space. For example, 500 px available with an 83 px dimension and 85 px of subtitle
            // space leaves 332 px, which gives a 332-high, 240-wide book cover (332 × 120 / 166).
            int dimensPx = measuredHeight - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_83) - subtitleSpace;
            this.audioCoverSize = dimensPx;
            // If nothing is left, the cover falls back to a tiny non-zero size instead of a zero
            // or negative one. When measuredHeight already fits requiredHeight, none of these
            // sizes change and the values from the previous pass stay.
            if (dimensPx <= 0) {
                this.audioCoverSize = 2;
                this.coverHeight = 2;
                this.coverWidth = 1;
            } else {
                this.coverHeight = dimensPx;
                this.coverWidth = (int) (dimensPx * 120.0f / 166.0f);
            }
        }
        KMImageView kMImageView = this.coverImage;
        if (kMImageView != null && this.book != null) {
            ViewGroup.LayoutParams layoutParams = kMImageView.getLayoutParams();
            if (layoutParams != null) {
                // Audio books use a square cover of audioCoverSize. Other books use the separate
                // width and height. Nothing is applied while coverImage or book is null.
                layoutParams.width = this.book.isAudioBook() ? this.audioCoverSize : this.coverWidth;
                layoutParams.height = this.book.isAudioBook() ? this.audioCoverSize : this.coverHeight;
                this.coverImage.setLayoutParams(layoutParams);
            }
        }
        // The rest of the layout update is posted so it runs after the current layout pass, with
        // the height measured here.
        this.rootLayout.post(new CoverLayoutUpdater(this, measuredHeight, z));
    }

    public static void callSeekBy(VoicePlayerFragment fragment, int diff) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(diff)}, null, changeQuickRedirect, true, 3381, new Class[]{VoicePlayerFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.seekBy(diff);
    }

    public static VoicePlayer getPlayer(VoicePlayerFragment fragment) {
        return fragment.player;
    }

    /**
     * Each setter returns the value it stored, as an assignment expression would.
     */
    public static boolean setAdLoaded(VoicePlayerFragment fragment, boolean z) {
        fragment.isAdLoaded = z;
        return z;
    }

    private void showRewardVideo(@NonNull final HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 3302, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the plain variant: no placement flag, zero extra time and no once-more credit.
        playRewardVideo(hashMap, false, 0, false);
    }

    private void showCaptionGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The caption group stays hidden while a loaded ad is visible.
        if (this.isAdLoaded && hasVisibleAd()) {
            return;
        }
        this.captionGroup.setVisibility(View.VISIBLE);
    }

    public static boolean callEnsureDataLoaded(VoicePlayerFragment fragment) {
        // When redirected, the result comes from the redirect instead of the fragment.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3382, new Class[]{VoicePlayerFragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return fragment.ensureDataLoaded();
    }

    public static void callDismissPopupDialog(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3340, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.dismissPopupDialog();
    }

    public static boolean setAdPaused(VoicePlayerFragment fragment, boolean z) {
        fragment.adPaused = z;
        return z;
    }

    private void playRewardVideo(@NonNull final HashMap<String, String> hashMap, boolean z, int i, boolean z2) {
        Object[] objArr = {hashMap, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Byte(z2 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3303, new Class[]{HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int duration = RewardHelper.getRewardDuration(hashMap);
        // The flag z selects between two ad placement values. The duration is passed as a string.
        BridgeManager.getADService().playRewardVideoNew(this.host.getActivity(), z ? 12 : 5, new AlbumRewardVideoListener(this, hashMap, z, i, z2), "章有声书", "" + duration);
    }

    private void updateProgressDialog(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLoadingDialog voiceLoadingDialog = null;
        // "100" closes the loading dialog, whether or not it is showing.
        if ("100".equals(str)) {
            getDialogHelper().dismissDialogByType(VoiceLoadingDialog.class);
            return;
        }
        if (getDialogHelper().getDialog(VoiceLoadingDialog.class) != null) {
            voiceLoadingDialog = (VoiceLoadingDialog) getDialogHelper().getDialog(VoiceLoadingDialog.class);
        } else if ("-1".equals(str)) {
            return;
        } else {
            getDialogHelper().addDialog(VoiceLoadingDialog.class);
            if (getDialogHelper().getDialog(VoiceLoadingDialog.class) != null) {
                voiceLoadingDialog = (VoiceLoadingDialog) getDialogHelper().getDialog(VoiceLoadingDialog.class);
                // The callback is attached only when the dialog is created here. A dialog found
                // already existing keeps whatever callback it has.
                voiceLoadingDialog.setCallback(new VoiceLoadingCallback(this));
            }
        }
        if (voiceLoadingDialog != null) {
            // A failure on a visible dialog switches it to the failed state. A "-1" arriving at a
            // hidden dialog falls through and is shown as data.
            if (voiceLoadingDialog.isShow() && "-1".equals(str)) {
                voiceLoadingDialog.showFailed();
            } else {
                // Once the fragment is finished, the dialog is not shown again, but it still
                // receives the data.
                if (!voiceLoadingDialog.isShow() && !this.isFinished) {
                    getDialogHelper().showDialog(VoiceLoadingDialog.class);
                }
                voiceLoadingDialog.setData(str);
            }
        }
    }

    public static KMDialogHelper callGetDialogHelper(VoicePlayerFragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3329, new Class[]{VoicePlayerFragment.class}, KMDialogHelper.class);
        if (proxy.isSupported) {
            return (KMDialogHelper) proxy.result;
        }
        return fragment.getDialogHelper();
    }

    public static int getAudioCoverSize(VoicePlayerFragment fragment) {
        return fragment.audioCoverSize;
    }

    public static boolean setTtsRewardShowing(VoicePlayerFragment fragment, boolean z) {
        fragment.ttsRewardShowing = z;
        return z;
    }

    private void requestTtsRewardVideo(@NonNull HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 3299, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same defaults as showRewardVideo, but goes through the request path.
        requestRewardVideo(hashMap, false, 0, false);
    }

    private void updatePlayButtonStatus(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3249, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommonBook commonBook = this.book;
        boolean z = commonBook != null && commonBook.isAudioBook();
        // Window flags change only while captions (audio books) or subtitles (other books) are on
        // screen. Status 0 restores the flags, 1 applies them, and any other value is ignored.
        if ((z && this.captionsModeShown) || (!z && this.subtitleGroup.getVisibility() == View.VISIBLE)) {
            if (i == 0) {
                restoreWindowFlags();
            } else if (i == 1) {
                applyWindowFlags();
            }
        }
    }

    public static void callShowSpeedDialog(VoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3383, new Class[]{VoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showSpeedDialog();
    }

    public static int setAudioCoverSize(VoicePlayerFragment fragment, int size) {
        fragment.audioCoverSize = size;
        return size;
    }
}
