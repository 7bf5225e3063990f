package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ChapterDialogListener {
    public ChapterDialogListener(VoicePlayerFragment arg0) {
    }

}
