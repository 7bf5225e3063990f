/*
 * Wraps a SwipeRefreshLayout made in the constructor and sends children added through addView,
 * including ones inflated from XML, into it; the refresh methods pass straight through to it.
 */
package com.torlebex.qmres.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container, a FrameLayout (as its callers take it): the views put in it go into a
 * SwipeRefreshLayout inside it, which does the pulling.
 */
public class BaseSwipeRefreshLayoutV2 extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;

    public BaseSwipeRefreshLayoutV2(Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Calling super.addView skips the override, so the inner layout lands in this frame
        // itself.
        super.addView(refreshLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The field is still null while the superclass constructor runs, so a child added then
        // goes to the frame, and so does the inner layout itself.
        if (refreshLayout == null || child == refreshLayout) {
            super.addView(child, index, params);
        } else {
            // Other children go into the inner layout with their index and params as given, so the
            // pull gesture acts on them.
            refreshLayout.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setColorSchemeResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both are switched, so a disabled container also stops the pull gesture.
        super.setEnabled(enabled);
        refreshLayout.setEnabled(enabled);
    }
}
