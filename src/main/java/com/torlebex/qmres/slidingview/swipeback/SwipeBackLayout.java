package com.torlebex.qmres.slidingview.swipeback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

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

    /** Lets a page keep a touch for itself instead of the swipe (answer true to keep it). */
    public abstract static class onTouchInterceptListener {
        public boolean intercept(float x, float y, MotionEvent ev) {
            return intercept(x, y);
        }

        public abstract boolean intercept(float x, float y);
    }

    public int swipeMode;
    public int edgeTracking;
    public final List<onTouchInterceptListener> interceptListeners = new ArrayList<>();

    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    public void setEdgeTrackingEnabled(int edges) {
        edgeTracking = edges;
    }

    public void setShadow(Drawable shadow, int edge) {
        setForeground(shadow);
    }

    public void addOnTouchInterceptListener(onTouchInterceptListener listener) {
        interceptListeners.add(listener);
    }
}
