/*
 * Handles the result map of a listen-guide or quality task. It decides whether to start playback,
 * grant a day's free listening time or show the free-time ball, then dispatches the map by
 * quality. Playback starts are posted to the main thread through one of three runnables, which
 * check the presenter again when they run. Three flags fixed at construction pick the branch:
 * fromFreeTimeBall skips the playback decision, and heightQuality and needDialog choose the
 * dispatcher. A stored timestamp limits the free-time grant to once per calendar day.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.DateTimeUtil;

import java.util.HashMap;

import unnamed.LocalPrefsStore;
import unnamed.SimpleTaskCallback;
import unnamed.VoiceManager;

/**
 * 听书引导 / 音质配置任务回调。
 *
 * <p>根据返回数据决定是否直接开始播放、发放当天的免费时长或展示免费时长球，
 * 再按是否高音质分发配置。</p>
 */
public class ListenGuideTaskCallback extends SimpleTaskCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;
    public final boolean fromFreeTimeBall;
    public final boolean heightQuality;
    public final boolean needDialog;

    public ListenGuideTaskCallback(ListenVoicePlayerFragment fragment, boolean fromFreeTimeBall,
                                   boolean heightQuality, boolean needDialog) {
        this.fragment = fragment;
        this.fromFreeTimeBall = fromFreeTimeBall;
        this.heightQuality = heightQuality;
        this.needDialog = needDialog;
    }

    @Override
    public void onTaskSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3229,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Unchecked cast: the task is expected to deliver a String-to-String HashMap.
        handleListenGuideData((HashMap<String, String>) data);
    }

    /**
     * 处理任务返回的配置数据。
     *
     * <p>非免费时长球入口时：数据已处理则确保开始播放；播放受限且引导开启、当天未领取过时，
     * 发放免费时长并开始播放；否则展示免费时长球。之后按是否高音质分发配置。
     *
     * @param dataSource 接口返回的原始数据 Map
     */
    public void handleListenGuideData(HashMap<String, String> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 3228,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }

        if (!fromFreeTimeBall) {
            // When the fragment reports the data as handled, playback is started if needed and the
            // method returns without any config dispatch.
            if (ListenVoicePlayerFragment.handleDataSourceStatic(fragment, dataSource, heightQuality)) {
                if (!ListenVoicePlayerFragment.getVoicePresenter(fragment).isPlaying()) {
                    ReaderApplicationLike.getMainThreadHandler().post(new StartPlaybackRunnable(this));
                }
                return;
            }
            if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null) {
                // An unrestricted presenter only needs playback, and returning here also skips the
                // config dispatch.
                if (!ListenVoicePlayerFragment.getVoicePresenter(fragment).isRestricted()) {
                    if (!ListenVoicePlayerFragment.getVoicePresenter(fragment).isPlaying()) {
                        ReaderApplicationLike.getMainThreadHandler().post(new StartPlaybackRetryRunnable(this));
                    }
                    return;
                }
                if (ListenVoicePlayerFragment.isListenGuideEnabled(fragment)) {
                    // Defaults to 0 when never stored, a time not on today's date, so the first
                    // grant passes the same-day check.
                    long initTime = LocalPrefsStore.getDefault().getLong("KEY_CHAPTER_END_LISTEN_GUIDE_FREE_TIME_GET_TIME", 0L);
                    long currentTime = System.currentTimeMillis();
                    if (!DateTimeUtil.isInSameDay2(currentTime, initTime)) {
                        VoiceManager voiceManager = VoiceManager.getInstance();
                        voiceManager.setFreeTimeType(1);
                        // The start time is set back by the free-time length: server time minus
                        // minutes times 60,000 ms, plus the fragment's play start time. For
                        // example, 30 minutes with a play start of 0 sets it 1,800,000 ms before
                        // server time.
                        voiceManager.setFreeTimeStartTime(BridgeManager.getAppUserBridge().getServerTime() - voiceManager.getFreeTimeMinutes() * 60 * 1000L
                                + ListenVoicePlayerFragment.getPlayStartTime(fragment));
                        ReaderApplicationLike.getMainThreadHandler().post(new SyncTimerStartPlaybackRunnable(this));
                        // Storing the current time marks today as used, so a later restricted pass
                        // on the same day shows the ball instead.
                        LocalPrefsStore.getDefault().putLong("KEY_CHAPTER_END_LISTEN_GUIDE_FREE_TIME_GET_TIME", currentTime);
                        return;
                    }
                }
                // Reached when the guide is disabled or the grant was already used today; after
                // showing the ball, the flow continues to the config dispatch.
                ListenVoicePlayerFragment.getFreeTimeBallManager(fragment).show();
            }
        }

        // Reached only when fromFreeTimeBall is true, the presenter is null, or the ball was
        // shown.
        if (heightQuality) {
            if (fromFreeTimeBall) {
                ListenVoicePlayerFragment.dispatchSetConfigs(fragment, dataSource);
            } else {
                ListenVoicePlayerFragment.dispatchConfigsOnly(fragment, dataSource);
            }
        } else {
            ListenVoicePlayerFragment.dispatchNeedDialogConfigs(fragment, needDialog, dataSource);
        }

    }

}
