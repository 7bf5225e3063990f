package com.torlebex.qmbook.store.view.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.torlebex.qmres.KMRecyclerView;

/**
 * The list of a bookstore tab. It observes its page's lifecycle (through BookStoreScrollView_LifecycleAdapter):
 * when the page stops, a fling in progress stops with it.
 */
public class BookStoreScrollView extends KMRecyclerView implements LifecycleObserver {
    public BookStoreScrollView(@NonNull Context context) {
        super(context);
    }

    public void stop() {
        stopScroll();
    }
}
