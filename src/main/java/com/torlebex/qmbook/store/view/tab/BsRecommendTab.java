/*
 * Builds the read tab on the shared bookstore tab base, giving it only a vertical linear layout
 * manager for its list and a public way to reload it.
 */
package com.torlebex.qmbook.store.view.tab;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.view.BookStoreFragment;

/**
 * The read tab (读书): its books one to a row.
 */
public class BsRecommendTab extends BaseBookStoreTab {
    public BsRecommendTab(Activity activity, BookStoreFragment fragment, String tabType) {
        super(activity, fragment, tabType);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Public entry to the inherited refreshTab, so code outside the tab can reload it.
     */
    public void refreshRecommendData() {
        refreshTab();
    }
}
