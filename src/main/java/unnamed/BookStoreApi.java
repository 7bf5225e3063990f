/*
 * Declares the bookstore endpoints as a Retrofit interface. Each call returns an RxJava Observable
 * of the parsed answer, and every request carries the KM_BASE_URL header with the same key bc.
 */
package unnamed;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The bookstore's pages (host key bc, the bookstore's, as the category index).
 */
public interface BookStoreApi {
    /**
     * Only this page wraps its entity in BaseGenericResponse; the other two return
     * BookStoreResponse as it is.
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/bookstore/basic-mode")
    Observable<BaseGenericResponse<BasicBookStoreEntity>> getBasicBookStore(@Query("page") String page);

    /**
     * Sends refresh_type alongside the tab and page.
     */
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/bookstore/teenager")
    Observable<BookStoreResponse> getTeenagerBookStore(@Query("tab_type") String tabType, @Query("refresh_type") String refreshType,
                                                       @Query("page") String page);

    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/bookstore/tab")
    Observable<BookStoreResponse> getBookStoreTab(@Query("tab_type") String tabType, @Query("page") String page);
}
