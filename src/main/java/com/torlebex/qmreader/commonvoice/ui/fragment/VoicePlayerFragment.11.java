package com.torlebex.qmreader.commonvoice.ui.fragment;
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
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.press.ImageViewForPress;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import unnamed.ClickThrottle;
import unnamed.PlayerMoreDialog;
import unnamed.EventTracker;
import unnamed.KeyValueStore;
import unnamed.DataLoadable;
import unnamed.FragmentHost;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String VOICE_POSITION_KEY = "VOICE_POSITION";
    public static final String VOICE_SOURCE_KEY = "VOICE_SOURCE";
    public static final String INTENT_VOICE_GIFT_DURATION_KEY = "INTENT_VOICE_GIFT_DURATION";
    public static ChangeQuickRedirect changeQuickRedirect;
    public FragmentHost host;
    public final boolean debugMode = ReaderApplicationLike.isDebug();

    public WindowManager.LayoutParams windowLayoutParams;

    public int collapsedHeight = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_220);
    public int expandedHeightPx;

    public KMImageView coverImage;
    public ImageView coverImage2;
    public int audioCoverSize;

    public ConstraintLayout rootLayout;
    public TextView bookTitle;
    public TextView bookDetail;


    public static String currentVoiceKey = "";

    public View.OnClickListener clickListener;

    public FrameLayout contentFrame;

    public TextView currentTimeView2;
    public int chapterIndex;
    public int chapterCount;
    public ConstraintLayout playerLayout;

    public int bannerStep;
    public boolean bookSynced;

    public boolean adHidden;
    public long giftDuration;
    public ImageView chapterButton;
    public ImageViewForPress forwardChapterButton;
    public int ballYOffset;
    public VoiceSeekBar seekBar;
    public SuperTextView actionTextView;
    public View rootView;

    public RecyclerView captionsRecyclerView;
    public AlbumCaptionsLayoutManager captionsLayoutManager;
    public CaptionsLinearSmoothScroller captionsScroller;


    /**
     * Built once on first call and cached in clickListener, so every button shares one listener
     * that dispatches on the view id. When a patch is registered in changeQuickRedirect, its
     * result is returned instead.
     */
    public View.OnClickListener getOnClickListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0],
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        if (this.clickListener == null) {
            this.clickListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3129, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Rapid repeat clicks are dropped before any player state is read. They are
                    // still reported to auto-tracking.
                    if (ClickThrottle.isFastClick()) {
                        LogCat.d("点击太快了，反应不过来");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Stays false when there is no play info or no book.
                    boolean isAudioBook = false;
                    if (getPlayInfo(VoicePlayerFragment.this) != null
                            && getPlayInfo(VoicePlayerFragment.this).getBook() != null) {
                        isAudioBook = getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook();
                    }

                    // A KM book counts here only if its audio info exists and is available.
                    // Otherwise it falls through to the plain seek path below, like a non-audio
                    // book.
                    boolean isKMBook =
                            getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getBook() != null
                                    && getPlayInfo(VoicePlayerFragment.this).getBook().isKMBook()
                                    && getPlayInfo(VoicePlayerFragment.this).getAudioInfo() != null
                                    && getPlayInfo(VoicePlayerFragment.this).getAudioInfo().isAvailable();


                    int id = v.getId();
                    // Most branches below first check isSubtitleVisible and do nothing but track
                    // the click when it is false. The next-chapter, play, previous-chapter and
                    // chapter branches skip that check.
                    if (id == R.id.activity_voice_forward) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ReaderStatistics.trackEvent("listen_#_next15s_click");
                        // Audio and available-KM books move by seconds through applyCaptionDiffOf
                        // (15 here). They only do so once the seek bar has a max above 0, and they
                        // resume playback if it was paused.
                        if (isAudioBook || isKMBook) {
                            if (seekBar.getMax() > 0) {
                                applyCaptionDiffOf(VoicePlayerFragment.this, 15);
                                if (!getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                    getVoicePlayer(VoicePlayerFragment.this).play();
                                }
                            }
                        } else if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            // Other books seek directly. Seek bar progress is in milliseconds
                            // here, so 15000 is 15 s: progress 60000 seeks to 75000.
                            getVoicePlayer(VoicePlayerFragment.this).seekTo(seekBar.getProgress() + 15000);
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换+15s").send();
                    } else if (id == R.id.activity_voice_back) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ReaderStatistics.trackEvent("listen_#_last15s_click");
                        if (isAudioBook || isKMBook) {
                            if (seekBar.getMax() > 0) {
                                // Same as the forward step with the sign flipped: -15 seconds, or
                                // progress minus 15000 ms below.
                                applyCaptionDiffOf(VoicePlayerFragment.this, -15);
                                if (!getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                    getVoicePlayer(VoicePlayerFragment.this).play();
                                }
                            }
                        } else if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).seekTo(seekBar.getProgress() - 15000);
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "进度切换-15s").send();
                    } else if (id == R.id.activity_voice_timer) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        refreshVoiceUiOf(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "定时").send();
                    } else if (id == R.id.activity_voice_next_chapter) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_#_nextchp_click");
                        // Touch on the seek bar is turned off before the chapter switch. This
                        // listener never turns it back on.
                        seekBar.setTouchEnable(false);
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).playNextChapter();
                        } else {
                            // Shown when hasCaptionsAvailable is false. The banner refresh and the
                            // button event below still run.
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "下一集").send();
                    } else if (id == R.id.activity_voice_play) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        // Toggles playback. The banner is refreshed only when resuming, not when
                        // pausing.
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            if (getVoicePlayer(VoicePlayerFragment.this).isPlaying()) {
                                getVoicePlayer(VoicePlayerFragment.this).pause();
                                ReaderStatistics.trackEvent("listen_#_pause_click");
                                ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "暂停").send();
                            } else {
                                ReaderStatistics.trackEvent("listen_#_play_click");
                                getVoicePlayer(VoicePlayerFragment.this).play();
                                invokeRefreshBanner(VoicePlayerFragment.this);
                            }
                        } else {
                            // Without hasCaptionsAvailable, only the play-click event is recorded
                            // and playback is not started.
                            ReaderStatistics.trackEvent("listen_#_play_click");
                        }
                    } else if (id == R.id.activity_voice_forward_chapter) {
                        refreshSubtitle(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_#_lastchp_click");
                        seekBar.setTouchEnable(false);
                        if (hasCaptionsAvailable(VoicePlayerFragment.this)) {
                            getVoicePlayer(VoicePlayerFragment.this).playPreviousChapter();
                        } else {
                            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
                        }
                        invokeRefreshBanner(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "上一集").send();
                    } else if (id == R.id.activity_voice_chapter) {
                        refreshPlayState(VoicePlayerFragment.this);
                        ReaderStatistics.trackEvent("listen_catalog_#_click");
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "目录").send();
                    } else if (id == R.id.activity_voice_change_speed_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        updateVoiceAdState(VoicePlayerFragment.this);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "语速").send();
                    } else if (id == R.id.activity_voice_add_shelf_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        VoicePlayerFragment.this.addToShelf(true, 105);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "加入书架").send();
                    } else if (id == R.id.chapter_download_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        refreshTitleState(VoicePlayerFragment.this);
                        // Written before the player view is hidden, each time the download button
                        // is tapped.
                        KeyValueStore.getDefault().putInt("VOICE_SHOW_DOWNLOAD_RED_TAG", 2);
                        getPlayerView(VoicePlayerFragment.this).setVisibility(View.GONE);
                        if (getPlayInfo(VoicePlayerFragment.this).getCurrentChapter() != null) {
                            // album_id is filled only for audio books and book_id only for KM
                            // books. The other is sent as an empty string. The whole event is
                            // skipped when there is no current chapter.
                            EventTracker.create("Listen_GeneralElement_Click")
                                    .addString("page", "listen").addString("position", "download")
                                    .addString("btn_name", "下载")
                                    .addString("album_id", isAudioBook ? getPlayInfo(VoicePlayerFragment.this).getBook().getBookId() : "")
                                    .addString("book_id", isKMBook ? getPlayInfo(VoicePlayerFragment.this).getBook().getBookId() : "")
                                    .addString("chapter_id", getPlayInfo(VoicePlayerFragment.this).getChapterId())
                                    .addValue("sort_id", getPlayInfo(VoicePlayerFragment.this).getCurrentChapter().getChapterSort())
                                    .setLabel("")
                                    .setChannels("wlb,SENSORS")
                                    .send();
                        }
                    } else if (id == R.id.player_more_button) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Sized 2 for the single traceid entry.
                        HashMap<String, String> extension = new HashMap<>(2);
                        extension.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue("USER_COIN_FLOAT_TRACE_ID"));
                        ReaderStatistics.trackEventWithParams("listen_more_#_click", extension);
                        KMDialogHelper kmDialogHelper = getDialogHelper(VoicePlayerFragment.this);
                        // The dialog is created on first use. The skip-opening listener is
                        // attached only at that moment, so it is set once per dialog helper.
                        PlayerMoreDialog fragment = (PlayerMoreDialog) kmDialogHelper.getDialog(PlayerMoreDialog.class);
                        if (fragment == null) {
                            kmDialogHelper.addDialog(PlayerMoreDialog.class);
                            fragment = (PlayerMoreDialog) kmDialogHelper.getDialog(PlayerMoreDialog.class);
                            if (fragment != null) {
                                fragment.setOnSkipOpeningItemClickListener(new View.OnClickListener() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3126, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Skip-opening acts only for audio books. For other books
                                        // the click is just tracked.
                                        if (getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getBook() != null) {
                                            if (getPlayInfo(VoicePlayerFragment.this).getBook().isAudioBook()) {
                                                ReaderStatistics.trackEvent("listen_#_skipoped_click");
                                                showPrimaryConfigsOf(VoicePlayerFragment.this);
                                                ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "跳过头尾").send();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }

                        // Audio-book mode is set on every open, not only on creation, because the
                        // playing book can change between opens.
                        if (fragment != null) {
                            fragment.setAudioBookMode(isAudioBook);
                        }
                        kmDialogHelper.showDialog(PlayerMoreDialog.class);
                    } else if (id == R.id.activity_voice_book || id == R.id.subtitle_bg) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The book button and the subtitle background share this path. They differ
                        // only in the events sent.
                        boolean isSubtitle = (id == R.id.subtitle_bg);
                        if (!isAudioBook) {
                            if (getVoicePlayer(VoicePlayerFragment.this) != null
                                    && getVoicePlayer(VoicePlayerFragment.this).getCurrentBook() != null) {
                                final CommonBook book = getVoicePlayer(VoicePlayerFragment.this).getCurrentBook();
                                if (isSubtitle) {
                                    HashMap<String, String> extension = new HashMap<>(HashMapUtils.getCapacity(1));
                                    ReaderStatistics.trackEvent("listen_captions_read_click");
                                } else {
                                    ReaderStatistics.trackEvent("listen_#_read_click");
                                }
                                // Stays null if reading the reader position throws, and the reader
                                // is then opened with a null position.
                                BookPosition bookPosition = null;
                                try {
                                    ZLTextPosition position =
                                            getVoicePlayer(VoicePlayerFragment.this).getReaderModel().getCurrentPosition();
                                    // Worked example: paragraph 1, element 30 becomes (0, 0, 0).
                                    // Paragraph 2 or element 51 keeps the real position. Type "1"
                                    // books always keep it.
                                    bookPosition = new BookPosition(position.getParagraphIndex(), position.getElementIndex(), position
                                            .getCharIndex());
                                    // Near the start of a non-type-"1" book, open the reader at its beginning
                                    if (!"1".equals(book.getBookType()) && position.getParagraphIndex() <= 1 && position
                                            .getElementIndex() <= 50) {
                                        bookPosition = new BookPosition(0, 0, 0);
                                    }
                                } catch (Exception ignored) {

                                }

                                // Any open FBReader activity is finished first, so the reader
                                // started below is a new one.
                                AppManager.getInstance().finishActivity(FBReader.class);
                                final BookPosition finalBookPosition = bookPosition;
                                // onClick runs on the main thread, so runOnUiThread runs this at
                                // once, before the event below is sent.
                                getHost(VoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE)
                                                .isSupported) {
                                            return;
                                        }
                                        KMBook currentBook = book.getKmBook();
                                        // When the player has moved on to another chapter, the
                                        // reader opens at the playing chapter. It uses a clone
                                        // carrying that chapter id, and the player's own book
                                        // object is not given the new id.
                                        if (!book.getKmBook().getBookChapterId()
                                                .equals(getVoicePlayer(VoicePlayerFragment.this).getPlayingChapterId())) {
                                            currentBook = book.getKmBook().clone();
                                            currentBook.setBookChapterId(getVoicePlayer(VoicePlayerFragment.this).getPlayingChapterId());
                                        }
                                        KMBook readerBook = currentBook;
                                        ReaderPageRouterEx.startReaderWithPosition(getHost(VoicePlayerFragment.this).getActivity(), readerBook,
                                                finalBookPosition, "action.jump.reader", false, true, null);
                                    }
                                });

                                // id can only be one of these two here. It picks which button name
                                // is reported.
                                if (id == R.id.subtitle_bg) {
                                    ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "字幕").send();
                                } else if (id == R.id.activity_voice_book) {
                                    ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "边听边读").send();
                                }
                            }
                        } else if (getPlayInfo(VoicePlayerFragment.this) != null && getPlayInfo(VoicePlayerFragment.this).getAlbumInfo() != null) {
                            ReaderStatistics.trackEvent("audiobook_#_read_click");
                            AppManager.getInstance().finishActivity(FBReader.class);

                            getHost(VoicePlayerFragment.this).getActivity().runOnUiThread(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Void.TYPE)
                                            .isSupported) {
                                        return;
                                    }
                                    // A reader book is built from the album's id, title, alias,
                                    // author and image link. No chapter or position is set.
                                    KMBook book = new KMBook();
                                    book.setBookId(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getId());
                                    book.setBookName(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getTitle());
                                    book.setAliasTitle(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getAlias_title());
                                    book.setBookAuthor(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getAuthor());
                                    book.setBookImageLink(getPlayInfo(VoicePlayerFragment.this).getAlbumInfo().getImage_link());
                                    KMBook readerBook = book;
                                    ReaderPageRouterEx.startReader(getHost(VoicePlayerFragment.this).getActivity(), readerBook,
                                            "action.jump.reader",
                                            false, null);
                                }
                            });
                            ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "查看电子书").send();
                        }
                    } else if (id == R.id.activity_voice_changer_voice) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (getPlayInfo(VoicePlayerFragment.this) != null) {
                            List<VoiceListInfo> list = getPlayInfo(VoicePlayerFragment.this).getVoiceList();
                            List<VoiceListInfo> selectedList = getPlayInfo(VoicePlayerFragment.this).getSelectedVoiceList();
                            showVoiceSettingsStatic(VoicePlayerFragment.this, list, selectedList,
                                    getPlayInfo(VoicePlayerFragment.this).getCurrentVoice(), null, false);
                        }
                        // The play icon is hidden even when there is no play info and no voice
                        // settings were shown.
                        getPlayIcon(VoicePlayerFragment.this).setVisibility(View.GONE);
                        ReaderStatistics.newEvent("Listen_Button_Click").addParam("btn_name", "音色").send();
                    } else if (id == R.id.book_detail || id == R.id.book_icon || id == R.id.captions_mode_book_detail_area) {
                        if (!isSubtitleVisible(VoicePlayerFragment.this)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Audio books go to the album detail page. Other books go to the book
                        // detail page only when they are not local, so local books do nothing
                        // here.
                        if (isAudioBook) {
                            if (getCommonBook(VoicePlayerFragment.this) != null) {
                                BridgeManager.getPageRouterBridge().startAlbumDetailActivity(getHost(VoicePlayerFragment.this).getActivity(), getCommonBook(VoicePlayerFragment.this).getBookId());
                            }
                        } else if (getCommonBook(VoicePlayerFragment.this) != null && !getCommonBook(VoicePlayerFragment.this).isLocalBook()) {
                            BridgeManager.getPageRouterBridge().startDetailActivity(getHost(VoicePlayerFragment.this).getActivity(), getCommonBook(VoicePlayerFragment.this).getBookId(), false, "player");
                        }
                    }
                    // Reached by every branch that did not return early, including ids matching no
                    // branch.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        }
        return this.clickListener;
    }

}
