/*
 * On each animation frame, shrinks and lifts the fragment's cover image, moves its translate views
 * upward and reduces the middle caption's height, all scaled by the animator's current value. The
 * sizes are fixed at construction except the top area height, which is read again on every frame.
 * The same LayoutParams object is edited and reapplied on every frame.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Animation update listener that scales and moves the cover image.
 */
public class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int leftAreaHeight;
    public final int bookIconHeight;
    public final int diffHeight;
    public final ViewGroup.LayoutParams layoutParams;
    public final int originCaptionHeight;
    public final int middleBannerHeightWithMargin;
    public final ListenVoicePlayerFragment owner;

    public ExpandAnimatorUpdateListener(ListenVoicePlayerFragment owner,
                                 int leftAreaHeight,
                                 int bookIconHeight,
                                 int diffHeight,
                                 ViewGroup.LayoutParams layoutParams,
                                 int originCaptionHeight,
                                 int middleBannerHeightWithMargin) {
        this.owner = owner;
        this.leftAreaHeight = leftAreaHeight;
        this.bookIconHeight = bookIconHeight;
        this.diffHeight = diffHeight;
        this.layoutParams = layoutParams;
        this.originCaptionHeight = originCaptionHeight;
        this.middleBannerHeightWithMargin = middleBannerHeightWithMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int middleViewDefHeight = leftAreaHeight - ListenVoicePlayerFragment.getTopAreaView(owner).getHeight();
        float scale = bookIconHeight - diffHeight;
        // fraction reduces to diffHeight / bookIconHeight, the share of the icon height lost at
        // full progress; e.g. 300 and 120 give 0.4, so a value of 0.5 scales to 0.8 and a value of
        // 1 scales to 0.6, a 180 px tall cover.
        float fraction = 1.0f - scale / bookIconHeight;
        // 封面动画
        float targetScale = 1.0f - fraction * value;
        owner.coverImage2.setScaleX(targetScale);
        owner.coverImage2.setScaleY(targetScale);
        // The shifts halve heights with rounding down for positive values; with a middle height of
        // 200 and a diffHeight of 120, the cover moves by -160 × value and the other views by -220
        // × value.
        int t = -(middleViewDefHeight >> 1);
        float targetTrans = t - (diffHeight >> 1);
        targetTrans *= value;
        owner.coverImage2.setTranslationY(targetTrans);
        targetTrans = -(diffHeight + (middleViewDefHeight >> 1));
        targetTrans *= value;
        for (View view : (List<View>) ListenVoicePlayerFragment.getTranslateViews(owner)) {
            view.setTranslationY(targetTrans);
        }
        // The cast truncates toward zero, e.g. 400 - 150 × 0.5 gives 325.
        int newHeight = (int) (originCaptionHeight - middleBannerHeightWithMargin * value);
        layoutParams.height = newHeight;
        ListenVoicePlayerFragment.getMiddleCaptionView(owner).setLayoutParams(layoutParams);
    }
}
