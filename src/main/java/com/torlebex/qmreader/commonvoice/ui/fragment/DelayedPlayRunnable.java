package com.torlebex.qmreader.commonvoice.ui.fragment;

public class DelayedPlayRunnable {
    public DelayedPlayRunnable(VoicePlayerFragment arg0) {
    }

}
