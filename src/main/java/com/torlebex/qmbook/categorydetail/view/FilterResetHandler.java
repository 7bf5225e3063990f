/*
 * Reloads the category from its first page when the filter delegate reports a reset.
 */
package com.torlebex.qmbook.categorydetail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FilterDelegate;

public class FilterResetHandler implements FilterDelegate.FilterResetListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public FilterResetHandler(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CategoryDetailActivity.getViewModel(this.activity).loadFirstPage();
    }
}
