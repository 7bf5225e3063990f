/*
 * Supplies a single fade-in animator that moves a view's alpha from a starting value up to fully
 * opaque.
 */
package com.torlebex.qmres.listadapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AlphaInAnimation implements BaseAnimation {
    private static final float DEFAULT_ALPHA_FROM = 0.0F;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final float mFrom;

    public AlphaInAnimation() {
        // With the default start alpha of 0, the view begins fully transparent.
        this(0.0F);
    }

    public AlphaInAnimation(float from) {
        this.mFrom = from;
    }

    public Animator[] getAnimators(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24922, new Class[]{View.class}, Animator[].class);
        // A registered patch's array is returned as it is. Otherwise the one animator runs from
        // mFrom to 1, for example from 0.5 to 1 when built with 0.5.
        return proxyResult.isSupported ? (Animator[])proxyResult.result : new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{this.mFrom, 1.0F})};
    }
}
