package com.torlebex.qmreader.commonvoice.ui.fragment;

public class GuideActionListener {
    public GuideActionListener(VoicePlayerFragment arg0) {
    }

}
