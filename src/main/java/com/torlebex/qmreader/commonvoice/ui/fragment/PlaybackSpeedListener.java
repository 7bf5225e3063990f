package com.torlebex.qmreader.commonvoice.ui.fragment;

public class PlaybackSpeedListener {
    public PlaybackSpeedListener(VoicePlayerFragment arg0) {
    }

}
