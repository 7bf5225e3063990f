package com.torlebex.qmutil.devices;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Hides the status and navigation bars (immersive: a swipe shows them for a moment).
 */
public class KMSystemBarUtil {
    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void hideSystemUI(Window window, Activity activity) {
        window.getDecorView().setSystemUiVisibility(HIDE_FLAGS | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** Hides the bars; with keepLayout the content keeps its size (it is not laid out again under them). */
    public static void hideSystemUIWithoutResize(Activity activity, boolean keepLayout) {
        int flags = HIDE_FLAGS;
        if (keepLayout) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
