package com.torlebex.qmutil.devices;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class KMScreenUtil {
    /** A dimension resource in pixels (rounded as Android rounds a size). */
    public static int getDimensPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
