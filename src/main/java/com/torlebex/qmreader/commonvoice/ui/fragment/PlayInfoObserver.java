package com.torlebex.qmreader.commonvoice.ui.fragment;

public class PlayInfoObserver {
    public PlayInfoObserver(VoicePlayerFragment arg0) {
    }

}
