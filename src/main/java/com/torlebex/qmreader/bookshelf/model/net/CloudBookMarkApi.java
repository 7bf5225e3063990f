/*
 * Declares Retrofit calls that sync reading bookmarks with the server: the upload posts an
 * EventParams body, the pull reads query parameters, and both send the bs KM_BASE_URL header.
 */
package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.PullBookMarkEntity;
import com.torlebex.qmreader.bookshelf.model.entity.UploadBookMarkEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.Body;
import unnamed.EventParams;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CloudBookMarkApi {

    @POST("/api/v1/mark/update")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadBookMarkEntity>> uploadBookMarks(@Body EventParams body);

    /**
     * Fetches one page at a time: book_id, page and cache_ver all go into the query string.
     */
    @GET("/api/v1/mark/list")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullBookMarkEntity>> pullBookMarks(@Query("book_id") String bookId, @Query("page") int page, @Query("cache_ver") String cacheVer);
}
