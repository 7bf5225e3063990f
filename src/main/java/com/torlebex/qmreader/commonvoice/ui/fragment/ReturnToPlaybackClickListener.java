package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;

/** Brings the captions list back to the line being spoken. */
public class ReturnToPlaybackClickListener implements View.OnClickListener {
    private final VoicePlayerFragment fragment;

    public ReturnToPlaybackClickListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshCaptionsView();
    }
}
