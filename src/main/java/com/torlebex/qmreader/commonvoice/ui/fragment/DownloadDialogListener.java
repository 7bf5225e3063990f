package com.torlebex.qmreader.commonvoice.ui.fragment;

public class DownloadDialogListener {
    public DownloadDialogListener(VoicePlayerFragment arg0) {
    }

}
