package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the captions' fade the page refreshes the captions. */
public class CaptionsFadeListener extends AnimatorListenerAdapter {
    private final VoicePlayerFragment fragment;

    public CaptionsFadeListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.refreshCaptionsView();
    }
}
