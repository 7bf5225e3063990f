/*
 * Builds, once per fragment, the single click listener that drives the listen player screen:
 * 15-second seeks, play and pause, previous and next chapter, speed, voice, timer, book details,
 * add to shelf, download and a more-settings dialog. Each click passes a fast double-click filter,
 * derives two book flags from the current play info, and then dispatches on the view id to the
 * voice presenter and the fragment's static helpers. Most branches first return early unless the
 * fragment is visible, and most send tracking events through EventTracker and EventReporter. The
 * more-settings dialog is created through KMDialogHelper and gets its callbacks only on first
 * creation; later opens reuse it.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMScreenUtil;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.CaptionsView;
import unnamed.EventReporter;
import unnamed.FastClickUtil;
import unnamed.FragmentHost;
import unnamed.ListenMoreSettingDialog;
import unnamed.LocalPrefsStore;

/**
 * Player fragment that also acts as the captions view and as a listener for the free-time ball;
 * the button handling lives in getClickListener below.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {

    /**
     * 打开播听页面的字段
     */
    public static final String openVoiceKey = "OPEN_VOICE";

    /**
     * Public string keys for callers that open this page; the listener below reads none of them.
     */
    public static final String voicePositionKey = "VOICE_POSITION";

    public static final String voiceSourceKey = "VOICE_SOURCE";

    /**
     * Redirect consulted by PatchProxy.proxy at the head of getClickListener; every anonymous
     * class here declares its own static field of this kind, so this one covers only the outer
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConstraintLayout captionsLayout;

    public ImageViewForPress closeButton;

    public ImageView coverShadowImage;

    public ImageViewForPress moreButton;

    public ImageView backgroundImage;

    public boolean bookChangedFlag;

    public TextView narratorNameText;

    public View.OnClickListener clickListener;

    public LinearLayout downloadTagLayout;

    public FragmentHost fragmentHost;

    public TextView tipsText;

    public ImageView tipsIcon;

    public int backgroundColor;

    public boolean hasGiftDuration;

    public boolean audioReady;

    public View rootView;

    public ConstraintLayout playerLayout;

    public KMImageView bookCoverImage;

    public TextView bookNameText;

    public TextView chapterNameText;

    // 正常播听界面中声音播放进度
    public VoiceSeekBar seekBar;

    public TextView playTimeText;

    public ImageView playStateIcon;

    public boolean isLoading;

    /**
     * Read once when the fragment is constructed, so a later change to the application's debug
     * state is not reflected here.
     */
    public final boolean debugMode = ReaderApplicationLike.isDebug();

    public boolean autoPlayEnabled = false;

    /**
     * Pixel value of the dp_220 dimension, resolved with the application context at construction,
     * so it depends on screen density and not on any view.
     */
    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);

    /**
     * Pixel value of the dp_160 dimension, resolved the same way and at the same time as
     * collapsedHeight.
     */
    public int captionHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_160);

    public boolean autoScroll = true;

    public boolean isCaptionsEnabled = true;

    /**
     * 页面中各按钮点击事件的统一处理
     */
    public View.OnClickListener getClickListener() {
        // If a redirect handles this call, its result is returned as the listener and nothing
        // below runs, so the clickListener cache is neither built nor read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        // The listener is created lazily and cached in clickListener, so every button that is
        // given this listener shares one instance; both branches return the cached field.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Starts true and is cleared below unless all of these hold: the play info and
                    // its book exist, the book is a KMBook, and voice info exists and is enabled.
                    boolean isAudioBook = true;
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3211, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    // The debounce applies to every button, play included, and a dropped click
                    // only logs, with no event or state change.
                    if (FastClickUtil.isFastDoubleClick()) {
                        LogCat.d("点击太快了，反应不过来");
                        return;
                    }
                    // True only when the play info and its CommonBook exist and isAudioBook()
                    // reports true; this flag picks the album paths below.
                    boolean isAudioBook2 = getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook();
                    if (getPlayInfo(ListenVoicePlayerFragment.this) == null || getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() == null || !getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isKMBook() || getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo() == null || !getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().isEnabled())
                        isAudioBook = false;
                    // Dispatch by view id; an id not matched below does nothing after the two
                    // flags are computed.
                    int id = view.getId();
                    // Seek back 15 s. For either book flag it calls forwardProgressDiff with -15
                    // and then resumes playback, but only when the seek bar has a positive max.
                    // Otherwise it seeks to the current progress minus 15000 while
                    // checkPlayingState allows it; for example, progress 40000 becomes
                    // seekTo(25000), which treats progress as milliseconds to match the "-15s"
                    // hint.
                    if (id == R.id.activity_voice_back) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        showSeekHint(ListenVoicePlayerFragment.this, "-15s");

                        EventTracker.onEvent("listen_#_last15s_click");
                        if (isAudioBook2 || isAudioBook) {
                            if (seekBar.getMax() > 0) {
                                forwardProgressDiff(ListenVoicePlayerFragment.this, -15);
                                if (!getVoicePresenter(ListenVoicePlayerFragment.this).isPlaying()) {
                                    getVoicePresenter(ListenVoicePlayerFragment.this).play();
                                }
                            }
                        } else if (checkPlayingState(ListenVoicePlayerFragment.this)) {
                            getVoicePresenter(ListenVoicePlayerFragment.this).seekTo(seekBar.getProgress() - 15000);
                        }
                        // Runs after both seek paths, and also when neither seek happened, so the
                        // controls are refreshed on every visible back-seek click.
                        refreshControls(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换-15s").send();
                    } else if (id == R.id.activity_voice_book) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Basic and young user models block opening the book from the player, and
                        // no event is sent.
                        if (BridgeManager.getAppUserBridge().isBasicModel() || BridgeManager.getAppUserBridge().isYoungModel())
                            return;
                        // A non-audiobook opens the reader through openBookReader; an audiobook
                        // opens only its related e-book, and nothing happens when there is no
                        // related book.
                        if (!isAudioBook2) {
                            openBookReader(ListenVoicePlayerFragment.this);
                        } else if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook() != null) {
                            EventTracker.onEvent("audiobook_#_read_click");

                            // The FBReader activity is finished before the new reader opens with
                            // the related book.
                            AppManager.getInstance().finishActivity(FBReader.class);
                            // onClick already runs on the UI thread, and Activity.runOnUiThread
                            // runs the Runnable at once when called there, so the reader opens
                            // before the event below is sent.
                            getFragmentHost(ListenVoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Void.TYPE).isSupported)
                                        return;
                                    // Builds a KMBook from the related book's id, title, alias
                                    // title, author and cover link, and passes it to
                                    // openReaderSimple with the "action.jump.reader" action.
                                    KMBook book = new KMBook();
                                    book.setBookId(getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook().getId());
                                    book.setBookName(getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook().getTitle());
                                    book.setAliasTitle(getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook().getAlias_title());
                                    book.setBookAuthor(getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook().getAuthor());
                                    book.setBookImageLink(getPlayInfo(ListenVoicePlayerFragment.this).getRelatedBook().getImage_link());
                                    ReaderPageRouterEx.openReaderSimple(getFragmentHost(ListenVoicePlayerFragment.this).getActivity(), book, "action.jump.reader", false, null);
                                }
                            });
                            EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "查看电子书").send();
                        }
                    } else if (id == R.id.activity_voice_change_speed_button) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Speed button: refreshPlayerPanel handles the change, then the click is
                        // reported to both trackers.
                        refreshPlayerPanel(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "语速").send();
                        EventReporter.create("Listen_GeneralElement_Click").addParam("page", "listenplayer").addParam("position", "voicespeed").setOldEventId("listenplayer_voicespeed_#_click").setChannels("wlb,SENSORS").reportWithLegacy();
                    } else if (id == R.id.activity_voice_changer_voice) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Passes both the main and the other voice lists, with the selected voice
                        // and voice type, to the voice settings helper; the null and false
                        // arguments are passed as they stand.
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null) {
                            List<VoiceListInfo> voiceList = getPlayInfo(ListenVoicePlayerFragment.this).getVoiceList();
                            List<VoiceListInfo> otherVoiceList = getPlayInfo(ListenVoicePlayerFragment.this).getOtherVoiceList();
                            forwardShowVoiceSettings(ListenVoicePlayerFragment.this, voiceList, otherVoiceList, getPlayInfo(ListenVoicePlayerFragment.this).getSelectedVoice(), getPlayInfo(ListenVoicePlayerFragment.this).getVoiceType(), null, false);
                            // The reported voice_id is the album voice id for an audiobook,
                            // otherwise the enabled voice info's id, or an empty string when there
                            // is no voice info.
                            EventReporter.create("Listen_Popup_Click").addParam("page", "listenplayer").addParam("position", "choosevoice").addParam("voice_id", isAudioBook2 ? getPlayInfo(ListenVoicePlayerFragment.this).getAlbumVoiceId() : (getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo() != null ? getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().getVoiceId() : "")).addParam("voice_name", (String) ListenVoicePlayerFragment.this.narratorNameText.getText()).setOldEventId("listenplayer_choosevoice_#_click").setChannels("wlb,SENSORS").reportWithLegacy();
                        }
                        // The cover view is hidden even when there is no play info and no settings
                        // were shown.
                        getCoverView(ListenVoicePlayerFragment.this).setVisibility(View.GONE);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "音色").send();
                    } else if (id == R.id.activity_voice_next_chapter) {
                        forwardInitState(ListenVoicePlayerFragment.this);
                        showSeekHint(ListenVoicePlayerFragment.this, "下一集");
                        EventTracker.onEvent("listen_#_nextchp_click");
                        seekBar.setTouchEnable(false);
                        // When checkPlayingState refuses, the chapter is not changed and a long
                        // toast says switching chapters failed; the controls are refreshed either
                        // way.
                        if (checkPlayingState(ListenVoicePlayerFragment.this)) {
                            getVoicePresenter(ListenVoicePlayerFragment.this).playNextChapter();
                        } else {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        refreshControls(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "下一集").send();
                    } else if (id == R.id.activity_voice_play) {
                        forwardInitState(ListenVoicePlayerFragment.this);
                        if (checkPlayingState(ListenVoicePlayerFragment.this)) {
                            if (getVoicePresenter(ListenVoicePlayerFragment.this).isPlaying()) {
                                getVoicePresenter(ListenVoicePlayerFragment.this).pause();
                                EventTracker.onEvent("listen_#_pause_click");
                                EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "暂停").send();
                            } else {
                                EventTracker.onEvent("listen_#_play_click");
                                getVoicePresenter(ListenVoicePlayerFragment.this).play();
                                refreshControls(ListenVoicePlayerFragment.this);
                            }
                            return;
                        }
                        // When checkPlayingState refuses, only the play-click event is sent and
                        // playback is not started.
                        EventTracker.onEvent("listen_#_play_click");
                    } else if (id == R.id.activity_voice_timer) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Timer button: forwardRefresh handles it, then the click is reported to
                        // both trackers.
                        forwardRefresh(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "定时").send();
                        EventReporter.create("Listen_GeneralElement_Click").addParam("page", "listenplayer").addParam("position", "timer").setOldEventId("listenplayer_timer_#_click").setChannels("wlb,SENSORS").reportWithLegacy();
                    } else if (id == R.id.activity_voice_forward) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this))
                            return;
                        showSeekHint(ListenVoicePlayerFragment.this, "+15s");
                        EventTracker.onEvent("listen_#_next15s_click");
                        if (isAudioBook2 || isAudioBook) {
                            if (seekBar.getMax() > 0) {
                                forwardProgressDiff(ListenVoicePlayerFragment.this, 15);
                                if (!getVoicePresenter(ListenVoicePlayerFragment.this).isPlaying()) {
                                    getVoicePresenter(ListenVoicePlayerFragment.this).play();
                                }
                            }
                        } else if (checkPlayingState(ListenVoicePlayerFragment.this)) {
                            getVoicePresenter(ListenVoicePlayerFragment.this).seekTo(seekBar.getProgress() + 15000);
                        }
                        refreshControls(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换+15s").send();
                    } else if (id == R.id.activity_voice_forward_chapter) {
                        forwardInitState(ListenVoicePlayerFragment.this);
                        showSeekHint(ListenVoicePlayerFragment.this, "上一集");
                        EventTracker.onEvent("listen_#_lastchp_click");
                        seekBar.setTouchEnable(false);
                        if (checkPlayingState(ListenVoicePlayerFragment.this)) {
                            getVoicePresenter(ListenVoicePlayerFragment.this).playPreviousChapter();
                        } else {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        refreshControls(ListenVoicePlayerFragment.this);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "上一集").send();
                    } else if (id == R.id.book_detail
                            || id == R.id.book_icon
                            || id == R.id.captions_mode_book_chapter_name
                            || id == R.id.captions_mode_book_detail_area
                            || id == R.id.captions_mode_book_icon) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this))
                            return;
                        // Audiobooks always open album details. Other books open album details in
                        // lite reader mode, otherwise the book detail page with source "player",
                        // and a local book in full mode opens nothing.
                        if (isAudioBook2) {
                            if (getCurrentBook(ListenVoicePlayerFragment.this) != null) {
                                BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getFragmentHost(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId());
                            }
                        } else if (getCurrentBook(ListenVoicePlayerFragment.this) != null) {
                            if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                                BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getFragmentHost(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId());
                            } else if (!getCurrentBook(ListenVoicePlayerFragment.this).isLocalBook()) {
                                BridgeManager.getPageRouterBridge().startDetailActivity(getFragmentHost(ListenVoicePlayerFragment.this).getActivity(), getCurrentBook(ListenVoicePlayerFragment.this).getBookId(), false, "player");
                            }
                        }
                    } else if (id == R.id.activity_voice_add_shelf_button) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Adds the current book to the shelf through the fragment's own
                        // addToBookShelf with the arguments true and 105, then reports the click.
                        ListenVoicePlayerFragment.this.addToBookShelf(true, 105);
                        EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "加入书架").send();
                        EventReporter.create("Listen_GeneralElement_Click").addParam("page", "listenplayer").addParam("position", "addtoshelf").setOldEventId("listenplayer_addtoshelf_#_click").setChannels("wlb,SENSORS").reportWithLegacy();
                    } else if (id == R.id.chapter_download_button) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        // Download: writes 2 to the VOICE_SHOW_DOWNLOAD_RED_TAG preference and
                        // hides the player view before the report is built.
                        refreshProgressDisplay(ListenVoicePlayerFragment.this);
                        LocalPrefsStore.getInstance().putInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 2);
                        getPlayerView(ListenVoicePlayerFragment.this).setVisibility(View.GONE);

                        // The download event is sent only when a current chapter exists. album_id
                        // carries the book id when the audiobook flag holds and book_id when the
                        // voice-book flag holds; each is an empty string otherwise.
                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCurrentChapter() != null) {
                            EventReporter.create("Listen_GeneralElement_Click").addParam("page", "listen").addParam("position", "download").addParam("btn_name", "下载").addParam("album_id", isAudioBook2 ? getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().getBookId() : "").addParam("book_id", isAudioBook ? getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().getBookId() : "").addParam("chapter_id", getPlayInfo(ListenVoicePlayerFragment.this).getCurrentChapterId()).addIntParam("sort_id", getPlayInfo(ListenVoicePlayerFragment.this).getCurrentChapter().getChapterSort()).setExtraInfo("").setChannels("wlb,SENSORS").report();
                        }
                    } else if (id == R.id.player_more_button) {
                        if (!isFragmentVisible(ListenVoicePlayerFragment.this)) {
                            return;
                        }
                        EventReporter.create("Listen_GeneralElement_Click").addParam("page", "listenplayer").addParam("position", "more").setOldEventId("listenplayer_more_#_click").setChannels("wlb,SENSORS").reportWithLegacy();

                        // Capacity 2 for the single traceid entry, which is read from the user
                        // bridge's USER_COIN_FLOAT_TRACE_ID function value.
                        HashMap<String, String> params = new HashMap<>(2);
                        params.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue("USER_COIN_FLOAT_TRACE_ID"));
                        EventTracker.onEventWithParams("listen_more_#_click", params);
                        KMDialogHelper dialogHelper = getDialogHelper(ListenVoicePlayerFragment.this);
                        // Takes whatever dialog the helper already holds; a null result means it
                        // has not been added yet.
                        setAdManager(ListenVoicePlayerFragment.this, (ListenMoreSettingDialog) dialogHelper.getDialog(ListenMoreSettingDialog.class));

                        // 弹窗首次创建时注册回调
                        if (getAdManager(ListenVoicePlayerFragment.this) == null) {
                            // First open only: add the dialog, fetch it again, and register the
                            // callbacks, so they are attached once and reused by later opens.
                            dialogHelper.addDialog(ListenMoreSettingDialog.class);
                            setAdManager(ListenVoicePlayerFragment.this, (ListenMoreSettingDialog) dialogHelper.getDialog(ListenMoreSettingDialog.class));
                            if (getAdManager(ListenVoicePlayerFragment.this) != null) {
                                // These callbacks outlive the click that registered them, so each
                                // one reads getPlayInfo again when it fires instead of using that
                                // click's flags.
                                getAdManager(ListenVoicePlayerFragment.this).setClickListener(new ListenMoreSettingDialog.MoreSettingListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onVoiceSettingClick() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported)
                                            return;
                                        // Voice setting clears the VOICE_SHOW_MORE_RED_TAG
                                        // preference to 0 and hides the captions.
                                        LocalPrefsStore.getInstance().putInt("VOICE_SHOW_MORE_RED_TAG", 0);
                                        invokeSetCaptionsVisible(ListenVoicePlayerFragment.this, false);
                                    }

                                    @Override
                                    public void onSkipOpeningClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3207, new Class[]{View.class}, Void.TYPE).isSupported)
                                            return;
                                        // Skip-opening acts only while the current book is an
                                        // audiobook; otherwise the click is ignored with no event.
                                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null &&
                                                getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook()) {
                                            EventTracker.onEvent("listen_#_skipoped_click");
                                            refreshPlayerState3(ListenVoicePlayerFragment.this);
                                            EventTracker.newEvent("Listen_Button_Click").addParam("btn_name", "跳过头尾").send();
                                        }
                                    }

                                    @Override
                                    public void onReportClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3208, new Class[]{View.class}, Void.TYPE).isSupported)
                                            return;
                                        // Builds a JSON payload of book id, chapter id, voice id,
                                        // book title and chapter name for the report page. The
                                        // page type argument is 17 for an audiobook and 16
                                        // otherwise, and the voice id follows the same choice as
                                        // in the voice branch.
                                        if (getPlayInfo(ListenVoicePlayerFragment.this) != null && getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook() != null) {
                                            CommonBook commonBook = getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook();
                                            boolean isAudioBook = getPlayInfo(ListenVoicePlayerFragment.this).getCommonBook().isAudioBook();
                                            try {
                                                JSONObject json = new JSONObject();
                                                json.put("book_id", commonBook.getBookId());
                                                json.put("chapter_id", commonBook.getBookChapterId());
                                                json.put("voice_id", isAudioBook ? getPlayInfo(ListenVoicePlayerFragment.this).getAlbumVoiceId() :
                                                        (getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo() != null ? getPlayInfo(ListenVoicePlayerFragment.this).getVoiceInfo().getVoiceId() : ""));
                                                json.put("book_title", commonBook.getBookName());
                                                json.put("chapter_name", commonBook.getBookChapterName());
                                                // A JSONException from any put is caught and
                                                // dropped, so in that case the report page is not
                                                // opened.
                                                BridgeManager.getPageRouterBridge().startReportActivity(getFragmentHost(ListenVoicePlayerFragment.this).getActivity(), json.toString(), isAudioBook ? 17 : 16);
                                            } catch (JSONException e) {
                                            }
                                        }
                                    }
                                });
                            }
                        }


                        // Runs on every open, not only the first, so the skip-opening entry tracks
                        // whether the current book is an audiobook.
                        if (getAdManager(ListenVoicePlayerFragment.this) != null) {
                            getAdManager(ListenVoicePlayerFragment.this).setSkipOpeningVisible(isAudioBook2);
                        }
                        // The dialog is shown, and the show event sent, even if the helper could
                        // not supply the dialog instance above.
                        dialogHelper.showDialog(ListenMoreSettingDialog.class);
                        EventReporter.create("Listen_Popup_Show").addParam("page", "listenplayer").addParam("position", "more").setOldEventId("listenplayer_more_#_show").setChannels("wlb,SENSORS").reportWithLegacy();
                    }
                }
            };
            return clickListener;
        } else {
            return clickListener;
        }
    }

}
