/*
 * Posted from initView so that, once the pager is ready, its current page moves to the index
 * matching the selected tab.
 */
package com.torlebex.qmbook.search.view.widget;

public class ScrollToTabRunnable implements Runnable {
    public final SearchResultViewPager owner;

    public ScrollToTabRunnable(final SearchResultViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SearchResultViewPager.syncPagerToTabOf(this.owner);
    }
}
