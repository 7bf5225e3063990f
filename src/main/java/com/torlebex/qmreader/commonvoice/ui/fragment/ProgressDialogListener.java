/*
 * Holds nothing: its constructor takes the player page and keeps none.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ProgressDialogListener {
    public ProgressDialogListener(VoicePlayerFragment arg0) {
    }

}
