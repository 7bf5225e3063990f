/*
 * Hides the popup filter list after its out animation has had time to play.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideHeaderRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryScrollListener scrollListener;

    public HideHeaderRunnable(CategoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reaches the activity through the scroll listener that posted this runnable, 300 ms after
        // the drag began.
        CategoryDetailActivity.getPopupRecyclerView(scrollListener.activity).setVisibility(View.GONE);
    }
}
