package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ProgressErrorConsumer {
    public ProgressErrorConsumer(VoicePlayerFragment arg0) {
    }

}
