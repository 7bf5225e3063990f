package com.torlebex.qmreader.commonvoice.ui.fragment;

public class FreeTimeListener {
    public FreeTimeListener(VoicePlayerFragment arg0, int arg1) {
    }

}
