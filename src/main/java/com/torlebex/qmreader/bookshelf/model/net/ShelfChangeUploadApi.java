/*
 * Declares Retrofit calls that post an EventParams body of shelf changes and parse the reply as a
 * CloudBookEntity, with separate paths for normal and lite mode.
 */
package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.Body;
import unnamed.EventParams;
import retrofit2.http.POST;

public interface ShelfChangeUploadApi {

    @POST("/api/v3/update")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<CloudBookEntity>> pushAndPullBooksForNormalMode(@Body EventParams body);


    /**
     * Lite mode uses a sync path but the same body and response types.
     */
    @POST("/api/v1/bookshelf/sync")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<CloudBookEntity>> pushAndPullBooksForLiteMode(@Body EventParams body);
}
