/*
 * Runs part of the listening player screen. It opens and fills the chapter catalog dialog, picks
 * an operation link for that dialog by a random draw, and shows or hides the player, banner and
 * caption views by user mode and ad state. It also runs the voice guide before playback and works
 * out the free listening countdown shown by the free-time ball. Each private method here, and
 * several static forwarders, first call PatchProxy.proxy and run their own body only when its
 * result is not supported. The catalog dialog is fetched through getDialogHelper2 on first use and
 * kept in catalogDialog, which the catalog and operation-link paths share. Free-time state is read
 * from and written back to PlayerPreferences and KeyValueStore on every updateFreeTime run.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.widget.SubtitleTextView;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.widget.guide.Curtain;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.roundDrawable.RoundLinearLayout;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.BookChapterDialog;
import unnamed.BackgroundHolder;
import unnamed.ClickListenerCompat;
import unnamed.EventTracker;
import unnamed.PlayInfoEntity;
import unnamed.PlayerCallback;
import unnamed.PlayerPreferences;
import unnamed.PreferenceStore;
import unnamed.RecommendHelper;
import unnamed.AppContextHolder;
import unnamed.KeyValueStore;
import unnamed.VoicePlayer;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean hasPendingResume;
    public int bannerMarginTop;
    public CommonBook book;
    public boolean hasBookSwitched;
    public VoiceAdContainerRelativeLayout adContainer;
    public BookPosition bookPosition;
    public View changerVoiceView;
    public String entrySource;
    public String openSource;
    public boolean autoPlayEnabled;
    public Group controlGroup;
    public VoicePlayer playerController2;
    public PlayInfoEntity playInfo;
    public List<CommonChapter> chapters;
    public boolean isAlbumMode;
    public ImageView coverImage;
    public View titleContainer;
    public VoiceSettingsDialog settingsDialog;
    public Group contentGroup;
    public Group bannerGroup;
    public ImageView changerImage;
    public boolean pendingRefresh;
    public ConstraintLayout playerLayout;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    /**
     * Null until the catalog or operation-link path first fetches the dialog from
     * getDialogHelper2. While it is null, those paths register BookChapterDialog with the helper
     * before fetching it.
     */
    public BookChapterDialog catalogDialog;
    public int bottomPadding;
    public RecyclerView captionsRecyclerView;
    public int adSideMargin;
    public BackgroundHolder host;
    public SuperTextView addBookshelfButton;
    public int adVerticalPadding;
    public boolean isBasicModel;
    public int freeTimeMinutes;
    /**
     * When true, refreshPlayerState only resets the translation and returns, skipping every
     * visibility change. Exposed to other classes through the static isDetached.
     */
    public boolean isAnimating;
    public int basicModeTopMarginPx;
    public RecommendHelper bannerManager;
    public ConstraintLayout playerLayout2;
    public int bottomBarHeight;
    public int playMode;
    public int playerAreaHeight;
    public WindowManager.LayoutParams windowLayoutParams;
    public int coverAreaHeight;
    public TextView albumNameText;
    public int bannerHeight;
    public TextView authorNameView;
    public List<VoiceListInfo> voiceList;
    public int controlBarHeight;
    public View bannerView;
    public int subtitleHeight;
    public SubtitleTextView subtitleText;
    public int statusBarHeight;
    public boolean isPageVisible;
    public AssitHeightView assistHeightView;
    /**
     * Exposed to other classes through the static isFreeTimeActive and setFreeTimeActive.
     */
    public boolean isAnimatingIn;
    public View changerVoiceTag;
    public List<View> animatedViews;
    public boolean catalogReversed;
    public boolean isAdShowing;
    /**
     * Used by checkGuideFlow. When playback does not start, the host is asked to show the config
     * dialog if this is set and no dialog is open, and then the flag is cleared.
     */
    public boolean configDialogShown;
    public boolean adViewHidden;

    private void showCatalogDialog() {
        VoicePlayer controller;
        CommonBook bookData;
        // The catalog opens only when the player, chapter list, play info, the player's play list
        // and the book are all present. If any is null, the method returns without showing
        // anything or sending an event.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4187, new Class[0], Void.TYPE).isSupported &&
                (controller = playerController2) != null && chapters != null &&
                playInfo != null && controller.getPlayList() != null && (bookData = book) != null) {
            // Decides which of the two setData argument sets is used below.
            boolean isListenBook = bookData.isAudioBook();

            // The helper can hand out the dialog only after addDialog has registered its class.
            // Once catalogDialog holds an instance, registration is skipped and the helper's
            // existing dialog is reused.
            if (catalogDialog == null) {
                getDialogHelper2().addDialog(BookChapterDialog.class);
            }

            BookChapterDialog dialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
            // If the helper still returns null, nothing is shown, no event is sent and
            // catalogDialog keeps its old value.
            if (dialog != null) {
                catalogDialog = dialog;
                CatalogSelectListener selectListener = new CatalogSelectListener(this);

                // Text book path. It passes isAlbumMode and a chapter index of 0. The hasVoice
                // check guards each getCurrentVoice dereference, so with no current voice the
                // three voice arguments become false, null and false.
                if (!isListenBook) {
                    boolean hasVoice = playInfo.getCurrentVoice() != null;
                    dialog.setData(book.getBookId(), book.getBookName(), chapters, isAlbumMode, playerController2.isPlaying(),
                            false, 0, hasVoice && playInfo.getCurrentVoice().isLocalVoice(), hasVoice ? playInfo.getCurrentVoice().getVoiceId() : null,
                            hasVoice && playInfo.getCurrentVoice().isLocalVoice(), selectListener);

                } else {
                    // Audio book path. It passes the audio book id (null when there is no audio
                    // book), whether the book's over type equals 1, the play info's chapter index,
                    // the audio chapter id and true.
                    int currentIndex = playInfo.getChapterIndex();
                    dialog.setData(playInfo.getAudioBook() != null ? playInfo.getAudioBook().getId() : null, book.getBookName(), chapters,
                            book.getBookOverType() == 1, playerController2.isPlaying(), false, currentIndex,
                            false, playInfo.getAudioChapterId(), true, selectListener);
                }
                dialog.setPlaying(playerController2.isPlaying());
                // Chapter to mark as current. For an audio book it is always the player's current
                // chapter id. For a text book the player's id wins when it is non-empty, and
                // otherwise the play info's chapter id is used.
                String playingChapter = isListenBook ? playerController2.getCurrentChapterId() :
                        (!TextUtils.isEmpty(playerController2.getCurrentChapterId()) ? playerController2.getCurrentChapterId()
                                : (playInfo != null ? playInfo.getChapterId() : ""));
                dialog.setCurrentChapter(playingChapter, new CatalogTitleListener(this, isListenBook));
                // Data, playing state and current chapter are all set before showDialog is called.
                getDialogHelper2().showDialog(BookChapterDialog.class);

                EventTracker.create("Listen_Popup_Show")
                        .put("page", "listenplayer").put("popup_type", "目录").put("position", "catalog")
                        .setEventId("listenplayer_catalog_#_show")
                        .setChannels("wlb,SENSORS")
                        .send();
            }
        }
    }

    // Click helpers route View instances through ClickListenerCompat.
    public static void bindImageClick(ImageView view, View.OnClickListener listener) {
        // The instanceof test holds for any non-null ImageView, so a non-null view always goes
        // through ClickListenerCompat and returns here. The same holds for the other bind helpers
        // below.
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void dispatchVoiceInfoUpdate(ListenVoicePlayerFragment fragment, int voiceType, VoiceListInfo info) {
        // The int argument is boxed into the array given to PatchProxy.proxy. Only when the result
        // is not supported is the call forwarded to applyVoiceInfo.
        if (!PatchProxy.proxy(new Object[]{fragment, new Integer(voiceType), info}, null, changeQuickRedirect, true, 4308, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, VoiceListInfo.class},
                Void.TYPE).isSupported) {
            fragment.applyVoiceInfo(voiceType, info);
        }
    }

    public static void dispatchAdCallback(ListenVoicePlayerFragment v, boolean fromAdCallback) {
        // The boolean travels in the argument array as a Byte of 1 or 0, and the real flag is
        // passed on to adjustCoverSize.
        if (!PatchProxy.proxy(new Object[]{v, new Byte(fromAdCallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4254, new Class[]{ListenVoicePlayerFragment.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            v.adjustCoverSize(fromAdCallback);
        }
    }

    /**
     * Plain field read for code outside the fragment.
     */
    public static int getBannerMarginTop(ListenVoicePlayerFragment v) {
        return v.bannerMarginTop;
    }

    private void showOperationMenu(List<OperationLinkBridge> menuData) {
        if (!PatchProxy.proxy(new Object[]{menuData}, this, changeQuickRedirect, false, 4126, new Class[]{List.class}, Void.TYPE).isSupported) {
            // When TextUtil.isEmpty reports no links, any operation link already set on the
            // catalog dialog is cleared, and the dialog is not created just to clear it.
            if (TextUtil.isEmpty(menuData)) {
                BookChapterDialog currentDialog = catalogDialog;
                if (currentDialog != null) {
                    currentDialog.setOperationLink(null);
                }
                return;
            }

            // Links keyed by integer, as built by ListenUtils.groupOperationLinks. The keys act as
            // thresholds for the random draw below.
            Map<Integer, OperationLinkBridge> keyedLinks = ListenUtils.groupOperationLinks(menuData);
            // Draws from 0 to 9999 inclusive, fresh on every call, so the same menu can pick a
            // different link each time.
            int random = new Random().nextInt(10000);

            if (TextUtil.isNotEmpty(keyedLinks)) {
                // Picks the smallest key not below the random draw.
                int min = -1;
                for (Integer listKey : keyedLinks.keySet()) {
                    if (random <= listKey) {
                        if (min == -1) {
                            min = listKey;
                        } else {
                            min = Math.min(min, listKey);
                        }
                    }
                }

                // Example: with keys 3000, 7000 and 10000 and a draw of 4521, the keys not below
                // 4521 are 7000 and 10000, so min is 7000. With a draw above every key, min stays
                // -1.
                OperationLinkBridge target = keyedLinks.get(min);
                // A min of -1 means no key reached the draw. In that case, or when the chosen key
                // maps to null, the link is cleared instead of set.
                if (min != -1 && target != null) {
                    // Creates the dialog here if needed, so a link can be attached before the
                    // catalog is ever opened.
                    if (catalogDialog == null) {
                        getDialogHelper2().addDialog(BookChapterDialog.class);
                    }

                    BookChapterDialog dialog = (BookChapterDialog) getDialogHelper2().getDialog(BookChapterDialog.class);
                    if (dialog != null) {
                        catalogDialog = dialog;
                        dialog.setOperationLink(target);
                    }
                    return;
                }

                BookChapterDialog currentDialog = catalogDialog;
                if (currentDialog != null) {
                    currentDialog.setOperationLink(null);
                }
                return;
            }

            // Reached when the grouped map is empty even though the input list was not; the stale
            // link is cleared.
            BookChapterDialog currentDialog = catalogDialog;
            if (currentDialog != null) {
                currentDialog.setOperationLink(null);
            }
        }
    }

    private void refreshModelVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4101, new Class[0], Void.TYPE).isSupported) {
            // Controls are hidden in either basic or young model and shown in every other case.
            if (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel()) {
                controlGroup.setVisibility(View.GONE);
            } else {
                controlGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void bindLinearClick(LinearLayout layout, View.OnClickListener listener) {
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static boolean setCatalogReversed(ListenVoicePlayerFragment v, boolean reversed) {
        v.catalogReversed = reversed;
        return reversed;
    }

    public static void refreshBanner(ListenVoicePlayerFragment v) {
        if (!PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 4255, new Class[]{ListenVoicePlayerFragment.class}, Void.TYPE).isSupported) {
            v.updatePlayerUi();
        }
    }

    public static RecyclerView getVoiceListView(ListenVoicePlayerFragment v) {
        return v.captionsRecyclerView;
    }

    private void refreshPlayerState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4110, new Class[0], Void.TYPE).isSupported) {
            // During an animation only the translation is reset. Group and text visibility are
            // left for a later call.
            if (isAnimating) {
                updateTranslation(null);
                return;
            }
            updateTranslation(null);
            // An ad shown together with the captions overlay hides the banner, content and control
            // groups. In every other case the mode visibility, status and player visibility are
            // refreshed.
            if (isAdShowing) {
                if (hasCaptionsOverlay()) {
                    bannerGroup.setVisibility(View.GONE);
                    contentGroup.setVisibility(View.GONE);
                    controlGroup.setVisibility(View.GONE);
                } else {
                    updateModeVisibilityY();
                    refreshStatus();
                    refreshPlayerVisibility(true);
                }
            } else {
                updateModeVisibilityY();
                refreshStatus();
                refreshPlayerVisibility(true);
            }
            // INVISIBLE keeps the album and author text in the layout while hiding them. They are
            // hidden in basic model, or when the ad view is not hidden while an ad is showing over
            // the captions overlay.
            if (isBasicModel || (!adViewHidden && isAdShowing && hasCaptionsOverlay())) {
                albumNameText.setVisibility(View.INVISIBLE);
                authorNameView.setVisibility(View.INVISIBLE);
            } else {
                albumNameText.setVisibility(View.VISIBLE);
                authorNameView.setVisibility(View.VISIBLE);
            }
            // These two run on every non-animating refresh, whichever branch was taken above.
            setCoverVisibility(-1);
            applyBottomLayout();
        }
    }

    private void checkGuideFlow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0], Void.TYPE).isSupported) {
            // The guide is considered only when the fragment is alive, play info exists and no
            // dialog is open. Otherwise control falls straight through to the play attempt below.
            if (!isDestroyed() && playInfo != null && !getDialogHelper2().isDialogShow()) {
                // The guide needs all of these: no recorded use of the emotional voice, no
                // emotional voice id saved, the guide not yet marked shown, and more than one
                // voice in the list.
                boolean hasUsedEmotional = PreferenceStore.getInstance().getPreferences(ReaderApplicationLike.getContext()).getBoolean("has_used_emotional_voice", false);
                List<VoiceListInfo> voices = playInfo.getVoiceList();
                if (!hasUsedEmotional && TextUtils.isEmpty(PlayerPreferences.getInstance().getEmotionalVoiceId()) && !PlayerPreferences.getInstance().isVoiceGuideShown() && voices != null && voices.size() > 1) {
                    // The cover is hidden before the Curtain guide is shown. The three listener
                    // objects receive actions on the guide's container and button and its
                    // dismissal.
                    coverImage.setVisibility(View.GONE);
                    new Curtain(host.getActivity()).with(changerVoiceView).setTopView(R.layout.voice_guide_flow1_layout)
                            .addOnTopViewActionListener(R.id.voice_guide_flow1_container, new GuideContainerListener(this))
                            .addOnTopViewActionListener(R.id.voice_guide_flow1_button_border_view, new GuideButtonListener(this))
                            .setCallBack(new GuideDismissListener(this)).show();
                    EventTracker.create("Listen_GeneralElement_Show").put("page", "listen").put("position", "focusguide").setEventId("listen_focusguide_element_show").setChannels("wlb,SENSORS").sendNow();
                    // The guide is marked shown, so it appears at most once. Returning here skips
                    // the play attempt, leaving playback to the guide's listeners.
                    PlayerPreferences.getInstance().setVoiceGuideShown();
                    return;
                }
            }
            // play(false) is called at most once per run. Only a false result triggers the config
            // dialog check and onGuideFinished, and with a null player neither happens.
            if (playerController2 != null && !playerController2.play(false)) {
                if (configDialogShown && !getDialogHelper2().isDialogShow()) {
                    host.showConfigDialog();
                }
                // Cleared even when the dialog was not shown, so a later false result will not
                // open it.
                configDialogShown = false;
                host.onGuideFinished();
            }
        }
    }

    public static void bindKMImageClick(KMImageView v, View.OnClickListener listener) {
        if (v instanceof View) {
            ClickListenerCompat.setOnClickListener(v, listener);
            return;
        }
        v.setOnClickListener(listener);
    }

    public static void dispatchPlayTypeChange(ListenVoicePlayerFragment f, int playType, PlayInfoEntity info, boolean needShowNoAdTimeTips) {
        // The boolean is packed as a Byte of 1 or 0 for PatchProxy.proxy. The unpacked values go
        // to applyPlayState.
        Object[] args = new Object[]{f, new Integer(playType), info, new Byte(needShowNoAdTimeTips ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 4309, new Class[]{ListenVoicePlayerFragment.class, Integer.TYPE, PlayInfoEntity.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            f.applyPlayState(playType, info, needShowNoAdTimeTips);
        }
    }

    public static View getPanelView(ListenVoicePlayerFragment a) {
        // Returns titleContainer, the field this accessor reads.
        return a.titleContainer;
    }

    public static SuperTextView getTitleTextView(ListenVoicePlayerFragment obj) {
        // Returns addBookshelfButton, the field this accessor reads.
        return obj.addBookshelfButton;
    }

    // Free listening time: new-user time first, otherwise granted slots plus rewards.
    private void updateFreeTime(int currentPlayType) {
        Object[] args = new Object[]{new Integer(currentPlayType)};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 4132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {

            // Nothing runs after the fragment is destroyed, including the flag write and the play
            // type query at the end.
            if (isDestroyed()) {
                return;
            }

            String vipStatus = getVoiceVipStatus();
            // The countdown logic runs only outside young and basic model and when
            // getVoiceVipStatus returns "0".
            if (!BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel() && "0".equals(vipStatus)) {
                PlayerPreferences prefs = PlayerPreferences.getInstance();
                VoicePlayer voicePlayer = playerController2;
                long playedTime = voicePlayer != null ? voicePlayer.getListenedTime() : 0L;
                // New-user time left, in milliseconds. Example: 3,600,000 granted and 1,000,000
                // listened leaves 2,600,000. With no player, listened time counts as 0.
                long newUserAvailableTime = prefs.getNewUserFreeTime() - playedTime;

                // An extra slot is granted only while the stored flag equals 1. The new-user time
                // must also be unused, the play type must be 2 and the new-user time must be used
                // up. The flag is set to 2 further down whenever the play type is 2.
                boolean grantExtraSlot = 1 == KeyValueStore.getInstance().getInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 0)
                        && !prefs.isNewUserFreeTimeUsed() && currentPlayType == 2 && newUserAvailableTime <= 0L;

                // Minutes become milliseconds, with the final multiply done in long. For example,
                // 30 minutes gives 1,800,000.
                long dailyDurationMs = prefs.getFreeTimeMinutes() * 60 * 1000L;
                long lastDailyGrantTime = PlayerPreferences.getInstance().getLastGrantTime();

                if (playerController2 != null) {
                    long lastGetTime = prefs.getLastGetTime();
                    int freeTimeCount = prefs.getFreeTimeCount();
                    long serverTime = BridgeManager.getAppUserBridge().getServerTime();
                    // A server time of 0 falls back to the device clock for this block.
                    long currentTimeMs = serverTime == 0L ? System.currentTimeMillis() : serverTime;
                    long todayRewardTime;
                    // Today's reward time counts only when the last daily grant falls on the same
                    // day as the current time; otherwise it is treated as zero.
                    if (DateTimeUtil.isInSameDay2(lastDailyGrantTime, currentTimeMs)) {
                        todayRewardTime = PlayerPreferences.getInstance().getTodayRewardTime();
                    } else {
                        todayRewardTime = 0L;
                    }
                    long videoRewardTime = PlayerPreferences.getInstance().getVideoRewardTime();
                    long taskRewardTime = PlayerPreferences.getInstance().getTaskRewardTime();
                    long bonusRewardTime = PlayerPreferences.getInstance().getBonusRewardTime();

                    if (newUserAvailableTime > 0L) {
                        // Example: 2,600,000 new-user time, 2 slots of 1,800,000, and 300,000 of
                        // rewards give 6,500,000 ms.
                        long totalDurationMs = newUserAvailableTime + freeTimeCount * dailyDurationMs + todayRewardTime + videoRewardTime + taskRewardTime + bonusRewardTime;

                        long estimatedEndTime;
                        // In free-time mode the total is used as it is. Otherwise the ball shows
                        // the larger of the total and the time left until
                        // ListenUtils.getRewardEndTime.
                        if (playerController2.isFreeTimeMode()) {
                            estimatedEndTime = totalDurationMs;
                        } else {
                            estimatedEndTime = Math.max(ListenUtils.getRewardEndTime() - System.currentTimeMillis(), totalDurationMs);
                        }

                        this.freeTimeBallManager.showBall(host.getActivity(), estimatedEndTime, titleBarHeight);
                        // In this branch the ball is always shown, but the countdown starts only
                        // while audio is playing.
                        if (playerController2.isPlaying()) {
                            LogCat.d("VoiceConfigManager", "newUserAvailableTime > 0, ballCountDown: " + estimatedEndTime);
                            this.freeTimeBallManager.startCountDown(estimatedEndTime);
                        }
                    } else {
                        // The first time any slots or rewards exist without a recorded get time,
                        // the current time is stored. This makes the elapsed-time term below start
                        // at zero.
                        if (lastGetTime == 0L && (freeTimeCount > 0 || todayRewardTime > 0L || videoRewardTime > 0L || taskRewardTime > 0L || bonusRewardTime > 0L)) {
                            prefs.setLastGetTime(currentTimeMs);
                            lastGetTime = currentTimeMs;
                        }

                        // Slot time minus time elapsed since the last get, plus all rewards.
                        // Example: 2 slots of 1,800,000 with 600,000 elapsed and no rewards gives
                        // 3,000,000.
                        long remainingMs = freeTimeCount * dailyDurationMs - (currentTimeMs - lastGetTime) + todayRewardTime + videoRewardTime + taskRewardTime + bonusRewardTime;
                        long availableMs = dailyDurationMs;
                        if (remainingMs > 0L) {
                            // With time left, an extra slot raises the stored count by one and
                            // adds a full daily duration. In the example, availableMs becomes
                            // 4,800,000 and the count goes from 2 to 3.
                            if (grantExtraSlot) {
                                prefs.setFreeTimeCount(freeTimeCount + 1);
                                availableMs += remainingMs;
                            } else {
                                availableMs = remainingMs;
                            }
                        } else if (grantExtraSlot) {
                            prefs.setLastGetTime(currentTimeMs);
                            prefs.setFreeTimeCount(1);
                        } else {
                            // With no time left and no extra slot, availableMs holds the zero or
                            // negative remainder, which decides the branch below.
                            availableMs = remainingMs;
                        }
                        // Outside free-time mode the ball is always shown and counts down from the
                        // larger of the remainder and the time left until the reward end time.
                        if (!playerController2.isFreeTimeMode()) {
                            long capped = Math.max(ListenUtils.getRewardEndTime() - System.currentTimeMillis(), availableMs);
                            this.freeTimeBallManager.showBall(host.getActivity(), capped, titleBarHeight);
                            this.freeTimeBallManager.startCountDown(capped);
                        } else if (availableMs > 0L) {
                            this.freeTimeBallManager.showBall(host.getActivity(), availableMs, titleBarHeight);
                            this.freeTimeBallManager.startCountDown(availableMs);
                        } else {
                            this.freeTimeBallManager.hideBall(freeTimeMinutes);
                            this.freeTimeBallManager.stopCountDown();
                        }
                    }
                }

                if (currentPlayType == 2) {
                    // Writing 2 makes the equals-1 test above false on later calls, so the extra
                    // slot can be granted at most once.
                    KeyValueStore.getInstance().putInt("VOICE_IS_NEW_VERSION_FREE_TIME_GET", 2);
                }

                // Unlike the block above, this uses the server time directly, with no device-clock
                // fallback. When the last daily grant is not on the same day, the play type is
                // queried again with a callback that keeps the current play type.
                if (!DateTimeUtil.isInSameDay2(lastDailyGrantTime, BridgeManager.getAppUserBridge().getServerTime())) {
                    VoicePlayer controller = playerController2;
                    if (controller != null) {
                        controller.queryPlayType(new PlayTypeCallback(this, currentPlayType));
                    }
                }
            }
        }
    }

    private void showFreeTimeToast(int freeTime) {
        if (!PatchProxy.proxy(new Object[]{new Integer(freeTime)}, this, changeQuickRedirect, false, 4135, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {

            // The toast is built only while the fragment is at least RESUMED. Otherwise the call
            // does nothing and the toast is not queued.
            Lifecycle.State currentState = getLifecycle().getCurrentState();
            if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                String message = "+" + freeTime + "分钟 免费赠送畅听时长，今日有效";
                SpannableStringBuilder builder = new SpannableStringBuilder(message);

                int digitCount = String.valueOf(freeTime).length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_ffffeb99));
                // The colour and bold spans cover the plus sign, the digits and the two characters
                // after them. Example: freeTime 15 has 2 digits, so both spans cover indexes 0 to
                // 5.
                builder.setSpan(colorSpan, 0, digitCount + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                builder.setSpan(boldSpan, 0, digitCount + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                TextView tipView = new TextView(this.host.getActivity());
                // Unit 0 in TextView.setTextSize is pixels, which matches the pixel value from
                // getDimensPx.
                tipView.setTextSize(0, KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.sp_14));
                tipView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.white));
                tipView.setText(builder);

                int horizontalPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_12);
                int verticalPadding = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_10);
                tipView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tipView.setBackgroundResource(R.drawable.shape_round_bg_c000_8dp);
                // The styled TextView is shown as a long custom toast using the application
                // context.
                SetToast.setCustomToastLong(ReaderApplicationLike.getContext(), tipView, 17);
            }
        }
    }

    public static void bindPressImageClick(ImageViewForPress view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
            return;
        }
        view.setOnClickListener(listener);
    }

    public static VoiceSettingsDialog getSettingsDialog(ListenVoicePlayerFragment v) {
        return v.settingsDialog;
    }

    public static boolean isFreeTimeActive(ListenVoicePlayerFragment a) {
        return a.isAnimatingIn;
    }

    public static boolean isDetached(ListenVoicePlayerFragment v) {
        return v.isAnimating;
    }

    private void handlePlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        if (!PatchProxy.proxy(new Object[]{playerBannerInfo}, this, changeQuickRedirect, false, 4121,
                new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, Void.TYPE).isSupported) {
            // The banner data is always bound. The banner view is refreshed only when no captions
            // overlay is present.
            bindPlayerBanner(playerBannerInfo);
            if (!hasCaptionsOverlay()) {
                refreshBannerView();
            }
        }
    }

    private void showVoiceChange(boolean showToast) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                4083, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The toast is optional. The voice result and tag are refreshed whenever play info has
            // a current voice, with or without the toast.
            if (showToast) {
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.voice_change_desc));
            }
            if (playInfo != null && playInfo.getCurrentVoice() != null) {
                // Reports the current voice type and id with true, then shows the matching voice
                // tag.
                onVoiceSwitchResult(playInfo.getCurrentVoice().getVoiceType(), playInfo.getCurrentVoice().getVoiceId(), true);
                showVoiceTag(playInfo.getCurrentVoice().getVoiceType(), playInfo.getCurrentVoice().getVoiceId());
            }
        }
    }

    public static void bindRoundLayoutClick(RoundLinearLayout layout, View.OnClickListener listener) {
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
            return;
        }
        layout.setOnClickListener(listener);
    }

    public static boolean setPendingResume(ListenVoicePlayerFragment v, boolean pending) {
        // Sets the field and returns the same value, so the call can be used inside an expression.
        v.hasPendingResume = pending;
        return pending;
    }

    public static boolean setFreeTimeActive(ListenVoicePlayerFragment v, boolean active) {
        // Sets isAnimatingIn and returns the value passed in.
        v.isAnimatingIn = active;
        return active;
    }

    public static ConstraintLayout getControlLayout(ListenVoicePlayerFragment fragment) {
        return fragment.playerLayout;
    }

    public void invokeUpdateFreeTime(int currentPlayType) {
        // The public invoke methods from here on call their private counterparts unchanged, so
        // other classes can reach them. Each callee still does its own PatchProxy check where it
        // has one.
        updateFreeTime(currentPlayType);
    }

    public void invokeShowVoiceTypeDialog(int type) {
        showVoiceTypeDialog(type);
    }

    public void invokeRefreshSpeedText() {
        refreshSpeedText();
    }

    public void invokeHandlePlayerBanner(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        handlePlayerBanner(playerBannerInfo);
    }

    public void invokeShowChapterDownloadDialog() {
        showChapterDownloadDialog();
    }

    public void invokeShowVoiceTag(int type, String voiceId) {
        showVoiceTag(type, voiceId);
    }

    public void invokeRefreshTopBar() {
        refreshTopBar();
    }

    public void invokeShowCatalogDialog() {
        showCatalogDialog();
    }

    public void invokeShowVoiceName(String voiceName, String tagName, boolean isHeightQuality) {
        showVoiceName(voiceName, tagName, isHeightQuality);
    }

    public void invokeRefreshBookViews() {
        refreshBookViews();
    }

    public void invokeRefreshModelVisibility() {
        refreshModelVisibility();
    }

    /**
     * Returns whatever parseIntentExtras returns for the given onCreate flag.
     */
    public boolean invokeParseIntentExtras(boolean onCreate) {
        return parseIntentExtras(onCreate);
    }

    public void invokeCheckGuideFlow() {
        checkGuideFlow();
    }

    public void invokeUpdateBookInfo(CommonBook newBook, @NonNull PlayInfoEntity entity) {
        // entity is annotated NonNull and is passed straight through with newBook to
        // updateBookInfo.
        updateBookInfo(newBook, entity);
    }

    public void invokeShowFreeTimeToast(int freeTime) {
        showFreeTimeToast(freeTime);
    }

    public void invokeInitClickListeners() {
        initClickListeners();
    }

    public void invokeShowVoiceChange(boolean showToast) {
        showVoiceChange(showToast);
    }

    public void invokeInitObservers() {
        initObservers();
    }

    public void invokeRefreshBannerView() {
        refreshBannerView();
    }

    public void invokeHandlePlayEntity(int currentPlayType, PlayInfoEntity entity) {
        handlePlayEntity(currentPlayType, entity);
    }

    public void invokeUpdateModeVisibilityY() {
        updateModeVisibilityY();
    }

    public void invokeApplyPlayState(int currentPlayType, PlayInfoEntity entity, boolean needShowNoAdTimeTips) {
        // Same work as the static dispatchPlayTypeChange, but without its PatchProxy check.
        applyPlayState(currentPlayType, entity, needShowNoAdTimeTips);
    }

    public void invokeRefreshVoiceViews() {
        // Forwards to refreshVoiceViews with no argument or check of its own.
        refreshVoiceViews();
    }
}
