/*
 * Click listener that switches the page into captions mode by calling applyCaptionsMode with true,
 * whichever view was tapped.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;

/** The captions entry opens the captions mode. */
public class ShowCaptionsClickListener implements View.OnClickListener {
    private final VoicePlayerFragment fragment;

    public ShowCaptionsClickListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyCaptionsMode(true);
    }
}
