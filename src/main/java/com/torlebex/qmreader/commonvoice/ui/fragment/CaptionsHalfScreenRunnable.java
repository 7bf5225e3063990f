package com.torlebex.qmreader.commonvoice.ui.fragment;

/** After the captions list opens half the screen, it shows the line being spoken. */
public class CaptionsHalfScreenRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public CaptionsHalfScreenRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshCaptionsView();
    }
}
