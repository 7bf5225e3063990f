/*
 * Runs the young-mode book store list: a vertical RecyclerView whose BsTabAdapter is filled from
 * three BsYoungViewModel LiveData streams, plus pull-to-refresh, scroll-driven load-more, item
 * click routing, exposure checks and a click-to-top action. inject creates the view model and
 * registers the observers, and createSuccessView inflates and wires the views; listeners and
 * observers all share the viewModel, adapter and layoutManager fields. A successful response
 * replaces the adapter's whole list and posts an exposure check 50 ms later, which snapshots the
 * visible range and the list's window bounds into an ExposureTask. Load-more requests come from
 * both the adapter callback and the scroll listener.
 */
package com.torlebex.qmbook.young.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.view.adapter.BsTabAdapter;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.viewmodel.impl.BsYoungViewModel;
import com.torlebex.qmres.KMRecyclerView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.TextUtil;

import unnamed.AppContext;
import unnamed.BookStoreItemListener;
import unnamed.BsTabAdapterFactory;
import unnamed.ClickToTopFragment;
import unnamed.EventStatistic;
import unnamed.ExposureHelper;
import unnamed.ExposureHelperImpl;
import unnamed.HomeDialogManager;
import unnamed.IntentLauncher;
import unnamed.CacheFactory;

/**
 * 青少年模式书城页面
 */

public class BookYoungStoreFragment extends BaseBookFragment implements ClickToTopFragment {
    private KMRecyclerView recyclerView;
    private BsYoungViewModel viewModel;//ViewModel
    private BsTabAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BaseSwipeRefreshLayoutV2 refreshLayout;

    /**
     * True when the latest onScrolled step moved toward the end of the list (dy > 0); read when
     * the scroll state turns idle or dragging to decide on load-more.
     */
    private boolean scrollingDown = false;
    /**
     * Created on the first exposure check that finds a visible range, then reused and re-attached
     * to recyclerView on every later check.
     */
    private ExposureHelper exposureHelper;

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        // attachToRoot is false, so container only supplies layout params and the caller attaches
        // the returned view.
        View mainView = LayoutInflater.from(mActivity).inflate(R.layout.book_young_store_fragment, container, false);
        initViews(mainView);
        return mainView;
    }

    @Override
    public void inject() {

        // Scoped to this fragment's ViewModelStore, so repeated calls return the same instance; it
        // must be assigned before observeViewModel, which dereferences it.
        viewModel = new ViewModelProvider(this).get(BsYoungViewModel.class); //ViewModel

        observeViewModel();
    }

    private void initViews(View mainView) {
        refreshLayout = mainView.findViewById(R.id.swipe_container);
        //下拉刷新指示器颜色设为透明
        refreshLayout.setColorSchemeResources(R.color.transparent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses a different second argument than onLoadData and sets no load status; the
                // response observer stops the spinner on success.
                viewModel.loadData("-1", "0");
            }
        });
        // Disabled right after the listener is set, so the refresh gesture stays inert until
        // setEnabled(true) is called.
        refreshLayout.setEnabled(false);
        adapter = BsTabAdapterFactory.create(getContext());
        adapter.setItemListener(new BookStoreItemListener() {

            @Override
            public void onRetry(boolean isForce) {
                // Retry goes through onLoadData, so the loading status is set again before the
                // reload.
                onLoadData();
            }

            @Override
            public void onBookClick(View view, BookStoreBookEntity bookEntity) {
                IntentLauncher.startBookDetail(getContext(), bookEntity.getId());
                EventStatistic.trackClick("bs_#_#_click");
            }

            @Override
            public void onBannerClick(BookStoreBannerEntity bookStoreBannerEntity) {
                // Banners and scheme items share the same uri handler; a banner passes its jump
                // url.
                HomeDialogManager.getInstance().handUri(getContext(), bookStoreBannerEntity.getJump_url());
            }

            @Override
            public void onSchemeClick(String uri) {
                HomeDialogManager.getInstance().handUri(getContext(), uri);
            }

            @Override
            public void onLoadMore() {
                // Same request as the scroll listener sends, so the view model can receive
                // load-more calls from both sources.
                viewModel.loadMore("-1");
            }
        });

        // Must run before setLayoutManager below; each call replaces the field with a new
        // instance.
        initLayoutManager(); //初始化layoutManager
        recyclerView = mainView.findViewById(R.id.rl_young_book_store);
        recyclerView.setLayoutManager(layoutManager); //设置VerticalLayoutManager
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only on low-config devices: the adapter is told whether a fling is settling, and
                // once it is not, each visible BookStoreBaseViewHolder2 is re-enabled for loading
                // and redrawn. Example: a fling ends, state goes to IDLE, and holders from the
                // first to the last visible position are refreshed.
                if (PerformanceConfig.isLowConfig && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    adapter.setNotSettling(newState != RecyclerView.SCROLL_STATE_SETTLING);
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            // A position in the visible range can have no bound holder, so it is
                            // skipped.
                            if (recyclerView.findViewHolderForAdapterPosition(i) == null) {
                                continue;
                            }
                            if (recyclerView.findViewHolderForAdapterPosition(i) instanceof BookStoreBaseViewHolder2) {
                                BookStoreBaseViewHolder2 viewHolder = (BookStoreBaseViewHolder2) recyclerView.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    viewHolder.setLoadEnable(true);
                                    viewHolder.refreshView();
                                }
                            }
                        }
                    }
                }
                // Example: the user drags toward the end (dy > 0) and releases, so the IDLE state
                // sees scrollingDown true and calls loadMore; at the bottom,
                // canScrollVertically(1) is false and loadMore runs even if the last step was
                // upward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 向下滑动或已到底部时加载更多
                    if (scrollingDown || !recyclerView.canScrollVertically(1)) {
                        viewModel.loadMore("-1");
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A step with dy of 0 or less resets the flag to false.
                scrollingDown = dy > 0;
            }
        });
    }


    @Override
    public void onLoadData() {
        // viewModel is null until inject runs, so an earlier call does nothing.
        if (viewModel != null) {
            // Status is set before the request; the observers later set 2 or 6.
            notifyLoadStatus(1);
            viewModel.loadData("-1", "4");
        }
    }

    @Override
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataButton) {
        super.setEmptyViewListener(emptyDataButton);
    }

    // 延迟检查当前可见条目的曝光
    private void scheduleExposureCheck() {
        // The 50 ms delay moves the read to a later main-thread message than the data change that
        // scheduled it.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutManager == null || recyclerView == null) {
                    return;
                }
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                int endIndex = layoutManager.findLastVisibleItemPosition();
                // With nothing visible both positions are NO_POSITION (-1); the range -1..-1
                // passes here and the loop then finds no view.
                if (endIndex < startIndex) {
                    return;
                }
                if (exposureHelper == null) {
                    exposureHelper = new ExposureHelperImpl();
                }
                exposureHelper.attach(recyclerView);
                int[] location = new int[2];
                // location[1] is the list's top in window coordinates; e.g. top 200 and height
                // 1600 give bottom 1800, the bounds every item is checked against.
                recyclerView.getLocationInWindow(location);
                int top = location[1];
                int bottom = top + recyclerView.getHeight();
                //在主线程中执行曝光检查
                new ExposureTask(startIndex, endIndex, layoutManager, recyclerView, exposureHelper, top, bottom).run();
            }
        }, 50);
    }

    /**
     * Runs on the main thread with a snapshot taken there. The visible range and the
     * list's window bounds are fixed before it starts, so it reads no live scroll position itself.
     */
    private static class ExposureTask implements Runnable {
        private final int startIndex;
        private final int endIndex;
        private final LinearLayoutManager layoutManager;
        private final RecyclerView recyclerView;
        private final ExposureHelper exposureHelper;
        private final int top;
        private final int bottom;

        public ExposureTask(int startIndex, int endIndex, LinearLayoutManager layoutManager, RecyclerView recyclerView, ExposureHelper exposureHelper, int top, int bottom) {
            this.exposureHelper = exposureHelper;
            this.top = top;
            this.bottom = bottom;
            this.layoutManager = layoutManager;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            for (int index = startIndex; index <= endIndex; index++) {
                // Positions without a laid-out child give null and are skipped.
                View view = layoutManager.findViewByPosition(index);
                if (view == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = null;
                try {
                    // If the lookup throws, viewHolder stays null and checkExposure still gets the
                    // item view.
                    viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                } catch (Exception e) {
                    // 忽略查找异常
                }
                exposureHelper.checkExposure(view, viewHolder, null, top, bottom);
            }
        }
    }

    /**
     * 触发曝光检查
     */
    public void triggerExposureCheck() {
        scheduleExposureCheck();
    }

    /**
     * Only reassigns the field; it does not attach the new instance to recyclerView.
     */
    public void reinitLayoutManager() {
        initLayoutManager();
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An exception from the layout pass is swallowed, so that pass leaves the children
                // as they were instead of crashing.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    // 忽略布局异常
                }
            }
        };
    }

    /**
     * Reruns the full wiring on the given root: a new adapter from the factory, a new layout
     * manager, new listeners and one more scroll listener on the list found there.
     */
    public void reinitViews(View mainView) {
        initViews(mainView);
    }

    public void reobserveViewModel() {
        // Removing this fragment's observers first keeps a second observeViewModel call from
        // doubling every handler.
        viewModel.getResponseLiveData().removeObservers(this);
        viewModel.getUpdateLiveData().removeObservers(this);
        viewModel.getLoadMoreLiveData().removeObservers(this);
        observeViewModel();
    }

    private void observeViewModel() {
        //书城数据加载结果
        viewModel.getResponseLiveData().observe(this, new Observer<BookStoreResponse>() {
            @Override
            public void onChanged(BookStoreResponse data) {
                handleResponse(data);
            }

            private void handleResponse(BookStoreResponse data) {
                // A null response reports failure and leaves the adapter's content unchanged.
                if (data == null) {
                    //加载失败
                    notifyLoadStatus(6);
                } else {
                    //加载成功
                    notifyLoadStatus(2);
                    // The spinner is stopped only on success.
                    refreshLayout.setRefreshing(false);
                    adapter.getData().clear();
                    adapter.addData(data.getFinalSections());
                    adapter.notifyDataChanged();
                    scheduleExposureCheck();
                }
            }
        });

        //书城数据更新
        viewModel.getUpdateLiveData().observe(this, new Observer<BookStoreResponse>() {
            @Override
            public void onChanged(BookStoreResponse data) {
                handleSectionsUpdate(data);
            }

            private void handleSectionsUpdate(BookStoreResponse data) {
                // Status 2 is set even for null or empty data, which leaves the list unchanged;
                // unlike the response observer, no exposure check is scheduled.
                notifyLoadStatus(2);
                if (data != null && TextUtil.isNotEmpty(data.getFinalSections())) {
                    adapter.getData().clear();
                    adapter.addData(data.getFinalSections());
                    if (adapter != null) {
                        adapter.notifyDataChanged();
                    }
                }
            }
        });

        //加载更多状态
        viewModel.getLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasMore) {
                handleFlagChanged(hasMore);
            }

            private void handleFlagChanged(@Nullable Boolean hasMore) {
                // With items present, true redraws everything, while false or null redraws only
                // the last position, e.g. itemCount 12 gives position 11.
                if (adapter.getItemCount() > 0) {
                    if (hasMore != null && hasMore) {
                        adapter.notifyDataChanged();
                    } else {
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
                // The one-shot flag is cleared before scheduling, so later emissions schedule a
                // check only if it is set again.
                if (viewModel.needExposureCheck()) {
                    viewModel.setNeedExposureCheck(false);
                    scheduleExposureCheck();
                }
            }
        });
    }

    @Override
    public void clickToTop() {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return;
        }
        // When the cached flag is true it is removed and the list jumps to the top without
        // animation. Otherwise, e.g. first visible 35 jumps to 20 and then smooth-scrolls to 0,
        // while 10 smooth-scrolls directly, keeping the animation short.
        Object object = CacheFactory.getInstance().getCache(getContext()).get("KEY_IS_FROM_FINAL");
        if (object instanceof Boolean && (Boolean) object) {
            CacheFactory.getInstance().getCache(getContext()).remove("KEY_IS_FROM_FINAL");
            recyclerView.scrollToPosition(0);
        } else {
            int position = layoutManager.findFirstVisibleItemPosition();
            if (position > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
