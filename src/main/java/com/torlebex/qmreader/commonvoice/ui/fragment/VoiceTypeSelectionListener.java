/*
 * Holds nothing: its constructor takes the player page and keeps none.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

public class VoiceTypeSelectionListener {
    public VoiceTypeSelectionListener(VoicePlayerFragment arg0) {
    }

}
