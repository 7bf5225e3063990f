package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CaptionsHalfScreenRunnable {
    public CaptionsHalfScreenRunnable(VoicePlayerFragment arg0) {
    }

}
