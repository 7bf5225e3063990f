package com.torlebex.qmreader.commonvoice.ui.fragment;

public class VoiceListObserver {
    public VoiceListObserver(VoicePlayerFragment arg0) {
    }

}
