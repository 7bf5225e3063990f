package com.torlebex.qmreader.commonvoice.ui.fragment;

/** Once the captions list is laid out, it shows the line being spoken. */
public class ProgressScrollRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public ProgressScrollRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshCaptionsView();
    }
}
