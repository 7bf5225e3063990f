/*
 * Carries no state or behaviour: its constructor takes the player page and returns.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

public class DailyPromptCallback {
    public DailyPromptCallback(VoicePlayerFragment arg0) {
    }

}
