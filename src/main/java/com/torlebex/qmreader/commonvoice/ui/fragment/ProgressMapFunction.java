package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ProgressMapFunction {
    public ProgressMapFunction(VoicePlayerFragment arg0) {
    }

}
