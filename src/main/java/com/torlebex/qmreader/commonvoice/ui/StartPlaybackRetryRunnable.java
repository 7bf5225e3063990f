/*
 * Posted by the guide callback when playback is unrestricted. When run, it starts the presenter
 * only if the presenter exists and is still not playing, because state can change between posting
 * and running.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在主线程上启动尚未播放的语音播放（播放未受限的情况）.
 */
public class StartPlaybackRetryRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenGuideTaskCallback callback;

    public StartPlaybackRetryRunnable(ListenGuideTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3226, new Class[0], void.class).isSupported) {
            return;
        }

        // The presenter is fetched through the callback's fragment at run time, not when the task
        // was posted.
        if (ListenVoicePlayerFragment.getVoicePresenter(callback.fragment) != null && !ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).isPlaying()) {
            ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).play();
        }
    }
}
