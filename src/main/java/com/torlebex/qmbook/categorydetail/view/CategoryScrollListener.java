/*
 * Reacts to scrolling of the main list. It asks the view model for the next page at the bottom,
 * closes the popup filter list when a drag starts, posts an exposure check when scrolling stops,
 * and shows or hides the sticky filter header as the first visible position passes
 * filterShowPosition.
 */
package com.torlebex.qmbook.categorydetail.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public CategoryScrollListener(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 27816, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // State 1 is dragging and 0 is idle. canScrollVertically(1) is false at the bottom of the
        // list, so reaching or pulling at the bottom asks for the next page, and this can happen
        // more than once while the list stays there.
        if ((newState == 1 || newState == 0) && !recyclerView.canScrollVertically(1)) {
            CategoryDetailActivity.getViewModel(this.activity).loadNextPage();
        }
        if (1 == newState) {
            // When a drag starts while the popup is VISIBLE, alpha is reset to 1 and the out
            // animation plays. HideHeaderRunnable then sets the popup to GONE 300 ms later, after
            // the animation.
            if (CategoryDetailActivity.getPopupRecyclerView(this.activity).getVisibility() == 0) {
                CategoryDetailActivity.getPopupRecyclerView(this.activity).setAlpha(1.0f);
                CategoryDetailActivity.getPopupRecyclerView(this.activity).startAnimation(CategoryDetailActivity.getPopupOutAnim(this.activity));
                recyclerView.postDelayed(new HideHeaderRunnable(this), 300L);
            }
        } else if (newState == 0) {
            CategoryDetailActivity.requestExposureCheck(this.activity);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        Object[] args = {recyclerView, new Integer(dx), new Integer(dy)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[3];
        argTypes[0] = RecyclerView.class;
        Class intType = Integer.TYPE;
        argTypes[1] = intType;
        argTypes[2] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 27815, argTypes, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // The header is shown when the first visible position is at least filterShowPosition. With
        // the threshold at 3, position 3 shows it and position 2 hides it.
        CategoryDetailActivity.updateFilterVisibilityFor(this.activity, CategoryDetailActivity.getLayoutManager(this.activity).findFirstVisibleItemPosition() >= CategoryDetailActivity.getFilterShowPosition(this.activity));
    }
}
