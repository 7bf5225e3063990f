/*
 * Declares a Retrofit POST to the active-record endpoint, routed by header to the main base URL,
 * returning an RxJava Observable.
 */
package com.torlebex.qmuser.model.net;

import com.torlebex.qmuser.model.response.ActiveRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IDefaultServerApi {

    /**
     * 默认域名请求接口
     * */
    @Headers("KM_BASE_URL:main")
    @POST("/api/v1/user/active-record")
    Observable<ActiveRecordResponse> activeRecord();
}
