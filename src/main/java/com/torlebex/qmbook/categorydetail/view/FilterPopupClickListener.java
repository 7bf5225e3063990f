/*
 * Opens the popup filter list when the sticky filter bar is clicked: it makes the list VISIBLE and
 * plays the in animation.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterPopupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public FilterPopupClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27820, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The branch runs only when the popup is GONE. An INVISIBLE popup is left as it is, and a
        // VISIBLE one is not animated again.
        if (CategoryDetailActivity.getPopupRecyclerView(this.activity).getVisibility() != 0 && CategoryDetailActivity.getPopupRecyclerView(this.activity).getVisibility() == 8) {
            CategoryDetailActivity.getPopupRecyclerView(this.activity).setVisibility(View.VISIBLE);
            CategoryDetailActivity.getPopupRecyclerView(this.activity).startAnimation(CategoryDetailActivity.getPopupInAnim(this.activity));
        }
    }
}
