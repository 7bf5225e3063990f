package com.torlebex.qmreader.commonvoice.ui.fragment;

public class FullScreenDelayedRunnable {
    public FullScreenDelayedRunnable(VoicePlayerFragment arg0, boolean arg1) {
    }

}
