package com.torlebex.qmreader.commonvoice.ui.fragment;

public class SpeedObserver {
    public SpeedObserver(VoicePlayerFragment arg0) {
    }

}
