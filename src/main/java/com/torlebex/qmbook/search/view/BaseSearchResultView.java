/*
 * Base view for one tab of search results, driving a RecyclerView from a SearchViewModel keyed by
 * the tab. createContentView builds the list and two delegate adapters: filterAdapter, attached
 * for responses without results, and resultAdapter, attached when results exist; both are handed
 * the same SearchBookItem. initListeners needs resultRecyclerView from createContentView and
 * searchViewModel from initViewModel; it adds the scroll listener for load-more and exposure, then
 * observeViewModel registers five LiveData observers that call back through the static accessors
 * near the end. Searches run through doSearch, and filter changes arrive as FilterServiceEvent on
 * the EventBus while the view is attached to a window.
 */
package com.torlebex.qmbook.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.TrackEvent;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookViewGroup;
import com.torlebex.qmbook.search.event.FilterServiceEvent;
import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.search.model.entity.SearchResultBookEntity;
import com.torlebex.qmbook.search.model.entity.SearchResultResponse;
import com.torlebex.qmbook.search.model.entity.SearchWordEntity;
import com.torlebex.qmbook.search.view.widget.SearchResultViewPager;
import com.torlebex.qmbook.search.viewmodel.SearchViewModel;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.BaseHotAdapter;
import unnamed.BookItemClickListener;
import unnamed.DelegateItem;
import unnamed.EmptyTipHolder;
import unnamed.ExposureHelper;
import unnamed.HotAudioAdapter;
import unnamed.HotBookAdapter;
import unnamed.IntentLauncher;
import unnamed.RangeAdapter;
import unnamed.SearchBookItem;
import unnamed.StatisticsTracker;

public abstract class BaseSearchResultView extends BaseBookViewGroup implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parent pager; this view updates its filter entry and filter selection, and
     * FilterResetClickListener opens its filter dialog.
     */
    @NonNull
    public final SearchResultViewPager pagerView;

    /**
     * Set only when the constructing context is a SearchActivity; several methods null-check it,
     * but initViewModel, observeViewModel and the posted search task use it directly and need it
     * non-null.
     */
    public SearchActivity searchActivity;
    public SearchViewModel searchViewModel;
    /**
     * resultAdapter is attached by showKocResult when the data reports results; filterAdapter is
     * attached by showSearchResult otherwise, and the scroll listener counts rows through
     * resultAdapter.
     */
    public RecyclerDelegateAdapter resultAdapter, filterAdapter;
    public RecyclerView resultRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Created once in createContentView and handed to both adapters, so filling it updates
     * whichever adapter is attached.
     */
    public SearchBookItem bookItem;
    /**
     * Footer adapter whose state RangeObserver sets from rangeLiveData; setupHotAdapter replaces
     * it on each call.
     */
    public RangeAdapter hotAdapter;
    /**
     * Created lazily by getOrCreateAdapter: bookAdapter for tab "1", audioAdapter for every other
     * tab, each cached after first creation.
     */
    public HotBookAdapter audioAdapter;
    public HotAudioAdapter bookAdapter;
    /**
     * Last hot-books and hot-audio entities picked from a hot list by onHotListLoaded; a later
     * list lacking one kind leaves the earlier value in place.
     */
    public SearchHotResponse.SearchHotEntity hotBooksEntity, hotAudioEntity;
    public KMMainEmptyDataView emptyView;

    /**
     * Created by ScrollCheckTask on the first exposure check and reused after that.
     */
    public ExposureHelper statHelper;
    public boolean userVisible;

    /**
     * When false, the next non-forced doSearch only sets it to true and returns; StateObserver
     * also sets it true on states 4 and 6.
     */
    public boolean tabSelected;
    public EmptyTipHolder emptyTipHolder;
    /**
     * Applied filters keyed by filter key. Null means none have been set, which is treated
     * differently from an empty map by showSearchResult, showKocResult and onEvent.
     */
    public HashMap<String, SearchFilterConfigResponse.FilterItemEntity> filterMap;
    /**
     * Set true by showKocResult and false by showSearchResult; onTabSelected keeps the filter
     * entry visible while it is true.
     */
    public boolean resultShown = false;

    /**
     * Word attached to tracking events; set by doSearch and onSearchWordSubmit.
     */
    public String searchWord = "";

    /**
     * Guards observeViewModel so each view registers its observers only once.
     */
    private boolean observersAdded = false;

    /**
     * tabSelected starts true only when this view's tab equals searchTab. getTab() runs here
     * before subclass field initializers, so an override must not depend on subclass fields.
     * searchActivity is assigned before init() so the setup it triggers can use it.
     */
    public BaseSearchResultView(Context context, @NonNull SearchResultViewPager pagerView, String searchTab) {
        super(context);
        this.pagerView = pagerView;
        this.tabSelected = getTab().equals(searchTab);
        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
        init();
    }

    @Override
    public View createContentView(@Nullable ViewGroup root) {
        // Inflates the layout, attaches a LinearLayoutManager and creates the shared bookItem;
        // setupResultAdapter and setupHotAdapter must run after bookItem exists because both are
        // handed it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 28238, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), root, false);
        resultRecyclerView = contentView.findViewById(R.id.search_result_view);
        layoutManager = new LinearLayoutManager(getContext());
        resultRecyclerView.setLayoutManager(layoutManager);
        bookItem = createBookItem();
        setupResultAdapter(bookItem);
        setupHotAdapter(bookItem);
        return contentView;
    }

    /**
     * Subclasses may return another layout, which must still contain a RecyclerView with id
     * search_result_view.
     */
    public int getLayoutResId() {
        return R.layout.search_result_fragment;
    }

    /**
     * 创建item并设置回调
     */
    @NonNull
    private SearchBookItem createBookItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28248, new Class[0], SearchBookItem.class);
        if (result.isSupported) {
            return (SearchBookItem) result.result;
        }
        return new SearchBookItem(this, getTab());
    }

    @NonNull
    public SearchBookItem newBookItem() {
        // Each call returns a fresh item; the bookItem field is not changed.
        return createBookItem();
    }

    public void setBookItem(@NonNull SearchBookItem item) {
        // Rebuilds filterAdapter and emptyTipHolder around the given item, but bookItem still
        // refers to the old item, which showSearchResult and handleResultData keep filling.
        setupResultAdapter(item);
    }

    private void setupResultAdapter(@NonNull SearchBookItem item) {
        // Each call replaces filterAdapter and emptyTipHolder with new instances. The adapter is
        // handed the item, the tip holder, this tab's hot adapter through bindClickListener, and a
        // freshly initialised RangeAdapter, in that order.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 28247, new Class[]{SearchBookItem.class}, Void.TYPE).isSupported) {
            return;
        }
        DelegateItem rangeItem;
        filterAdapter = new RecyclerDelegateAdapter(getContext());
        emptyTipHolder = new EmptyTipHolder();
        rangeItem = new RangeAdapter(true);
        rangeItem.init();
        filterAdapter.p(item).p(emptyTipHolder);
        bindClickListener(filterAdapter, getTab());
        filterAdapter.p(rangeItem);
    }

    private void setupHotAdapter(@NonNull SearchBookItem item) {
        // Each call replaces resultAdapter and hotAdapter; RangeObserver reads hotAdapter on every
        // update, so footer states go to the newest instance.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 28249, new Class[]{SearchBookItem.class}, Void.TYPE).isSupported) {
            return;
        }
        resultAdapter = new RecyclerDelegateAdapter(getContext());
        hotAdapter = new RangeAdapter(true);
        resultAdapter.p(item).p(hotAdapter);
    }

    /**
     * 绑定点击
     */
    public void bindClickListener(RecyclerDelegateAdapter adapter, String adapterTab) {
        // A null adapter is ignored; otherwise the tab's cached hot adapter is fetched, or
        // created, with no hot entity.
        if (PatchProxy.proxy(new Object[]{adapter, adapterTab}, this, changeQuickRedirect, false, 28250, new Class[]{RecyclerDelegateAdapter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.p(getOrCreateAdapter(null, adapterTab));
        }
    }

    @NonNull
    public BaseHotAdapter<BookStoreBookEntity> getOrCreateAdapter(SearchHotResponse.SearchHotEntity hot, @NonNull String adapterTab) {
        // Returns the cached adapter for the tab, creating it with its show and click tracking
        // listener on first use; later calls return the same instance whatever entity is passed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hot, adapterTab}, this, changeQuickRedirect, false, 28256, new Class[]{SearchHotResponse.SearchHotEntity.class, String.class}, BaseHotAdapter.class);
        if (result.isSupported) {
            return (BaseHotAdapter) result.result;
        }
        if ("1".equals(adapterTab)) {
            if (bookAdapter == null) {
                bookAdapter = new HotAudioAdapter(1);
                bookAdapter.setOnItemClickListener(new HotAudioAdapter.AudioItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBookShow(BookStoreBookEntity bookStoreBook) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook}, this, changeQuickRedirect, false, 28231, new Class[]{BookStoreBookEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Tracks each entity's show at most once: setShowed(true) marks it here,
                        // and showHotEntity clears the flag when new hot data is shown.
                        if (bookStoreBook == null || bookStoreBook.isShowed()) {
                            return;
                        }
                        bookStoreBook.setShowed(true);
                        // The tab name comes from searchViewModel on every event, so it must be
                        // set before any item is shown.
                        StatisticsTracker.createEvent(bookStoreBook.getRonghe_stat_code()).putParams(bookStoreBook.getRonghe_stat_params())
                                .putParams(bookStoreBook.getStat_params())
                                .put("texts", searchWord).put("tab", searchViewModel.getTabName())
                                .sendCode(bookStoreBook.getQm_stat_code());
                    }

                    @Override
                    public void onItemClick(Object bookStoreBook, int index, boolean audioPage) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook, new Integer(index), new Byte(audioPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28232, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackItemClick((BookStoreBookEntity) bookStoreBook, index, audioPage);
                    }

                    public void trackItemClick(BookStoreBookEntity bookStoreBook, int index, boolean audioPage) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook, new Integer(index), new Byte(audioPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28230, new Class[]{BookStoreBookEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null entity skips tracking. Clicks are sent with sendCodeDeferred,
                        // while shows use sendCode.
                        if (bookStoreBook == null) {
                            return;
                        }
                        StatisticsTracker.createEvent(bookStoreBook.getRonghe_stat_code()).putParams(bookStoreBook.getRonghe_stat_params())
                                .putParams(bookStoreBook.getStat_params())
                                .put("texts", searchWord).put("tab", searchViewModel.getTabName())
                                .sendCodeDeferred(bookStoreBook.getQm_stat_code());
                    }
                });
            }
            return bookAdapter;
        } else {
            if (audioAdapter == null) {
                audioAdapter = new HotBookAdapter();
                audioAdapter.setOnItemClickListener(new BookItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBookShow(BookStoreBookEntity bookStoreBook) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook}, this, changeQuickRedirect, false, 28234, new Class[]{BookStoreBookEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Same once-only show rule as the other listener: an already shown or null
                        // entity is skipped.
                        if (bookStoreBook == null || bookStoreBook.isShowed()) {
                            return;
                        }
                        bookStoreBook.setShowed(true);
                        StatisticsTracker.createEvent(bookStoreBook.getRonghe_stat_code()).putParams(bookStoreBook.getRonghe_stat_params())
                                .putParams(bookStoreBook.getStat_params())
                                .put("texts", searchWord).put("tab", searchViewModel.getTabName())
                                .sendCode(bookStoreBook.getQm_stat_code());
                    }

                    @Override
                    public void onItemClick(Object bookStoreBook, int index) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook, new Integer(index)}, this, changeQuickRedirect, false, 28235, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackItemClick((BookStoreBookEntity) bookStoreBook, index);
                    }

                    public void trackItemClick(BookStoreBookEntity bookStoreBook, int index) {
                        if (PatchProxy.proxy(new Object[]{bookStoreBook, new Integer(index)}, this, changeQuickRedirect, false, 28233, new Class[]{BookStoreBookEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTracker.createEvent(bookStoreBook.getRonghe_stat_code()).putParams(bookStoreBook.getRonghe_stat_params())
                                .putParams(bookStoreBook.getStat_params())
                                .put("texts", searchWord).put("tab", searchViewModel.getTabName())
                                .sendCodeDeferred(bookStoreBook.getQm_stat_code());
                    }
                });
            }
            return audioAdapter;

        }
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    public void reload() {
        // observeViewModel returns at once after its first run, so once initListeners has run this
        // adds no observers.
        observeViewModel();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Unregistering on detach stops filter events reaching a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取已选中的筛选项数量
     */
    public int getSelectedFilterItemNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28243, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null or empty filterMap gives 0; for example two selected filters give 2.
        if (TextUtil.isNotEmpty(filterMap)) {
            return filterMap.size();
        }
        return 0;
    }

    // 未请求过当前词时发起搜索，否则刷新筛选入口
    public void onTabSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without a SearchActivity. The search passes isFilter true, so it runs even
        // if tabSelected is false. In the other branch the entry stays visible if results were
        // shown or any filter is chosen; for example, no results with one filter shows the entry
        // with count 1.
        SearchActivity activity = this.searchActivity;
        if (activity != null) {
            SearchWordEntity wordEntity = activity.getSearchWordEntity();
            if (wordEntity.isValid() && !wordEntity.getRequestState(getTab())) {
                searchViewModel.setSource("8");
                searchWithKeywords(wordEntity.isAuthor(), wordEntity.isTag(), wordEntity.getWord(), true, "");
            } else {
                int selectedFilterItemNum = getSelectedFilterItemNum();
                pagerView.updateFilterEntry(getTab(), resultShown || selectedFilterItemNum > 0, selectedFilterItemNum, true);
            }
        }
    }


    private void showFilterNullEmpty() {
        // Reached through onFilterEmpty and, for state 5, through StateObserver. Sets page state
        // 3, restyles the empty view into a re-filter prompt whose button opens the filter dialog
        // through FilterResetClickListener, then tracks a show event.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPageState(3);
        if (emptyView != null) {
            emptyView.setEmptyDataButton("重新筛选");
            emptyView.setEmptyDataText("暂无符合条件的书籍");
            emptyView.setEmptyDataButtonClickListener(new FilterResetClickListener(this));
        }

        // The event is built first so the loop below can add one parameter per applied filter,
        // mapping filter key to item title, before track() sends it.
        TrackEvent statBuilder = TrackEvent.create("Search_GeneralElement_Show").put("page", "searchresult")
                .put("position", "filternull").put("tab", searchViewModel.getTabName())
                .put("texts", searchWord).setStatCode("searchresult_filternull_#_show").setChannels("wlb,SENSORS");
        if (TextUtil.isNotEmpty(filterMap)) {
            Set<Map.Entry<String, SearchFilterConfigResponse.FilterItemEntity>> entrySet = filterMap.entrySet();
            for (Map.Entry<String, SearchFilterConfigResponse.FilterItemEntity> mapEntry : entrySet) {
                statBuilder.put(mapEntry.getKey(), mapEntry.getValue().getTitle());
            }
        }
        statBuilder.track();
    }


    public void searchWithKeywords(boolean isAuthor, boolean isTag, final String keyword, boolean isFilter, String keywordIDs) {
        // Runs doSearch with a null filter map, which clears filterMap and resets the filter entry
        // count to 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isAuthor ? (byte) 1 : (byte) 0), new Byte(isTag ? (byte) 1 : (byte) 0), keyword, new Byte(isFilter ? (byte) 1 : (byte) 0), keywordIDs}, this, changeQuickRedirect, false, 28260, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) return;

        doSearch(isAuthor, isTag, keyword, isFilter, null, keywordIDs);
    }


    public void doSearch(boolean isAuthor, boolean isTag, final String keyword, boolean isFilter, HashMap<String, SearchFilterConfigResponse.FilterItemEntity> filter, String keywordIDs) {
        // An empty keyword returns with nothing changed. For example, with tabSelected false and
        // isFilter false the first call only sets tabSelected and returns, and an identical second
        // call then searches. Otherwise the keyword and filters are stored, the view model is
        // configured, and the fetch is posted to run later on the main thread.
        if (PatchProxy.proxy(new Object[]{new Byte(isAuthor ? (byte) 1 : (byte) 0), new Byte(isTag ? (byte) 1 : (byte) 0), keyword, new Byte(isFilter ? (byte) 1 : (byte) 0), filter, keywordIDs}, this, changeQuickRedirect, false, 28261, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isEmpty(keyword)) {
            return;
        }
        if (!tabSelected && !isFilter) { // 页面未选中且非强制搜索时，本次忽略
            tabSelected = true;
            return;
        }
        searchWord = keyword;
        // A null filter marks a fresh search: the entry keeps its current visibility but its count
        // drops to 0.
        if (filter == null) {
            pagerView.updateFilterEntry(getTab(), pagerView.isFilterVisible(), 0, false);
        }
        // Assigned even when null, so a search without filters drops earlier ones.
        filterMap = filter;
        searchViewModel.setKeyword(keyword).setAuthor(isAuthor)
                .setTag(isTag).setTab(getTab()).setFilterMap(filter);
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28216, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sets state 1 and hides the list until ResultObserver shows it again. It scrolls
                // back to the top only when the book item has rows, and sets the keyword IDs just
                // before fetchResult.
                searchActivity.onKeywordSelected(keyword, true);
                searchViewModel.stateLiveData().setValue(1);
                getRecyclerView(BaseSearchResultView.this).setVisibility(View.GONE);
                if (getBookItem(BaseSearchResultView.this).getCount() > 0) {
                    getRecyclerView(BaseSearchResultView.this).scrollToPosition(0);
                }
                searchViewModel.setKeyWordIds(keywordIDs);
                searchViewModel.fetchResult();
                // searchWord was updated before the post, so this event carries the new keyword.
                trackBeforeSearchStatic(BaseSearchResultView.this);
            }
        });
    }

    @Override
    public void refreshFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repeats the view model's last keyword, author and tag with the current filterMap.
        // Because isFilter is false, doSearch skips it once while tabSelected is false.
        searchViewModel.setSource("8");
        doSearch(searchViewModel.isAuthor(), searchViewModel.isTag(), searchViewModel.getKeyword(), false, filterMap, "");
    }

    @Override
    public void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ViewModelProvider.get with the tab as key gives each tab its own SearchViewModel in the
        // activity's store, shared by every view built for the same tab.
        searchViewModel = new ViewModelProvider(searchActivity)
                .get(getTab(), SearchViewModel.class);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs resultRecyclerView from createContentView and searchViewModel from initViewModel,
        // because observeViewModel runs at the end.
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 28218, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                boolean bottomShown;

                // For example, with 20 rows in resultAdapter, bottomShown is true once the last
                // fully visible position is 17 or more; without a layout manager it stays false.
                if (layoutManager != null) {
                    bottomShown = layoutManager.findLastCompletelyVisibleItemPosition() >= resultAdapter.getItemCount() - 3;
                } else {
                    bottomShown = false;
                }
                // Load-more runs on drag start and on idle when the list cannot scroll further
                // down or the bottom is near, so each qualifying state change calls loadMore
                // again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (searchViewModel != null && (!recyclerView.canScrollVertically(1) || bottomShown)) {
                        searchViewModel.loadMore(searchActivity.getInputKeyword());
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleExposure(BaseSearchResultView.this); // 停止滑动后触发曝光检测
                    }
                }
            }
        });

        observeViewModel();
    }

    /**
     * Pager 选中页
     */
    public void onPageVisibilityChanged(int position, boolean visible) {
        userVisible = visible;
    }

    /**
     * The first call adds five observers bound to the activity's lifecycle. Later calls, such as
     * from reload(), add none.
     */
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        // The activity is the lifecycle owner, so these observers receive values only while the
        // activity is at least started and are removed when it is destroyed, not when this view
        // detaches.
        searchViewModel.rangeLiveData().observe(searchActivity, new RangeObserver(this)); // 底部刷新状态

        searchViewModel.stateLiveData().observe(searchActivity, new StateObserver(this));

        searchViewModel.resultLiveData().observe(searchActivity, new ResultObserver(this));

        searchViewModel.appendLiveData().observe(searchActivity, new AppendObserver(this));

        searchViewModel.hotLiveData().observe(searchActivity, new HotObserver(this));
    }


    /**
     * Empty here; onHotListLoaded calls it when a hot-books or hot-audio entity is held.
     */
    public void onHotDataUpdated() {
    }


    public void onFilterEmpty() {
        showFilterNullEmpty();
    }

    private void scheduleExposureCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every call posts its own ScrollCheckTask after 50 ms, so calls close together run
        // several checks.
        AppContext.getHandler().postDelayed(new ScrollCheckTask(this), 50);
    }

    public void onPageSelected() {
        scheduleExposureCheck();
    }

    // 对可见条目执行曝光统计
    public static class ExposureRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ExposureHelper statHelper;
        public final int start, end;
        public final RecyclerView rv;
        public final LinearLayoutManager lm;
        public final int top, bottom;

        public ExposureRunnable(ExposureHelper helper, int start, int end, RecyclerView rv, LinearLayoutManager lm, int top, int bottom) {
            this.statHelper = helper;
            this.start = start;
            this.end = end;
            this.rv = rv;
            this.lm = lm;
            this.top = top;
            this.bottom = bottom;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28236, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // Walks start to end inclusive and passes each position that has a view to the
                // helper along with the list's window top and bottom; positions with no view are
                // skipped.
                for (int i = start; i <= end; i++) {
                    View item = lm.findViewByPosition(i);
                    if (item != null) {
                        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                        statHelper.expose(item, holder, null, top, bottom);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void updateRequestState(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records per tab whether the current word has been requested; onTabSelected reads this
        // back through getRequestState to decide whether to search again.
        if (searchActivity != null) {
            searchActivity.getSearchWordEntity().setRequestState(getTab(), success);
        }
    }

    private void updateResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28259, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records per tab whether the current word had results: showKocResult stores true and
        // showSearchResult stores false.
        if (searchActivity != null) {
            searchActivity.getSearchWordEntity().setResult(getTab(), success);
        }
    }

    /**
     * Tab key of this view. It keys the view model and filter events, and isBooksTab and
     * isAudioTab compare it with "1" and "2".
     */
    public abstract String getTab();

    public void openBook(KMBook book) {
        if (PatchProxy.proxy(new Object[]{book}, this, changeQuickRedirect, false, 28269, new Class[]{KMBook.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when either the activity or the book is null; otherwise opens the book with
        // the bookstore action.
        if (searchActivity == null || book == null) return;
        IntentLauncher.start(searchActivity, book, "action.fromBookStore");
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showSearchResult(SearchResultResponse resultResponse, SearchResultResponse.SearchResultData resultData) {
        // Reached through applyEmptyResult when the data reports no results. It clears
        // resultShown, stores a false result, refreshes hot entities from the activity's hotData,
        // fills or clears bookItem and attaches filterAdapter. The page event always sends
        // is_result false.
        if (PatchProxy.proxy(new Object[]{resultResponse, resultData}, this, changeQuickRedirect, false, 28263, new Class[]{SearchResultResponse.class, SearchResultResponse.SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchActivity == null) return;
        resultShown = false;
        // With filters applied the entry is left alone so the user can still change them; without
        // filters it is hidden with count 0.
        if (filterMap == null) { // 未设置筛选条件时重置筛选入口
            pagerView.updateFilterEntry(getTab(), false, 0, false);
        }
        updateResult(false);
        boolean haveResult = false;
        // Passed to onHotListLoaded, where it decides whether the empty-tip holder is shown; when
        // the activity has no hotData the holder's visibility is not updated.
        boolean isHaveRelevantResult = resultData != null && resultData.isValidData();
        if (resultResponse != null && resultResponse.getData() != null) {
            haveResult = resultResponse.getData().isHaveResults();
        }

        SearchHotResponse.SearchHotData hotData = searchActivity.hotData;
        if (hotData != null) {
            onHotListLoaded(haveResult, hotData.getSearch_hot_list(), isHaveRelevantResult);
        }
        String keyword = searchActivity.getCurrentKeyword();
        if (resultResponse != null && TextUtil.isNotEmpty(resultResponse.getResultList())) { //展示具体结果
            bookItem.setKeyword(keyword); // 更新当前关键字
            bookItem.setData(resultResponse.getResultList());
            if (resultData != null && resultData.isShowEmptyTips()) {
                bookItem.setEmptyTip(keyword); // 相关推荐
            }
        } else {
            bookItem.setData(null);
        }
        resultRecyclerView.setAdapter(filterAdapter);
        resultRecyclerView.setVisibility(VISIBLE);
        filterAdapter.notifyDataSetChanged();

        StatisticsTracker.createPageEvent("Search_GeneralPage_View", "searchresult", "full")
                .putBoolean("is_result", false)
                .put("tab", searchViewModel.getTabName())
                .put("texts", searchViewModel.getKeyword())
                .send("searchresult_full_#_view");
    }

    /**
     * 显示有结果的搜索页面
     */
    private void showKocResult(SearchResultResponse resultResponse, SearchResultResponse.SearchResultData resultData) {
        // Reached through applySearchResult when the data reports results.
        if (PatchProxy.proxy(new Object[]{resultResponse, resultData}, this, changeQuickRedirect, false, 28265, new Class[]{SearchResultResponse.class, SearchResultResponse.SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data returns before any state changes.
        if (resultData == null) {
            return;
        }
        // Marks results as shown and, when no filters are applied, shows the filter entry with
        // count 0, then fills bookItem and attaches resultAdapter.
        resultShown = true;
        if (filterMap == null) { // 未设置筛选条件时重置筛选入口
            pagerView.updateFilterEntry(getTab(), true, 0, true);
        }
        updateResult(true);
        handleResultData(resultResponse, resultData);
        resultRecyclerView.setVisibility(VISIBLE);
        resultRecyclerView.setAdapter(resultAdapter);

        boolean hasResult = true;
        // is_result stays true only when the response data exists and reports results.
        if (resultResponse.getData() == null || !resultResponse.getData().isHaveResults()) { //未返回或搜索结果没有
            hasResult = false;
        }
        StatisticsTracker track = StatisticsTracker.createPageEvent("Search_GeneralPage_View", "searchresult", "full")
                .putBoolean("is_result", hasResult)
                .put("tab", searchViewModel.getTabName())
                .put("texts", searchViewModel.getKeyword());
        // KOC parameters come only from the first book, and only when it is a KOC word; the cast
        // expects SearchResultBookEntity elements.
        if (TextUtil.isNotEmpty(resultData.getBooks())) {
            SearchResultBookEntity book = (SearchResultBookEntity) resultData.getBooks().get(0);
            if (book != null && book.isKocWord()) {
                track.put("mktkw", book.getMktkw()).put("album_id", book.getId());
            }
        }
        track.send("searchresult_full_#_view");
    }

    /**
     * 填充搜索结果数据
     */
    private void handleResultData(@NonNull SearchResultResponse resultResponse, @NonNull SearchResultResponse.SearchResultData resultData) {
        if (PatchProxy.proxy(new Object[]{resultResponse, resultData}, this, changeQuickRedirect, false, 28266, new Class[]{SearchResultResponse.class, SearchResultResponse.SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs searchActivity non-null; both callers reach here only with an activity present.
        String keyword = searchActivity.getCurrentKeyword();
        if (TextUtil.isNotEmpty(resultResponse.getResultList())) { //展示具体结果
            bookItem.setKeyword(keyword); // 更新当前关键字
            bookItem.setData(resultResponse.getResultList());
            if (resultData.isShowEmptyTips()) {
                bookItem.setEmptyTip(keyword); // 相关推荐
            }
            // The footer state follows the response meta: isNoMore posts 4 and anything else posts
            // 1, and missing data or meta counts as more to load. postValue delivers later on the
            // main thread, so RangeObserver updates the footer after this returns.
            boolean noMore = false;
            if (resultResponse.getData() != null && resultResponse.getData().getMeta() != null) {
                noMore = resultResponse.getData().getMeta().isNoMore();
            }
            if (noMore) {
                searchViewModel.rangeLiveData().postValue(4);
            } else {
                searchViewModel.rangeLiveData().postValue(1);
            }
        } else {
            // An empty result list clears the item and leaves the footer state unchanged.
            bookItem.setData(null);
        }

    }

    public void showHotEntity(BaseHotAdapter<BookStoreBookEntity> hotAdapter, SearchHotResponse.SearchHotEntity hotEntity) {
        if (PatchProxy.proxy(new Object[]{hotAdapter, hotEntity}, this, changeQuickRedirect, false, 28257, new Class[]{BaseHotAdapter.class, SearchHotResponse.SearchHotEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter or entity returns without touching the tip holder.
        if (hotAdapter == null || hotEntity == null) {
            return;
        }
        emptyTipHolder.setTitle(hotEntity.getTitle());
        if (TextUtil.isNotEmpty(hotEntity.getList())) {
            // Clearing the shown flags lets onBookShow track every book again for this new list.
            for (BookStoreBookEntity book : hotEntity.getList()) {
                book.setShowed(false);
            }
        }
        hotAdapter.setData(hotEntity.getList());
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataView) {
        if (PatchProxy.proxy(new Object[]{emptyDataView}, this, changeQuickRedirect, false, 28242, new Class[]{KMMainEmptyDataView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setEmptyViewListener(emptyDataView);
        emptyView = emptyDataView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterServiceEvent filterServiceEvent) {
        if (PatchProxy.proxy(new Object[]{filterServiceEvent}, this, changeQuickRedirect, false, 28241, new Class[]{FilterServiceEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the main thread and handles only filter events carrying a map for this view's
        // tab.
        if (filterServiceEvent.getType() == FilterServiceEvent.TYPE_FILTER && filterServiceEvent.getData() instanceof HashMap) {
            if (!TextUtils.equals(getTab(), filterServiceEvent.getTab())) {
                return;
            }
            HashMap<String, SearchFilterConfigResponse.FilterItemEntity> entityMap = (HashMap<String, SearchFilterConfigResponse.FilterItemEntity>) filterServiceEvent.getData();
            // For example, filterMap null and an empty map stores it without searching; an equal
            // map is ignored; filterMap {a} followed by an empty map searches again with no
            // filters. The cast is unchecked, so map entries of the wrong type fail only when
            // read.
            if (filterMap == null && entityMap.size() == 0) { // 初步判断一样
                filterMap = entityMap;
                return;
            }
            if (filterMap != null && filterMap.equals(entityMap)) { // 判断完全一样
                return;
            }
            // The pager selection is updated before the forced search so the filter UI matches the
            // request.
            filterMap = entityMap;
            pagerView.applyFilterSelection(entityMap);
            doSearch(searchViewModel.isAuthor(), searchViewModel.isTag(), searchViewModel.getKeyword(), true, filterMap, "");
        }
    }

    public boolean isBooksTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28252, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(getTab());
    }

    public boolean isAudioTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28253, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "2".equals(getTab());
    }

    /**
     * The static accessors and forwarders below let the observer and task classes reach this
     * view's fields and private methods.
     */
    public static SearchResultViewPager getPagerView(BaseSearchResultView baseResultView) {
        return baseResultView.pagerView;
    }

    public static String getSearchWord(BaseSearchResultView baseResultView) {
        return baseResultView.searchWord;
    }

    public static void updateRequestStateStatic(BaseSearchResultView baseResultView, boolean success) {
        if (PatchProxy.proxy(new Object[]{baseResultView, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28273, new Class[]{BaseSearchResultView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.updateRequestState(success);
    }

    public static void applySearchResult(BaseSearchResultView baseResultView, SearchResultResponse resultResponse, SearchResultResponse.SearchResultData searchResultData) {
        if (PatchProxy.proxy(new Object[]{baseResultView, resultResponse, searchResultData}, null, changeQuickRedirect, true, 28274, new Class[]{BaseSearchResultView.class, SearchResultResponse.class, SearchResultResponse.SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.showKocResult(resultResponse, searchResultData);
    }

    public static void applyEmptyResult(BaseSearchResultView baseResultView, SearchResultResponse resultResponse, SearchResultResponse.SearchResultData searchResultData) {
        if (PatchProxy.proxy(new Object[]{baseResultView, resultResponse, searchResultData}, null, changeQuickRedirect, true, 28275, new Class[]{BaseSearchResultView.class, SearchResultResponse.class, SearchResultResponse.SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.showSearchResult(resultResponse, searchResultData);
    }

    public static SearchBookItem getBookItem(BaseSearchResultView baseResultView) {
        return baseResultView.bookItem;
    }

    public static RecyclerView getRecyclerView(BaseSearchResultView baseResultView) {
        return baseResultView.resultRecyclerView;
    }

    public static void trackBeforeSearchStatic(BaseSearchResultView baseResultView) {
        if (PatchProxy.proxy(new Object[]{baseResultView}, null, changeQuickRedirect, true, 28276, new Class[]{BaseSearchResultView.class}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.trackBeforeSearch();
    }

    public static ExposureHelper getStatHelper(BaseSearchResultView baseResultView) {
        return baseResultView.statHelper;
    }

    /**
     * Returns the value it stored so callers can chain it.
     */
    public static ExposureHelper setStatHelper(BaseSearchResultView baseResultView, ExposureHelper statHelper) {
        baseResultView.statHelper = statHelper;
        return statHelper;
    }

    public static LinearLayoutManager getLayoutManager(BaseSearchResultView baseResultView) {
        return baseResultView.layoutManager;
    }

    public static RecyclerDelegateAdapter getResultAdapter(BaseSearchResultView baseResultView) {
        return baseResultView.resultAdapter;
    }

    public static void scheduleExposure(BaseSearchResultView baseResultView) {
        if (PatchProxy.proxy(new Object[]{baseResultView}, null, changeQuickRedirect, true, 28270, new Class[]{BaseSearchResultView.class}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.scheduleExposureCheck();
    }

    public static RangeAdapter getHotAdapter(BaseSearchResultView baseResultView) {
        return baseResultView.hotAdapter;
    }

    public static void showFilterEmptyStatic(BaseSearchResultView baseResultView) {
        if (PatchProxy.proxy(new Object[]{baseResultView}, null, changeQuickRedirect, true, 28271, new Class[]{BaseSearchResultView.class}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.showFilterNullEmpty();
    }

    public static KMMainEmptyDataView getEmptyView(BaseSearchResultView baseResultView) {
        return baseResultView.emptyView;
    }

    public static void applyPageState(BaseSearchResultView baseResultView, int state) {
        if (PatchProxy.proxy(new Object[]{baseResultView, new Integer(state)}, null, changeQuickRedirect, true, 28272, new Class[]{BaseSearchResultView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        baseResultView.setPageState(state);
    }

    /**
     * Returns the value it stored; StateObserver passes true.
     */
    public static boolean setTabSelected(BaseSearchResultView baseResultView, boolean hasNext) {
        baseResultView.tabSelected = hasNext;
        return hasNext;
    }

    public void setBookShelfIds(List<String> bookIds) {
        if (PatchProxy.proxy(new Object[]{bookIds}, this, changeQuickRedirect, false, 28267, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs bookItem, so it must not run before createContentView.
        bookItem.setBookShelfIds(bookIds);
    }

    public void setRequestState(boolean success) {
        updateRequestState(success);
    }

    public void setResult(boolean exists) {
        updateResult(exists);
    }

    public void onHotListLoaded(boolean haveResult, List<SearchHotResponse.SearchHotEntity> searchHotList, boolean isHaveRelevantResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(haveResult ? (byte) 1 : (byte) 0), searchHotList, new Byte(isHaveRelevantResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28264, new Class[]{Boolean.TYPE, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns before any state changes, including the tip holder.
        if (TextUtil.isEmpty(searchHotList)) {
            return;
        }
        // Nulls are skipped. A later entity of the same kind overwrites an earlier one, so the
        // last hot-books and last hot-audio entities win.
        for (SearchHotResponse.SearchHotEntity hotEntity : searchHotList) {
            if (hotEntity == null) {
                continue;
            }
            if (hotEntity.isHotBooks()) {
                hotBooksEntity = hotEntity;
            } else if (hotEntity.isHotAudio()) {
                hotAudioEntity = hotEntity;
            }
        }
        // Held entities include ones kept from earlier calls, so the view model hears of missing
        // hot data only when neither kind has ever been found.
        if (hotBooksEntity == null && hotAudioEntity == null) {
            searchViewModel.onNoHotData();
        } else {
            onHotDataUpdated();
        }
        // The tip holder is shown only when the search returned relevant results.
        emptyTipHolder.setShown(isHaveRelevantResult);
    }

    public void onBeforeSearch() {
        trackBeforeSearch();
    }

    public void onSearchWordSubmit(String keyword, boolean isAuthor, boolean isTag) {
        if (PatchProxy.proxy(new Object[]{keyword, new Byte(isAuthor ? (byte) 1 : (byte) 0), new Byte(isTag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28245, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a SearchActivity host runs the search: the word is recorded for tracking, the
        // source is set to "8", and the activity searches with the author and tag flags.
        if (getContext() instanceof SearchActivity) {
            searchWord = keyword;
            searchViewModel.setSource("8");
            ((SearchActivity) getContext()).searchWithFlags(keyword, isAuthor, isTag);
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void onSearchResult(SearchResultResponse resultResponse, SearchResultResponse.SearchResultData resultData) {
        showSearchResult(resultResponse, resultData);
    }

    public void onSearchResultData(SearchResultResponse resultResponse, SearchResultResponse.SearchResultData resultData) {
        showKocResult(resultResponse, resultData);
    }

    public void setHotBookItem(@NonNull SearchBookItem hotItem) {
        // Replaces resultAdapter and hotAdapter; the list keeps its current adapter until
        // showKocResult attaches the new one.
        setupHotAdapter(hotItem);
    }

    public void applyResult(@NonNull SearchResultResponse responseData, @NonNull SearchResultResponse.SearchResultData resultData) {
        handleResultData(responseData, resultData);
    }

    private void trackBeforeSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current searchWord; doSearch sets it before posting, so the event names the new
        // word.
        StatisticsTracker.createEvent("Search_General_Result")
                .put("page", "beforesearch").put("position", "request").put("texts", searchWord)
                .send("beforesearch_request_#_result");
    }
}
