package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.PullBookMarkEntity;
import com.torlebex.qmreader.bookshelf.model.entity.UploadBookMarkEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import unnamed.BaseUrl;
import unnamed.BodyParam;
import unnamed.EventParams;
import unnamed.GetRequest;
import unnamed.PostRequest;
import unnamed.QueryParam;

public interface CloudBookMarkApi {

    /**
     * Sends bookmarks in the POST body; the reply is parsed as UploadBookMarkEntity.
     */
    @PostRequest("/api/v1/mark/update")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<UploadBookMarkEntity>> uploadBookMarks(@BodyParam EventParams body);

    /**
     * Pulls bookmarks per book and page, with cache_ver sent as a query string alongside them.
     */
    @GetRequest("/api/v1/mark/list")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<PullBookMarkEntity>> pullBookMarks(@QueryParam("book_id") String bookId, @QueryParam("page") int page, @QueryParam("cache_ver") String cacheVer);
}
