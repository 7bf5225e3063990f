/*
 * Posted by the guide callback right after granting the day's free listening time. Before playing,
 * it passes the presenter's current play state to the fragment's dispatchPlayType, then starts
 * playback. Nothing happens if the presenter is missing or already playing.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在主线程上同步当前播放状态后启动语音播放.
 */
public class SyncTimerStartPlaybackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenGuideTaskCallback callback;

    public SyncTimerStartPlaybackRunnable(ListenGuideTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3227, new Class[0], void.class).isSupported) {
            return;
        }

        if (ListenVoicePlayerFragment.getVoicePresenter(callback.fragment) != null && !ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).isPlaying()) {
            ListenVoicePlayerFragment fragment = callback.fragment;
            // The play state is read before play(), so dispatchPlayType sees the state from before
            // the start.
            ListenVoicePlayerFragment.dispatchPlayType(fragment, ListenVoicePlayerFragment.getVoicePresenter(fragment).getPlayState());
            ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).play();
        }
    }
}
