package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ProgressScrollRunnable {
    public ProgressScrollRunnable(VoicePlayerFragment arg0) {
    }

}
