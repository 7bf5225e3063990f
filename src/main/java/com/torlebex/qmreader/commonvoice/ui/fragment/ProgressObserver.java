package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ProgressObserver {
    public ProgressObserver(VoicePlayerFragment arg0) {
    }

}
