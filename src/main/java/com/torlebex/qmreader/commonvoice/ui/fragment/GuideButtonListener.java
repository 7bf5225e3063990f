package com.torlebex.qmreader.commonvoice.ui.fragment;

public class GuideButtonListener {
    public GuideButtonListener(VoicePlayerFragment arg0) {
    }

}
