package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ReturnToPlaybackClickListener {
    public ReturnToPlaybackClickListener(VoicePlayerFragment arg0) {
    }

}
