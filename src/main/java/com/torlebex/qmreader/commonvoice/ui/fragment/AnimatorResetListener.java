/*
 * When an animation ends, returns the player fragment's views to their resting state. It hides the
 * transition mask, zeroes the translations of the content, cover and top buttons, and resets the
 * cover scale to 1.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimatorResetListener extends AnimatorListenerAdapter {
    private final VoicePlayerFragment fragment;

    public AnimatorResetListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.getTransitionMaskView().setVisibility(View.GONE);
        fragment.getPlayerContentView().setTranslationY(0);
        fragment.getCoverView().setTranslationY(0);
        fragment.getCoverView().setScaleX(1);
        fragment.getCoverView().setScaleY(1);
        for (View topBtn : fragment.getTopButtons()) {
            topBtn.setTranslationY(0);
        }
        // Cleared only after every view is reset, so code that checks the flag sees the views
        // already at rest.
        fragment.setAnimating(false);
    }
}
