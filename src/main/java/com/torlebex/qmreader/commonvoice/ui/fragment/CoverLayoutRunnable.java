package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CoverLayoutRunnable {
    public CoverLayoutRunnable(VoicePlayerFragment arg0) {
    }

}
