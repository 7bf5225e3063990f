package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CoverShrinkListener {
    public CoverShrinkListener(VoicePlayerFragment arg0) {
    }

}
