/*
 * Drives a listen-player screen: it binds a play-info entity and redraws the player when that data
 * changes, and fills the cover, chapter, narrator, speed, timing and progress views. It also
 * places the ad container relative to the caption area, grants free listening time once per server
 * day with its dialogs and event report, and picks one operation link by a weighted random draw
 * for the catalog dialog. The methods share state through the class's public fields, chiefly
 * playInfo, playerManager, voiceViewModel, commonBook and canShowTip. Several refresh methods
 * dereference voiceViewModel and view fields directly, so those must be set before they run. Each
 * private method first offers its call to the static redirect hook and skips its own body when the
 * hook handles it. Most public methods only forward to other methods of the class.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.statistics.ListenLogConfigEntity;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;
import com.qm.configcenter.ConfigCenterApi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import unnamed.TimeUtils;
import unnamed.Logger2;
import unnamed.FreeTimeOptionDialog;
import unnamed.FreeTimeDialog;
import unnamed.EventTracker;
import unnamed.VoiceBinder;
import unnamed.ToastUtil;
import unnamed.PlayInfoEntity;
import unnamed.CatalogDialog;
import unnamed.VoiceManager;
import unnamed.CaptionsView;
import unnamed.FragmentHost;
import unnamed.ServerClock;

/**
 * View references and player state live in public fields that the methods below read and write, so
 * a field changed in one method is seen by all the others without being passed along.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    /**
     * Static hook given to each PatchProxy.proxy call below; when the returned result reports
     * isSupported, the method returns that result, or simply returns, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView speedText;
    public View anchorView;
    public ConstraintLayout contentLayout;
    public String lastVoiceId;
    /**
     * Added to the centring offset in updateAdTranslation when the ad fits inside the caption
     * area.
     */
    public int bottomInsetPx;
    public ImageViewForPress actionButton;
    public VoiceAdContainerRelativeLayout adContainer;
    public VoiceViewModel voiceViewModel;
    public ImageView extraIconView;
    public TextView infoText;
    public VoiceBinder playerManager;
    public TextView narratorNameText;
    /**
     * Read with hasVisibleContent in refreshBookInfo2 to decide whether the book detail view may
     * be shown.
     */
    public boolean isAdShowing;
    public TextView durationText;
    public boolean extraStateFlag;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public TextView chapterText;
    public TextView subtitleText;
    /**
     * Dismissed before the free-time dialogs appear, so two dialogs are not on screen at once.
     */
    public AbstractCustomDialog currentDialog;
    public FreeTimeOptionDialog freeTimeDialog;
    /**
     * Cached catalog dialog; showOperationMenu fills it the first time it registers and fetches
     * the dialog.
     */
    public CatalogDialog chapterListDialog;
    public KMImageView coverImage;
    public LinearLayout bottomLayout;
    public CaptionRecyclerView captionRecyclerView;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public FragmentHost host;
    public boolean initialized;
    /**
     * Chooses the reference caption height and the album ad offset in updateAdTranslation, and
     * triggers full-screen captions in refreshPlayerState2.
     */
    public boolean canShowTip;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int topOffset;
    public View rootView;
    /**
     * Caption height used as the ad's reference height when canShowTip is false; captionTopPx
     * takes its place when it is true.
     */
    public int captionHeightPx;
    public ConstraintLayout controlLayout;
    public int captionTopPx;
    public int marginPx;
    public KMImageView coverImage2;
    public WindowManager.LayoutParams windowParams;
    public int extraOffset;
    public TextView bookDetail;
    public int baseOffset;
    public VoiceSeekBar seekBar;
    public int bottomOffset;
    public boolean isFreeTimeShown;
    /**
     * Searched by voice id in updateVoiceName for play type 1; an empty or null list leaves the
     * narrator views unchanged.
     */
    public List<VoiceListInfo> voiceList;
    /**
     * Twice this value is the margin above the caption height beyond which the ad container is
     * left untranslated.
     */
    public int captionsFontSize;
    public ImageView iconView;
    public boolean freeTimeActive;
    public int buttonSizePx;
    public TextView sleepTimerText;
    public CommonBook commonBook;
    public int countdownSeconds;
    public boolean captionsLocked;
    public int lastCaptionIndex;
    public BookPosition bookPosition;
    public int adPosition;
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public List<View> captionViews = new ArrayList<>();
    public boolean isPlayingAlbum = false;
    /**
     * Reset to false at the start of each refreshPlayerState2 pass.
     */
    public boolean captionShown = false;

    /**
     * Returns "1" or "0" as a listen flag. A VIP user always gets "1". Otherwise, with no play
     * info or book the flag is "0". For an audio book it is "1" only when the related book has a
     * non-empty id that passes isSingleBookVip. For other books, the book's own id must pass that
     * check. Example: a non-VIP user playing an audio book with no related book gets "0".
     */
    private String getListenAuthFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3328, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            boolean isVip = BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext());
            // Starts at "1" and is kept only for VIP users or when the single-book check passes.
            String flag = "1";
            if (!isVip) {
                if (this.playInfo != null && this.playInfo.getBook() != null) {
                    if (this.playInfo.getBook().isAudioBook()) {
                        // Any one of the three tests failing drops the flag: a missing related
                        // book, an empty id, or an id without single-book VIP.
                        if (this.playInfo.getRelativeBook() == null || TextUtils.isEmpty(this.playInfo.getRelativeBook().getId()) || !ReaderCommonUtil.isSingleBookVip(this.playInfo.getRelativeBook().getId())) {
                            flag = "0";
                        }
                    } else if (!ReaderCommonUtil.isSingleBookVip(this.playInfo.getBook().getBookId())) {
                        flag = "0";
                    }
                } else {
                    flag = "0";
                }
            }

            return flag;
        }
    }

    /**
     * Pushes the listen-log error-code config to the player; nothing happens when playerManager is
     * null. A fresh entity is passed as the fallback value for the config lookup.
     */
    private void refreshListenLogConfig() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3267, new Class[0], Void.TYPE).isSupported) {
            if (this.playerManager != null) {
                ListenLogConfigEntity config = ConfigCenterApi.getConfig("listening_client/listen_log_err_codes", ListenLogConfigEntity.class, new ListenLogConfigEntity());
                this.playerManager.setListenLogConfig(config);
            }

        }
    }

    /**
     * Sets the narrator label from the play type. Type 1 looks up curVoiceId in voiceList, type 4
     * uses the primary emotion voice and type 6 the secondary one. Any other type, a missing match
     * or a null voice entity leaves the views untouched.
     */
    private void updateVoiceName(int playType, String curVoiceId) {
        if (PatchProxy.proxy(new Object[]{playType, curVoiceId}, this, changeQuickRedirect, false, 3390, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playType == 1) {
            if (TextUtil.isEmpty(this.voiceList)) {
                return;
            }

            for(VoiceListInfo info : this.voiceList) {
                // The non-empty check on the id comes first so equals is never called on a null
                // voice id; break keeps the first matching entry.
                if (TextUtil.isNotEmpty(info.getVoice_id()) && info.getVoice_id().equals(curVoiceId)) {
                    this.narratorNameText.setText(info.getVoice_name());
                    this.durationText.setVisibility(View.VISIBLE);
                    this.durationText.setText("免流量");
                    // Requests layout because the narrator name's width may change with the new
                    // text.
                    this.narratorNameText.requestLayout();
                    break;
                }
            }
        } else if (playType == 4) {
            if (this.playInfo != null && this.playInfo.getBook() != null) {
                VoiceListInfo voiceEntity = this.playInfo.getEmotionVoiceInfo();
                if (voiceEntity != null) {
                    this.narratorNameText.setText(voiceEntity.getVoice_name());
                    this.durationText.setVisibility(View.VISIBLE);
                    this.durationText.setText("情感");
                    this.narratorNameText.requestLayout();
                }
            }
        } else if (playType == 6) {
            if (this.playInfo != null && this.playInfo.getBook() != null) {
                VoiceListInfo voiceEntity = this.playInfo.getSecondaryEmotionVoiceInfo();
                if (voiceEntity != null) {
                    this.narratorNameText.setText(voiceEntity.getVoice_name());
                    this.durationText.setVisibility(View.VISIBLE);
                    this.durationText.setText("情感");
                    this.narratorNameText.requestLayout();
                }
            }
        }

    }

    /**
     * Shifts the ad container vertically. In album playback it is offset only when the tip may
     * show. In caption mode the offset depends on how the ad height compares with the caption
     * area. In every other case it goes back to zero.
     */
    private void updateAdTranslation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3352, new Class[0], Void.TYPE).isSupported) {
            if (this.isPlayingAlbum) {
                if (this.canShowTip) {
                    this.adContainer.setTranslationY((float)(this.extraOffset * 6));
                } else {
                    this.adContainer.setTranslationY(0.0F);
                }
            } else if (this.voiceViewModel.isCaptionMode()) {
                // Reference height: captionTopPx while the tip may show, else captionHeightPx.
                int cannotMoveCaptionHeight = this.canShowTip ? this.captionTopPx : this.captionHeightPx;
                ViewGroup.LayoutParams params = this.adContainer.getLayoutParams();
                // A layout height of MATCH_PARENT or WRAP_CONTENT is negative, so it falls into
                // the first branch below.
                int adHeight = params.height;
                if (adHeight <= cannotMoveCaptionHeight) {
                    // Centres the ad over the caption area: with an inset of 20, a reference of
                    // 300 and an ad of 200, the offset is 20 + 150 - 100 = 70.
                    this.adContainer.setTranslationY((float)(this.bottomInsetPx + (cannotMoveCaptionHeight >> 1) - (adHeight >> 1)));
                } else if (adHeight >= cannotMoveCaptionHeight + this.captionsFontSize * 2) {
                    this.adContainer.setTranslationY(0.0F);
                } else {
                    this.adContainer.setTranslationY((float)(this.extraOffset * 6));
                }
            } else {
                this.adContainer.setTranslationY(0.0F);
            }

        }
    }

    /**
     * Rebinds the screen to a new play-info entity. The argument must not be null, because its
     * LiveData is read directly.
     */
    private void bindPlayInfo(PlayInfoEntity playInfo) {
        if (!PatchProxy.proxy(new Object[]{playInfo}, this, changeQuickRedirect, false, 3313, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            if (this.playInfo != null) {
                // Drops the observers this fragment placed on the old entity's data, so the old
                // entity can no longer trigger redraws after the switch.
                this.playInfo.getPlayInfoData().removeObservers(this);
            }

            this.playInfo = playInfo;
            // Observing with the fragment as lifecycle owner ties the redraw callbacks to the
            // fragment's lifecycle.
            this.playInfo.getPlayInfoData().observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object value) {
                    ListenVoicePlayerFragment.this.updateVoicePlayerView();
                }
            });
            // Checks the audio-book state before the first redraw, so the redraw sees that state.
            this.checkAudioBookState();
            this.updateVoicePlayerView();
        }
    }

    /**
     * A null or empty text shows the timing view in its closed state, with the default label.
     */
    private void updateTimingText(String timeText) {
        if (!PatchProxy.proxy(new Object[]{timeText}, this, changeQuickRedirect, false, 3397, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(timeText)) {
                this.updateTimingView(false, "");
            } else {
                this.updateTimingView(true, timeText);
            }

        }
    }

    /**
     * Grants the daily free listening time once per server day. It returns false when there is no
     * player or a grant already happened today. Otherwise it records a grant, even one of zero
     * minutes, and returns true.
     */
    private boolean handleDailyFreeTime(HashMap<String, String> timeMap, boolean isAlbum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeMap, isAlbum}, this, changeQuickRedirect, false, 3323, new Class[]{HashMap.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.playerManager == null) {
            return false;
        } else {
            long lastFreeGiveTime = VoiceManager.getInstance().getLastFreeGiveTime();
            // Compares the stored last-grant time with the current server time; a grant already
            // made today ends the method with no dialog.
            boolean isInSameDay = DateTimeUtil.isInSameDay2(lastFreeGiveTime, BridgeManager.getAppUserBridge().getServerTime());
            if (isInSameDay) {
                return false;
            } else {
                // The keys differ by content type: album keys when isAlbum is true, voice keys
                // otherwise.
                String freeMillis = timeMap.get(isAlbum ? "ALBUM_FREE_GIVE_TIME" : "VOICE_FREE_GIVE_TIME");
                String rewardMillis = timeMap.get(isAlbum ? "ALBUM_REWARD_GIVE_TIME" : "VOICE_REWARD_GIVE_TIME");
                int freeMinute = 0;

                try {
                    // Parsing the value as an int means a null, non-numeric or out-of-range value
                    // throws and leaves the minutes at 0.
                    int millis = Integer.valueOf(freeMillis);
                    // Integer division to whole minutes: 1,800,000 ms gives 30, and anything under
                    // 60,000 ms gives 0, which counts as no grant.
                    freeMinute = millis / 1000 / 60;
                    if (freeMinute > 0) {
                        // Minutes are passed as seconds here, so 30 becomes 1800.
                        ToastUtil.show("每日免费时长", freeMinute * 60L);
                    }
                } catch (Exception e) {
                }

                int rewardMinute = 0;

                try {
                    int millis = Integer.valueOf(rewardMillis);
                    rewardMinute = millis / 1000 / 60;
                } catch (Exception e) {
                }

                // Read once and used both for the duration calculation and as the stored
                // last-grant time.
                long serverTime = BridgeManager.getAppUserBridge().getServerTime();
                Logger2.log("handleDailyFreeTime", "VoiceTime", "freeTime:" + freeMinute);
                if (freeMinute != 0) {
                    VoiceManager voiceManager = VoiceManager.getInstance();
                    long waitingTime = this.playerManager.getWaitingTime();
                    boolean hasPlayTime = !this.playerManager.isTimeUsedUp();
                    // The remaining free duration depends on whether play time is still left and
                    // how long the player has been waiting.
                    long freeDurMillis = TimeUtils.calculateFreeDuration(hasPlayTime, (long)freeMinute, serverTime, waitingTime);
                    this.freeTimeBallManager.updateFreeTime(freeDurMillis, this.playerManager.getPlayState());
                    // Stored in milliseconds: 30 minutes becomes 1,800,000.
                    voiceManager.setFreeGiveTime((long)freeMinute * 1000L * 60L);
                    if (rewardMinute != 0) {
                        String hasFreeTime = String.valueOf(freeMinute);
                        // Free plus reward: 30 and 15 give the text "45".
                        String hasRewardTime = String.valueOf(rewardMinute + freeMinute);
                        // Settings, catalog and current dialogs are dismissed first, so the reward
                        // dialog is the only one showing.
                        if (this.getDialogHelper2().isDialogShow(VoiceSettingsDialog.class)) {
                            VoiceSettingsDialog dialog = (VoiceSettingsDialog) this.getDialogHelper2().getDialog(VoiceSettingsDialog.class);
                            if (dialog != null) {
                                dialog.dismissDialog();
                            }
                        }

                        if (this.getDialogHelper2().isDialogShow(CatalogDialog.class)) {
                            CatalogDialog dialog = (CatalogDialog) this.getDialogHelper2().getDialog(CatalogDialog.class);
                            if (dialog != null) {
                                dialog.dismissDialog();
                            }
                        }

                        if (this.currentDialog != null && this.currentDialog.isShow()) {
                            this.currentDialog.dismissDialog();
                        }

                        // Registers the dialog only when it is absent, so the fetch just below
                        // finds it without adding a duplicate.
                        if (this.getDialogHelper2().getDialog(FreeTimeDialog.class) == null) {
                            this.getDialogHelper2().addDialog(FreeTimeDialog.class);
                        }

                        FreeTimeDialog freeTimeDialog = (FreeTimeDialog) this.getDialogHelper2().getDialog(FreeTimeDialog.class);
                        if (freeTimeDialog != null) {
                            freeTimeDialog.setData(freeMinute, rewardMinute, new FreeTimeRewardCallback(freeMinute, isAlbum, hasFreeTime, hasRewardTime, timeMap));
                            if (!freeTimeDialog.isShow()) {
                                this.getDialogHelper2().showDialog(FreeTimeDialog.class);
                                // The event is reported only when there is a current chapter,
                                // since its sort id and audio id come from that chapter.
                                if (this.playerManager.getCurrentChapter() != null) {
                                    EventTracker.newEvent("Listen_Popup_Show").addParam("page", "listen").addParam("position", "timewindow").addParam("popup_type", "听书赠送时长").addParam("album_id", isAlbum ? this.playerManager.getBookId() : "").addParam("book_id", isAlbum ? "" : this.playerManager.getBookId()).addNumberParam("sort_id", this.playerManager.getCurrentChapter().getChapterSort()).addParam("texts", hasFreeTime + ", " + hasRewardTime).addParam("audioid", isAlbum ? this.playerManager.getCurrentChapter().getChapterId() : "").setNewEventCode("listen_timewindow_popup_show").setReportChannels("wlb,SENSORS").report();
                                }
                            }
                        }
                    } else {
                        if (this.currentDialog != null && this.currentDialog.isShow()) {
                            this.currentDialog.dismissDialog();
                        }

                        this.showFreeTimeDialog(freeMinute);
                    }
                } else {
                    // No free minutes clears any earlier grant amount.
                    VoiceManager.getInstance().setFreeGiveTime(0L);
                }

                // Marks today as handled even for a zero grant, so later calls on the same server
                // day return false early.
                VoiceManager.getInstance().setLastFreeGiveTime(serverTime);
                return true;
            }
        }
    }

    /**
     * A negative total is clamped to 0; the current time passes through unchanged. The maximum is
     * set before the progress.
     */
    private void updateProgressBar(long currentTime, long totalTime) {
        if (!PatchProxy.proxy(new Object[]{currentTime, totalTime}, this, changeQuickRedirect, false, 3272, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            if (totalTime < 0L) {
                totalTime = 0L;
            }

            this.seekBar.setMax(totalTime);
            this.seekBar.setProgress(currentTime);
        }
    }

    /**
     * Refreshes the book views from commonBook and does nothing when it is null. Local books use
     * the bundled cover on both image views; other books load their covers.
     */
    private void refreshBookInfo2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3380, new Class[0], Void.TYPE).isSupported && this.commonBook != null) {
            this.updateBookshelfButton(this.commonBook.isVoiceBookInBookshelf());
            if (this.commonBook.isLocalBook()) {
                this.coverImage2.setImageResource(R.drawable.bookshelf_native_book);
                this.coverImage.setImageResource(R.drawable.bookshelf_native_book);
            } else {
                this.updateCoverImage2();
            }

            this.setChapterAndBookName(this.commonBook.getBookChapterName(), this.commonBook.getBookName());
            // Book detail becomes visible when no ad is showing or the container has no visible
            // content, and never in caption mode.
            if (!this.isAdShowing || !this.hasVisibleContent()) {
                if (!this.voiceViewModel.isCaptionMode()) {
                    this.bookDetail.setVisibility(View.VISIBLE);
                }
            }

            this.updateNarratorInfo();
            this.updatePrevNextButtons();
            // The open catalog and download dialogs are moved to the current chapter id so their
            // highlight follows playback.
            if (this.getDialogHelper2().isDialogShow(CatalogDialog.class)) {
                CatalogDialog readerChapterListDialog = (CatalogDialog) this.getDialogHelper2().getDialog(CatalogDialog.class);
                if (readerChapterListDialog != null) {
                    readerChapterListDialog.setCurrentChapterId(this.commonBook.getBookChapterId());
                }
            }

            if (this.getDialogHelper2().isDialogShow(VoiceChapterDownloadDialog.class)) {
                VoiceChapterDownloadDialog dialog = (VoiceChapterDownloadDialog) this.getDialogHelper2().getDialog(VoiceChapterDownloadDialog.class);
                if (dialog != null) {
                    dialog.updateCurrentChapterId(this.commonBook.getBookChapterId());
                }
            }

        }
    }

    public void setOperationMenu(List<OperationLinkBridge> data) {
        this.showOperationMenu(data);
    }

    /**
     * Chooses at most one operation link for the catalog dialog. Empty data, an empty map or no
     * eligible key clears the dialog's link when a dialog is cached.
     */
    private void showOperationMenu(List<OperationLinkBridge> data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3312, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (TextUtil.isEmpty(data)) {
                if (this.chapterListDialog != null) {
                    this.chapterListDialog.setOperationLink((OperationLinkBridge)null);
                }

            } else {
                // The map is keyed by rate, which is compared against a draw from 0 to 9999.
                Map<Integer, OperationLinkBridge> bridgeEntityMap = ReaderCommonUtil.buildOperationLinkMap(data);
                int randomNum = (new Random()).nextInt(10000);
                if (TextUtil.isNotEmpty(bridgeEntityMap)) {
                    // Smallest rate key that is not below the random number
                    int minRate = -1;
                    for (Integer key : bridgeEntityMap.keySet()) {
                        int rate = key;
                        if (randomNum <= rate) {
                            minRate = minRate == -1 ? rate : Math.min(minRate, rate);
                        }
                    }

                    // Example: with keys 3000 and 7000, a draw of 2500 picks 3000, 5000 picks
                    // 7000, and 8000 picks none, so minRate stays -1.
                    OperationLinkBridge bridgeEntity = (OperationLinkBridge)bridgeEntityMap.get(minRate);
                    if (minRate != -1 && bridgeEntity != null) {
                        // Registers the catalog dialog when none is cached, then caches whatever
                        // instance the helper returns.
                        if (this.chapterListDialog == null) {
                            this.getDialogHelper2().addDialog(CatalogDialog.class);
                        }

                        CatalogDialog readerChapterListDialog = (CatalogDialog)this.getDialogHelper2().getDialog(CatalogDialog.class);
                        if (readerChapterListDialog != null) {
                            this.chapterListDialog = readerChapterListDialog;
                            readerChapterListDialog.setOperationLink(bridgeEntity);
                        }
                    } else if (this.chapterListDialog != null) {
                        this.chapterListDialog.setOperationLink((OperationLinkBridge)null);
                    }
                } else if (this.chapterListDialog != null) {
                    this.chapterListDialog.setOperationLink((OperationLinkBridge)null);
                }

            }
        }
    }

    /**
     * The icon is the same in both states; only the label changes, to the given text or to the
     * default timing-setting string.
     */
    private void updateTimingView(boolean isOpen, String text) {
        // The boolean travels to the redirect as a byte, 1 or 0.
        if (!PatchProxy.proxy(new Object[]{isOpen ? (byte)1 : 0, text}, this, changeQuickRedirect, false, 3396, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            if (isOpen && TextUtil.isNotEmpty(text)) {
                this.iconView.setImageResource(R.drawable.listen_play_icon_timing);
                this.sleepTimerText.setText(text);
            } else {
                this.iconView.setImageResource(R.drawable.listen_play_icon_timing);
                this.sleepTimerText.setText(ReaderApplicationLike.getContext().getString(R.string.timing_setting));
            }

        }
    }

    /**
     * Redraws the player from playInfo, voiceViewModel and playerManager, skipping each section
     * whose source is null.
     */
    private void refreshPlayerState2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], Void.TYPE).isSupported) {
            this.captionShown = false;
            // The LiveData value can be null before it is first set, so both the null check and
            // the true check are needed.
            Boolean isTTsShow = (Boolean)this.voiceViewModel.getTtsEnableData().getValue();
            if (isTTsShow != null && isTTsShow) {
                AlbumInfoEntity.RelativeKmBook relativeBook = null;
                if (this.playInfo != null) {
                    relativeBook = this.playInfo.getRelativeBook();
                }

                // The e-book label is shown only when the related book has a non-empty id.
                if (relativeBook != null && !TextUtils.isEmpty(relativeBook.getId())) {
                    this.chapterText.setText("查看电子书");
                    this.updateEbookButton();
                }
            }

            if (this.voiceViewModel.isCaptionMode()) {
                this.showCaptionPanel();
                // Full-screen captions are only requested while the tip may show.
                if (this.canShowTip) {
                    this.showFullScreenCaptions(false, false);
                }
            } else {
                this.hideCaptionPanel();
            }

            if (this.playInfo != null && this.playInfo.getBook() != null) {
                this.updateCoverImage2();
                this.setChapterAndBookName(this.playInfo.getBook().getBookChapterName(), this.playInfo.getBook().getBookName());
                // Formats the speed label with Locale.CHINA, so the number's formatting does not
                // follow the device locale.
                this.speedText.setText(String.format(Locale.CHINA, "语速%s倍", this.voiceViewModel.getPlaySpeed()));
                // Audio books show narrator info; other books take the voice name for the
                // configured play type and the current voice id.
                if (this.playerManager != null && this.playerManager.getPlayingBook().isAudioBook()) {
                    this.updateNarratorInfo();
                } else if (this.playerManager != null) {
                    this.updateVoiceName(this.playInfo.getPlayConfig().getPlayType(), this.playerManager.getVoiceId());
                }
            }

            if (this.playerManager != null) {
                long currentTime = this.playerManager.getCurrentPosition();
                long totalTime = this.playerManager.getDuration();
                // A value of -1 from either getter means the position or duration is not known
                // yet, so the bar is left as it is.
                if (currentTime != -1L && totalTime != -1L) {
                    this.updateProgressBar(currentTime, totalTime);
                }
            }

        }
    }

    public void requestCoverImage(String url) {
        this.loadCoverImage(url);
    }

    public void restoreState() {
        this.tryRestoreState();
    }

    // Reloads acquisition info when the free time ends within the next five minutes
    @Override
    public void onFreeTimeTick(long time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 3401, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long now = ServerClock.currentTime();
        long freeTimeEnd = VoiceManager.getInstance().getFreeTimeEndTime();
        // Both bounds are strict: with now at 1,000,000 an end time of 1,200,000 reloads, while an
        // end at exactly 1,300,000 or one already past does not.
        if (now < freeTimeEnd && freeTimeEnd < now + 300000L) {
            this.loadUserAcquisitionInfo(true);
        }
    }

    public void refreshVoicePlayerView() {
        this.updateVoicePlayerView();
    }

    public void refreshCoverImage() {
        this.updateCoverImage2();
    }

    public void showCaptions(boolean show) {
        this.setCaptionsVisible(show);
    }

    public void handleFreeTimeForType(int currentPlayType) {
        this.handleFreeTime(currentPlayType);
    }

    public void setFullScreenMode(boolean isFullScreenMode) {
        this.applyFullScreenMode(isFullScreenMode);
    }
}
