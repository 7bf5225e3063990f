package com.torlebex.qmbook.store.view.tab;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.view.BookStoreFragment;

/**
 * A channel's tab (from the config centre): the channel's books one to a row.
 */
public class BsChannelTab extends BaseBookStoreTab {
    public BsChannelTab(Activity activity, BookStoreFragment fragment, String tabType) {
        super(activity, fragment, tabType);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }
}
