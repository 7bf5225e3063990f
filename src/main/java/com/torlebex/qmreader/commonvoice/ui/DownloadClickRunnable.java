/*
 * Runnable that calls the fragment's download handler and then reports a download click from the
 * catalog popup.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.EventTracker;

/**
 * 目录弹窗中点击下载后执行的任务，并上报点击事件。
 */
public class DownloadClickRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;

    public DownloadClickRunnable(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221, new Class[0], void.class).isSupported) {
            return;
        }
        // The handler runs first, so the event is sent only if it returns without throwing.
        ListenVoicePlayerFragment.onDownloadClick(fragment);
        // This report uses send() with an empty event code, unlike the chapter-click report, which
        // uses sendNow().
        EventTracker.create("Listen_Popup_Click").put("page", "listen-catalog")
                .put("position", "download")
                .setEventCode("")
                .setChannels("wlb,SENSORS")
                .send();
    }
}
