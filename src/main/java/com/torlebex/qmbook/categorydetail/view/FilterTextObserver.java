/*
 * Puts the view model's filter text into the sticky header's TextView.
 */
package com.torlebex.qmbook.categorydetail.view;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterTextObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public FilterTextObserver(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    /**
     * Empty text makes updateFilterVisibility hide the header on the next scroll, even when the
     * first visible position is past filterShowPosition.
     */
    public void onChanged(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 27817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CategoryDetailActivity.getHeaderTextView(this.activity).setText(str);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27818, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((String) obj);
    }
}
