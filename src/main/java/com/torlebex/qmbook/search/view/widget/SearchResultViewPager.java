/*
 * Builds the search-result screen as a two-page ViewPager with a tab indicator and a filter
 * button, and keeps the selected tab string ("1" for index 0, "2" for index 1) in step with the
 * current page. ResultPagerAdapter creates each page lazily and caches it by position, and helpers
 * reach the current page through getPageView. Page selection flows through PageChangeListener,
 * which reports the slide, refreshes the page, updates selectedTab and notifies the
 * ResultVisibilityCallback. Filter lists and the search word come from the hosting SearchActivity,
 * so the filter, search-word and slide-report code skips its work or returns defaults when the
 * context is not one.
 */
package com.torlebex.qmbook.search.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
import com.torlebex.qmbook.search.view.BaseSearchResultView;
import com.torlebex.qmbook.search.view.SearchActivity;
import com.torlebex.qmbook.search.view.SearchAudioResultView;
import com.torlebex.qmbook.search.view.SearchResultView;
import com.torlebex.qmres.BookStoreViewPager;
import com.torlebex.qmres.customtab.QmNavigatorAdapter;
import com.torlebex.qmres.customtab.TabEntity;
import com.torlebex.qmres.customtab.indicators.CommonNavigator;
import com.torlebex.qmres.customtab.indicators.MagicIndicator;
import com.torlebex.qmres.customtab.indicators.ViewPagerHelper;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IntentLauncher;
import unnamed.SearchTrackUtil;
import unnamed.EventStatistic;

/**
 * 搜索结果界面 viewPager
 */
@SuppressLint("ViewConstructor")
public class SearchResultViewPager extends ConstraintLayout {
    /**
     * 整体界面的 viewPager
     */
    public BookStoreViewPager viewPager;
    /**
     * Creates and caches the result pages; getPageView on it returns the current page, building it
     * if needed.
     */
    public ResultPagerAdapter pagerAdapter;

    /**
     * Filter button root; setFilterVisible toggles it and swaps the icon below for the count
     * badge.
     */
    public View filterView;
    public TextView filterTextView;
    public ImageView filterIcon;
    public View filterNumBg;
    public TextView filterNumTextView;
    /**
     * Pixel value of the 8dp dimension. It is the indicator's right margin while the filter is
     * hidden and is added to the filter width while it is shown.
     */
    public int filterMarginPx;

    /**
     * May be null; receives true only when the pager is visible and a page other than index 0 is
     * current.
     */
    public ResultVisibilityCallback callback;

    /**
     * 标题栏的 Layout
     */
    public MagicIndicator indicator;

    /**
     * 是切换 viewPager 上报事件标识
     */
    public boolean pageSwitchPending = false;

    /**
     * Holds "1" or "2" in the shown code; computeTabIndex turns it into a page index and
     * mapTabToType into a filter type. The constructor replaces the initial "1" with its tab
     * argument.
     */
    public String selectedTab = "1";

    /**
     * Stays null when the context is not a SearchActivity, and the filter, search-word and
     * slide-report code then skips its work.
     */
    public SearchActivity activity = null;

    /**
     * Set by markPendingRefresh and consumed by the next applySearch, which passes it to the page
     * search and then clears it.
     */
    public boolean pendingRefresh = false;

    public SearchResultViewPager(@NonNull Context context, String tab) {
        super(context);
        initView(context, tab);
    }

    /**
     * Inflates the layout and wires the indicator, adapter and listeners. selectedTab is set
     * before ScrollToTabRunnable is posted, so the deferred scroll targets the requested page; for
     * example, tab "2" ends on index 1.
     */
    private void initView(@NonNull Context context, String tab) {
        if (context instanceof SearchActivity) {
            activity = (SearchActivity) context;
        }
        filterMarginPx = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        LayoutInflater.from(context).inflate(R.layout.search_result_view_pager_layout, this);
        viewPager = this.findViewById(R.id.view_pager);
        filterView = this.findViewById(R.id.search_filter_view);
        filterTextView = this.findViewById(R.id.search_filter_tv);
        filterIcon = this.findViewById(R.id.search_filter_iv);
        filterNumBg = this.findViewById(R.id.search_filter_num_bg);
        filterNumTextView = this.findViewById(R.id.search_filter_num_tv);

        // With only two pages, a limit of 2 keeps both pages retained by the pager instead of
        // destroying the off-screen one.
        viewPager.setOffscreenPageLimit(2);
        indicator = (MagicIndicator) findViewById(R.id.title_bar_strip_layout);
        // Tab order fixes page order: createView builds index 0 as SearchAudioResultView and index
        // 1 as SearchResultView.
        List<TabEntity> tabList = new ArrayList<>(2);
        tabList.add(createTab("听书"));
        tabList.add(createTab("看书"));
        // Tab taps go through TabClickListener, which sets the pager's current item.
        QmNavigatorAdapter adapter = new QmNavigatorAdapter(context, tabList, new TabClickListener(this));
        int normalMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        adapter.setTabMarginStart(normalMargin);
        adapter.setTabMarginEnd(normalMargin);

        adapter.setIndicatorSize(KMScreenUtil.getDimensPx(context, R.dimen.dp_20), KMScreenUtil.getDimensPx(context, R.dimen.dp_6));
        adapter.setIndicatorOffset(KMScreenUtil.getDimensPx(context, R.dimen.dp_8));

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(adapter);

        pagerAdapter = new ResultPagerAdapter(this, tab, tabList);
        selectedTab = tab;
        viewPager.setAdapter(pagerAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        viewPager.post(new ScrollToTabRunnable(this));
        filterView.setOnClickListener(new FilterClickListener(this));
    }

    /**
     * Static accessors that let the listener and runnable classes reach this view's state and
     * private helpers.
     */
    public static BookStoreViewPager getViewPager(SearchResultViewPager owner) {
        return owner.viewPager;
    }

    public static int getTabIndexOf(SearchResultViewPager owner) {
        return owner.computeTabIndex();
    }

    public static View getFilterView(SearchResultViewPager owner) {
        return owner.filterView;
    }

    public static int getFilterMarginPx(SearchResultViewPager owner) {
        return owner.filterMarginPx;
    }

    public static boolean isPageSwitchPending(SearchResultViewPager owner) {
        return owner.pageSwitchPending;
    }

    public static boolean setPageSwitchPending(SearchResultViewPager owner, boolean pending) {
        owner.pageSwitchPending = pending;
        return pending;
    }

    public static void dispatchPageSlide(SearchResultViewPager owner, int fromPos, int targetPos, boolean isDirectClick) {
        owner.reportSlideEvent(fromPos, targetPos, isDirectClick);
    }

    public static void refreshPageViewOf(SearchResultViewPager owner) {
        owner.refreshPageView();
    }

    public static ResultVisibilityCallback getResultCallback(SearchResultViewPager owner) {
        return owner.callback;
    }

    public static void syncPagerToTabOf(SearchResultViewPager owner) {
        owner.syncPagerToTab();
    }

    public static String getSearchWordOf(SearchResultViewPager owner) {
        return owner.resolveSearchWord();
    }

    public static MagicIndicator getIndicatorOf(SearchResultViewPager owner) {
        return owner.indicator;
    }

    public void refreshCurrentPage() {
        refreshPageView();
    }

    public TabEntity buildTabEntity(String title) {
        return createTab(title);
    }

    public String getFilterType(String tab) {
        return mapTabToType(tab);
    }

    public void trackPageSwitch(int fromPos, int targetPos, boolean isDirectClick) {
        reportSlideEvent(fromPos, targetPos, isDirectClick);
    }

    public void init(@NonNull Context context, String tab) {
        initView(context, tab);
    }

    /**
     * False when the filter view is GONE or INVISIBLE, or not inflated.
     */
    public boolean isFilterVisible() {
        return filterView != null && filterView.getVisibility() == VISIBLE;
    }

    /**
     * Index derived from selectedTab, not the pager's live current item.
     */
    public int getLastResultIndex() {
        return computeTabIndex();
    }

    public ResultVisibilityCallback getSearchResultViewCallback() {
        return callback;
    }

    public String getSearchWord() {
        return resolveSearchWord();
    }

    public int getSelectedFilterItemNum() {
        return resolveFilterItemNum();
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    /**
     * Hides the pager, which also sends false to the callback. It then tells the current page it
     * is visible at its index, creating that page first if it is not cached.
     */
    public void reloadTabs() {
        if (null == pagerAdapter || null == viewPager) {
            return;
        }
        setPagerVisible(false);
        int currentItem = viewPager.getCurrentItem();
        ResultPagerAdapter.getPageView(pagerAdapter, viewPager, currentItem).onPageVisibilityChanged(currentItem, true);
    }

    /**
     * Moves the pager to the selected tab's page before searching, so the search runs on that
     * page. pendingRefresh is cleared even when forbidSearch skips the search.
     */
    public void applySearch(boolean isAuthor, boolean isTag, String searchWord, boolean forbidSearch, String keyWordIds) {
        if (null == pagerAdapter || null == viewPager) {
            return;
        }
        syncPagerToTab();
        if (!forbidSearch) {
            BaseSearchResultView pageView = ResultPagerAdapter.getPageView(pagerAdapter, viewPager, viewPager.getCurrentItem());
            pageView.searchWithKeywords(isAuthor, isTag, searchWord, pendingRefresh, keyWordIds);
        }
        pendingRefresh = false;
    }

    /**
     * For example, with visible true and current item 1 the callback gets true; at item 0, or when
     * hiding, it gets false.
     */
    public void setPagerVisible(boolean visible) {
        if (viewPager != null) {
            viewPager.setVisibility(visible ? VISIBLE : GONE);

            if (callback != null) {
                callback.onVisibilityChanged(visible && viewPager.getCurrentItem() != 0);
            }
        }
    }

    /**
     * Opens the filter screen only with a SearchActivity host and a non-empty filter list for the
     * tab type; for example, tab "1" looks up type "3".
     */
    public void showFilterDialog() {
        String tabType = mapTabToType(getSelectedTab());
        if (null == activity) {
            return;
        }
        ArrayList<SearchFilterConfigResponse.FilterContentEntity> filterList = activity.getFilterContents(tabType);
        if (TextUtil.isNotEmpty(filterList)) {
            IntentLauncher.startSearchFilter(activity, filterList, getSelectedTab(), resolveSearchWord(), "1");
        }
    }

    public void selectCurrentTab() {
        syncPagerToTab();
    }

    /**
     * getViewAt returns null until a page is cached, so this check and isBookPage are both false
     * for a page not yet created.
     */
    public boolean isAudioPage(int index) {
        BaseSearchResultView pageView = pagerAdapter.getViewAt(index);
        return pageView instanceof SearchAudioResultView;
    }

    public boolean isBookPage(int index) {
        BaseSearchResultView pageView = pagerAdapter.getViewAt(index);
        return pageView instanceof SearchResultView;
    }

    /**
     * Shows the filter button with the current page's selected-item count. Then, in the tab's
     * filter list, it selects only the children whose id equals the map entry stored under their
     * group's filter_key. A null map, a group with no entry or a child with an empty id leaves
     * that child unselected.
     */
    public void applyFilterSelection(HashMap<String, SearchFilterConfigResponse.FilterItemEntity> map) {
        if (null == activity) {
            return;
        }
        setFilterVisible(true, resolveFilterItemNum());
        String tabType = mapTabToType(getSelectedTab());
        ArrayList<SearchFilterConfigResponse.FilterContentEntity> filterList = activity.getFilterContents(tabType);
        if (TextUtil.isEmpty(filterList)) {
            return;
        }
        for (SearchFilterConfigResponse.FilterContentEntity item : filterList) {
            SearchFilterConfigResponse.FilterItemEntity selectedItem = null;
            if (map != null) {
                selectedItem = map.get(item.getFilter_key());
            }
            for (SearchFilterConfigResponse.FilterItemEntity childItem : item.getItems()) {
                if (selectedItem != null && TextUtil.isNotEmpty(childItem.getId())) {
                    childItem.setSelected(TextUtils.equals(selectedItem.getId(), childItem.getId()));
                } else {
                    childItem.setSelected(false);
                }
            }
        }
    }

    /**
     * The button is shown only when isShow is true, a SearchActivity host exists and the filter
     * list for the tab's type is non-empty; filterNum drives the badge. The show event is reported
     * only when the button ends up visible and needReportEvent is set.
     */
    public void updateFilterEntry(String tab, boolean isShow, int filterNum,
                                  boolean needReportEvent) {
        boolean show = false;
        if (isShow && activity != null) {
            String tabType = mapTabToType(tab);
            ArrayList<SearchFilterConfigResponse.FilterContentEntity> filterList = activity.getFilterContents(tabType);
            show = TextUtil.isNotEmpty(filterList);
        }
        setFilterVisible(show, filterNum);
        if (show && needReportEvent) {
            EventTracker.create("Search_GeneralElement_Show")
                    .addParam("page", "searchresult")
                    .addParam("position", "filterbutton")
                    .addParam("tab", SearchTrackUtil.getTrackTab(tab))
                    .addParam("texts", resolveSearchWord())
                    .setEventId("searchresult_filterbutton_#_show")
                    .setReportChannels("wlb,SENSORS")
                    .report();
        }
    }

    /**
     * Margins change only while the indicator has no right padding. If the filter view has not
     * been measured yet (width 0), the margin update is posted through FilterMarginRunnable to run
     * after layout.
     */
    public void setFilterVisible(boolean visible, int selectedItemNum) {
        if (visible) {
            filterView.setVisibility(VISIBLE);
            if (indicator.getPaddingRight() == 0) {
                if (filterView.getMeasuredWidth() == 0) {
                    filterView.post(new FilterMarginRunnable(this));
                } else {
                    if(indicator.getLayoutParams() instanceof LayoutParams){
                        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
                        layoutParams.rightMargin = filterView.getMeasuredWidth() + filterMarginPx;
                        indicator.setLayoutParams(layoutParams);
                    }
                }
            }
            // A positive count swaps the icon for the numeric badge and marks the text selected;
            // for example, 3 shows "3". Zero or a negative count restores the icon.
            if (selectedItemNum > 0) {
                filterTextView.setSelected(true);
                filterIcon.setVisibility(GONE);
                filterNumBg.setVisibility(VISIBLE);
                filterNumTextView.setText(String.valueOf(selectedItemNum));
                filterNumTextView.setVisibility(VISIBLE);
            } else {
                filterTextView.setSelected(false);
                filterIcon.setVisibility(VISIBLE);
                filterNumBg.setVisibility(GONE);
                filterNumTextView.setVisibility(GONE);
            }
        } else {
            // Hiding resets the indicator's right margin to filterMarginPx whatever its padding
            // is.
            filterView.setVisibility(GONE);
            if(indicator.getLayoutParams() instanceof LayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
                layoutParams.rightMargin = filterMarginPx;
                indicator.setLayoutParams(layoutParams);
            }
        }

    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Passes the ids only to the current page, creating it if needed.
     */
    public void setBookShelfIds(List<String> list) {
        if (null == pagerAdapter || null == viewPager) {
            return;
        }
        ResultPagerAdapter.getPageView(pagerAdapter, viewPager, viewPager.getCurrentItem()).setBookShelfIds(list);
    }

    public void setSearchResultViewCallback(ResultVisibilityCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns "" without a SearchActivity host; otherwise it passes the activity's search word
     * through TextUtil.replaceNullString.
     */
    private String resolveSearchWord() {
        if (null != activity) {
            return TextUtil.replaceNullString(activity.getSearchInfo().getWord());
        }
        return "";
    }

    /**
     * Returns 0 when the adapter or pager is missing; otherwise the count held by the current
     * page.
     */
    private int resolveFilterItemNum() {
        if (null == pagerAdapter || null == viewPager) {
            return 0;
        }
        BaseSearchResultView pageView = ResultPagerAdapter.getPageView(pagerAdapter, viewPager, viewPager.getCurrentItem());
        return pageView.getSelectedFilterItemNum();
    }

    /**
     * Selected tabs render at size 18 and unselected tabs at 16, in the units TabEntity uses.
     */
    private TabEntity createTab(String title) {
        TabEntity tabEntity = new TabEntity(title, "");
        tabEntity.selectedSize = 18.0f;
        tabEntity.normalSize = 16.0f;
        return tabEntity;
    }

    /**
     * tab must not be null, since equals is called on it. "1" maps to filter type "3", "2" to "2",
     * and anything else to "".
     */
    private String mapTabToType(String tab) {
        if (tab.equals("1")) {
            return "3";
        } else if (tab.equals("2")) {
            return "2";
        }
        return "";
    }

    /**
     * Only "2" maps to index 1; every other value, including unknown strings, maps to 0.
     */
    private int computeTabIndex() {
        if (getSelectedTab().equals("2")) {
            return 1;
        }
        return 0;
    }

    /**
     * Picks a click-statistic key from the source page's kind, whether the activity has a result
     * for that page's tab, and whether the switch came from a direct tap. Several branches log
     * only when the target page has a given type, so some transitions log nothing. Nothing is
     * logged without a host activity or a cached source page.
     */
    private void reportSlideEvent(int fromPos, int targetPos, boolean isDirectClick) {
        if (null == pagerAdapter || null == viewPager || null == activity) {
            return;
        }
        BaseSearchResultView fromView = pagerAdapter.getViewAt(fromPos);
        if (fromView == null) {
            return;
        }
        boolean hasResult = activity.getSearchInfo().getResult(fromView.getTab());

        if (fromView.isBooksTab()) {
            if (hasResult) {
                if (isDirectClick) {
                    if (isBookPage(targetPos)) {
                        EventStatistic.logClick("searchresult_top_book_click");
                    }
                } else {
                    EventStatistic.logClick("searchresult_#_book_slideto");
                }
            } else {
                if (isDirectClick) {
                    if (isBookPage(targetPos)) {
                        EventStatistic.logClick("searchnoresult_top_book_click");
                    }
                } else {
                    EventStatistic.logClick("searchnoresult_#_book_slideto");
                }
            }
        } else if (fromView.isAudioTab()) {
            if (hasResult) {
                if (isDirectClick) {
                    if (isBookPage(targetPos)) {
                        EventStatistic.logClick("searchresult_top_album_click");
                    }
                } else {
                    if (isAudioPage(targetPos)) {
                        EventStatistic.logClick("searchresult_#_album_slideto");
                    }
                }
            } else {
                if (isDirectClick) {
                    if (isAudioPage(targetPos)) {
                        EventStatistic.logClick("searchnoresult_top_album_click");
                    }
                } else {
                    if (isAudioPage(targetPos)) {
                        EventStatistic.logClick("searchnoresult_#_album_slideto");
                    }
                }
            }
        }
    }

    /**
     * Refreshes the search on the pager's current item, creating that page if needed.
     */
    private void refreshPageView() {
        if (null != pagerAdapter && viewPager != null) {
            BaseSearchResultView pageView = ResultPagerAdapter.getPageView(pagerAdapter, viewPager, viewPager.getCurrentItem());
            pageView.refreshSearch();
        }
    }

    /**
     * Selects the page index derived from selectedTab; when that changes the page,
     * PageChangeListener.onPageSelected runs.
     */
    private void syncPagerToTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(computeTabIndex());
        }
    }

    /**
     * Pager adapter over the tab list. Each page view is created at most once per position and
     * kept in viewsByPosition under the position's decimal string.
     */
    public static class ResultPagerAdapter extends PagerAdapter {
        @NonNull
        public final List<TabEntity> tabs;
        /**
         * Page last made primary; it receives the hidden notification when another page becomes
         * primary.
         */
        public BaseSearchResultView currentView;
        public final String tab;
        @NonNull
        public final SearchResultViewPager viewPager;
        /**
         * Written both by setPrimaryItem and by attachView, so it can name a page that is only
         * being instantiated rather than shown.
         */
        public int currentPosition;
        public Map<String, BaseSearchResultView> viewsByPosition;

        public ResultPagerAdapter(@NonNull SearchResultViewPager viewPager, String tab, List<TabEntity> tabEntityList) {
            this.tab = tab;
            this.viewPager = viewPager;
            this.tabs = tabEntityList;
        }

        /**
         * Returns null when the map is missing or empty or the position has no page yet; it never
         * creates a page.
         */
        @Nullable
        public BaseSearchResultView getViewAt(int position) {
            if (TextUtil.isNotEmpty(viewsByPosition)) {
                return viewsByPosition.get(String.valueOf(position));
            } else {
                return null;
            }
        }

        @Nullable
        private BaseSearchResultView getCachedView(int position) {
            String key = String.valueOf(position);
            BaseSearchResultView view = null;
            if (viewsByPosition != null && viewsByPosition.containsKey(key)) {
                view = viewsByPosition.get(key);
            }
            return view;
        }

        @Nullable
        public BaseSearchResultView getCachedViewAt(int position) {
            return getCachedView(position);
        }

        @NonNull
        public BaseSearchResultView getOrCreateView(@NonNull ViewGroup container, int position) {
            BaseSearchResultView cachedView = getCachedView(position);
            if (null == cachedView) {
                cachedView = attachView(container, position);
            }
            return cachedView;
        }

        @NonNull
        public BaseSearchResultView buildView(Context context, int position) {
            return createView(context, position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the view doubles as the key object.
            return view == object;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }

        /**
         * Removes the view from the container but leaves it in viewsByPosition.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return attachView(container, position);
        }

        /**
         * Acts only when the primary page changes: the previous page is told it is hidden at its
         * old position, then the new page that it is visible. Any exception inside, such as a
         * failed cast, is caught and ignored.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            try {
                BaseSearchResultView resultView = (BaseSearchResultView) object;
                if (resultView != currentView) {
                    if (currentView != null) {
                        currentView.onPageVisibilityChanged(currentPosition, false);
                    }
                    resultView.onPageVisibilityChanged(position, true);
                    currentView = resultView;
                }
                if (currentPosition != position) {
                    currentPosition = position;
                }
            } catch (Exception ignored) {
            }

        }

        /**
         * Returns a cached page unchanged. Only a newly created page is placed in the container,
         * added directly when it has no parent, or moved from another parent when it is not
         * already a child.
         */
        @NonNull
        public BaseSearchResultView attachView(@NonNull ViewGroup container, int position) {
            BaseSearchResultView resultView = getCachedView(position);
            if (null == resultView) {
                Context context = container.getContext();
                resultView = createView(context, position);
                ViewParent parent = resultView.getParent();
                if (parent == null) {
                    container.addView(resultView);
                } else if (parent != container) {
                    if (container.indexOfChild(resultView) == -1) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(resultView);
                            container.addView(resultView);
                        }
                    }
                }
            }
            currentPosition = position;
            return resultView;
        }

        /**
         * Position 1 gets a SearchResultView and every other position a SearchAudioResultView. The
         * map is created on first use, sized from the page count, and the new view is registered
         * in it before returning.
         */
        @NonNull
        private BaseSearchResultView createView(Context context, int position) {
            BaseSearchResultView resultView;
            if (position == 1) {
                resultView = new SearchResultView(context, viewPager, tab);
            } else {
                resultView = new SearchAudioResultView(context, viewPager, tab);
            }
            if (viewsByPosition == null) {
                viewsByPosition = new HashMap<>(HashMapUtils.getMinCapacity(getCount()));
            }
            viewsByPosition.put(String.valueOf(position), resultView);
            return resultView;
        }

        @NonNull
        private BaseSearchResultView resolveView(@NonNull ViewGroup container, int position) {
            BaseSearchResultView resultView = getCachedView(position);
            if (null == resultView) {
                resultView = attachView(container, position);
            }
            return resultView;
        }

        /**
         * Never returns null: it resolves the cached page or attaches a new one for the position.
         */
        public static BaseSearchResultView getPageView(ResultPagerAdapter resultPagerAdapter, ViewGroup container, int position) {
            return resultPagerAdapter.resolveView(container, position);
        }
    }

    /**
     * Told whether a page other than index 0 is showing while the pager is visible.
     */
    public interface ResultVisibilityCallback {
        void onVisibilityChanged(boolean searchResultVisible);
    }
}
