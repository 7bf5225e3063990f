/*
 * Observes whether a previous chapter exists and, on each non-null value, asks the page to redraw
 * its whole bottom bar; null changes nothing.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The previous-chapter button follows whether there is one. */
public class HasPreviousObserver implements Observer<Boolean> {
    private final VoicePlayerFragment fragment;

    public HasPreviousObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value != null) {
            fragment.refreshBottomBar();
        }
    }
}
