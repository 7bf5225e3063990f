/*
 * Drives the interactive side of the listen-player screen. It turns rewarded-video results into
 * free listening time, shows the discount VIP price dialog at most once, keeps the captions list
 * highlighted and scrolled in step with play time, and reopens the text reader at the spoken
 * position. Most methods first pass their boxed arguments and a fixed id to PatchProxy. When the
 * result reports isSupported, the method returns at once, with that result where it has one, and
 * its own body is skipped. The reward, dialog and captions paths all read shared fields such as
 * voicePlayer, rewardHelper, freeTimeBallManager and the captions adapter. The static access*
 * methods let code outside an instance read or set these fields and call the private methods.
 */
package com.torlebex.qmreader.listenvoice.ui;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import unnamed.ClickListenerCompat;
import unnamed.PlayerPreferences;
import unnamed.RewardDialogHelper;
import unnamed.FreeTimeCalculator;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.DiscountDialog;
import unnamed.ConfirmDialog;
import unnamed.ReaderLogger;
import unnamed.RecommendHelper;
import unnamed.BookshelfHelper;
import unnamed.CaptionsPresenter;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;
import unnamed.CaptionsHelper;
import unnamed.PlaybackHelper;
import unnamed.VoicePlayer;
import unnamed.PlayerDialog;

/**
 * Acts both as a PlayerCallback and as a free-time ball listener. Almost all fields are public, so
 * the static accessors below read and write them directly.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback,
        VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Public string keys, each of whose value is the same text as its constant name.
     */
    public static final String VOICE_POSITION = "VOICE_POSITION";
    public static final String VOICE_SOURCE = "VOICE_SOURCE";
    public static final String INTENT_VOICE_GIFT_DURATION = "INTENT_VOICE_GIFT_DURATION";
    public static final String VOICE_START_PLAY_RIGHT_NOW = "VOICE_START_PLAY_RIGHT_NOW";
    /**
     * A mutable static that starts as an empty string and is shared by every instance of the
     * fragment.
     */
    public static String pendingTitle = "";
    /**
     * The static redirect handed to every PatchProxy.proxy call here. The reward methods copy it
     * into a local of the same name first, which still reads this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView playTimeText;
    public ImageView playButton;
    public ProgressBar loadingBar;
    public ImageView downloadButton;
    public VoiceViewModel voiceViewModel;
    public CaptionsHelper rewardHelper;
    public VoicePlayer voicePlayer;
    public View downloadRedDot;
    public PlayInfoEntity playInfo;
    public View captionsGuideView;
    public KMImageView bannerImage;
    public ConfirmDialog confirmDialog;
    public CaptionsPresenter captionsPresenter;
    public AbstractCustomDialog currentDialog;
    public BookshelfHelper bookshelfHelper;
    public Group captionsGroup;
    public PlayerDialog playerDialog;
    public RoundLinearLayout captionsEntry;
    public int captionsPosition;
    public ImageView addShelfButton;
    /**
     * Returned unchanged by accessIsPlayerReady.
     */
    public boolean isPlayerReady;
    public ConstraintLayout captionsLayout;
    public boolean hasInitialized;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public TextView captionsBookTitle;
    public int freeTimeMinutes;
    public LinearLayout captionsBookDetailArea;
    public RecyclerView captionsRecyclerView;
    public BackgroundHolder host;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public String pageSource;
    public AlbumCaptionsAdapter captionsAdapter;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public PlaybackHelper playbackHelper;
    public int rewardType;
    /**
     * syncCaptions does nothing while this is false.
     */
    public boolean isCaptionsShowing;
    public int playMode;
    public boolean isCaptionsExpanded;
    /**
     * While true, syncCaptions still moves the highlight but never scrolls the list.
     */
    public boolean isUserScrolling;
    public int chapterCount;
    public RecommendHelper recommendHelper;
    public ConstraintLayout playerLayout;
    /**
     * Both heights are recomputed by layoutCaptionsList on every call, even though only one of
     * them is applied.
     */
    public int captionsCollapsedHeight;
    public FrameLayout frameContainer;
    public int captionsExpandedHeight;
    public int topBarHeight;
    public List<VoiceListInfo> voiceList;
    public int bottomBarHeight;
    public VoiceSeekBar seekBar;
    /**
     * Added to the space between the bars to get the expanded and collapsed list heights. A
     * negative value makes the list shorter than that space.
     */
    public int expandedExtraHeight;
    public int collapsedExtraHeight;
    public TextView totalTimeText;
    /**
     * While true, resetCaptionsLayout leaves a visible guide view in place, unless the basic-mode
     * condition applies.
     */
    public boolean isGuideLocked;
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    /**
     * Converts the dp_160 dimension to pixels once, when the instance is built, using the
     * application context.
     */
    public int collapsedHeightPx = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public int captionsTop;
    public int captionsBottom;
    /**
     * When set, syncCaptions scrolls on every highlight change, even if the sentence stayed the
     * same or lies off screen.
     */
    public boolean forceScrollCaptions;
    /**
     * Iterated by resetCaptionsLayout with no null check, so it must be assigned before a reset
     * can run.
     */
    public List<View> animatedViews;
    public boolean resetInBasicMode;
    public boolean isDiscountDialogBlocked;
    /**
     * Set once the discount dialog has been requested; after that, showDiscountVipPriceDialog
     * returns immediately.
     */
    public boolean discountDialogShown;
    /**
     * When true, trackCaptionsShow reports nothing.
     */
    public boolean captionsShowReported;

    /**
     * Handles the result of an album rewarded video, where code 0 means success. It measures
     * listened time, counts this reward against the player's album limit and adds extraTime to the
     * reward totals. It then recomputes free time for the ball manager, shows follow-up UI on
     * success, and refreshes the views and dialog play state for any code.
     */
    private void onAlbumRewardVideoSuccess(int code, @NonNull HashMap<String, String> configs,
            boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        // Boxes the five arguments in declaration order, with booleans as bytes 1 or 0, and builds
        // a matching parameter-type array for proxy id 4216.
        Object[] os = new Object[5];
        Integer integer = new Integer(code);
        // Used only as the else value of the ternary below, so that expression reduces to the
        // reward-count comparison itself.
        boolean defaultReached = false;
        os[0] = integer;
        os[1] = configs;
        os[2] = new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0);
        os[3] = new Integer(extraTime);
        os[4] = new Byte(fromOnceMore ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] cs = new Class[5];
        Class intClass = cs[0] = int.class;
        cs[1] = HashMap.class;
        Class booleanClass = cs[2] = boolean.class;
        cs[3] = intClass;
        cs[4] = booleanClass;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 4216, cs, void.class).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").scene("VoiceReward")
                .info("onAlbumRewardVideoSuccess: code = " + code + ", map = " + configs);
        // Subtracts the player's start time from the current time kept in PlayerPreferences. For
        // example, 10000 minus 4000 gives 6000, in whatever unit both values share.
        long listenedTime = PlayerPreferences.getInstance().getCurrentTime() - voicePlayer.getStartListenTime();
        // Counts this reward before it is recorded. With 2 earlier rewards and code 0, rewardCount
        // becomes 3, so a limit of 3 is already treated as reached by the free-time calculation.
        int rewardCount = voicePlayer.getAlbumRewardCount();
        if (code == 0) {
            rewardCount++;
        }
        int rewardLimit = voicePlayer.getAlbumRewardLimit();
        // Passed on to the calculator as it is, which means null when the configs carry no such
        // key.
        String giveTime = configs.get("ALBUM_REWARD_GIVE_TIME");
        // Only a successful video adds time. A once-more video adds the same amount to the
        // once-more total as well.
        if (code == 0) {
            rewardHelper.addRewardTime(extraTime);
            if (fromOnceMore) {
                rewardHelper.addOnceMoreTime(extraTime);
            }
        }
        long freeTime = FreeTimeCalculator.calculateFreeTime(rewardCount >= rewardLimit, fromFreeTimeDialog, giveTime,
                listenedTime);
        this.freeTimeBallManager.updateFreeTime(freeTime);
        if (code == 0) {
            voicePlayer.onRewardReceived();
            // Passes type 2 for the album path, while the TTS path passes 4. If the once-more
            // dialog opens, neither the toast nor the success dialog is shown.
            if (!showRewardOnceMoreDialog(configs, 2)) {
                if (fromOnceMore) {
                    RewardDialogHelper.showOnceMoreRewardToast(rewardHelper.getRewardTime(),
                            rewardHelper.getRewardCount() >= rewardHelper.getRewardLimit() ? true : defaultReached);
                } else {
                    RewardDialogHelper.showRewardSuccess(getDialogHelper(), recommendHelper, configs, 1,
                            fromFreeTimeDialog);
                }
            }
        }
        // Runs for every code, so a failed video still refreshes the free-time view, the player
        // and the dialog state.
        updateFreeTimeView();
        voicePlayer.refreshFreeTime();
        updateDialogPlayState(voicePlayer.isPlaying());
    }

    /**
     * The cast requires host to be a BaseProjectActivity. A null host skips the call.
     */
    private void dismissDiscountVipPriceDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4231, new Class[0], void.class).isSupported) {
            return;
        }
        if (host != null) {
            BridgeManager.getAppUserBridge().dismissDiscountVipPriceDialog((BaseProjectActivity) host);
        }
    }

    /**
     * Plain static accessor with no PatchProxy check, like the other one-line field getters and
     * setters here.
     */
    public static TextView accessCaptionsBookTitle(ListenVoicePlayerFragment fragment) {
        return fragment.captionsBookTitle;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static PlayerDialog accessSetPlayerDialog(ListenVoicePlayerFragment fragment, PlayerDialog dialog) {
        fragment.playerDialog = dialog;
        return dialog;
    }

    /**
     * Forwards to notifyLoadStatus after the proxy check with id 4264.
     */
    public static void accessNotifyLoadStatus(ListenVoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(status)}, null, changeQuickRedirect, true, 4264,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    private void trackCaptionsShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4147, new Class[0], void.class).isSupported) {
            return;
        }
        // Builds the captions show event with album, book and tag ids, then reports it to both
        // channels.
        if (!captionsShowReported) {
            EventTracker.create("Listen_GeneralElement_Show").addParam("album_id", getAlbumId())
                    .addParam("book_id", getBookId()).addParam("page", "listenplayer")
                    .addParam("position", "captions").addParam("tag_id", getTagId())
                    .setNewCode("listenplayer_captions_#_show").setChannels("wlb,SENSORS").report();
        }
    }

    /**
     * Shows the "watch once more" dialog when another reward is still available.
     */
    private boolean showRewardOnceMoreDialog(HashMap<String, String> configs, final int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect,
                false, 4209, new Class[]{HashMap.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs both an available once-more reward and a dialog helper. If either is missing,
        // nothing is registered and the method returns false.
        if (rewardHelper.canShowOnceMore() && getDialogHelper() != null) {
            // Registers the dialog class before fetching it, so getDialog can return an instance.
            // If getDialog still returns null, the method falls through to false.
            getDialogHelper().addDialog(DiscountDialog.class);
            DiscountDialog dialog = (DiscountDialog) getDialogHelper().getDialog(DiscountDialog.class);
            if (dialog != null) {
                // The listener is given this fragment, the caller's type and the configs, so the
                // dialog's result can be routed back to the right reward path.
                dialog.setOnResultListener(new DiscountResultListener(this, type, configs));
                // The last argument is the number of the attempt being offered. With 1 once-more
                // reward already taken, it passes 2.
                dialog.setData(rewardHelper.getRewardTime(), rewardHelper.getOnceMoreTime(),
                        rewardHelper.getOnceMoreLimit(), rewardHelper.getOnceMoreCount() + 1);
                getDialogHelper().showDialog(DiscountDialog.class);
                return true;
            }
        }
        return false;
    }

    public static LinearLayout accessCaptionsBookDetailArea(ListenVoicePlayerFragment fragment) {
        return fragment.captionsBookDetailArea;
    }

    public static void accessDismissDiscountVipPriceDialog(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4322,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.dismissDiscountVipPriceDialog();
    }

    public static boolean accessIsPlayerReady(ListenVoicePlayerFragment fragment) {
        return fragment.isPlayerReady;
    }

    /**
     * Reports the download element's show event. isAudio decides which key carries the book id:
     * album_id when true and book_id when false, with the other key set to an empty string.
     */
    private void trackDownloadClick(boolean isAudio) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                4168, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        // Checks the local copy of playInfo for null, then reads book, chapter and their ids
        // through the field again.
        if (info != null && info.getBook() != null && playInfo.getChapter() != null) {
            EventTracker.create("Listen_GeneralElement_Show").addParam("page", "listen").addParam("position", "download")
                    .addParam("btn_name", "\u4e0b\u8f7d").addParam("album_id", isAudio ? playInfo.getBook().getBookId() : "")
                    .addParam("book_id", isAudio ? "" : playInfo.getBook().getBookId())
                    .addParam("chapter_id", playInfo.getChapterId())
                    .addNumberParam("sort_id", playInfo.getChapter().getChapterSort()).setExtra("")
                    .setChannels("wlb,SENSORS").reportShow();
        }
    }

    /**
     * Asks the app-user bridge to show the discount VIP price dialog, at most once per fragment
     * instance. Every precondition is first turned into a 0/1 flag, and the dialog opens only when
     * there is a host, a current chapter and discount info, no other dialog is showing, and the
     * dialog is not blocked.
     */
    private void showDiscountVipPriceDialog() {
        int noPriceInfo = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4230, new Class[0], void.class).isSupported) {
            return;
        }
        if (discountDialogShown) {
            return;
        }
        int hasHost = host != null ? 1 : 0;
        VoicePlayer player = voicePlayer;
        int hasPlayer;
        if (player != null) {
            hasPlayer = 1;
        } else {
            hasPlayer = 0;
        }
        int hasChapter = hasPlayer != 0 && player.getCurrentChapter() != null ? 1 : 0;
        // With no player this falls to noPriceInfo, which is 0, so the dialog is not shown.
        int hasPriceInfo = hasPlayer != 0 && voicePlayer.getPlayInfo() != null
                && voicePlayer.getPlayInfo().getDiscountInfo() != null ? 1 : noPriceInfo;
        boolean dialogShow = getDialogHelper().isDialogShow();
        boolean blocked = isDiscountDialogBlocked;
        if (hasHost != 0 && hasChapter != 0 && hasPriceInfo != 0 && !dialogShow && !blocked) {
            // For an audio book, the book id and chapter id go in the first two id slots and the
            // third slot is empty. Otherwise the first two are empty and the book id goes in the
            // third slot.
            if (voicePlayer.getCurrentChapter().isAudioBook()) {
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, voicePlayer.getBookId(),
                        voicePlayer.getCurrentChapter().getChapterId(), "",
                        voicePlayer.getCurrentChapter().getChapterSort(), voicePlayer.getPlayInfo().getDiscountInfo());
                // Set only after the bridge call, so an attempt blocked by an open dialog or
                // missing data can be retried on a later call.
                discountDialogShown = true;
            } else {
                BridgeManager.getAppUserBridge()
                        .showDiscountVipPriceDialogFromAlbum((BaseProjectActivity) host, "", "", voicePlayer.getBookId(),
                        voicePlayer.getCurrentChapter().getChapterSort(), voicePlayer.getPlayInfo().getDiscountInfo());
                discountDialogShown = true;
            }
        }
    }

    public static VoiceViewModel accessVoiceViewModel(ListenVoicePlayerFragment fragment) {
        return fragment.voiceViewModel;
    }

    public static BookshelfHelper accessBookshelfHelper(ListenVoicePlayerFragment fragment) {
        return fragment.bookshelfHelper;
    }

    public static void accessRefreshPlayerView(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4237,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshPlayerView();
    }

    /**
     * The TTS counterpart of onAlbumRewardVideoSuccess. It does nothing unless both playInfo and
     * voicePlayer exist. It takes the count and limit from rewardHelper, reads
     * VOICE_REWARD_GIVE_TIME, passes type 4 and mode 0, logs a statistics event for code 1, and
     * does not update the dialog play state.
     */
    private void onTtsRewardVideoSuccess(int code, @NonNull HashMap<String, String> configs,
            boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        Object[] os = new Object[5];
        Integer integer = new Integer(code);
        boolean defaultReached = false;
        os[0] = integer;
        os[1] = configs;
        os[2] = new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0);
        os[3] = new Integer(extraTime);
        os[4] = new Byte(fromOnceMore ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] cs = new Class[5];
        Class intClass = cs[0] = int.class;
        cs[1] = HashMap.class;
        Class booleanClass = cs[2] = boolean.class;
        cs[3] = intClass;
        cs[4] = booleanClass;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 4213, cs, void.class).isSupported) {
            return;
        }
        ReaderLogger.module("reader").tag("VoicePlayerFragment").scene("VoiceReward")
                .info("onTtsRewardVideoSuccess: code = " + code + ", map = " + configs);
        if (playInfo != null && voicePlayer != null) {
            long listenedTime = PlayerPreferences.getInstance().getCurrentTime() - voicePlayer.getStartListenTime();
            // As on the album path, the success is counted early. For example, 1 previous reward
            // plus code 0 gives 2, which meets a limit of 2.
            int rewardCount = rewardHelper.getRewardCount();
            if (code == 0) {
                rewardCount++;
            }
            int rewardLimit = rewardHelper.getRewardLimit();
            String giveTime = configs.get("VOICE_REWARD_GIVE_TIME");
            if (code == 0) {
                rewardHelper.addRewardTime(extraTime);
                if (fromOnceMore) {
                    rewardHelper.addOnceMoreTime(extraTime);
                }
            }
            long freeTime = FreeTimeCalculator.calculateFreeTime(rewardCount >= rewardLimit, fromFreeTimeDialog,
                    giveTime, listenedTime);
            this.freeTimeBallManager.updateFreeTime(freeTime);
            if (code == 0) {
                voicePlayer.onRewardReceived();
                if (!showRewardOnceMoreDialog(configs, 4)) {
                    if (fromOnceMore) {
                        RewardDialogHelper.showOnceMoreRewardToast(rewardHelper.getRewardTime(),
                                rewardHelper.getRewardCount() >= rewardHelper.getRewardLimit() ? true : defaultReached);
                    } else {
                        RewardDialogHelper.showRewardSuccess(getDialogHelper(), recommendHelper, configs, 0,
                                fromFreeTimeDialog);
                    }
                }
            } else if (code == 1) {
                ReaderStatistics.onEvent("reader_navibar_listen_nofilltwice");
            }
            updateFreeTimeView();
            voicePlayer.refreshFreeTime();
        }
    }

    /**
     * Maps a status to the button's look. Status 0 shows the stop drawable and reports not playing
     * to the dialog. Status 1 shows the play drawable, enables seeking and reports playing. Status
     * 2 hides the button behind the loading bar and reports playing. Any other value changes
     * nothing.
     */
    private void updatePlayIcon(int playButtonStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(playButtonStatus)}, this, changeQuickRedirect, false, 4082,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (playButtonStatus != 0) {
            if (playButtonStatus != 1) {
                if (playButtonStatus == 2) {
                    playButton.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    updateDialogPlayState(true);
                }
            } else {
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageDrawable(ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_play));
                loadingBar.setVisibility(View.GONE);
                updateDialogPlayState(true);
                // Seeking is re-enabled only for status 1; the other statuses leave the seek bar's
                // touch state as it was.
                seekBar.setTouchEnable(true);
            }
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageDrawable(ReaderApplicationLike.getContext().getDrawable(R.drawable.listen_play_icon_stop));
            loadingBar.setVisibility(View.GONE);
            updateDialogPlayState(false);
        }
    }

    public static RoundLinearLayout accessCaptionsEntry(ListenVoicePlayerFragment fragment) {
        return fragment.captionsEntry;
    }

    public static BookshelfHelper accessSetBookshelfHelper(ListenVoicePlayerFragment fragment, BookshelfHelper helper) {
        fragment.bookshelfHelper = helper;
        return helper;
    }

    /**
     * Returns the patched result when supported, otherwise fragment.isBasicMode().
     */
    public static boolean accessIsBasicMode(ListenVoicePlayerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4265,
                new Class[]{ListenVoicePlayerFragment.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return fragment.isBasicMode();
    }

    /**
     * Reports the captions click event, with buttonName as btn_name and the album, book and tag
     * ids.
     */
    private void trackCaptionsClick(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 4146,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        EventTracker.create("Listen_GeneralElement_Click").addParam("album_id", getAlbumId())
                .addParam("book_id", getBookId()).addParam("btn_name", buttonName)
                .addParam("page", "listenplayer").addParam("position", "captions").addParam("tag_id", getTagId())
                .setNewCode("listenplayer_captions_#_click").setChannels("wlb,SENSORS").report();
    }

    /**
     * Moves the caption highlight to the given play time and scrolls the list when needed.
     */
    private void syncCaptions(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 4152,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        if (isCaptionsShowing && captionsAdapter.getData() != null && !captionsAdapter.getData().isEmpty()) {
            // Read before updateHighlight changes it, so a change of sentence can be detected
            // afterwards.
            int oldIndex = captionsAdapter.getHighlightSentence();
            int sentenceIndex = captionsAdapter.findSentenceIndex(time);
            int wordIndex = captionsAdapter.findWordIndex(time, sentenceIndex);
            if (captionsAdapter.updateHighlight(sentenceIndex, wordIndex)) {
                // The callback gets the current list and the new highlight before calculateDiff,
                // so only the rows whose highlight changed are rebound.
                captionsDiffCallback.setOldList(captionsAdapter.getData());
                captionsDiffCallback.setHighlight(sentenceIndex, wordIndex);
                DiffUtil.calculateDiff(captionsDiffCallback).dispatchUpdatesTo(captionsAdapter);
                int findFirstVisibleItemPosition = captionsLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = captionsLayoutManager.findLastVisibleItemPosition();
                if (!isUserScrolling) {
                    boolean forceScroll = forceScrollCaptions;
                    // Without forcing, it scrolls only if the next sentence is on screen. For
                    // example, moving to sentence 5 with items 3 to 8 visible checks 6 and
                    // scrolls, while items 0 to 5 visible leaves 6 outside and it returns.
                    if (forceScroll || oldIndex != sentenceIndex) {
                        if (!forceScroll) {
                            int nextIndex = sentenceIndex + 1;
                            if (nextIndex < findFirstVisibleItemPosition || nextIndex > findLastVisibleItemPosition) {
                                return;
                            }
                        }
                        scrollToCurrentCaption();
                    }
                }
            }
        }
    }

    public static int accessCaptionsExpandedHeight(ListenVoicePlayerFragment fragment) {
        return fragment.captionsExpandedHeight;
    }

    public static void accessShowDiscountVipPriceDialog(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4244,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.showDiscountVipPriceDialog();
    }

    /**
     * Takes a raw List and forwards it unchanged to updateChapterList.
     */
    public static void accessUpdateChapterList(ListenVoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 4266,
                new Class[]{ListenVoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateChapterList(list);
    }

    /**
     * Reports a progress-area click with the given button name. No album, book or tag ids are
     * attached.
     */
    private void trackProgressClick(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 4145,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        EventTracker.create("Listen_GeneralElement_Click").addParam("btn_name", buttonName)
                .addParam("page", "listenplayer").addParam("position", "progress")
                .setNewCode("listenplayer_progress_#_click").setChannels("wlb,SENSORS").report();
    }

    /**
     * Clears the captions guide and undoes the translations and scales on the player, the frame
     * container and every animated view.
     */
    private void resetCaptionsLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], void.class).isSupported) {
            return;
        }
        // && binds tighter than ||. The reset runs either when resetInBasicMode is set and the
        // fragment is in basic mode, or when the guide view is VISIBLE (0) and not locked.
        if (resetInBasicMode && isBasicMode() || captionsGuideView.getVisibility() == 0 && !isGuideLocked) {
            captionsGuideView.setVisibility(View.GONE);
            playerLayout.setTranslationY(0.0F);
            frameContainer.setTranslationY(0.0F);
            frameContainer.setScaleX(1.0F);
            frameContainer.setScaleY(1.0F);
            for (View view : animatedViews) {
                view.setTranslationY(0.0F);
            }
        }
    }

    public static Group accessCaptionsGroup(ListenVoicePlayerFragment fragment) {
        return fragment.captionsGroup;
    }

    public static void accessRefreshBottomBar(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4245,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshBottomBar();
    }

    /**
     * Calls the same notifyLoadStatus as accessNotifyLoadStatus, but under its own proxy id, 4267.
     */
    public static void accessNotifyCaptionsLoadStatus(ListenVoicePlayerFragment fragment, int status) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(status)}, null, changeQuickRedirect, true, 4267,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(status);
    }

    /**
     * Routes click-listener setup through ClickListenerCompat instead of calling
     * setOnClickListener on the view directly.
     */
    public static void _setOnClickListener_of_androidviewView_(View view, View.OnClickListener listener) {
        ClickListenerCompat.setOnClickListener(view, listener);
    }

    public static void _setOnClickListener_of_androidwidgetTextView_(TextView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Sizes the captions list to the space left between the top and bottom bars.
     */
    private void layoutCaptionsList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4097, new Class[0], void.class).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = captionsRecyclerView.getLayoutParams();
        int available = getView().getHeight() - topBarHeight - bottomBarHeight;
        int expandedHeight = captionsExpandedHeight = expandedExtraHeight + available;
        int collapsedHeight = captionsCollapsedHeight = available + collapsedExtraHeight;
        if (isCaptionsExpanded) {
            layoutParams.height = expandedHeight;
        } else {
            layoutParams.height = collapsedHeight;
        }
        // Setting the params back is what applies the new height to the list.
        captionsRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Reopens the text reader at the spot the text player has reached. If reading the position
     * throws, position stays null, or keeps the value already built. The runnable is posted on the
     * host activity's UI thread.
     */
    private void openReaderPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], void.class).isSupported) {
            return;
        }
        VoicePlayer player = voicePlayer;
        if (player != null && player.getCommonBook() != null) {
            CommonBook book = voicePlayer.getCommonBook();
            BookPosition position = null;
            try {
                ZLTextPosition textPosition = voicePlayer.getTextPlayer().getCurrentPosition();
                position = new BookPosition(textPosition.getParagraphIndex(), textPosition.getElementIndex(),
                        textPosition.getCharIndex());
                // Books whose type is "1" always keep the exact position. For other books,
                // paragraph 1 with element 30 becomes 0,0,0, while paragraph 2 with element 10 is
                // kept.
                if (!"1".equals(book.getBookType())) {
                    int paragraphIndex = textPosition.getParagraphIndex();
                    int elementIndex = textPosition.getElementIndex();
                    // Near the very start of a text book, open it from the beginning.
                    if (paragraphIndex <= 1 && elementIndex <= 50) {
                        position = new BookPosition(0, 0, 0);
                    }
                }
            } catch (Exception ignored) {}
            // Asks AppManager to finish any FBReader activity before posting the runnable that
            // opens the book again.
            AppManager.getInstance().finishActivity(FBReader.class);
            host.getActivity().runOnUiThread(new ReaderOpenRunnable(this, book, position));
        }
    }
}
