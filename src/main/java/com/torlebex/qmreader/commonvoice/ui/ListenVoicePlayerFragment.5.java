/*
 * Runs a listening player screen as a fragment that receives playback callbacks and free-time ball
 * events, opens the unlock, quality, timer and skip-duration dialogs, shows one-off guide and VIP
 * tips tracked in shared preferences, and keeps the screen on. Almost every method first hands its
 * arguments to the Robust PatchProxy and returns early when the proxy reports the call as handled,
 * so a hot patch can replace the body. Static access helpers let listener objects holding a
 * fragment reference read its fields and run its private methods. A play request goes from
 * requestPlay through requestPlayWithCheck into the player manager's checkPlay with a
 * PlayCheckCallback. A quality request refreshes qualityState and then shows either the unlock
 * dialog or the quality dialog, recording it in currentDialog.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.AudioBook;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.BannerHelper;
import unnamed.BookPlayDialog;
import unnamed.EventReporter;
import unnamed.FragmentHost;
import unnamed.FreeTimeDialog;
import unnamed.ListenBookInfoPresenter;
import unnamed.PlayInfoCallback2;
import unnamed.PlayInfoEntity;
import unnamed.PrefsProvider;
import unnamed.ProgressHelper;
import unnamed.SharedPrefs;
import unnamed.SkipDurationDialog;
import unnamed.TimerDialog;
import unnamed.VoiceConfig;
import unnamed.VoicePlayerManager;
import unnamed.VoiceQualityDialog;
import unnamed.VoiceQualityState;
import unnamed.VoiceSoundInfo;
import unnamed.VoiceUnlockDialog;

/**
 * Besides the player callbacks, the fields hold view references, dialog instances reused across
 * openings, and one-shot flags such as vipShowReported and qualityDialogShown.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment
        implements PlayInfoCallback2, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    /**
     * Shared redirect handed to every PatchProxy.proxy call in this class, static helpers
     * included, so one patch slot covers the whole fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public VoiceViewModel voiceViewModel;
    public VoiceQualityState qualityState;
    public VoicePlayerManager playerManager;
    /**
     * Exposed to other classes through accessSeekingProgress.
     */
    public boolean seekingProgress;
    public BaiduExtraFieldBridgeEntity baiduExtraField;
    public PlayInfoEntity playInfo;
    public LinearLayout functionLayout;
    public List<CommonChapter> chapterList;
    public boolean chaptersLoaded;
    public ImageView guideImage;
    public boolean playerInitialized;
    public VoiceSettingsDialog settingsDialog;
    public BookPlayDialog bookPlayDialog;
    public BannerHelper bannerHelper;
    /**
     * Last dialog shown by showUnlockDialog or showQualityDialog; while it is non-null, neither
     * method registers its dialog class again and only looks it up in the dialog helper.
     */
    public AbstractCustomDialog currentDialog;
    public FreeTimeDialog freeTimeDialog;
    public ProgressHelper progressHelper;
    public View topVipView;
    public KMImageView coverImage;
    public TextView titleText;
    public TextView subTitleText;
    public TimerDialog timerDialog;
    public FragmentHost host;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public String bookId;
    public TextView timerText;
    public ImageView playButton;
    public boolean guideShown;
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int pageType;
    public int statusBarHeight;
    public ListenBookInfoPresenter bookInfoPresenter;
    public int retryCount;
    /**
     * Window attributes that keepScreenOn changes in place and writes back, so it must be set
     * before keepScreenOn runs while a host exists.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Becomes true the first time reportVipShow loads VIP info, so each fragment instance loads it
     * at most once.
     */
    public boolean vipShowReported;
    public boolean firstResume;
    public boolean viewCreated;
    /**
     * Defaults for the player behaviour flags; only qualityDialogShown is changed in this class,
     * by showQualityDialog.
     */
    public boolean autoPlayEnabled = true;
    public boolean pausedByUser = false;
    public boolean showCaptions = true;
    public boolean qualityDialogShown = false;
    public boolean timerDialogShown = false;
    public boolean skipDialogShown = false;

    /**
     * The fragment is held through a WeakReference, so the registered height listener does not
     * keep a finished fragment reachable; once the reference is cleared, callbacks do nothing.
     */
    public static class HeightChangeListener implements AssitHeightView.HeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public HeightChangeListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], void.class).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Passes true to ask the fragment to update its layout for the new height.
            ListenVoicePlayerFragment.accessUpdateLayout(fragment, true);
        }
    }

    /**
     * 显示解锁弹窗
     */
    private void showUnlockDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect, false, 3406,
                new Class[]{HashMap.class, int.class}, void.class).isSupported) {
            return;
        }
        if (playerManager == null) {
            return;
        }
        // The unlock state is read before the dialog is set up so that the dialog shows the state
        // as it was at the moment of the request.
        boolean unlocked = qualityState.isUnlocked();
        // Registration is skipped when another dialog is already recorded, in which case the
        // lookup below only finds VoiceUnlockDialog if it was added earlier.
        if (currentDialog == null) {
            obtainDialogHelper().addDialog(VoiceUnlockDialog.class);
        }
        VoiceUnlockDialog dialog = (VoiceUnlockDialog) obtainDialogHelper().getDialog(VoiceUnlockDialog.class);
        if (dialog != null) {
            currentDialog = dialog;
            dialog.setData(unlocked, qualityState.getTitle(), qualityState.getContent());
            // The listener keeps the request type and configs so the chosen action can be applied
            // to the same request.
            dialog.setListener(new UnlockDialogListener(this, type, configs));
        }
        // Other popups are closed first so that only the unlock dialog is on top; showDialog runs
        // even if the lookup returned null.
        dismissPopups();
        obtainDialogHelper().showDialog(VoiceUnlockDialog.class);
    }

    /**
     * Static entry point for outside callers to record a button click on the given fragment
     * through its private trackButtonClick.
     */
    public static void accessTrackButtonClick(ListenVoicePlayerFragment fragment, String buttonName) {
        if (PatchProxy.proxy(new Object[]{fragment, buttonName}, null, changeQuickRedirect, true, 3488,
                new Class[]{ListenVoicePlayerFragment.class, String.class}, void.class).isSupported) {
            return;
        }
        fragment.trackButtonClick(buttonName);
    }

    /**
     * Plain field readers: they have no patch hook and return whatever the fragment holds, null
     * included.
     */
    public static String accessBookId(ListenVoicePlayerFragment fragment) {
        return fragment.bookId;
    }

    public static KMImageView accessCoverImage(ListenVoicePlayerFragment fragment) {
        return fragment.coverImage;
    }

    public static int accessPageType(ListenVoicePlayerFragment fragment) {
        return fragment.pageType;
    }

    /**
     * 播放器是否就绪，未就绪时重新加载数据
     */
    private boolean checkPlayerReady() {
        boolean ready = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3376, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VoicePlayerManager manager = playerManager;
        if (manager != null && manager.isReady()) {
            ready = true;
        }
        // The field is read again instead of reusing the first copy, so a manager set during the
        // check above is still seen.
        VoicePlayerManager currentManager = playerManager;
        if (currentManager != null) {
            if (!currentManager.isReady()) {
                onLoadData();
            }
        } else {
            initPlayer();
            onLoadData();
        }
        return ready;
    }

    // 基础模式和青少年模式下隐藏功能区
    private void updateFunctionLayoutVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3286, new Class[0], void.class).isSupported) {
            return;
        }
        // Visible only when the user is in neither mode; if either mode is on, the layout is GONE
        // and takes no space.
        if (!BridgeManager.getAppUserBridge().isBasicModel() && !BridgeManager.getAppUserBridge().isYoungModel()) {
            functionLayout.setVisibility(View.VISIBLE);
        } else {
            functionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets callers outside the class refresh the play state; the patch proxy can intercept first.
     */
    public static void accessRefreshPlayState(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3489,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshPlayState();
    }

    public static ProgressHelper accessProgressHelper(ListenVoicePlayerFragment fragment) {
        return fragment.progressHelper;
    }

    /**
     * Lets collaborators skip progress updates while the user is dragging the seek position.
     */
    public static boolean accessSeekingProgress(ListenVoicePlayerFragment fragment) {
        return fragment.seekingProgress;
    }

    public static void accessRefreshView(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3483,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshView();
    }

    /**
     * 顶部会员提示每天最多显示一次
     */
    private void showTopVipTipIfNeeded(String domainColor) {
        if (PatchProxy.proxy(new Object[]{domainColor}, this, changeQuickRedirect, false, 3335,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Only a VIP status of "1" can trigger the tip; any other status returns without touching
        // preferences.
        if (TextUtils.equals("1", getVipStatus())) {
            SharedPrefs prefs = PrefsProvider.getInstance().getPrefs(ReaderApplicationLike.getContext());
            String lastShowDate = prefs.getString("VOICE_PLAYER_TOP_VIP_SHOW_KEY", "");
            Calendar instance = Calendar.getInstance();
            // The Calendar and the formatter use the same fixed Asia/Shanghai zone, so the day
            // boundary does not shift with the device time zone.
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            instance.setTimeZone(timeZone);
            // The stored value is a yyyy-MM-dd string; because the default is empty, the first
            // call with VIP status "1" always shows the tip.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(timeZone);
            String today = format.format(instance.getTime());
            if (!TextUtils.equals(lastShowDate, today)) {
                addTopVipTip(domainColor);
                // Today's date is saved only after the tip is added, so a later call on the same
                // day finds equal strings and skips it.
                prefs.putString("VOICE_PLAYER_TOP_VIP_SHOW_KEY", today);
            }
        }
    }

    /**
     * 显示音色引导或调高音量引导
     */
    private void showGuideIfNeeded(PlayInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3304, new Class[]{PlayInfoEntity.class},
                void.class).isSupported) {
            return;
        }
        // Guides apply only when playInfo has a book that is not an audio book; otherwise nothing
        // changes.
        PlayInfoEntity info = playInfo;
        if (info != null && info.getBook() != null && !playInfo.getBook().isAudioBook()) {
            boolean usedEmotionalVoice = PrefsProvider.getInstance().getPrefs(ReaderApplicationLike.getContext())
                    .getBoolean("has_used_emotional_voice", false);
            List<VoiceListInfo> list = playInfo.getVoiceList();
            // Continues when emotional voice was used before, an emotional voice id is set,
            // VoiceConfig marks it used, or there is at most one voice to choose from; with two or
            // more voices and none of these conditions, no guide is shown.
            if (usedEmotionalVoice || !TextUtils.isEmpty(VoiceConfig.getInstance().getEmotionalVoiceId())
                    || VoiceConfig.getInstance().isEmotionalVoiceUsed() || list == null || list.size() <= 1) {
                if (playInfo.getAlbumList() != null && !playInfo.getAlbumList().isEmpty()) {
                    String shownBookIds = PrefsProvider.getInstance().getPrefs(ReaderApplicationLike.getContext())
                            .getString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", "");
                    // The stored ids form a comma-joined list. An empty string splits into one
                    // empty item, so the first check sees size 1. After the ids a, a,b and a,b,c
                    // are saved, the sizes are 1, 2 and 3. Size 3 blocks further showings, so the
                    // album guide appears for at most three distinct books.
                    List<String> shownList = Arrays.asList(shownBookIds.split(","));
                    if (3 > shownList.size() && !shownList.contains(playInfo.getBook().getBookId())) {
                        guideImage.setImageResource(R.drawable.listen_guide_timbre);
                        guideImage.setVisibility(View.VISIBLE);
                        // The tag records which guide is on screen: "2" for the timbre guide and
                        // "3" for the sound-up guide.
                        guideImage.setTag("2");
                        // The timbre guide hides itself 5000 ms later through HideGuideRunnable,
                        // which holds this fragment.
                        guideImage.postDelayed(new HideGuideRunnable(this), 5000L);
                        // Adds the current book id to the saved list so the same book never gets
                        // the album guide twice.
                        String newBookIds = TextUtils.isEmpty(shownBookIds) ? playInfo.getBook().getBookId()
                                : shownBookIds + "," + playInfo.getBook().getBookId();
                        PrefsProvider.getInstance().getPrefs(ReaderApplicationLike.getContext())
                                .putString("kEY_SHOW_HAS_ALBUM_GUIDE_BOOK_IDS", newBookIds);
                    }
                }
                // The sound-up guide is skipped in lite reader mode and uses the passed entity,
                // not the playInfo field.
                if (!SdkConfig.getSdkConfig().isLiteReaderMode()) {
                    VoiceSoundInfo soundInfo = entity.getSoundInfo();
                    // Requires the guide image to be GONE, so if the timbre guide was just shown
                    // above, the sound-up guide waits for a later call.
                    if (soundInfo != null && View.GONE == guideImage.getVisibility() && !soundInfo.isSoundUpEnabled()
                            && entity.getVoiceList() != null && !entity.getVoiceList().isEmpty()) {
                        int guideCount = VoiceConfig.getInstance().getSoundUpGuideCount();
                        // Shown while the counter in VoiceConfig is below 5 and increased on each
                        // showing, so it appears at most five times while that counter holds.
                        // Unlike the timbre guide, it schedules no automatic hide here.
                        if (guideCount < 5) {
                            guideImage.setImageResource(R.drawable.listen_guide_sound_up);
                            guideImage.setVisibility(View.VISIBLE);
                            guideImage.setTag("3");
                            VoiceConfig.getInstance().setSoundUpGuideCount(guideCount + 1);
                        }
                    }
                }
            }
        }
    }

    public static void accessUpdatePlayState(ListenVoicePlayerFragment fragment, boolean withStatics,
                                             boolean needUpdateCurrentPosition) {
        // The booleans are boxed as Byte values 1 or 0 for the patch proxy's argument array, while
        // the declared types stay boolean.
        Object[] args = {fragment, new Byte(withStatics ? (byte) 1 : (byte) 0),
                new Byte(needUpdateCurrentPosition ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] types = new Class[3];
        types[0] = ListenVoicePlayerFragment.class;
        // Both flag parameters are declared as boolean, matching the signature of updatePlayState.
        types[2] = types[1] = boolean.class;
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 3490, types, void.class).isSupported) {
            return;
        }
        fragment.updatePlayState(withStatics, needUpdateCurrentPosition);
    }

    /**
     * Setter used by outside classes; it returns the value it stored, so the call can be used as
     * an expression.
     */
    public static ProgressHelper accessSetProgressHelper(ListenVoicePlayerFragment fragment, ProgressHelper helper) {
        fragment.progressHelper = helper;
        return helper;
    }

    /**
     * Returns the patched result when a patch handles the call, otherwise the fragment's own
     * availability check.
     */
    public static boolean accessIsPlayerAvailable(ListenVoicePlayerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3463,
                new Class[]{ListenVoicePlayerFragment.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return fragment.isPlayerAvailable();
    }

    public static void accessOpenReadAlong(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3484,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.openReadAlong();
    }

    /**
     * 边听边读，有声书不支持
     */
    private void openReadAlong() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], void.class).isSupported) {
            return;
        }
        PlayInfoEntity info = playInfo;
        // Read-along is refused for audio books; a missing playInfo or book does not block it.
        if (info != null && info.getBook() != null && playInfo.getBook().isAudioBook()) {
            return;
        }
        // The click event is reported before the reader opens, so it is logged even if opening
        // fails.
        com.torlebex.qmreader.EventTracker.createReportEvent("Listen_Button_Click")
                .addParam("btn_name", "\u8fb9\u542c\u8fb9\u8bfb").report();
        openReader();
    }

    /**
     * 显示跳过片头片尾弹窗
     */
    private void showSkipDurationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3379, new Class[0], void.class).isSupported) {
            return;
        }
        obtainDialogHelper().addDialog(SkipDurationDialog.class);
        SkipDurationDialog dialog = (SkipDurationDialog) obtainDialogHelper().getDialog(SkipDurationDialog.class);
        if (dialog != null) {
            VoicePlayerManager manager = playerManager;
            // Opening and ending skip values are preset only when the current play item has an
            // audio book; otherwise the dialog keeps its own values.
            if (manager != null && manager.getCurrentPlayItem() != null
                    && playerManager.getCurrentPlayItem().getAudioBook() != null) {
                AudioBook audioBook = playerManager.getCurrentPlayItem().getAudioBook();
                dialog.setSkipDuration(audioBook.getSkipOpeningDuration(), audioBook.getSkipEndingDuration());
            }
            dialog.setListener(new SkipDurationListener(this));
        }
        // showDialog is called even if the lookup returned null and no listener was set.
        obtainDialogHelper().showDialog(SkipDurationDialog.class);
    }

    public static void accessRefreshTimer(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3491,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshTimer();
    }

    public static void accessShowChapterDialog(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3521,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.showChapterDialog();
    }

    public static TextView accessSubTitleText(ListenVoicePlayerFragment fragment) {
        return fragment.subTitleText;
    }

    public static void accessUpdateTimer(ListenVoicePlayerFragment fragment, long time) {
        if (PatchProxy.proxy(new Object[]{fragment, new Long(time)}, null, changeQuickRedirect, true, 3485,
                new Class[]{ListenVoicePlayerFragment.class, long.class}, void.class).isSupported) {
            return;
        }
        fragment.updateTimer(time);
    }

    // 保持屏幕常亮
    private void keepScreenOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3355, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentHost currentHost = host;
        if (currentHost != null) {
            // The keep-screen-on flag is ORed into the existing flags so that other window flags
            // are kept before the attributes are written back to the host activity's window.
            windowParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            currentHost.getActivity().getWindow().setAttributes(windowParams);
        }
    }

    /**
     * 显示定时弹窗
     */
    private void showTimerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3393, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog class is registered only the first time; later calls reuse the cached
        // timerDialog through the helper lookup.
        if (timerDialog == null) {
            obtainDialogHelper().addDialog(TimerDialog.class);
        }
        TimerDialog dialog = (TimerDialog) obtainDialogHelper().getDialog(TimerDialog.class);
        if (dialog != null) {
            timerDialog = dialog;
            // The listener is set again on every opening, so it always refers to this fragment.
            dialog.setListener(new TimerDialogListener(this));
            obtainDialogHelper().showDialog(TimerDialog.class);
            // The show event is reported to the wlb and SENSORS channels only when the dialog was
            // found and shown.
            EventReporter.create("Listen_Popup_Show").addParam("page", "listenplayer")
                    .addParam("popup_type", "\u5b9a\u65f6\u5f39\u7a97")
                    .addParam("position", "timer").setEventName("listenplayer_timer_#_show")
                    .setChannels("wlb,SENSORS").report();
        }
    }

    public static void accessRefreshChapterInfo(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3492,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshChapterInfo();
    }

    public static FreeTimeDialog accessFreeTimeDialog(ListenVoicePlayerFragment fragment) {
        return fragment.freeTimeDialog;
    }

    /**
     * Passes a raw List to updateChapterList, so element types are not checked at this boundary.
     */
    public static void accessUpdateChapterList(ListenVoicePlayerFragment fragment, List list) {
        if (PatchProxy.proxy(new Object[]{fragment, list}, null, changeQuickRedirect, true, 3464,
                new Class[]{ListenVoicePlayerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.updateChapterList(list);
    }

    /**
     * A plain play request is requestPlayWithCheck with fromFreeTimeBall set to false.
     */
    private void requestPlay(final boolean heightQuality, boolean needDialog) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] types = new Class[2];
        types[1] = types[0] = boolean.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3402, types, void.class).isSupported) {
            return;
        }
        requestPlayWithCheck(heightQuality, needDialog, false);
    }

    /**
     * 需要解锁时显示解锁弹窗，否则显示音质弹窗
     */
    private void showQualityDialog(@NonNull final HashMap<String, String> configs, final int type) {
        if (PatchProxy.proxy(new Object[]{configs, new Integer(type)}, this, changeQuickRedirect, false, 3408,
                new Class[]{HashMap.class, int.class}, void.class).isSupported) {
            return;
        }
        if (playerManager == null) {
            return;
        }
        // The state is refreshed before needUnlock is read, so the choice between the unlock and
        // quality dialogs uses current data.
        qualityState.refresh();
        if (qualityState.needUnlock()) {
            showUnlockDialog(configs, type);
            return;
        }
        // The unlock count is worked out from the configs by the player manager and passed into
        // the dialog with the type and page source.
        int unlockCount = playerManager.getUnlockCount(configs);
        if (currentDialog == null) {
            obtainDialogHelper().addDialog(VoiceQualityDialog.class);
        }
        VoiceQualityDialog dialog = (VoiceQualityDialog) obtainDialogHelper().getDialog(VoiceQualityDialog.class);
        if (dialog != null) {
            currentDialog = dialog;
            dialog.setData(new QualityDialogListener(this, type, configs), unlockCount, type, getPageSource());
            dismissPopups();
            obtainDialogHelper().showDialog(VoiceQualityDialog.class);
            // Set only when the quality dialog was actually found and shown; a failed lookup
            // leaves the flag unchanged.
            qualityDialogShown = true;
        }
    }

    public static VoiceViewModel accessVoiceViewModel(ListenVoicePlayerFragment fragment) {
        return fragment.voiceViewModel;
    }

    /**
     * Setter for the free-time dialog; it returns the stored value.
     */
    public static FreeTimeDialog accessSetFreeTimeDialog(ListenVoicePlayerFragment fragment, FreeTimeDialog dialog) {
        fragment.freeTimeDialog = dialog;
        return dialog;
    }

    public static void accessRefreshPlaySpeed(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3436,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshPlaySpeed();
    }

    /**
     * Shared path for quality-aware play requests; the three flags travel in the callback so the
     * check result can be handled with the caller's context.
     */
    private void requestPlayWithCheck(final boolean heightQuality, boolean needDialog, boolean fromFreeTimeBall) {
        Object[] args = {new Byte(heightQuality ? (byte) 1 : (byte) 0), new Byte(needDialog ? (byte) 1 : (byte) 0),
                new Byte(fromFreeTimeBall ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ListenVoicePlayerFragment.changeQuickRedirect;
        Class[] types = new Class[3];
        Class<Boolean> booleanType = boolean.class;
        types[0] = booleanType;
        types[1] = booleanType;
        types[2] = booleanType;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3403, types, void.class).isSupported) {
            return;
        }
        VoicePlayerManager manager = playerManager;
        // Without a player manager the request is dropped and no callback runs.
        if (manager != null) {
            manager.checkPlay(new PlayCheckCallback(this, fromFreeTimeBall, heightQuality, needDialog));
        }
    }

    private void addTopVipTip(String domainColor) {
        if (PatchProxy.proxy(new Object[]{domainColor}, this, changeQuickRedirect, false, 3336,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The tip view is built with 2000L and the given domain color and kept in topVipView; a
        // later call replaces the stored reference.
        topVipView = createTopVipTipView(mActivity, 2000L, domainColor);
    }

    public static void accessRefreshCover(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3493,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.refreshCover();
    }

    public static void accessShowSpeedDialog(ListenVoicePlayerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3443,
                new Class[]{ListenVoicePlayerFragment.class}, void.class).isSupported) {
            return;
        }
        fragment.showSpeedDialog();
    }

    /**
     * Forwards a load status code to the fragment's private notifyLoadStatus.
     */
    public static void accessNotifyLoadStatus(ListenVoicePlayerFragment fragment, int loadStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(loadStatus)}, null, changeQuickRedirect, true, 3465,
                new Class[]{ListenVoicePlayerFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(loadStatus);
    }

    // 非青少年模式下只上报一次
    private void reportVipShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3326, new Class[0], void.class).isSupported) {
            return;
        }
        // Loads only outside young mode, only once per instance, and only after playInfo exists.
        // The flag is set before the load starts, so a failed load is not retried.
        if (!BridgeManager.getAppUserBridge().isYoungModel() && !vipShowReported && playInfo != null) {
            vipShowReported = true;
            String vipStatus = getVipStatus();
            // The "1" argument is passed together with the current VIP status from getVipStatus.
            voiceViewModel.loadVipInfo("1", vipStatus);
        }
    }
}
