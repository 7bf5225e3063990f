package com.torlebex.qmreader.commonvoice.ui.fragment;

/** Hides the listen guide tip a while after it shows. */
public class GuideHideTask implements Runnable {
    private final VoicePlayerFragment fragment;

    public GuideHideTask(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshGuideView();
    }
}
