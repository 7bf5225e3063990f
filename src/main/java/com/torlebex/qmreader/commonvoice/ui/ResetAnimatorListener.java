/*
 * When the animation ends, hides the caption arrow and returns the top area, the cover image and
 * every translate view to zero translation and unit scale. It then clears the fragment's animating
 * flag as the last step. It does not restore the middle caption's height, which stays where the
 * animation left it.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.List;

/**
 * Resets the animated views' properties when the animation ends.
 */
public class ResetAnimatorListener extends AnimatorListenerAdapter {
    public final ListenVoicePlayerFragment owner;

    public ResetAnimatorListener(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ListenVoicePlayerFragment.getCaptionArrowImage(owner).setVisibility(View.GONE);
        ListenVoicePlayerFragment.getTopAreaView(owner).setTranslationY(0.0f);
        owner.coverImage2.setTranslationY(0.0f);
        owner.coverImage2.setScaleX(1.0f);
        owner.coverImage2.setScaleY(1.0f);
        for (View view : (List<View>) ListenVoicePlayerFragment.getTranslateViews(owner)) {
            view.setTranslationY(0.0f);
        }
        ListenVoicePlayerFragment.setAnimating(owner, false);
    }
}
