package com.torlebex.qmreader.commonvoice.ui.fragment;

public class SentenceObserver {
    public SentenceObserver(VoicePlayerFragment arg0) {
    }

}
