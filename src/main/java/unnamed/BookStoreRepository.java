package unnamed;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

/**
 * The bookstore's data from the backend.
 */
public class BookStoreRepository {
    private final BookStoreApi api = ApiServiceFactory.getInstance().create(BookStoreApi.class);

    /** The basic-mode page whose token is page (the first is "1"). */
    public Observable<BaseGenericResponse<BasicBookStoreEntity>> getBookStoreData(String page) {
        return api.getBasicBookStore(page);
    }

    /** Page page (from "1") of the teen-mode store for that tab; refreshType says how the page is asked for. */
    public Observable<BookStoreResponse> getTeenagerBookStoreData(String tabType, String refreshType, String page) {
        return api.getTeenagerBookStore(tabType, refreshType, page);
    }

    /** Page page (from "1") of the standard store's tab of that type (listen, read or a channel's key). */
    public Observable<BookStoreResponse> getBookStoreTabData(String tabType, String page) {
        return api.getBookStoreTab(tabType, page);
    }
}
