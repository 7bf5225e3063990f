/*
 * Loads a tab's sections page by page through the repository, flattens each page into adapter rows
 * and keeps them in one growing list. loadData starts from page "1" and replaces the list;
 * loadMore appends the page named by the last response's next_page. Every change is pushed as a
 * fresh copy of the list with the one shared footer appended. The loading flag keeps loadMore from
 * starting while a request is out, and every outcome clears it.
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

/**
 * The rows of one standard-bookstore tab, page by page from the backend. Each section gives a header row and a
 * row per book (a waterfall card on the listen tab, a one-book row elsewhere), a "rank" section one ranking row.
 * The rows LiveData gives all rows so far with the load-more footer last (sub type 0 more, 1 loading, 2 failed,
 * 3 no more); a first page that fails gives the network-error row alone.
 */
public class BsTabViewModel extends KMBaseViewModel {
    private final MutableLiveData<List<BookStoreSectionEntity>> rowsLiveData = new MutableLiveData<>();
    private final BookStoreRepository repository = new BookStoreRepository();
    private final List<BookStoreSectionEntity> rows = new ArrayList<>();
    /**
     * The same footer object is re-added on every publish and only its sub type changes, so an
     * observer holding an older list sees the new sub type too.
     */
    private final BookStoreSectionEntity footer = new BookStoreSectionEntity();
    private String tabType;
    /**
     * Empty until page 1 arrives, so loadMore does nothing before then; an empty next_page later
     * marks the end.
     */
    private String nextPage = "";
    private boolean loading;

    public BsTabViewModel() {
        footer.setItemType(BsTabAdapter.ITEM_TYPE_LOAD_MORE);
    }

    public MutableLiveData<List<BookStoreSectionEntity>> getRowsLiveData() {
        return rowsLiveData;
    }

    public boolean isLoaded() {
        return !rows.isEmpty();
    }

    public void loadData(String tabType) {
        this.tabType = tabType;
        // Set without any check, so a reload starts even while a load-more request is out.
        loading = true;
        load("1", true);
    }

    /** Fetches the next page, unless one is on its way, none is left or page 1 has not come. */
    public void loadMore() {
        if (loading || rows.isEmpty() || TextUtil.isEmpty(nextPage)) {
            return;
        }
        loading = true;
        // The footer shows loading at once, before the request goes out.
        footer.setItemSubType(1);
        publish();
        load(nextPage, false);
    }

    private void load(String page, final boolean first) {
        addDisposable(mViewModelManager.transform(repository.getBookStoreTabData(tabType, page))
                .subscribeWith(new DefaultObserver<BookStoreResponse>() {
                    @Override
                    public void doOnNext(BookStoreResponse response) {
                        List<BookStoreSectionEntity> pageRows = rowsOf(response);
                        // A first page with no usable section counts as a failure even when the
                        // request succeeded, so an empty tab gets the error row instead of a lone
                        // footer.
                        if (first && pageRows.isEmpty()) {
                            failed(true);
                            return;
                        }
                        // Only a later page can reach this with a null response or data, since
                        // rowsOf gives no rows for either and page 1 has already failed above.
                        if (response == null || response.getData() == null) {
                            failed(first);
                            return;
                        }
                        loading = false;
                        if (first) {
                            // A reload replaces the rows instead of appending page 1 after the old
                            // ones.
                            rows.clear();
                        }
                        rows.addAll(pageRows);
                        nextPage = response.getData().getNext_page();
                        // Example: a next_page of "3" gives sub type 0 (more); an empty or null
                        // one gives 3 (no more) and stops loadMore.
                        footer.setItemSubType(TextUtil.isEmpty(nextPage) ? 3 : 0);
                        publish();
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        failed(first);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        failed(first);
                    }
                }));
    }

    private void failed(boolean first) {
        loading = false;
        // The error row replaces the list only when nothing has loaded. A failed reload with rows
        // on screen, or a failed later page, keeps the rows and sets the footer to failed.
        if (first && rows.isEmpty()) {
            BookStoreSectionEntity error = new BookStoreSectionEntity();
            error.setItemType(BsTabAdapter.ITEM_TYPE_NETWORK_ERROR);
            error.setItemSubType(1);
            error.setShowLoading(true);
            List<BookStoreSectionEntity> errorRows = new ArrayList<>();
            errorRows.add(error);
            rowsLiveData.setValue(errorRows);
        } else {
            footer.setItemSubType(2);
            publish();
        }
    }

    private void publish() {
        // A new list each time, so observers get an object separate from rows, which keeps
        // growing.
        List<BookStoreSectionEntity> shown = new ArrayList<>(rows);
        shown.add(footer);
        rowsLiveData.setValue(shown);
    }

    private List<BookStoreSectionEntity> rowsOf(BookStoreResponse response) {
        List<BookStoreSectionEntity> pageRows = new ArrayList<>();
        if (response == null || response.getData() == null || response.getData().getSections() == null) {
            return pageRows;
        }
        for (BookStoreSectionEntity section : response.getData().getSections()) {
            // A section with no books is dropped entirely, header included.
            if (section == null || TextUtil.isEmpty(section.getBooks())) {
                continue;
            }
            section.setPageType(tabType);
            // A "rank" section becomes a single row that carries the whole section and all its
            // books.
            if (section.getSection_header() != null && "rank".equals(section.getSection_header().getSection_type())) {
                section.setItemType(BsTabAdapter.ITEM_TYPE_RANK);
                pageRows.add(section);
                continue;
            }
            BookStoreSectionEntity header = new BookStoreSectionEntity();
            header.setItemType(BsTabAdapter.ITEM_TYPE_HEADER);
            header.setSection_header(section.getSection_header());
            pageRows.add(header);
            // Example: a non-rank section of three books on a tab other than "listen" gives four
            // rows: a header, then three book rows, with firstItem true on the first and
            // lastItemInModule true on the third.
            for (int i = 0; i < section.getBooks().size(); i++) {
                BookStoreSectionEntity row = new BookStoreSectionEntity();
                row.setItemType("listen".equals(tabType) ? BsTabAdapter.ITEM_TYPE_AUDIO_FALLS : BsTabAdapter.ITEM_TYPE_BOOK);
                row.setPageType(tabType);
                row.setSection_header(section.getSection_header());
                row.setBook(section.getBooks().get(i));
                row.setFirstItem(i == 0);
                row.setLastItemInModule(i == section.getBooks().size() - 1);
                pageRows.add(row);
            }
        }
        return pageRows;
    }
}
