/*
 * Runs one exposure pass for the category list. postExposureCheck posts it after first-page data
 * arrives and when scrolling stops. It relies on the activity's recyclerView and layoutManager and
 * on the shared exposureHelper field, which it creates the first time it is needed.
 */
package com.torlebex.qmbook.categorydetail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ExposureHelperImpl;

/**
 * Reads the visible range on the main thread, then runs the exposure check there with the positions
 * and window bounds.
 */
public class VisibleItemsRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public VisibleItemsRunnable(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Returns while the list or layout manager is still null, for example when a post runs
        // before createSuccessView has bound the views.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27819, new Class[0], Void.TYPE).isSupported || CategoryDetailActivity.getRecyclerView(this.activity) == null || CategoryDetailActivity.getLayoutManager(this.activity) == null) {
            return;
        }
        int findFirstVisibleItemPosition = CategoryDetailActivity.getLayoutManager(this.activity).findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = CategoryDetailActivity.getLayoutManager(this.activity).findLastVisibleItemPosition();
        // Skips a reversed range. An empty list gives -1 for both positions, which passes this
        // check; ExposureTask then stops it with its child-count check.
        if (findLastVisibleItemPosition < findFirstVisibleItemPosition) {
            return;
        }
        if (CategoryDetailActivity.getExposureHelper(this.activity) == null) {
            CategoryDetailActivity.setExposureHelper(this.activity, new ExposureHelperImpl());
        }
        // attach is called again on every pass with the same RecyclerView.
        CategoryDetailActivity.getExposureHelper(this.activity).attach(CategoryDetailActivity.getRecyclerView(this.activity));
        int[] location = new int[2];
        // Window coordinates. A list at y 200 with height 1600 gives top 200 and bottom 1800.
        CategoryDetailActivity.getRecyclerView(this.activity).getLocationInWindow(location);
        int top = location[1];
        int bottom = CategoryDetailActivity.getRecyclerView(this.activity).getHeight() + top;
        // The task runs synchronously on this thread; it is not posted again.
        new CategoryDetailActivity.ExposureTask(findFirstVisibleItemPosition, findLastVisibleItemPosition, CategoryDetailActivity.getLayoutManager(this.activity), CategoryDetailActivity.getRecyclerView(this.activity), CategoryDetailActivity.getExposureHelper(this.activity), top, bottom).run();
    }
}
