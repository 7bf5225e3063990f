/*
 * Drives a paged, filterable book list for a category or audio detail screen and publishes the
 * results through LiveData. setIntentParams must run first, since it builds the request map that
 * loadFirstPage, loadNextPage and selectFilter write the page number and filter values into. Each
 * response reaches DetailObserver or an inline observer, which update the paging counters, the
 * filter text and the tag name and id strings, and tag every book with stat codes through
 * addBooks. List and page states are posted as plain integers that the screen reads.
 */
package com.torlebex.qmbook.categorydetail.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryFilterEntity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryDetailRepository;
import unnamed.DefaultObserver;
import unnamed.GsonHolder;
import unnamed.ModelFactory;

/**
 * 分类/有声页 viewModel
 */

public class CategoryDetailViewModel extends KMBaseViewModel {
    /**
     * Starts at 1 and is reset by loadFirstPage; loadNextPage raises it only after a next page
     * arrives with data, so a failed request leaves it unchanged and the same page is asked for
     * again.
     */
    public int currentPage = 1;
    /**
     * Set from the response meta, or 1 when there is none, and compared with currentPage to decide
     * whether more pages remain.
     */
    public int totalPages;
    public Map<String, String> requestParams;
    /**
     * Created by the factory here; getRepository builds a new one from intentParams only if this
     * field is null.
     */
    public CategoryDetailRepository repository = ModelFactory.create(CategoryDetailRepository.class);
    public CategoryIntentParams intentParams;
    /**
     * Makes the first loadFirstPage call take the repository's own subscribe path, and every later
     * call take loadDetail with the current parameters.
     */
    public boolean firstLoad = true;
    public boolean hasFilters = false;
    /**
     * Blocks a second next-page request while one is running; each outcome of that request clears
     * it again.
     */
    public boolean loadingMore = false;
    /**
     * tagName and tagIds are rebuilt by DetailObserver from the checked filters and reused for the
     * stat parameters of books from later pages.
     */
    public String tagName = "";
    public String tagIds = "";

    public MutableLiveData<Integer> listState;
    public MutableLiveData<Integer> pageState;
    public MutableLiveData<CategoryDetailEntity> categoryDetail;
    public MutableLiveData<CategoryDetailEntity> pageDetail;
    public MutableLiveData<String> filterText;
    /**
     * Filter groups from the last response that had any; selectFilter reads them to rebuild the
     * filter text.
     */
    public List<CategoryFilterEntity> filters;
    public String title;

    public CategoryDetailRepository getRepository() {
        if (repository == null) {
            repository = new CategoryDetailRepository(intentParams);
        }
        return repository;
    }

    public void setIntentParams(CategoryIntentParams intentParams) {
        this.intentParams = intentParams;
        // Must run before any load, because the load methods put the page number into
        // requestParams without a null check.
        requestParams = getRepository().buildParams(intentParams);
    }

    public MutableLiveData<Integer> getListState() {
        if (listState == null) {
            listState = new MutableLiveData<>();
        }
        return listState;
    }

    public MutableLiveData<Integer> getPageState() {
        if (pageState == null) {
            pageState = new MutableLiveData<>();
        }
        return pageState;
    }

    public MutableLiveData<CategoryDetailEntity> getCategoryDetail() {
        if (categoryDetail == null) {
            categoryDetail = new MutableLiveData<>();
        }
        return categoryDetail;
    }

    public MutableLiveData<CategoryDetailEntity> getPageDetail() {
        if (pageDetail == null) {
            pageDetail = new MutableLiveData<>();
        }
        return pageDetail;
    }

    public MutableLiveData<String> getFilterText() {
        if (filterText == null) {
            filterText = new MutableLiveData<>();
        }
        return filterText;
    }

    public boolean isHasFilters() {
        return hasFilters;
    }

    /**
     * Public entry points to the private helpers, so code outside the class can reach them.
     */
    public String formatFilters(List<CategoryFilterEntity> filterEntityList) {
        return getFilterTitles(filterEntityList);
    }

    public DefaultObserver<BaseGenericResponse<CategoryDetailEntity>> createDetailObserver() {
        return getDetailObserver();
    }

    public void addBookStatParams(List<BookStoreBookEntity> books, int bookCount, String tagName, String tagIds) {
        addBooks(books, bookCount, tagName, tagIds);
    }

    public void loadFirstPage() {
        getListState().postValue(1);
        getPageState().postValue(5);
        currentPage = 1;
        // The page is written into the shared request map, so the next loadDetail call sends it
        // together with any filter values selectFilter stored there.
        requestParams.put("page", String.valueOf(currentPage));
        // 首次加载直接订阅仓库，之后按当前参数重新请求
        if (firstLoad) {
            firstLoad = false;
            getRepository().subscribe(getDetailObserver());
        } else {
            getRepository().loadDetail(requestParams).subscribe(getDetailObserver());
        }
    }

    /**
     * Does nothing while a load is running or once the last page is loaded. Example: with
     * currentPage 2 and totalPages 3 it requests page 3, and on success currentPage becomes 3, so
     * it posts 4 and later calls return early.
     */
    public void loadNextPage() {
        if (loadingMore) {
            return;
        }
        if (currentPage >= totalPages) {
            return;
        }
        loadingMore = true;
        getPageState().postValue(2);
        requestParams.put("page", String.valueOf(currentPage + 1));
        getRepository().loadDetail(requestParams).subscribe(new DefaultObserver<BaseGenericResponse<CategoryDetailEntity>>() {
            @Override
            public void doOnNext(BaseGenericResponse<CategoryDetailEntity> data) {
                if (data != null && data.getData() != null) {
                    currentPage++;
                    int bookCount = 0;
                    // The index of the new books continues after the books held in the current
                    // categoryDetail value. Example: with 20 books there, the first new book gets
                    // index 21.
                    CategoryDetailEntity oldData = getCategoryDetail().getValue();
                    if (oldData != null && TextUtil.isNotEmpty(oldData.getBooks())) {
                        bookCount = oldData.getBooks().size();
                    }
                    addBooks(data.getData().getBooks(), bookCount, tagName, tagIds);
                    // Next pages go to pageDetail, and categoryDetail keeps the data set by the
                    // first-page load.
                    getPageDetail().postValue(data.getData());
                    if (currentPage >= totalPages) {
                        getPageState().postValue(4);
                    } else {
                        getPageState().postValue(1);
                    }
                } else {
                    getPageState().postValue(3);
                }
                loadingMore = false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Registers this observer with the view model through addDisposable, as
                // DetailObserver does.
                addDisposable(this);
            }

            @Override
            public void onNetError(@NonNull Throwable e) {
                super.onNetError(e);
                getPageState().postValue(3);
                loadingMore = false;
            }

            @Override
            public void onResponseError(@NonNull BaseResponse.Errors e) {
                super.onResponseError(e);
                getPageState().postValue(3);
                loadingMore = false;
            }
        });
    }

    /**
     * Only the item whose id matches is marked checked, and the rest of the group is unchecked.
     * The filter key and item id are then stored in the request map, so the reload started by
     * loadFirstPage sends them. The filter text is rebuilt afterwards from the check states set
     * here.
     */
    public void selectFilter(CategoryFilterEntity categoty, CategoryFilterEntity.Item item) {
        if (categoty == null) {
            return;
        }
        for (CategoryFilterEntity.Item mItem : categoty.getItems()) {
            if (mItem.getId().equals(item.getId())) {
                mItem.setIs_checked("1");
            } else {
                mItem.setIs_checked("0");
            }
        }
        requestParams.put(categoty.getFilter_key(), item.getId());
        loadFirstPage();
        if (TextUtil.isNotEmpty(filters)) {
            getFilterText().postValue(getFilterTitles(filters));
        }
    }

    /**
     * 获取筛选的多个item组合成的title
     *
     * @param entityList 筛选全部数据
     * @return 排除“全部”后，多个组中选中item的title的拼接
     */
    private String getFilterTitles(List<CategoryFilterEntity> entityList) {
        StringBuilder titleBuilder = new StringBuilder();
        String itemTitle = "";
        for (CategoryFilterEntity categoryEntity : entityList) {
            for (CategoryFilterEntity.Item item : categoryEntity.getItems()) {
                if (item.isChecked()) {
                    if (TextUtil.isEmpty(itemTitle)) {
                        itemTitle = item.getTitle();
                    }
                    if (!"全部".equals(item.getTitle())) {
                        titleBuilder.append(item.getTitle());
                        titleBuilder.append(" - ");
                    }
                }
            }
        }
        if (titleBuilder.length() == 0) {
            titleBuilder.append(itemTitle);
        }
        String result = titleBuilder.toString();
        // Each title is appended with a trailing separator, so the last three characters are cut
        // off.
        if (result.endsWith(" - ")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private DefaultObserver<BaseGenericResponse<CategoryDetailEntity>> getDetailObserver() {
        return new DetailObserver(this);
    }

    private void addBooks(List<BookStoreBookEntity> books, int bookCount, String tagName, String tagIds) {
        if (TextUtil.isEmpty(books)) {
            return;
        }
        Gson gson = GsonHolder.getInstance().getGson();
        // One map is reused for all books; because it is serialized to a JSON string for each
        // book, every book keeps its own snapshot of album id, index and presentation.
        Map<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(6));
        params.put("page", "section-detaili");
        params.put("position", "list");
        params.put("tag_name", tagName);
        params.put("tag_id", tagIds);
        params.put("tab", title);
        BookStoreBookEntity data;
        for (int i = 0; i < books.size(); i++) {
            data = books.get(i);
            params.put("album_id", data.getId());
            // The index is one-based and offset by bookCount. Example: with bookCount 0, the third
            // book gets index 3.
            params.put("index", i + 1 + bookCount);
            params.put("presentation", data.isRealPerson() ? "真人" : "mp3");
            data.setRonghe_stat_code("Overall_RecBook[action]");
            data.setRonghe_stat_params(gson.toJson(params));
            data.setQm_stat_code("section-detaili_list_#[action]");
        }
    }

    /**
     * 详情页数据 observer
     */
    private static class DetailObserver extends DefaultObserver<BaseGenericResponse<CategoryDetailEntity>> {
        /**
         * Holds the view model and, as a nested class, can reach its private helpers and write its
         * fields directly.
         */
        private final CategoryDetailViewModel viewModel;

        public DetailObserver(CategoryDetailViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void doOnNext(BaseGenericResponse<CategoryDetailEntity> data) {
            if (data != null && data.getData() != null) {
                if (TextUtil.isNotEmpty(data.getData().getTitle())) {
                    viewModel.title = data.getData().getTitle();
                }
                if (TextUtil.isNotEmpty(data.getData().getFilters())) {
                    viewModel.hasFilters = true;
                    viewModel.filters = data.getData().getFilters();
                    List<CategoryFilterEntity> mList = data.getData().getFilters();
                    // Scans the groups from the end and flags only the last group that is not
                    // hidden as the last item.
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        if (!mList.get(i).isHidden()) {
                            mList.get(i).setLastItem(true);
                            break;
                        }
                    }
                    viewModel.getFilterText().postValue(viewModel.getFilterTitles(mList));
                }
                if (TextUtil.isNotEmpty(viewModel.filters)) {
                    String itemTitle = "";
                    // 设置筛选的所有数据的tagName tagId
                    viewModel.tagName = "";
                    viewModel.tagIds = "";
                    for (CategoryFilterEntity categoryEntity : viewModel.filters) {
                        for (CategoryFilterEntity.Item item : categoryEntity.getItems()) {
                            if (item.isChecked()) {
                                itemTitle = item.getTitle();
                                if (TextUtil.isNotEmpty(viewModel.tagIds)) {
                                    viewModel.tagIds = viewModel.tagIds + ",";
                                }
                                viewModel.tagIds = viewModel.tagIds + item.getId();
                                // 每组只取第一个选中的item
                                break;
                            }
                        }
                        // In the category group, a checked "全部" is replaced by the page title when
                        // there is one. Example: with the title "玄幻" and "完结" checked in a second
                        // group, tagName becomes "玄幻,完结".
                        if (categoryEntity.isCategoryFilter() && "全部".equals(itemTitle) && TextUtil.isNotEmpty(viewModel.title)) {
                            itemTitle = viewModel.title;
                        }
                        if (TextUtil.isNotEmpty(viewModel.tagName)) {
                            viewModel.tagName = viewModel.tagName + ",";
                        }
                        viewModel.tagName = viewModel.tagName + itemTitle;
                    }
                }
                // Without meta, the response is treated as a single page.
                if (data.getData().getMeta() != null) {
                    viewModel.totalPages = data.getData().getMeta().getTotal_pages();
                } else {
                    viewModel.totalPages = 1;
                }
                List<BookStoreBookEntity> books = data.getData().getBooks();
                // An empty book list posts list 3 and page 5 but still publishes the detail below,
                // so filters and title reach the screen.
                if (TextUtil.isEmpty(books)) {
                    viewModel.getListState().postValue(3);
                    viewModel.getPageState().postValue(5);
                } else {
                    // The first page is always tagged from index 1, because the offset is 0.
                    viewModel.addBooks(books, 0, viewModel.tagName, viewModel.tagIds);
                    viewModel.getListState().postValue(2);
                    if (viewModel.currentPage >= viewModel.totalPages) {
                        viewModel.getPageState().postValue(4);
                    } else {
                        viewModel.getPageState().postValue(1);
                    }
                }
                viewModel.getCategoryDetail().postValue(data.getData());
            } else {
                // A missing body or missing data posts the same states as a response error.
                viewModel.getListState().postValue(6);
                viewModel.getPageState().postValue(5);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            viewModel.addDisposable(this);
        }

        @Override
        public void onNetError(@NonNull Throwable e) {
            super.onNetError(e);
            // A network error posts list state 4, unlike a response error, which posts 6.
            viewModel.getListState().postValue(4);
            viewModel.getPageState().postValue(5);
        }

        @Override
        public void onResponseError(@NonNull BaseResponse.Errors e) {
            super.onResponseError(e);
            viewModel.getListState().postValue(6);
            viewModel.getPageState().postValue(5);
        }
    }
}
