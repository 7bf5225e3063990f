package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CaptionsTouchListener {
    public CaptionsTouchListener(VoicePlayerFragment arg0) {
    }

}
