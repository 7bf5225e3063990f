package com.torlebex.qmreader.commonvoice.ui.fragment;

public class SeekBarChangeListener {
    public SeekBarChangeListener(VoicePlayerFragment arg0) {
    }

}
