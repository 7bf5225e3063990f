/*
 * Observes whether a next chapter exists and, on each non-null value, asks the page to redraw its
 * whole bottom bar; a null value changes nothing.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The next-chapter button follows whether there is one. */
public class HasNextObserver implements Observer<Boolean> {
    private final VoicePlayerFragment fragment;

    public HasNextObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value != null) {
            fragment.refreshBottomBar();
        }
    }
}
