/*
 * Drives the caption list's height from a ValueAnimator, so the caption area changes by the middle
 * banner's height as the animation runs. Each frame writes the new height into the LayoutParams
 * captured at construction and applies them to the caption list view again.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 中间 Banner 收起动画的更新监听器，随动画进度调整字幕列表的高度。
 */
public class BannerHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;
    public final ViewGroup.LayoutParams layoutParams;
    public final int originCaptionHeight;
    public final int middleBannerHeightWithMargin;

    public BannerHeightAnimationListener(ListenVoicePlayerFragment fragment, ViewGroup.LayoutParams layoutParams, int originCaptionHeight, int middleBannerHeightWithMargin) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.originCaptionHeight = originCaptionHeight;
        this.middleBannerHeightWithMargin = middleBannerHeightWithMargin;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3175,
                new Class[]{ValueAnimator.class}, void.class).isSupported) {
            return;
        }

        // The animated value must be a Float. For example, with a caption height of 600 and a
        // banner height of 200, value 0 gives 800, 0.5 gives 700 and 1 gives 600.
        float value = (float) animation.getAnimatedValue();
        // 字幕区高度 = 原始高度 + 中间 Banner 高度 × (1 - value)
        layoutParams.height = (int) (originCaptionHeight + (middleBannerHeightWithMargin * (1 - value)));
        // Setting the same params object again is what makes the view lay itself out with the new
        // height.
        ListenVoicePlayerFragment.getCaptionRecyclerView(fragment).setLayoutParams(layoutParams);
    }
}
