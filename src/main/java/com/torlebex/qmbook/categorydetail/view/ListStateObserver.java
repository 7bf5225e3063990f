/*
 * Routes the view model's list load status either to the filter footer delegate or to the
 * activity's page status, depending on whether the category has filters.
 */
package com.torlebex.qmbook.categorydetail.view;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListStateObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public ListStateObserver(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27825, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((Integer) obj);
    }

    public void onChanged(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 27824, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // With filters, the status goes to filterDelegate, whose row is hidden for status 2 and
        // shown otherwise, and the page status is fixed at 2. For example, status 3 shows the
        // filter row with status 3 and the page gets 2. Without filters, the value passes straight
        // to notifyLoadStatus, and null also gives 2.
        if (num != null) {
            if (CategoryDetailActivity.getViewModel(this.activity).isHasFilters()) {
                if (CategoryDetailActivity.getFilterDelegate(this.activity) != null) {
                    CategoryDetailActivity.getFilterDelegate(this.activity).setLoadStatus(num);
                    CategoryDetailActivity.getFilterDelegate(this.activity).setCount(2 == num.intValue() ? 0 : 1);
                    CategoryDetailActivity.getFilterDelegate(this.activity).notifyDataSetChanged();
                }
                this.activity.notifyLoadStatus(2);
                return;
            }
            this.activity.notifyLoadStatus(num.intValue());
            return;
        }
        this.activity.notifyLoadStatus(2);
    }
}
