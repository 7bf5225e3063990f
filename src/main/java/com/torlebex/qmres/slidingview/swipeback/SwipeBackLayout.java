package com.torlebex.qmres.slidingview.swipeback;

import com.torlebex.qmres.titlebar.KMBaseTitleBar;

import android.view.MotionEvent;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.FrameLayout;
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class onTouchInterceptListener {
        public KMBaseTitleBar createTitleBar() { return null; }
        public boolean intercept(float x, float y) { return false; }
        public boolean intercept(float x, float y, MotionEvent ev) { return false; }
    }

}
