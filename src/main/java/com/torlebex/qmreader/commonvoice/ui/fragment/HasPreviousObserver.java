package com.torlebex.qmreader.commonvoice.ui.fragment;

public class HasPreviousObserver {
    public HasPreviousObserver(VoicePlayerFragment arg0) {
    }

}
