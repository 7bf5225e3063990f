/*
 * Fetches the teen-mode bookstore through the repository and has TeenagerSectionHandler flatten
 * each response's sections into rows, which are kept in one list. loadData fetches page "1" and
 * replaces the list. loadMore needs a loaded list and a non-empty next page, appends that page,
 * and keeps loadingMore set while its request is out. Both give the caller the response object
 * itself, with its final sections set to every row so far plus the one shared footer.
 */
package com.torlebex.qmbook.store.viewmodel.impl;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.BsTabAdapter;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookStoreRepository;
import unnamed.DefaultObserver;
import unnamed.TeenagerSectionHandler;

/**
 * The teen-mode bookstore's pages. loadData fetches page 1 and gives its rows, with a load-more footer last, on
 * the response LiveData (null when the page fails or has no rows); loadMore fetches the next page and gives all
 * rows so far on the update LiveData. The footer's sub type tells the list: 0 more to load, 1 loading, 2 failed
 * (a tap loads again), 3 no more; each change of it is told on the load-more LiveData (true when rows were added).
 */
public class BsYoungViewModel extends KMBaseViewModel {
    private final MutableLiveData<BookStoreResponse> responseLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookStoreResponse> updateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadMoreLiveData = new MutableLiveData<>();
    private final BookStoreRepository repository = new BookStoreRepository();
    private final TeenagerSectionHandler sectionHandler = new TeenagerSectionHandler();
    private final List<BookStoreSectionEntity> rows = new ArrayList<>();
    private final BookStoreSectionEntity footer = new BookStoreSectionEntity();
    /**
     * Empty until page 1 loads, so loadMore does nothing before then.
     */
    private String nextPage = "";
    private boolean loadingMore;
    /**
     * Set after each successful load-more; the caller clears it with setNeedExposureCheck.
     */
    private boolean needExposureCheck;

    public BsYoungViewModel() {
        footer.setItemType(BsTabAdapter.ITEM_TYPE_LOAD_MORE);
    }

    public MutableLiveData<BookStoreResponse> getResponseLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<BookStoreResponse> getUpdateLiveData() {
        return updateLiveData;
    }

    public MutableLiveData<Boolean> getLoadMoreLiveData() {
        return loadMoreLiveData;
    }

    public boolean needExposureCheck() {
        return needExposureCheck;
    }

    public void setNeedExposureCheck(boolean needExposureCheck) {
        this.needExposureCheck = needExposureCheck;
    }

    public void loadData(String tabType, String refreshType) {
        addDisposable(mViewModelManager.transform(repository.getTeenagerBookStoreData(tabType, refreshType, "1"))
                .subscribeWith(new DefaultObserver<BookStoreResponse>() {
                    @Override
                    public void doOnNext(BookStoreResponse response) {
                        List<BookStoreSectionEntity> pageRows = rowsOf(response);
                        // rowsOf gives no rows for a null response or null data, so past this
                        // check response.getData() below is not null.
                        if (pageRows.isEmpty()) {
                            responseLiveData.setValue(null);
                            return;
                        }
                        rows.clear();
                        rows.addAll(pageRows);
                        nextPage = response.getData().getNext_page();
                        // A successful reload lets loadMore run again, even if a load-more request
                        // was still out.
                        loadingMore = false;
                        responseLiveData.setValue(withFooter(response));
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        // A failed page 1 leaves the rows from any earlier load in place, but the
                        // caller gets null.
                        responseLiveData.setValue(null);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        responseLiveData.setValue(null);
                    }
                }));
    }

    /** Fetches the next page, unless one is on its way, none is left or page 1 has not come. */
    public void loadMore(String tabType) {
        if (loadingMore || rows.isEmpty() || TextUtil.isEmpty(nextPage)) {
            return;
        }
        loadingMore = true;
        setFooter(1);
        // Later pages pass "0" as the refresh type, along with the stored next page.
        addDisposable(mViewModelManager.transform(repository.getTeenagerBookStoreData(tabType, "0", nextPage))
                .subscribeWith(new DefaultObserver<BookStoreResponse>() {
                    @Override
                    public void doOnNext(BookStoreResponse response) {
                        loadingMore = false;
                        // A null response or null data adds no rows. With missing data the next
                        // page becomes empty, so the footer shows no more.
                        rows.addAll(rowsOf(response));
                        nextPage = response.getData() == null ? "" : response.getData().getNext_page();
                        // The update goes out before the load-more signal, so an observer of that
                        // signal finds the new rows already published.
                        updateLiveData.setValue(withFooter(response));
                        needExposureCheck = true;
                        loadMoreLiveData.setValue(true);
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        failed();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        failed();
                    }

                    // nextPage is left unchanged, so the next loadMore asks for the same page
                    // again.
                    private void failed() {
                        loadingMore = false;
                        setFooter(2);
                    }
                }));
    }

    private List<BookStoreSectionEntity> rowsOf(BookStoreResponse response) {
        List<BookStoreSectionEntity> pageRows = new ArrayList<>();
        if (response != null && response.getData() != null) {
            sectionHandler.fillSections(response, pageRows);
        }
        return pageRows;
    }

    /** The response, its final sections being every row so far and the footer. */
    private BookStoreResponse withFooter(BookStoreResponse response) {
        // Example: a next page of "2" sets sub type 0; an empty or null one sets 3.
        footer.setItemSubType(TextUtil.isEmpty(nextPage) ? 3 : 0);
        List<BookStoreSectionEntity> finalSections = new ArrayList<>(rows);
        finalSections.add(footer);
        // The response passed in is changed and returned; it is not copied.
        response.setFinalSections(finalSections);
        return response;
    }

    private void setFooter(int subType) {
        footer.setItemSubType(subType);
        // false marks a change to the footer alone, as against true after rows were appended.
        loadMoreLiveData.setValue(false);
    }
}
