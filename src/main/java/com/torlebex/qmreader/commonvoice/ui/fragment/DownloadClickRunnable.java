/*
 * Runs the fragment's download action first. It then reports a popup-click event for the download
 * position on the catalog page to the listed channels.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.EventTracker;

public class DownloadClickRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public DownloadClickRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onDownloadClick();
        EventTracker.create("Listen_Popup_Click").put("page", "listen-catalog").put("position", "download").setEventValue("").setChannels("wlb,SENSORS").report();

    }
}
