/*
 * Holds nothing: its constructor takes the page and three flags and keeps none.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

public class HighQualityCallback {
    public HighQualityCallback(VoicePlayerFragment arg0, boolean arg1, boolean arg2, boolean arg3) {
    }

}
