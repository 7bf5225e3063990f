package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the captions animation the page refreshes the captions. */
public class AnimationEndListener extends AnimatorListenerAdapter {
    private final VoicePlayerFragment fragment;

    public AnimationEndListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.refreshCaptionsView();
    }
}
