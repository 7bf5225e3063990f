package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CaptionsFadeListener {
    public CaptionsFadeListener(VoicePlayerFragment arg0) {
    }

}
