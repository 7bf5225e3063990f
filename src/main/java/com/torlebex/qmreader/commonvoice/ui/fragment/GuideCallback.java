package com.torlebex.qmreader.commonvoice.ui.fragment;

public class GuideCallback {
    public GuideCallback(VoicePlayerFragment arg0) {
    }

}
