package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.ConcernedBooksEntity;
import com.torlebex.qmreader.bookshelf.model.response.BookUpdateResponse;
import com.torlebex.qmreader.bookshelf.model.response.BookshelfDefaultResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import unnamed.BaseUrl;
import unnamed.BodyParam;
import unnamed.EventParams;
import unnamed.PostRequest;

/**
 * Only getShelfDefaultBooks uses the "bc" base-URL key; the other methods here use "ks".
 */
public interface BookShelfApi {
    /**
     * 获取默认书架书籍
     */
    @BaseUrl("KM_BASE_URL:bc")
    @PostRequest("/api/v1/init/default-bookshelf")
    Observable<BookshelfDefaultResponse> getShelfDefaultBooks(@BodyParam EventParams eventParams);


    /**
     * Fetches recommended books for the shelf. Unlike the other calls here, the result is wrapped
     * in BaseGenericResponse.
     */
    @BaseUrl("KM_BASE_URL:ks")
    @PostRequest("/api/v1/bookshelf/recommend")
    Observable<BaseGenericResponse<ConcernedBooksEntity>> getShelfConcernedBooks(@BodyParam EventParams eventParams);

    /**
     * 获取书籍是否更新状态
     */
    @BaseUrl("KM_BASE_URL:ks")
    @PostRequest("/api/v4/book-shelf/corner-tag")
    Observable<BookUpdateResponse> getUpdateBooksForNormalMode(@BodyParam EventParams eventParams);

    /**
     * Lite-mode counterpart of getUpdateBooksForNormalMode: it posts to a different path but
     * returns the same BookUpdateResponse type.
     */
    @BaseUrl("KM_BASE_URL:ks")
    @PostRequest("/api/v1/book/corner-tag")
    Observable<BookUpdateResponse> getUpdateBooksForLiteMode(@BodyParam EventParams eventParams);

}
