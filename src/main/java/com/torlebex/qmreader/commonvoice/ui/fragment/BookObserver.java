package com.torlebex.qmreader.commonvoice.ui.fragment;

public class BookObserver {
    public BookObserver(VoicePlayerFragment arg0) {
    }

}
