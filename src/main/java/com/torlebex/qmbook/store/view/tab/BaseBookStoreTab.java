/*
 * A page view of the standard bookstore that links a BsTabViewModel, keyed by tab type within the
 * fragment, to the list and adapter it builds in its constructor. Each change of the view model's
 * rows replaces the adapter's whole list. A scroll that comes to rest at the bottom asks for more.
 * The item listener callbacks open books, banners and schemes, or retry the load. Subclasses
 * choose only the layout manager.
 */
package com.torlebex.qmbook.store.view.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmbook.store.view.adapter.BsTabAdapter;
import com.torlebex.qmbook.store.view.widget.BookStoreScrollView;
import com.torlebex.qmbook.store.viewmodel.impl.BsTabViewModel;
import com.torlebex.qmres.fastviewpager.FastPageView;

import java.util.List;

import unnamed.BookStoreItemListener;
import unnamed.BsTabAdapterFactory;
import unnamed.HomeDialogManager;
import unnamed.IntentLauncher;
import unnamed.RankBooksListener;

/**
 * A page of the standard bookstore: the rows of its tab type from the backend (BsTabViewModel), loaded when the
 * page first shows, the next page when the list comes to rest at its end. A book opens in the listening player
 * (real-person audio) or the reader.
 */
public abstract class BaseBookStoreTab extends FastPageView implements BookStoreItemListener, RankBooksListener {
    public final Activity activity;
    public final BookStoreFragment fragment;
    public final String tabType;
    public final BookStoreScrollView recyclerView;
    public final BsTabAdapter adapter;
    public final BsTabViewModel viewModel;
    public int index;

    public BaseBookStoreTab(Activity activity, BookStoreFragment fragment, String tabType) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.tabType = tabType;
        // Keyed by tabType, so each tab of the same fragment gets its own view model, and a tab
        // recreated with the same type gets the existing one back.
        viewModel = new ViewModelProvider(fragment).get(tabType, BsTabViewModel.class);
        recyclerView = new BookStoreScrollView(activity);
        // createLayoutManager runs inside this constructor, before a subclass's own fields are
        // initialised, so it must not rely on them.
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = BsTabAdapterFactory.create(activity);
        adapter.setItemListener(this);
        adapter.setRankBooksListener(this);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Idle, and unable to scroll further down, means the list rests at its end;
                // loadMore is asked for each time this happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    viewModel.loadMore();
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragment.getLifecycle().addObserver(recyclerView);
        viewModel.getRowsLiveData().observe(fragment, new Observer<List<BookStoreSectionEntity>>() {
            @Override
            public void onChanged(List<BookStoreSectionEntity> rows) {
                // Each emission is the full row list: the adapter's rows are replaced, not
                // appended to, and then redrawn.
                adapter.getData().clear();
                adapter.addData(rows);
                adapter.notifyDataChanged();
            }
        });
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public void setIndex(int index) {
        this.index = index;
    }

    /** The tab's place in the store's reports: its type. */
    public String getTabPosition() {
        return tabType;
    }

    /** Whether the tab (whose item tag is tag) has rows still to load for its first showing. */
    public boolean haveLazyData(String tag) {
        // True only for this tab's own type, and only while the view model does not report the tab
        // as loaded.
        return tabType.equals(tag) && !viewModel.isLoaded();
    }

    public void loadLazyData() {
        viewModel.loadData(tabType);
    }

    public void refreshTab() {
        // Unlike resumeTab, this calls loadData without checking isLoaded.
        viewModel.loadData(tabType);
    }

    public void resumeTab() {
        if (haveLazyData(tabType)) {
            loadLazyData();
        }
    }

    public void pauseTab() {
        recyclerView.stop();
    }

    public void onTabVisible() {
        resumeTab();
    }

    public void onTabInvisible() {
        pauseTab();
    }

    @Override
    public void onBookClick(View view, BookStoreBookEntity bookEntity) {
        // Real-person audio books open as a common book; all others open as a reader book.
        if (bookEntity.isRealPerson()) {
            IntentLauncher.openCommonBook(activity, bookEntity.getCommonBook(true));
        } else {
            IntentLauncher.openKMBook(activity, bookEntity.getKMBook());
        }
    }

    @Override
    public void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    public void onRetry(boolean showLoading) {
        // A retry reloads the tab through loadData, the same way refreshTab does.
        viewModel.loadData(tabType);
    }

    @Override
    public void onBannerClick(BookStoreBannerEntity bookStoreBannerEntity) {
        HomeDialogManager.getInstance().handUri(activity, bookStoreBannerEntity.getJump_url());
    }

    @Override
    public void onSchemeClick(String uri) {
        HomeDialogManager.getInstance().handUri(activity, uri);
    }
}
