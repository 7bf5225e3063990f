/*
 * Posted by the guide callback after the fragment reports the task data as handled. On the main
 * thread it starts playback only if a presenter exists and is not yet playing.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在主线程上启动尚未播放的语音播放.
 */
public class StartPlaybackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenGuideTaskCallback callback;

    public StartPlaybackRunnable(ListenGuideTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3225, new Class[0], void.class).isSupported) {
            return;
        }

        // The checks are repeated at run time, so a post that finds playback already running does
        // nothing.
        if (ListenVoicePlayerFragment.getVoicePresenter(callback.fragment) != null && !ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).isPlaying()) {
            ListenVoicePlayerFragment.getVoicePresenter(callback.fragment).play();
        }
    }
}
