/*
 * The listen page of the bookstore: its rows lie in a two-column vertical staggered grid, where
 * BsTabAdapter lets only staggered holders share the columns.
 */
package com.torlebex.qmbook.store.view.tab;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager2;

import com.torlebex.qmbook.store.view.BookStoreFragment;

/**
 * The listen tab (听书): its books as waterfall cards in two columns.
 */
public class BsAudioTab extends BaseBookStoreTab {
    public BsAudioTab(Activity activity, BookStoreFragment fragment, String tabType) {
        super(activity, fragment, tabType);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans: a waterfall card takes half the width, and a full-span row takes the whole
        // width.
        return new StaggeredGridLayoutManager2(2, StaggeredGridLayoutManager.VERTICAL);
    }

    public void refreshAudioData() {
        refreshTab();
    }
}
