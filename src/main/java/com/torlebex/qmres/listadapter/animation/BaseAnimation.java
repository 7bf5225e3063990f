package com.torlebex.qmres.listadapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * How a list row appears: the animators to run on its view.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
