package com.torlebex.qmres.slidingview.swipeback;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page's swipe-to-close layout; setEnableGesture turns the gesture on and off.
 */
public class SwipeBackLayout extends FrameLayout {
    public boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
