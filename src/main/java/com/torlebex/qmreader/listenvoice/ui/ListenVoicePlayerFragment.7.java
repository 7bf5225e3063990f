/*
 * Runs a listening player screen as a fragment: bindViewModelObservers attaches observers to the
 * VoiceViewModel's LiveData streams (play info, book, chapter list, play state, captions and
 * more), and the methods here adjust view visibility, chapter buttons, list height and ad
 * container size, and ask the VoicePlayer in playerController2 to play chapters, resume or switch
 * voices. Reward videos are requested through BridgeManager's ad service, with listener objects
 * that receive this fragment and the request arguments. Static accessors let such helper objects
 * read and write the fragment's fields. Most methods first pass their arguments to
 * PatchProxy.proxy with changeQuickRedirect and return at once when it reports isSupported, so the
 * body below that check may not run. The layout methods rely on heights from measured or laid-out
 * views.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import unnamed.BackgroundHolder;
import unnamed.BookChapterDialog;
import unnamed.KeyValueStore;
import unnamed.PlayInfoEntity;
import unnamed.PlayerCallback;
import unnamed.PlayerPreferences;
import unnamed.VoicePlayer;
import unnamed.VoiceRewardHelper;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Handed to PatchProxy.proxy by every proxied method; being static, one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView chapterCountText;
    public CommonBook book;
    public VoiceAdContainerRelativeLayout adContainer;
    public ImageViewForPress forwardChapterButton;
    public String openSource;
    public ImageViewForPress nextChapterButton;
    public VoiceViewModel voiceViewModel;
    public Group controlGroup;
    /**
     * Null-checked before use in every method here that touches it; while null, chapter selection,
     * TTS switching, listen-time rewards, chapter buttons and the daily free-time request do
     * nothing.
     */
    public VoicePlayer playerController2;
    public View downloadRedTag;
    public IVoiceAdManagerBridge adManagerBridge;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapters;
    public boolean adReady;
    public Group contentGroup;
    public AbstractCustomDialog currentDialog;
    public boolean autoPlayEnabled;
    public ConstraintLayout playerLayout;
    public boolean isBannerVisible;
    public KMImageView coverImage2;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public TextView titleText;
    public int currentHeight;
    public TextView captionsBookDetailView;
    public int bannerHeightPx;
    public LinearLayout captionsBookDetailArea;
    public BookChapterDialog catalogDialog;
    public RecyclerView captionsRecyclerView;
    /**
     * Supplies the activity used for window size in updateAdLayout and for both reward video
     * requests.
     */
    public BackgroundHolder host;
    public AlbumCaptionsAdapter captionsAdapter;
    public int bookOffset;
    public int bannerTopOffset;
    public int adVerticalPadding;
    public ImageView captionsExpandButton;
    public int adBottomPadding;
    public boolean isBasicModel;
    public ConstraintLayout playerLayout2;
    public int contentHeight;
    public int adSideMargin;
    public FrameLayout frameContainer;
    /**
     * updateListHeight stores baseOffset plus the computed available list height here.
     */
    public int currentPlayType;
    public WindowManager.LayoutParams windowParams;
    public int bottomOffset;
    public Group subtitleGroup;
    public List<VoiceListInfo> voiceList;
    public int baseOffset;
    public SubtitleTextView subtitleView;
    public int basicModeTopMarginPx;
    public AssitHeightView assistHeightView;
    public View bottomSpaceView;
    /**
     * Read once at construction; it only gates the debug log in playTtsVoice.
     */
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    /**
     * 220dp in pixels, resolved against the application context at construction; updateAdLayout
     * compares adHeight to it to pick a height formula.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int adHeight;
    /**
     * When true, refreshPlayerVisibility stops early if a captions overlay exists, and
     * updateAdLayout insets the ad container by adSideMargin.
     */
    public boolean isAdShowing;
    /**
     * Set true once bindViewModelObservers has registered its observers, so a later call registers
     * nothing.
     */
    public boolean isAdShowing2;
    /**
     * While true, updateAdLayout still sizes the container but skips showAdView.
     */
    public boolean adViewHidden;
    /**
     * Written by setSubtitleShown.
     */
    public boolean isDialogDismissed;

    /**
     * Shows or hides the player controls by book kind: audio books always get the model and
     * download-tag refresh, other books only when playInfo carries a voice config that reports
     * isAvailable(); otherwise the controls and download tag are hidden. needTrackEvent only
     * matters while controlGroup is GONE, where updateBookTypeVisibility gets true for audio books
     * and false otherwise. Nothing happens while book is null.
     */
    private void refreshPlayerVisibility(boolean needTrackEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(needTrackEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4167, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing changes while an ad shows and hasCaptionsOverlay() is true.
        if (this.isAdShowing && hasCaptionsOverlay()) {
            return;
        }

        if (this.book != null) {
            if (this.book.isAudioBook()) {
                if (needTrackEvent && this.controlGroup.getVisibility() == View.GONE) {
                    updateBookTypeVisibility(true);
                }
                refreshModelVisibility();
                updateDownloadTag();
            } else {
                PlayInfoEntity playInfoEntity = this.playInfo;
                // Each link of the chain is null-checked, so a missing playInfo or voice config
                // falls to the hiding branch.
                if (playInfoEntity != null && playInfoEntity.getVoiceConfig() != null && this.playInfo.getVoiceConfig().isAvailable()) {
                    if (needTrackEvent && this.controlGroup.getVisibility() == View.GONE) {
                        updateBookTypeVisibility(false);
                    }
                    refreshModelVisibility();
                    updateDownloadTag();
                } else {
                    this.controlGroup.setVisibility(View.GONE);
                    this.downloadRedTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static accessors like this take the fragment as an argument; the setters below return the
     * value they store so a caller can use the assignment as an expression.
     */
    public static Group getControlGroup(ListenVoicePlayerFragment fragment) {
        return fragment.controlGroup;
    }

    public static AlbumCaptionsAdapter getCaptionsAdapter(ListenVoicePlayerFragment fragment) {
        return fragment.captionsAdapter;
    }

    /**
     * Stores the given list reference without copying, so later changes by the caller show in
     * voiceList.
     */
    public static List setVoiceList(ListenVoicePlayerFragment fragment, List voices) {
        fragment.voiceList = voices;
        return voices;
    }

    /**
     * Sizes the captions list as root height minus bottomOffset minus 72dp, plus
     * basicModeTopMarginPx. Example: root 2000px, bottomOffset 300, 72dp as 216px gives 1484, and
     * a 40px margin makes the list 1524px tall. contentHeight keeps that value for
     * getContentHeight.
     */
    private void updateListHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = this.getView();
        // getView() is null before the view is created or after it is destroyed; then nothing is
        // sized.
        if (root == null) {
            return;
        }

        ViewGroup.LayoutParams params = this.captionsRecyclerView.getLayoutParams();

        int availableHeight = root.getHeight() - this.bottomOffset - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_72);
        this.currentPlayType = this.baseOffset + availableHeight;
        this.contentHeight = availableHeight + this.basicModeTopMarginPx;

        params.height = this.contentHeight;
        this.captionsRecyclerView.setLayoutParams(params);
    }

    /**
     * Chapter reward path with no free-time dialog, no extra time and not a repeat request.
     */
    private void requestRewardVideo(@NonNull final HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 4214, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playRewardVideoForFreeTime(configs, false, 0, false);
    }

    private void updateChapterList(List<CommonChapter> chapterList) {
        if (PatchProxy.proxy(new Object[]{chapterList}, this, changeQuickRedirect, false, 4128, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(chapterList)) {
            if (!this.book.isAudioBook()) {
                // A non-audio book whose list holds a single entry of book type "1" gets an empty
                // chapter list and the generic chapter-list label instead of a count.
                if ("1".equals(chapterList.get(0).getBookType()) && chapterList.size() <= 1) {
                    this.chapterCountText.setText(R.string.reader_voice_chapter_list);
                    this.chapters = new ArrayList<>();
                } else {
                    // The cover entry is not a real chapter
                    if ("COVER".equals(chapterList.get(0).getChapterId())) {
                        // The subList view is copied into a new ArrayList; 11 entries starting
                        // with COVER give 10 chapters and the label "10章", and a lone COVER entry
                        // gives an empty list.
                        this.chapters = new ArrayList<CommonChapter>(chapterList.subList(1, chapterList.size()));
                    } else {
                        this.chapters = new ArrayList<CommonChapter>(chapterList);
                    }
                    this.chapterCountText.setText(String.format(Locale.CHINA, "%d章", this.chapters.size()));
                }
                // The catalog dialog is handed the new list only while it is currently shown.
                if (this.catalogDialog != null && getDialogHelper2().isDialogShow(BookChapterDialog.class)) {
                    this.catalogDialog.setChapters(this.chapters);
                }
            } else {
                // Audio books keep every entry, including any leading COVER entry.
                this.chapters = new ArrayList<CommonChapter>(chapterList);
                this.chapterCountText.setText(String.format(Locale.CHINA, "%d章", this.chapters.size()));
            }
        } else {
            // When TextUtil.isNotEmpty reports the list empty, chapters keeps its old value and
            // only the generic label is shown.
            this.chapterCountText.setText(R.string.reader_voice_chapter_list);
        }
    }

    public static View getDownloadRedTag(ListenVoicePlayerFragment fragment) {
        return fragment.downloadRedTag;
    }

    public static void refreshPlayerState2(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4235, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.resetProgress();
    }

    public static void handlePlayInfo(ListenVoicePlayerFragment fragment, PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{fragment, playInfoEntity}, null, changeQuickRedirect, true, 4268, new Class[]{ListenVoicePlayerFragment.class, PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.applyPlayInfo(playInfoEntity);
    }

    private void updateAdLayout(int leftAreaHeight, boolean fromAdCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftAreaHeight), new Byte(fromAdCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4109, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Audio books ignore bookOffset in every height formula below.
        int offset = this.book.isAudioBook() ? 0 : this.bookOffset;
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.adContainer.getLayoutParams();
        if (params != null) {
            // An unmeasured layout is measured with its current width in EXACTLY mode and a height
            // spec of 0, which is UNSPECIFIED mode, so it reports its natural height.
            if (this.playerLayout2.getMeasuredHeight() == 0) {
                this.playerLayout2.measure(View.MeasureSpec.makeMeasureSpec(this.playerLayout2.getMeasuredWidth(), View.MeasureSpec.EXACTLY), 0);
            }

            int playerLayoutHeight = this.playerLayout2.getMeasuredHeight();
            // For a KM book with subtitles hidden, the banner top offset and book offset are added
            // to the player height, which changes both centered formulas below.
            if (this.book.isKMBook() && this.subtitleGroup.getVisibility() == View.GONE) {
                playerLayoutHeight = playerLayoutHeight + this.bannerTopOffset + offset;
            }

            // A height/width ratio above 1.95 marks a long screen
            boolean isHorizontal = KMScreenUtil.getPhoneWindowHeightPx(this.host.getActivity()) / (float) KMScreenUtil.getPhoneWindowWidthPx(this.host.getActivity()) > 1.95f;
            int bottomAreaHeight;
            // While an ad shows, the container is inset on both sides and takes either the bottom
            // space minus both paddings (basic model) or the assist view's measured height.
            if (this.isAdShowing) {
                bottomAreaHeight = this.bottomSpaceView.getMeasuredHeight() - this.adVerticalPadding - this.adBottomPadding;
                params.height = this.isBasicModel ? bottomAreaHeight : this.assistHeightView.getMeasuredHeight();
                params.setMarginStart(this.adSideMargin);
                params.setMarginEnd(this.adSideMargin);
                this.autoPlayEnabled = true;
            } else {
                params.setMarginStart(0);
                params.setMarginEnd(0);
                if (isHorizontal) {
                    this.autoPlayEnabled = false;
                    if (this.adHeight == this.collapsedHeight) {
                        // Example: leftAreaHeight 1000, playerLayoutHeight 600, adHeight 440,
                        // adVerticalPadding 20 gives 200 + 440 + 20 = 660; integer division drops
                        // any half pixel.
                        params.height = (leftAreaHeight - playerLayoutHeight) / 2 + this.adHeight + this.adVerticalPadding;
                        LogCat.d("devuser-->PlayerAd 横长屏设置高度1： " + params.height);
                    } else {
                        params.height = this.adHeight + this.adBottomPadding;
                        LogCat.d("devuser-->PlayerAd 横长屏设置高度2： " + params.height);
                    }
                } else {
                    this.autoPlayEnabled = true;
                    if (this.adHeight == this.collapsedHeight) {
                        // Example with offset 0: (1000 - 600) / 2 + 600 = 800, the bottom edge of
                        // a player centered in the left area.
                        params.height = (leftAreaHeight - playerLayoutHeight) / 2 + playerLayoutHeight - offset;
                        LogCat.d("devuser-->PlayerAd 横短屏设置高度1： " + params.height);
                    } else {
                        params.height = leftAreaHeight - offset;
                        LogCat.d("devuser-->PlayerAd 横短屏设置高度2： " + params.height);
                    }
                }
            }

            this.refreshPlayerState();
            if (fromAdCallback) {
                if (this.hasCaptionsOverlay()) {
                    // bottomAreaHeight is reused here for the ad width: the player width less both
                    // side margins while an ad shows, e.g. 1080 - 2 * 40 = 1000.
                    bottomAreaHeight = this.playerLayout2.getMeasuredWidth() - (this.isAdShowing ? this.adSideMargin * 2 : 0);
                    if (this.adManagerBridge != null && !this.adViewHidden) {
                        // The ad is asked to show at this size only when an ad manager exists and
                        // the ad view is not hidden.
                        this.adManagerBridge.showAdView(bottomAreaHeight, params.height);
                    }

                    LogCat.d("devuser-->PlayerAd width: " + bottomAreaHeight + " height: " + params.height);
                }
            }

            this.adContainer.setLayoutParams(params);
        }
    }

    /**
     * Starts a chapter reward video: the reward chapter count from the configs is sent as text
     * beside the unit label, and the ad position id depends on whether the free-time dialog made
     * the request. ChapterRewardVideoListener carries all four arguments into the callback.
     */
    private void playRewardVideoForFreeTime(@NonNull final HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime), new Byte(fromOnceMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4215, new Class[]{HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int chapterCount = VoiceRewardHelper.getRewardChapterCount(configs);
        int adPositionId = fromFreeTimeDialog ? 12 : 5;
        BridgeManager.getADService().playRewardVideoNew(this.host.getActivity(), adPositionId, new ChapterRewardVideoListener(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore), "章有声书", "" + chapterCount);
    }

    /**
     * Forwards the play state to the catalog dialog; skipped when there is no book or no dialog.
     */
    private void updateDialogPlayState(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4201, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.book != null && this.catalogDialog != null) {
            this.catalogDialog.setPlaying(isPlaying);
        }
    }

    public static Group getContentGroup(ListenVoicePlayerFragment fragment) {
        return fragment.contentGroup;
    }

    public static void triggerPendingCheck(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 4246, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE)
            .isSupported) {
            return;
        }
        fragment.resumePendingPlayback();
    }

    public static boolean setSubtitleShown(ListenVoicePlayerFragment fragment, boolean shown) {
        fragment.isDialogDismissed = shown;
        return shown;
    }

    /**
     * Switches the voice only when a player exists and is in TTS mode; other calls are dropped
     * after the optional debug log.
     */
    private void playTtsVoice(int playType, String voiceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(playType), voiceId}, this, changeQuickRedirect, false, 4227, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isDebugMode) {
            LogCat.d(" ttsvoice playType = " + playType + ", voiceId = " + voiceId + ", " + this.playerController2);
        }

        if (this.playerController2 != null && this.playerController2.isTtsMode()) {
            this.playerController2.switchVoice(playType, voiceId);
        }
    }

    private void requestListenRewardVideo(@NonNull HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 4211, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playRewardVideoForListenTime(configs, false, 0, false);
    }

    /**
     * Reads an int flag from the default key-value store; only the value 1 shows the red tag, and
     * a missing key reads as 0, which hides it.
     */
    private void updateDownloadTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int showTag = KeyValueStore.getDefault().getInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 0);
        if (showTag == 1) {
            this.downloadRedTag.setVisibility(View.VISIBLE);
        } else {
            this.downloadRedTag.setVisibility(View.GONE);
        }

    }

    public static ImageView getExpandIcon(ListenVoicePlayerFragment fragment) {
        return fragment.captionsExpandButton;
    }

    public static BaiduExtraFieldBridgeEntity getBaiduExtraField(ListenVoicePlayerFragment fragment) {
        return fragment.baiduExtraField;
    }

    public static boolean isAdReady(ListenVoicePlayerFragment fragment) {
        return fragment.adReady;
    }

    /**
     * Plays the chosen chapter when its id is non-empty and differs from the current one, and
     * reports playChapter's result to the catalog dialog. For an empty or current id, a paused
     * player is resumed and false is reported, while a playing one leaves true. With no player,
     * false is reported.
     */
    private void selectChapter(@NonNull CommonChapter chapter) {
        boolean isPlaying2 = true;
        if (PatchProxy.proxy(new Object[]{chapter}, this, changeQuickRedirect, false, 4188, new Class[]{CommonChapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.playerController2 != null) {
            String currentChapterId = this.playerController2.getCurrentChapterId();
            String chapterId = chapter.getChapterId();
            if (!TextUtils.isEmpty(chapterId) && !chapterId.equals(currentChapterId)) {
                isPlaying2 = this.playerController2.playChapter(chapterId);
            } else if (!this.playerController2.isPlaying()) {
                this.playerController2.resume();
                isPlaying2 = false;
            }
        } else {
            isPlaying2 = false;
        }

        this.updateDialogPlayState(isPlaying2);
    }

    /**
     * Starts a listening-time reward video. The base time comes from the VOICE_REWARD_GIVE_TIME
     * config when the free-time dialog made the request, else from PlayerPreferences, and
     * extraTime is added. The ad position id follows the same source choice.
     */
    private void playRewardVideoForListenTime(@NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        if (PatchProxy.proxy(new Object[]{configs, new Byte(fromFreeTimeDialog ? (byte) 1 : (byte) 0), new Integer(extraTime), new Byte(fromOnceMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4212, new Class[]{HashMap.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.playerController2 == null) {
            return;
        }
        int baseTime = 0;
        if (fromFreeTimeDialog) {
            // A missing key yields null, which Integer.valueOf rejects by throwing, so baseTime
            // stays 0 just as for a non-number.
            String timeStr = configs.get("VOICE_REWARD_GIVE_TIME");

            try {
                baseTime = Integer.valueOf(timeStr);
            } catch (Exception e) {
                // keeps 0 when the configured time is not a number
            }
        } else {
            baseTime = PlayerPreferences.getInstance().getRewardListenTime();
        }

        int totalTime = baseTime + extraTime;
        boolean inMinutes = VoiceRewardHelper.isMinuteDuration(totalTime);
        int adPositionId = fromFreeTimeDialog ? 11 : 4;
        // When isMinuteDuration is false the value sent is totalTime / 60 with integer division,
        // so a total of 150 would become "2" with the hours label.
        BridgeManager.getADService().playRewardVideoNew(this.host.getActivity(), adPositionId, new ListenTimeRewardVideoListener(this, configs, fromFreeTimeDialog, extraTime, fromOnceMore), inMinutes ? "分钟听书时长" : "小时听书时长", "" + (inMinutes ? totalTime : totalTime / 60));
    }

    /**
     * Dims and disables the previous button on the first chapter and the next button on the last
     * one, at alpha 0.3 with press alpha 1.0; enabled buttons sit at full alpha with press alpha
     * 0.7.
     */
    private void updatePrevNextButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.playerController2 == null) {
            return;
        }
        if (this.playerController2.isFirstChapter()) {
            this.forwardChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            this.forwardChapterButton.setAlpha(0.3F);
            this.forwardChapterButton.setPressAlpha(1.0F);
            this.forwardChapterButton.setEnabled(false);
        } else {
            this.forwardChapterButton.setImageResource(R.drawable.listen_play_icon_up_chapter);
            // mutate() gives this button's drawable its own state, apart from other drawables
            // loaded from the same resource.
            this.forwardChapterButton.getDrawable().mutate();
            this.forwardChapterButton.setAlpha(1.0F);
            this.forwardChapterButton.setPressAlpha(0.7F);
            this.forwardChapterButton.setEnabled(true);
        }

        if (this.playerController2.isLastChapter()) {
            this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            this.nextChapterButton.setAlpha(0.3F);
            this.nextChapterButton.setPressAlpha(1.0F);
            this.nextChapterButton.setEnabled(false);
        } else {
            this.nextChapterButton.setImageResource(R.drawable.listen_play_icon_next_chapter);
            this.nextChapterButton.getDrawable().mutate();
            this.nextChapterButton.setAlpha(1.0F);
            this.nextChapterButton.setPressAlpha(0.7F);
            this.nextChapterButton.setEnabled(true);
        }

    }

    public static int getContentHeight(ListenVoicePlayerFragment fragment) {
        return fragment.contentHeight;
    }

    public static BaiduExtraFieldBridgeEntity setBaiduExtraField(ListenVoicePlayerFragment fragment, BaiduExtraFieldBridgeEntity entity) {
        fragment.baiduExtraField = entity;
        return entity;
    }

    public static boolean setAdReady(ListenVoicePlayerFragment fragment, boolean ready) {
        fragment.adReady = ready;
        return ready;
    }

    /**
     * Requests the daily free time only for VIP status "0", outside young and basic models, and
     * only when the stored last check time is not on the same day as the server time.
     */
    private void checkDailyFreeTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4133, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String isVoiceVip = this.getVoiceVipStatus();
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel() && "0".equals(isVoiceVip) && !DateTimeUtil.isInSameDay2(PlayerPreferences.getInstance().getLastFreeTimeCheckTime(), BridgeManager.getAppUserBridge().getServerTime())) {
            if (this.playerController2 != null) {
                this.playerController2.requestDailyFreeTime(new DailyFreeTimeCallback(this));
            }

        }
    }

    /**
     * Registers the ViewModel observers once, with isAdShowing2 as the guard; without it a second
     * call would attach another set of observer objects and each update would arrive twice.
     */
    private void bindViewModelObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isAdShowing2) {
            // The observers are tied to this fragment's lifecycle, so they are removed when this
            // fragment is destroyed.
            this.voiceViewModel.getPlayInfoLiveData().observe(this, new PlayInfoObserver(this));
            this.voiceViewModel.getBookLiveData().observe(this, new BookObserver(this));
            this.voiceViewModel.getChapterListLiveData().observe(this, new ChapterListObserver(this));
            this.voiceViewModel.getTtsVoiceReportLiveData().observe(this, new TtsVoiceReportObserver(this));
            this.voiceViewModel.getPlayStateLiveData().observe(this, new PlayStateObserver(this));
            this.voiceViewModel.getVoiceListLiveData().observe(this, new VoiceListObserver(this));
            this.voiceViewModel.getProgressLiveData().observe(this, new ProgressObserver(this));
            this.voiceViewModel.getTimerLiveData().observe(this, new TimerObserver(this));
            this.voiceViewModel.getCaptionsLiveData().observe(this, new CaptionsObserver(this));
            this.voiceViewModel.getDownloadStateLiveData().observe(this, new DownloadStateObserver(this));
            this.voiceViewModel.getSpeedLiveData().observe(this, new SpeedObserver(this));
            this.voiceViewModel.getErrorLiveData().observe(this, new ErrorObserver(this));
            this.isAdShowing2 = true;
        }

    }

}
