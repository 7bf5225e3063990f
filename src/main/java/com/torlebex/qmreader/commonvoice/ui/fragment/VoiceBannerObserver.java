package com.torlebex.qmreader.commonvoice.ui.fragment;

public class VoiceBannerObserver {
    public VoiceBannerObserver(VoicePlayerFragment arg0) {
    }

}
