package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ChapterObserver {
    public ChapterObserver(VoicePlayerFragment arg0) {
    }

}
