/*
 * Runs one exposure pass over the owner's visible rows; scheduleExposureCheck posts it. It
 * proceeds only when the list and layout manager both exist, creates the owner's ExposureHelper on
 * first use and attaches it to the list. It then hands the visible range and the list's window
 * bounds to an ExposureRunnable run inline.
 */
package com.torlebex.qmbook.search.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ExposureHelperImpl;

/**
 * Collects visible positions and window bounds on the main thread, then runs the exposure check there.
 */
public class ScrollCheckTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public ScrollCheckTask(BaseSearchResultView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (BaseSearchResultView.getRecyclerView(this.owner) != null && BaseSearchResultView.getLayoutManager(this.owner) != null) {
            int start = BaseSearchResultView.getLayoutManager(this.owner).findFirstVisibleItemPosition();
            int end = BaseSearchResultView.getLayoutManager(this.owner).findLastVisibleItemPosition();
            if (end < start) return; // 没有可见项时不处理
            if (BaseSearchResultView.getStatHelper(this.owner) == null) {
                BaseSearchResultView.setStatHelper(this.owner, new ExposureHelperImpl());
            }
            // Attached on every run, so whether a repeat attach is harmless depends on the helper.
            BaseSearchResultView.getStatHelper(this.owner).attach(BaseSearchResultView.getRecyclerView(this.owner));
            int[] position = new int[2];
            BaseSearchResultView.getRecyclerView(this.owner).getLocationInWindow(position);
            // For example, a list placed at window y 200 with height 1000 gives top 200 and bottom
            // 1200.
            int top = position[1]; // 计算RecyclerView在屏中的top和bottom
            int bottom = top + BaseSearchResultView.getRecyclerView(this.owner).getHeight();
            // The runnable calls into the list and layout manager, so it runs here on the main thread.
            new BaseSearchResultView.ExposureRunnable(BaseSearchResultView.getStatHelper(this.owner), start, end,
                    BaseSearchResultView.getRecyclerView(this.owner), BaseSearchResultView.getLayoutManager(this.owner), top, bottom).run();
        }
    }
}
