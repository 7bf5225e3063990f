package com.torlebex.qmreader.commonvoice.ui.fragment;

public class PlayStateObserver {
    public PlayStateObserver(VoicePlayerFragment arg0) {
    }

}
