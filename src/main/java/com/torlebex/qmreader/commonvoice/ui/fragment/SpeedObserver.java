/*
 * Observes the play speed; on each non-null value the page redraws its speed label, and the value
 * itself is not passed on, as refreshSpeedView takes no argument.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The speed label follows the speed. */
public class SpeedObserver implements Observer<Float> {
    private final VoicePlayerFragment fragment;

    public SpeedObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Float value) {
        if (value != null) {
            fragment.refreshSpeedView();
        }
    }
}
