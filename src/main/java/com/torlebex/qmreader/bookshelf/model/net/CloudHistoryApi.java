package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryBean;
import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryLiteModeBean;
import com.torlebex.qmreader.bookshelf.model.entity.UploadHistoryBean;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import unnamed.BaseUrl;
import unnamed.BodyParam;
import unnamed.EventParams;
import unnamed.GetRequest;
import unnamed.PostRequest;
import unnamed.QueryParam;

/**
 * 历史接口
 */
public interface CloudHistoryApi {
    /**
     * Lite and normal modes upload history to different paths (sync vs update) but share
     * UploadHistoryBean.
     */
    @PostRequest("/api/v1/browsing/sync")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadHistoryBean>> uploadHistoriesForLiteMode(@BodyParam EventParams body);

    @PostRequest("/api/v1/browsing/update")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadHistoryBean>> uploadHistoriesForNormalMode(@BodyParam EventParams body);

    /**
     * Same GET path and cache_ver query as the normal-mode pull; only the response bean differs,
     * so the mode decides how the reply is parsed.
     */
    @GetRequest("/api/v1/browsing/list")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullHistoryLiteModeBean>> pullHistoriesForLiteMode(@QueryParam("cache_ver") String cacheVer);


    @GetRequest("/api/v1/browsing/list")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullHistoryBean>> pullHistoriesForNormalMode(@QueryParam("cache_ver") String cacheVer);
}
