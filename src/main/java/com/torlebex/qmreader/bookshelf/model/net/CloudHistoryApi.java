/*
 * Declares Retrofit calls that sync browsing history in a lite and a normal mode, all sending the
 * bs KM_BASE_URL header. Uploads post an EventParams body to separate paths, while pulls send only
 * cache_ver.
 */
package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryBean;
import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryLiteModeBean;
import com.torlebex.qmreader.bookshelf.model.entity.UploadHistoryBean;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.Body;
import unnamed.EventParams;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 历史接口
 */
public interface CloudHistoryApi {
    @POST("/api/v1/browsing/sync")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadHistoryBean>> uploadHistoriesForLiteMode(@Body EventParams body);

    @POST("/api/v1/browsing/update")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadHistoryBean>> uploadHistoriesForNormalMode(@Body EventParams body);

    @GET("/api/v1/browsing/list")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullHistoryLiteModeBean>> pullHistoriesForLiteMode(@Query("cache_ver") String cacheVer);


    /**
     * Same path and query as the lite pull; only the expected response type differs, so the method
     * the caller picks decides how the reply is parsed.
     */
    @GET("/api/v1/browsing/list")
    @Headers("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullHistoryBean>> pullHistoriesForNormalMode(@Query("cache_ver") String cacheVer);
}
