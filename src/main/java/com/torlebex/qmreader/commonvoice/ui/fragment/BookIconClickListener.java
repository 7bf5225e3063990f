package com.torlebex.qmreader.commonvoice.ui.fragment;

public class BookIconClickListener {
    public BookIconClickListener(VoicePlayerFragment arg0) {
    }

}
