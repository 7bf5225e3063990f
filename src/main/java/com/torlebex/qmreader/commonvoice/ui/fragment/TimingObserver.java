package com.torlebex.qmreader.commonvoice.ui.fragment;

public class TimingObserver {
    public TimingObserver(VoicePlayerFragment arg0) {
    }

}
