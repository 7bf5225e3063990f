/*
 * Declares Retrofit calls for bookshelf data: the default shelf, recommended books and corner tags
 * marking updated books, each posting an EventParams body and returning an RxJava Observable. The
 * KM_BASE_URL header is bc for the default shelf and ks for the others.
 */
package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.ConcernedBooksEntity;
import com.torlebex.qmreader.bookshelf.model.response.BookUpdateResponse;
import com.torlebex.qmreader.bookshelf.model.response.BookshelfDefaultResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.Body;
import unnamed.EventParams;
import retrofit2.http.POST;

public interface BookShelfApi {
    /**
     * 获取默认书架书籍
     */
    @Headers("KM_BASE_URL:bc")
    @POST("/api/v1/init/default-bookshelf")
    Observable<BookshelfDefaultResponse> getShelfDefaultBooks(@Body EventParams eventParams);


    @Headers("KM_BASE_URL:ks")
    @POST("/api/v1/bookshelf/recommend")
    Observable<BaseGenericResponse<ConcernedBooksEntity>> getShelfConcernedBooks(@Body EventParams eventParams);

    /**
     * 获取书籍是否更新状态
     */
    @Headers("KM_BASE_URL:ks")
    @POST("/api/v4/book-shelf/corner-tag")
    Observable<BookUpdateResponse> getUpdateBooksForNormalMode(@Body EventParams eventParams);

    /**
     * Lite-mode corner-tag query: same body and response type as the normal-mode one, on a
     * different path.
     */
    @Headers("KM_BASE_URL:ks")
    @POST("/api/v1/book/corner-tag")
    Observable<BookUpdateResponse> getUpdateBooksForLiteMode(@Body EventParams eventParams);

}
