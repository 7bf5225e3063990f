/*
 * A GradientDrawable set on construction to one corner radius and one opaque colour.
 */
package com.torlebex.qmres.roundDrawable;

import android.graphics.drawable.GradientDrawable;

/** A rounded, solid-coloured button background. */
public class RoundButtonDrawable extends GradientDrawable {
    public RoundButtonDrawable() {
        // The radius is in raw pixels, not scaled by screen density.
        setCornerRadius(24f);
        setColor(0xFF3D4A5C);
    }
}
