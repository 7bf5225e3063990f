package com.torlebex.qmreader.commonvoice.ui.fragment;

/** After the captions list opens the full screen, it shows the line being spoken. */
public class FullScreenDelayedRunnable implements Runnable {
    private final VoicePlayerFragment fragment;
    private final boolean updateCurrent;

    public FullScreenDelayedRunnable(VoicePlayerFragment fragment, boolean updateCurrent) {
        this.fragment = fragment;
        this.updateCurrent = updateCurrent;
    }

    @Override
    public void run() {
        fragment.refreshCaptionsView();
    }
}
