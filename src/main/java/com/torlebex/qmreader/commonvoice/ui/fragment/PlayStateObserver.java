/*
 * Observes the player's play state code and hands each non-null value to the page's play button
 * update through its static accessor; null is ignored.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The play button follows the player: 1 playing, 0 paused. */
public class PlayStateObserver implements Observer<Integer> {
    private final VoicePlayerFragment fragment;

    public PlayStateObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer value) {
        if (value != null) {
            VoicePlayerFragment.updatePlayButtonOf(fragment, value);
        }
    }
}
