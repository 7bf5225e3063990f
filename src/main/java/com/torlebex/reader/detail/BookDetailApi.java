package com.torlebex.reader.detail;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The book detail page's book: title, author, intro and cover.
 */
public interface BookDetailApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/book/detail")
    Observable<BaseGenericResponse<BookStoreBookEntity>> getBookDetail(@Query("id") String bookId);
}
