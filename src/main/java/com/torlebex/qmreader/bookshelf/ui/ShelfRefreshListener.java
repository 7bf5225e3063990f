/*
 * Pull-to-refresh handler for the bookshelf. It logs a click event, copies the presenter's sort
 * mode into the fragment, and, when the last refresh is at least 90 seconds old or lies in the
 * future, syncs cloud records and reloads books. Either way it shows the spinner and posts a
 * RefreshDelayTask that hides it 500 ms later.
 */
package com.torlebex.qmreader.bookshelf.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;

    // 书架下拉刷新监听
    public class ShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ShelfRefreshListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34759, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            EventTracker.trackClick("shelf_#_refresh_click");
            // Copies the presenter's sort mode into the fragment before any reload.
            BookshelfFragment.setSortMode(fragment, BookshelfFragment.getPresenter(fragment).getSortMode());
            // Elapsed milliseconds since the fragment's recorded last refresh.
            long d = System.currentTimeMillis() - BookshelfFragment.getLastRefreshTime(fragment);
            // Example: last refresh 30 s ago gives d = 30000, so no reload and only the spinner
            // shows; 95 s ago gives 95000, which reloads. A d of zero or below, from a clock
            // change or a future timestamp, also reloads.
            if (0 >= d || d >= 90000) {
                //刷新书架时，从服务端拉取同步信息
                CloudBookRecordHelper.getInstance().pushAndPullRecords(false, "下拉刷新");
                BookshelfFragment.getPresenter(fragment).reloadBooks();
            }
            // Set on every pull, throttled or not, so the gesture always gets visible feedback.
            BookshelfFragment.setSwipeRefreshing(fragment, true);

            // The spinner stays on for half a second regardless of whether the reload has
            // finished.
            fragment.swipeRefreshLayout.postDelayed(new RefreshDelayTask(this), 500L);

        }
    }
