package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ChapterSelectListener {
    public ChapterSelectListener(VoicePlayerFragment arg0, boolean arg1) {
    }

}
