package com.torlebex.qmreader.commonvoice.ui.fragment;

/** Once the cover is laid out, the page refreshes its cover. */
public class CoverLayoutRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public CoverLayoutRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshCover();
    }
}
