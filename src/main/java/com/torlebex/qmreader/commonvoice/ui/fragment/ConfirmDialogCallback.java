package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ConfirmDialogCallback {
    public ConfirmDialogCallback(VoicePlayerFragment arg0) {
    }

}
