/*
 * Applies each animated value of a ValueAnimator as the vertical translation of the fragment's
 * banner view.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.animation.ValueAnimator;

/** Moves the player banner with its animation. */
public class BannerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final VoicePlayerFragment fragment;
    private final int containerSpace;

    public BannerAnimatorListener(VoicePlayerFragment fragment, int containerSpace) {
        this.fragment = fragment;
        this.containerSpace = containerSpace;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames that arrive while the banner view is null are skipped; the cast expects a float
        // animator.
        if (fragment.bannerView != null) {
            fragment.bannerView.setTranslationY((float) animation.getAnimatedValue());
        }
    }
}
