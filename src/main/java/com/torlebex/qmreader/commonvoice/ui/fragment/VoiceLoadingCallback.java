package com.torlebex.qmreader.commonvoice.ui.fragment;

public class VoiceLoadingCallback {
    public VoiceLoadingCallback(VoicePlayerFragment arg0) {
    }

}
