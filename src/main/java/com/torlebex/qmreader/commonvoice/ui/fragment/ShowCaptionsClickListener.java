package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ShowCaptionsClickListener {
    public ShowCaptionsClickListener(VoicePlayerFragment arg0) {
    }

}
