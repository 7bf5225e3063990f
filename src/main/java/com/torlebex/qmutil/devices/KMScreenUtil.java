package com.torlebex.qmutil.devices;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class KMScreenUtil {

    public static int getDimensPx(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    public static int getPhoneWindowHeightPx(Object arg0) { return 0; }

    public static int getPhoneWindowWidthPx(Object arg0) { return 0; }

}
