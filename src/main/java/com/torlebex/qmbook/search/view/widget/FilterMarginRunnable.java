/*
 * Runs once the filter view has been laid out and sets the tab indicator's right margin to the
 * filter view's measured width plus the owner's filter margin, leaving room for the filter button.
 */
package com.torlebex.qmbook.search.view.widget;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FilterMarginRunnable implements Runnable {
    public final SearchResultViewPager owner;

    public FilterMarginRunnable(final SearchResultViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SearchResultViewPager.getIndicatorOf(this.owner).getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) SearchResultViewPager.getIndicatorOf(this.owner).getLayoutParams();
            // For example, a 90 px filter view with a 24 px margin gives a 114 px right margin.
            layoutParams.rightMargin = SearchResultViewPager.getFilterView(this.owner).getMeasuredWidth()
                    + SearchResultViewPager.getFilterMarginPx(this.owner);
            SearchResultViewPager.getIndicatorOf(this.owner).setLayoutParams(layoutParams);
        }
    }
}
