package com.torlebex.qmreader.commonvoice.ui.fragment;

public class GuideHideTask {
    public GuideHideTask(VoicePlayerFragment arg0) {
    }

}
