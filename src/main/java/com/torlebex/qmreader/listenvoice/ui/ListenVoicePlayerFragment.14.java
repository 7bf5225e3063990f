/*
 * Builds and caches the one click listener that drives the listening player's controls: 15-second
 * seeks, chapter switching, play and pause, the timer, speed, voice, download and more dialogs,
 * adding to the shelf, and jumping to a reader or a detail page. Each tap first passes the Robust
 * patch check and a fast-click throttle. It then branches on the tapped view's id and works
 * through the fragment's static accessors such as getPlayInfo, getPlayer and isReady. Most
 * branches do nothing until isReady is true, and most send statistics through ReaderStatistics,
 * EventTracker or both. Every exit after the patch check reports the click to Sensors
 * auto-tracking exactly once.
 */
package com.torlebex.qmreader.listenvoice.ui;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager.FreeTimeBallListener;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import unnamed.ClickThrottle;
import unnamed.PlayerMoreDialog;
import unnamed.EventTracker;
import unnamed.KeyValueStore;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;

/**
 * Player screen fragment that receives playback callbacks through PlayerCallback and free-time
 * ball events through FreeTimeBallListener. Its view and state fields are public and are reached
 * from the nested listener classes below through ListenVoicePlayerFragment.this.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, FreeTimeBallListener {

    /**
     * Public key string shared with other classes. Code that reads or writes it must use the
     * string value, which does not match the field name word for word.
     */
    public static final String OPEN_VOICE_REMAIN_PROGRESS_KEY = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    /**
     * Static redirect slot handed to PatchProxy.proxy. When a supported patch result comes back,
     * the method returns that result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long remainTime;
    public ImageView playButton;
    /**
     * Built lazily by getOnClickListener and then reused, so every view given this listener shares
     * one instance. It is null until the first call.
     */
    public View.OnClickListener clickListener;
    /**
     * Shows the current voice name. The voice-change branch reads its text back as the voice_name
     * statistics value.
     */
    public TextView voiceNameText;
    public ConstraintLayout contentLayout;
    public RecyclerView captionsRecyclerView;
    public BackgroundHolder backgroundHolder;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public int freeTimeMinutes;
    public CaptionsLinearSmoothScroller captionsScroller;
    public SuperTextView voiceTimer;
    public int moveHeight;
    public boolean isContainsAdView;
    public View rootView;
    public ConstraintLayout playerLayout;
    public FrameLayout frameContainer;
    public KMImageView coverView;
    public WindowManager.LayoutParams windowLayoutParams;
    public TextView bookName;
    /**
     * Progress bar for the current chapter. A max above zero lets the relative seek path run,
     * getProgress is the base for the fallback absolute seek, and chapter switches turn its touch
     * input off.
     */
    public VoiceSeekBar seekBar;
    public TextView authorNameView;
    public ImageView closeButton;

    /**
     * Read once when the fragment is constructed, so a later change to the debug flag does not
     * reach this instance.
     */
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    /**
     * Pixel size of the dp_220 dimension resource, resolved at construction. This needs the
     * application context to be available before the fragment is created.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    /**
     * Same resolution for the dp_160 dimension resource. Both heights stay fixed for the life of
     * the fragment unless code reassigns these public fields.
     */
    public int collapsedContentHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);
    public int adHeight;
    public int coverHeight;
    public int currentHeight;
    public boolean isShowTimerTag;
    public boolean isCallDragScroll;

    /**
     * Returns the shared click listener, creating it on the first call. One listener can be
     * attached to every player control because onClick tells the controls apart by view id alone.
     */
    public View.OnClickListener getOnClickListener() {
        // Robust patch hook: a supported result replaces the whole method, including the lazy
        // creation below, and is returned in its place.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        // Check-then-create without locking, so this relies on being called from the UI thread
        // like other view setup. A second call gets the same object back.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A patched onClick returns straight away, before the throttle and before any
                    // click tracking, so this is the one exit that reports nothing to Sensors.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4024, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Throttled taps are logged and tracked but change nothing. Like every early
                    // return below, this path calls trackViewOnClick itself, because returning
                    // skips the shared tracking call at the end.
                    if (ClickThrottle.isFastClick()) {
                        LogCat.d("点击太快了，反应不过来");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Computed once per tap and null-guarded link by link. It is true only when
                    // play info and its common book both exist and the book reports isAudioBook.
                    boolean isAudioBook = ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook();
                    // True only when the common book's isKMBook is true and the voice info exists
                    // with isRealVoice true. Together with isAudioBook, it picks the relative seek
                    // path for the 15-second buttons and fills book_id in the download event.
                    boolean isReadSupported = ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this) != null && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isKMBook() && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo() != null && ListenVoicePlayerFragment.getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().isRealVoice();
                    // Ids that match no branch skip straight to the shared tracking call at the
                    // end, so unknown views are tracked but do nothing else.
                    int id = view.getId();
                    if (id == R.id.activity_voice_forward) {
                        // Guard used by most branches: until isReady is true, the tap is tracked
                        // and dropped, so no seek is made and no dialog opens.
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Records the button label through setButtonName before any seek happens.
                        ListenVoicePlayerFragment.setButtonName(ListenVoicePlayerFragment.this, "+15s");
                        ReaderStatistics.onEvent("listen_#_next15s_click");
                        // Audio books and real-voice books seek by seconds and resume playback if
                        // paused. Other books fall back to an absolute seek on the player, guarded
                        // by isPlayerAvailable.
                        if (isAudioBook || isReadSupported) {
                            // With a zero max there is no range to seek within, so the tap leaves
                            // both position and play state alone.
                            if (ListenVoicePlayerFragment.this.seekBar.getMax() > 0) {
                                // seekBySeconds receives a signed step: +15 here and -15 in the
                                // back branch.
                                ListenVoicePlayerFragment.seekBySeconds(ListenVoicePlayerFragment.this, 15);
                                // Resumes playback after the seek only when paused, so seeking a
                                // paused book also starts it.
                                if (!ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).isPlaying()) {
                                    ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).play();
                                }
                            }
                        } else if (ListenVoicePlayerFragment.isPlayerAvailable(ListenVoicePlayerFragment.this)) {
                            // The fallback adds 15000 to the seek bar's progress and hands the sum
                            // to seekTo; progress 60000 gives seekTo(75000). Play state is left
                            // unchanged on this path.
                            ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).seekTo(ListenVoicePlayerFragment.this.seekBar.getProgress() + 15000);
                        }
                        ListenVoicePlayerFragment.isAdShowing(ListenVoicePlayerFragment.this);
                        // Sent after both seek paths. It is also sent when neither path ran
                        // because the max was zero or the player was unavailable.
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "进度切换+15s").send();
                    } else if (id == R.id.activity_voice_back) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        ListenVoicePlayerFragment.setButtonName(ListenVoicePlayerFragment.this, "-15s");
                        ReaderStatistics.onEvent("listen_#_last15s_click");
                        // Mirrors the forward branch with a step of -15, keeping the same max
                        // guard and resume-if-paused rule.
                        if (isAudioBook || isReadSupported) {
                            if (ListenVoicePlayerFragment.this.seekBar.getMax() > 0) {
                                ListenVoicePlayerFragment.seekBySeconds(ListenVoicePlayerFragment.this, -15);
                                if (!ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).isPlaying()) {
                                    ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).play();
                                }
                            }
                        } else if (ListenVoicePlayerFragment.isPlayerAvailable(ListenVoicePlayerFragment.this)) {
                            // Subtracts 15000 from the progress, so progress 30000 gives
                            // seekTo(15000).
                            ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).seekTo(ListenVoicePlayerFragment.this.seekBar.getProgress() - 15000);
                        }
                        ListenVoicePlayerFragment.isAdShowing(ListenVoicePlayerFragment.this);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "进度切换-15s").send();
                    } else if (id == R.id.activity_voice_timer) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Opens the timer dialog through the static helper. The tap is reported
                        // both as a Listen_Button_Click and as a general element event.
                        ListenVoicePlayerFragment.showTimerDialog(ListenVoicePlayerFragment.this);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "定时").send();
                        // EventTracker events in this listener report to the wlb and SENSORS
                        // channels, and each carries its own stat code string.
                        EventTracker.create("Listen_GeneralElement_Click").put("page", "listenplayer").put("position", "timer").setStatCode("listenplayer_timer_#_click").setReportChannels("wlb,SENSORS").report();
                    } else if (id == R.id.activity_voice_next_chapter) {
                        // Chapter switching, play and pause skip the isReady guard and call
                        // onPlayControlClick before anything else.
                        ListenVoicePlayerFragment.onPlayControlClick(ListenVoicePlayerFragment.this);
                        ListenVoicePlayerFragment.setButtonName(ListenVoicePlayerFragment.this, "下一集");
                        ReaderStatistics.onEvent("listen_#_nextchp_click");
                        // Touch on the seek bar is switched off before the chapter change is
                        // requested. It stays off even when the request cannot be made and only a
                        // toast is shown.
                        ListenVoicePlayerFragment.this.seekBar.setTouchEnable(false);
                        if (ListenVoicePlayerFragment.isPlayerAvailable(ListenVoicePlayerFragment.this)) {
                            ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).playNextChapter();
                        } else {
                            // When the player is unavailable, the user sees a long toast and no
                            // chapter change is attempted.
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        ListenVoicePlayerFragment.isAdShowing(ListenVoicePlayerFragment.this);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "下一集").send();
                    } else if (id == R.id.activity_voice_play) {
                        // The play button toggles: it pauses when playing and plays otherwise,
                        // both only when isPlayerAvailable is true.
                        ListenVoicePlayerFragment.onPlayControlClick(ListenVoicePlayerFragment.this);
                        if (ListenVoicePlayerFragment.isPlayerAvailable(ListenVoicePlayerFragment.this)) {
                            // The pause side sends both the onEvent code and a
                            // Listen_Button_Click. The play side sends only the onEvent code and
                            // then calls isAdShowing.
                            if (ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).isPlaying()) {
                                ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).pause();
                                ReaderStatistics.onEvent("listen_#_pause_click");
                                ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "暂停").send();
                            } else {
                                ReaderStatistics.onEvent("listen_#_play_click");
                                ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).play();
                                ListenVoicePlayerFragment.isAdShowing(ListenVoicePlayerFragment.this);
                            }
                        } else {
                            // With no available player, only the play statistic is sent and
                            // nothing starts.
                            ReaderStatistics.onEvent("listen_#_play_click");
                        }
                    } else if (id == R.id.activity_voice_forward_chapter) {
                        // Same flow as next chapter, calling playPreviousChapter instead, with the
                        // same touch lock and failure toast.
                        ListenVoicePlayerFragment.onPlayControlClick(ListenVoicePlayerFragment.this);
                        ListenVoicePlayerFragment.setButtonName(ListenVoicePlayerFragment.this, "上一集");
                        ReaderStatistics.onEvent("listen_#_lastchp_click");
                        ListenVoicePlayerFragment.this.seekBar.setTouchEnable(false);
                        if (ListenVoicePlayerFragment.isPlayerAvailable(ListenVoicePlayerFragment.this)) {
                            ListenVoicePlayerFragment.getPlayer(ListenVoicePlayerFragment.this).playPreviousChapter();
                        } else {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        ListenVoicePlayerFragment.isAdShowing(ListenVoicePlayerFragment.this);
                        ReaderStatistics.createEvent("Listen_Button_Click")
                                .put("btn_name", "上一集")
                                .send();
                    } else if (id == R.id.activity_voice_chapter) {
                        // The catalog opens without the isReady guard, so it can be shown before
                        // the player is ready.
                        ListenVoicePlayerFragment.showChapterList(ListenVoicePlayerFragment.this);
                        ReaderStatistics.onEvent("listen_catalog_#_click");
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "目录").send();
                        EventTracker.create("Listen_GeneralElement_Click")
                                .put("page", "listenplayer")
                                .put("position", "catalog")
                                .setStatCode("listenplayer_catalog_#_click")
                                .setReportChannels("wlb,SENSORS")
                                .report();
                    } else if (id == R.id.activity_voice_change_speed_button) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // The speed dialog is guarded by isReady, like the timer.
                        ListenVoicePlayerFragment.showSpeedDialog(ListenVoicePlayerFragment.this);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "语速").send();
                        EventTracker.create("Listen_GeneralElement_Click")
                                .put("page", "listenplayer")
                                .put("position", "voicespeed")
                                .setStatCode("listenplayer_voicespeed_#_click")
                                .setReportChannels("wlb,SENSORS")
                                .report();
                    } else if (id == R.id.activity_voice_add_shelf_button) { //加入书架
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Passes the arguments true and 105 to addToBookshelf as they stand.
                        ListenVoicePlayerFragment.this.addToBookshelf(true, 105);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "加入书架").send();
                        EventTracker.create("Listen_GeneralElement_Click")
                                .put("page", "listenplayer")
                                .put("position", "addtoshelf")
                                .setStatCode("listenplayer_addtoshelf_#_click")
                                .setReportChannels("wlb,SENSORS")
                                .report();
                    } else if (id == R.id.chapter_download_button) {

                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Shows the download dialog, then writes 2 under
                        // VOICE_SHOW_DOWNLOAD_RED_TAG in KeyValueStore and hides the red tag view.
                        ListenVoicePlayerFragment.showDownloadDialog(ListenVoicePlayerFragment.this);
                        KeyValueStore.getInstance().putInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 2);
                        ListenVoicePlayerFragment.getDownloadRedTag(ListenVoicePlayerFragment.this).setVisibility(View.GONE);
                        // The download event needs both play info and a current chapter. album_id
                        // is filled only for audio books and book_id only for real-voice books,
                        // the other being an empty string; sort_id comes from the chapter sort.
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCurrentChapter() != null) {
                            EventTracker.create("Listen_GeneralElement_Click")
                                    .put("page", "listen")
                                    .put("position", "download")
                                    .put("btn_name", "下载")
                                    .put("album_id", isAudioBook ? getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().getBookId() : "")
                                    .put("book_id", isReadSupported ? getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().getBookId() : "")
                                    .put("chapter_id", getPlayInfo(ListenVoicePlayerFragment.this).getChapterId())
                                    .putValue("sort_id", getPlayInfo(ListenVoicePlayerFragment.this).getCurrentChapter().getChapterSort())
                                    .setInfo("")
                                    .setReportChannels("wlb,SENSORS")
                                    .send();
                        }

                    } else if (id == R.id.player_more_button) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        EventTracker.create("Listen_GeneralElement_Click")
                                .put("page", "listenplayer")
                                .put("position", "more")
                                .setStatCode("listenplayer_more_#_click")
                                .setReportChannels("wlb,SENSORS")
                                .report();

                        // Capacity 2 for a map that holds the single traceid entry.
                        HashMap<String, String> map = new HashMap<>(2);
                        // The trace id is read from the user bridge on each tap, so it reflects
                        // the value at click time.
                        map.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue("USER_COIN_FLOAT_TRACE_ID"));
                        ReaderStatistics.onEventWithParams("listen_more_#_click", map);

                        // The dialog helper caches dialogs by class: look up, add on first use,
                        // then look up again.
                        KMDialogHelper dialogHelper = ListenVoicePlayerFragment.getDialogHelper(ListenVoicePlayerFragment.this);
                        PlayerMoreDialog playerMoreDialog = (PlayerMoreDialog) dialogHelper.getDialog(PlayerMoreDialog.class);
                        // The skip-opening listener is attached only when the dialog is first
                        // added. Later opens reuse the cached dialog with the same listener and
                        // its reference to this fragment.
                        if (playerMoreDialog == null) {
                            dialogHelper.addDialog(PlayerMoreDialog.class);
                            playerMoreDialog = (PlayerMoreDialog) dialogHelper.getDialog(PlayerMoreDialog.class);
                            if (playerMoreDialog != null) {
                                // 跳过片头片尾
                                playerMoreDialog.setOnSkipOpeningItemClickListener(new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        // Patch hook for the skip-opening item. A supported patch
                                        // skips both the toggle and its tracking.
                                        if (PatchProxy.proxy(new Object[]{v}, this,
                                                changeQuickRedirect, false, 4022, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        // Only audio books toggle skipping of the opening and
                                        // ending. For other books the tap is tracked and otherwise
                                        // ignored, and play info is checked afresh on each tap.
                                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook()) {

                                            ReaderStatistics.onEvent("listen_#_skipoped_click");
                                            ListenVoicePlayerFragment.toggleSkipOpening(ListenVoicePlayerFragment.this);
                                            ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "跳过头尾").send();

                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }
                        // setAudioBook runs on every open, not only at creation, since one cached
                        // dialog can serve an audio book one time and another book the next.
                        if (playerMoreDialog != null) {
                            playerMoreDialog.setAudioBook(isAudioBook);
                        }
                        // Shown through the helper by class; the popup show event follows each
                        // open.
                        dialogHelper.showDialog(PlayerMoreDialog.class);
                        EventTracker.create("Listen_Popup_Show")
                                .put("page", "listenplayer")
                                .put("position", "more")
                                .setStatCode("listenplayer_more_#_show")
                                .setReportChannels("wlb,SENSORS")
                                .report();

                    } else if (id == R.id.activity_voice_book
                            || id == R.id.subtitle_bg) {
                        // The subtitle area and the book button share this branch and differ only
                        // in the statistics they send.
                        boolean isSubtitleClick = id == R.id.subtitle_bg;
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Basic and young modes block entering a reader from the player; the tap
                        // is tracked and dropped.
                        if (BridgeManager.getAppUserBridge().isBasicModel()
                                || BridgeManager.getAppUserBridge().isYoungModel()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (isSubtitleClick) {
                            ReaderStatistics.onEvent("listen_captions_read_click");
                            ListenVoicePlayerFragment.setClickAction(ListenVoicePlayerFragment.this, "进入阅读器");
                        } else {
                            ReaderStatistics.onEvent("listen_#_read_click");
                            EventTracker.create("Listen_GeneralElement_Click")
                                    .put("page", "listenplayer")
                                    .put("position", "listenandread")
                                    .setStatCode("listenplayer_listenandread_#_click")
                                    .setReportChannels("wlb,SENSORS")
                                    .report();
                        }

                        // Non-audio books open the reader through openReader. The label that is
                        // reported depends on which of the two views was tapped.
                        if (!isAudioBook) {
                            ListenVoicePlayerFragment.openReader(ListenVoicePlayerFragment.this);
                            if (isSubtitleClick) {
                                ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "字幕").send();
                            } else if (id == R.id.activity_voice_book) {
                                ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "边听边读").send();
                            }
                        } else {
                            // Audio books need book info to open an e-book. Without it, nothing
                            // opens and no button event is sent.
                            if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo() != null) {
                                ReaderStatistics.onEvent("audiobook_#_read_click");
                                // Any FBReader activity held by AppManager is finished before the
                                // reader start is handed to the UI thread.
                                AppManager.getInstance().finishActivity(FBReader.class);
                                // runOnUiThread runs the block at once when called on the UI
                                // thread, which is where onClick runs, and posts it otherwise. The
                                // block reads getPlayInfo again when it runs.
                                getBackgroundHolder(ListenVoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        // Patch hook for the reader start; a supported patch skips
                                        // building the book and opening the reader.
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4023, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // The KMBook is built from the play info's book info: id,
                                        // title, alias title, author and image link.
                                        KMBook kmBook = new KMBook();
                                        kmBook.setBookId(getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo().getId());
                                        kmBook.setBookName(getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo().getTitle());
                                        kmBook.setAliasTitle(getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo().getAlias_title());
                                        kmBook.setBookAuthor(getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo().getAuthor());
                                        kmBook.setBookImageLink(getPlayInfo(ListenVoicePlayerFragment.this).getBookInfo().getImage_link());
                                        // Starts the reader with the action.jump.reader action;
                                        // false and null are passed as they stand.
                                        ReaderPageRouterEx.startReader(getBackgroundHolder(ListenVoicePlayerFragment.this).getActivity(), kmBook, "action.jump.reader", false, null);
                                    }
                                });
                                ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "查看电子书").send();
                            }
                        }
                    } else if (id == R.id.activity_voice_changer_voice) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // The voice dialog needs play info. Both voice lists and the selected
                        // voice are passed, with null and false as the last two arguments.
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null) {
                            List<VoiceListInfo> arrayList = getPlayInfo(ListenVoicePlayerFragment.this).getVoiceList();
                            List<VoiceListInfo> arrayList2 = getPlayInfo(ListenVoicePlayerFragment.this).getOtherVoiceList();
                            ListenVoicePlayerFragment fragment = ListenVoicePlayerFragment.this;
                            ListenVoicePlayerFragment.showVoiceDialog(fragment, arrayList, arrayList2, getPlayInfo(fragment).getSelectedVoice(), null, false);
                            // voice_id comes from the album voice id for audio books and from the
                            // voice info otherwise.
                            EventTracker.create("Listen_Popup_Click")
                                    .put("page", "listenplayer")
                                    .put("position", "choosevoice")
                                    .put("voice_id", getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook() ? getPlayInfo(ListenVoicePlayerFragment.this).getAlbumVoiceId() : getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().getVoiceId())
                                    .put("voice_name", (String) voiceNameText.getText())
                                    .setStatCode("listenplayer_choosevoice_#_click")
                                    .setReportChannels("wlb,SENSORS")
                                    .report();
                        }
                        // The voice red tag is hidden and the button event is sent even when play
                        // info is missing.
                        ListenVoicePlayerFragment.getVoiceRedTag(ListenVoicePlayerFragment.this).setVisibility(View.GONE);
                        ReaderStatistics.createEvent("Listen_Button_Click").put("btn_name", "音色").send();
                    } else if (id == R.id.book_detail || id == R.id.book_icon || id == R.id.captions_mode_book_detail_area) {
                        if (!ListenVoicePlayerFragment.isReady(ListenVoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        // Audio books go to the album detail page whenever a current book exists.
                        if (isAudioBook) {
                            if (getCurrentBook(ListenVoicePlayerFragment.this) != null) {
                                BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getBackgroundHolder(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId());
                            }
                        } else {
                            if (getCurrentBook(ListenVoicePlayerFragment.this) != null) {
                                // In lite reader mode, a readable voice opens the reader and
                                // anything else goes to the album detail page.
                                if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                                    if (getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().isReadable()) {
                                        ListenVoicePlayerFragment.setClickAction(ListenVoicePlayerFragment.this, "进入阅读器");
                                        ListenVoicePlayerFragment.openReader(ListenVoicePlayerFragment.this);
                                    } else {
                                        BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getBackgroundHolder(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId());
                                    }
                                } else {
                                    // Outside lite mode, only non-local books open the book detail
                                    // page with the source player; local books do nothing.
                                    if (!getCurrentBook(ListenVoicePlayerFragment.this).isLocalBook()) {
                                        BridgeManager.getPageRouterBridge().startDetailActivity(getBackgroundHolder(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId(), false, "player");
                                    }
                                }
                            }
                        }
                    }
                    // Shared tracking call for every branch that did not return early.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
        }
        // Returns the same instance on every call after the first.
        return clickListener;
    }


}
