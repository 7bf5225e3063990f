/*
 * Passes the view model's page state to the footer status delegate and shows or hides the footer
 * row to match.
 */
package com.torlebex.qmbook.categorydetail.view;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageStateObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public PageStateObserver(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27827, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((Integer) obj);
    }

    public void onChanged(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 27826, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null state sets status 5 without changing the count or notifying the adapter.
        if (num == null) {
            CategoryDetailActivity.getStatusDelegate(this.activity).setLoadStatus(5);
            return;
        }
        // State 5 gives the footer row count 0, which removes it; any other state gives count 1.
        // notifyRangeSetChanged then redraws the delegate's range.
        if (num.intValue() == 5) {
            CategoryDetailActivity.getStatusDelegate(this.activity).setCount(0);
        } else {
            CategoryDetailActivity.getStatusDelegate(this.activity).setCount(1);
        }
        CategoryDetailActivity.getStatusDelegate(this.activity).setLoadStatus(num);
        CategoryDetailActivity.getStatusDelegate(this.activity).notifyRangeSetChanged();
    }
}
