package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the cover's shrink the page shows the captions' expand button again and refreshes the cover. */
public class CoverShrinkListener extends AnimatorListenerAdapter {
    private final VoicePlayerFragment fragment;

    public CoverShrinkListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.updateFloatIconVisibility(-1);
        fragment.refreshCover();
    }
}
