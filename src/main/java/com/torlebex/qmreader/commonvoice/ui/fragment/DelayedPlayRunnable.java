package com.torlebex.qmreader.commonvoice.ui.fragment;

/** A second after a read-aloud play info is taken, the bottom bar shows the chapter state. */
public class DelayedPlayRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public DelayedPlayRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshBottomBar();
    }
}
