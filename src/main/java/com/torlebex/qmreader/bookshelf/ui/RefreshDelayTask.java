/*
 * Runnable posted by ShelfRefreshListener 500 ms after a pull-to-refresh, which turns off the
 * swipe layout's refreshing spinner.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshDelayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfRefreshListener refreshListener;

    public RefreshDelayTask(ShelfRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reaches the layout through the listener's fragment, so it acts on whichever fragment
        // started the refresh.
        refreshListener.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
