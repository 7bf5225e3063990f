/*
 * A horizontal scroll view that passes each change of its scroll offset on to one optional
 * listener, after the platform has handled the scroll itself.
 */
package com.torlebex.qmbook.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells its listener of each scroll.
 */
public class SearchHorizontalScrollView extends HorizontalScrollView {
    private ScrollListener scrollListener;

    public SearchHorizontalScrollView(Context context) {
        super(context);
    }

    public SearchHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held: a later call replaces it, and null stops the reports.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in the plain view and nothing is reported.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
