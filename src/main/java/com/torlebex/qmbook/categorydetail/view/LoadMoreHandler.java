/*
 * Asks the view model for the next page when the load-more footer requests it.
 */
package com.torlebex.qmbook.categorydetail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadMoreDelegate;

public class LoadMoreHandler implements LoadMoreDelegate.LoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public LoadMoreHandler(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CategoryDetailActivity.getViewModel(this.activity).loadNextPage();
    }
}
