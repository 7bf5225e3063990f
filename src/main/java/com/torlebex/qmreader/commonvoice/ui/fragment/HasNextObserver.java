package com.torlebex.qmreader.commonvoice.ui.fragment;

public class HasNextObserver {
    public HasNextObserver(VoicePlayerFragment arg0) {
    }

}
