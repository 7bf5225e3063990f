/*
 * Turns the guide animator's value (milliseconds within a 3500 ms cycle) into a peek at the
 * recommend page. From 1500 to 2500 it shifts the player page right by up to totalDistance, holds
 * that position, rotates the guide icon to 180 degrees between 2900 and 3100, and slides back to 0
 * by 3500. The guide container moves by the same offset as the page.
 */
package com.torlebex.qmreader.commonvoice;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CommonVoiceActivityV2 activity;
    public final int totalDistance;
    public final LinearLayoutManager layoutManager;

    public GuideAnimationListener(final CommonVoiceActivityV2 act, final int dist, final LinearLayoutManager manager) {
        activity = act;
        totalDistance = dist;
        layoutManager = manager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2455, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }

        int value = (int) animation.getAnimatedValue();
        if (value >= 1500 && value <= 2500) {
            CommonVoiceActivityV2.getRecommendGuideIcon(activity).setRotation(0);
            // Example: with totalDistance at 264 px and a value of 2000, the offset is 264 × 500 /
            // 1000 = 132 px. Multiplying before dividing keeps integer precision.
            int offset = totalDistance * (value - 1500) / 1000;
            layoutManager.scrollToPositionWithOffset(1, offset);
            CommonVoiceActivityV2.getRecommendGuideContainer(activity).setTranslationX(offset);
        } else if (value >= 2900 && value < 3200) {
            // The rotation reaches 180 at 3100, so the cap keeps the icon flipped until 3200.
            CommonVoiceActivityV2.getRecommendGuideIcon(activity).setRotation(Math.min(180f * (value - 2900) / 200, 180f));
        } else if (value >= 3200) {
            // Goes from totalDistance at 3200 down to 0 at 3500; for example, 264 px at 3350 gives
            // 264 × 150 / 300 = 132.
            int offset = totalDistance * (3500 - value) / 300;
            layoutManager.scrollToPositionWithOffset(1, offset);
            CommonVoiceActivityV2.getRecommendGuideContainer(activity).setTranslationX(offset);
        }
    }
}
