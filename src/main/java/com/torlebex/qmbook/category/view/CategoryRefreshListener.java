/*
 * Reacts to the swipe-to-refresh gesture by asking the fragment's view model to load categories
 * again. The spinner is switched off later by ClassifyResultObserver once a result arrives.
 */
package com.torlebex.qmbook.category.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryFragment fragment;

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view model comes from inject, so this needs inject to have run before the user can
        // pull.
        HomeCategoryFragment.getViewModel(this.fragment).loadCategories();
    }

    public CategoryRefreshListener(HomeCategoryFragment fragment2) {
        this.fragment = fragment2;
    }
}
