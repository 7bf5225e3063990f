/*
 * Runs one tab's search against SearchApi and reports its progress through LiveData. fetchResult
 * starts a new search at page 1 and increments searchId. loadMore then asks for page + 1, but only
 * while no request is in flight and the last answer did not mark the end. Each loadMore keeps the
 * searchId it started under, so an answer that arrives after a newer fetchResult is dropped. A
 * first page with no results also calls fetchHot, whose lists go to hotLiveData.
 */
package com.torlebex.qmbook.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.search.model.entity.SearchResultResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import java.util.HashMap;

import unnamed.ApiServiceFactory;
import unnamed.DefaultObserver;
import unnamed.SearchApi;

/**
 * One result tab's search ("1" 听书, "2" 看书): fetchResult asks the backend for page 1 of the word's books,
 * loadMore for the next page; a search that finds nothing also asks for the hot lists. LiveData: state (1
 * loading, 2 shown, 3 empty, 4 network error, 6 bad answer), result (page 1), append (later pages), range (the
 * list's footer: 1 more, 2 loading, 3 failed, 4 no more) and hot (the hot lists).
 */
public class SearchViewModel extends KMBaseViewModel {
    private final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> rangeLiveData = new MutableLiveData<>();
    private final MutableLiveData<SearchResultResponse> resultLiveData = new MutableLiveData<>();
    private final MutableLiveData<SearchResultResponse> appendLiveData = new MutableLiveData<>();
    private final MutableLiveData<SearchHotResponse.SearchHotData> hotLiveData = new MutableLiveData<>();
    private final SearchApi api = ApiServiceFactory.getInstance().create(SearchApi.class);
    /**
     * These are the query's parameters, and request reads them at each call. Set them before
     * fetchResult; a change made between pages also goes into the next page's request.
     */
    private String keyword = "";
    private boolean author;
    private boolean tag;
    private String tab = "1";
    private String source = "";
    private String keyWordIds = "";
    private HashMap<String, SearchFilterConfigResponse.FilterItemEntity> filterMap;
    /**
     * The last page shown. It is 0 until the first fetchResult, which keeps loadMore from running
     * before any search has started.
     */
    private int page;
    /**
     * loading and noMore gate loadMore: only one request at a time, and none once the backend has
     * said the list ends.
     */
    private boolean loading;
    private boolean noMore;
    /**
     * Counts the searches started. loadMore captures it so that an answer arriving after a newer
     * fetchResult is ignored.
     */
    private int searchId;

    public MutableLiveData<Integer> stateLiveData() {
        return stateLiveData;
    }

    public MutableLiveData<Integer> rangeLiveData() {
        return rangeLiveData;
    }

    public MutableLiveData<SearchResultResponse> resultLiveData() {
        return resultLiveData;
    }

    public MutableLiveData<SearchResultResponse> appendLiveData() {
        return appendLiveData;
    }

    public MutableLiveData<SearchHotResponse.SearchHotData> hotLiveData() {
        return hotLiveData;
    }

    public SearchViewModel setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchViewModel setAuthor(boolean author) {
        this.author = author;
        return this;
    }

    public SearchViewModel setTag(boolean tag) {
        this.tag = tag;
        return this;
    }

    public SearchViewModel setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public SearchViewModel setFilterMap(HashMap<String, SearchFilterConfigResponse.FilterItemEntity> filterMap) {
        this.filterMap = filterMap;
        return this;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setKeyWordIds(String keyWordIds) {
        this.keyWordIds = keyWordIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isTag() {
        return tag;
    }

    public String getTabName() {
        return "1".equals(tab) ? "听书" : "看书";
    }

    public void fetchResult() {
        // A new search: the increment makes any loadMore still in flight discard its answer and
        // leave loading and the footer alone.
        searchId++;
        page = 1;
        noMore = false;
        loading = true;
        addDisposable(mViewModelManager.transform(request(1)).subscribeWith(new DefaultObserver<SearchResultResponse>() {
            @Override
            public void doOnNext(SearchResultResponse response) {
                loading = false;
                if (response.getData() == null) {
                    stateLiveData.setValue(6);
                    return;
                }
                // A missing meta counts as the end, so loadMore will ask for nothing beyond page
                // 1.
                noMore = response.getData().getMeta() == null || response.getData().getMeta().isNoMore();
                stateLiveData.setValue(2);
                resultLiveData.setValue(response);
                // An empty result is still shown (state 2), and the hot lists are fetched to fill
                // the page.
                if (!response.getData().isHaveResults()) {
                    fetchHot();
                }
            }

            @Override
            public void onResponseError(BaseResponse.Errors errors) {
                loading = false;
                stateLiveData.setValue(6);
            }

            @Override
            public void onNetError(Throwable e) {
                loading = false;
                stateLiveData.setValue(4);
            }
        }));
    }

    /** The next page of word's books, unless one is on its way or none is left. */
    public void loadMore(String word) {
        // page < 1 means fetchResult has never run. Example: after page 1, loadMore asks for page
        // 2, and page becomes 2 only on success, so a failed attempt asks for page 2 again.
        if (loading || noMore || page < 1) {
            return;
        }
        loading = true;
        rangeLiveData.setValue(2);
        final int id = searchId;
        addDisposable(mViewModelManager.transform(request(page + 1)).subscribeWith(new DefaultObserver<SearchResultResponse>() {
            @Override
            public void doOnNext(SearchResultResponse response) {
                if (id != searchId) {
                    return;
                }
                loading = false;
                // page advances only here, once the answer is known to belong to the current
                // search.
                page++;
                // An answer without data is taken as the end, so the footer shows no more (4)
                // rather than offering another page.
                noMore = response.getData() == null || response.getData().getMeta() == null || response.getData().getMeta().isNoMore();
                appendLiveData.setValue(response);
                rangeLiveData.setValue(noMore ? 4 : 1);
            }

            @Override
            public void onResponseError(BaseResponse.Errors errors) {
                failed();
            }

            @Override
            public void onNetError(Throwable e) {
                failed();
            }

            // A failure leaves page and noMore as they were, so the next loadMore asks for the
            // same page again; the footer shows failed (3).
            private void failed() {
                if (id != searchId) {
                    return;
                }
                loading = false;
                rangeLiveData.setValue(3);
            }
        }));
    }

    /** The hot lists held neither books nor audio: the page shows it has nothing. */
    public void onNoHotData() {
        stateLiveData.setValue(3);
    }

    private io.reactivex.Observable<SearchResultResponse> request(int page) {
        // Builds the request from the fields as they are now; author and tag are sent as "1" or
        // "0".
        return api.getSearchResult(keyword, tab, page, author ? "1" : "0", tag ? "1" : "0", source, keyWordIds);
    }

    /** Asks for the hot lists (the search home's, and those of a search that finds nothing). */
    public void fetchHot() {
        addDisposable(mViewModelManager.transform(api.getSearchHot(tab, keyword)).subscribeWith(new DefaultObserver<SearchHotResponse>() {
            @Override
            public void doOnNext(SearchHotResponse response) {
                // Only an answer that has data reaches hotLiveData; an answer without data changes
                // nothing here.
                if (response.getData() != null) {
                    hotLiveData.setValue(response.getData());
                }
            }
        }));
    }
}
