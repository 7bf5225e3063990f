package com.torlebex.qmreader.bookshelf.model.net;

import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;

import unnamed.BaseUrl;
import unnamed.BodyParam;
import unnamed.EventParams;
import unnamed.PostRequest;

public interface ShelfChangeUploadApi {

    /**
     * Normal and lite modes post to different paths but both parse the reply as CloudBookEntity.
     */
    @PostRequest("/api/v3/update")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<CloudBookEntity>> pushAndPullBooksForNormalMode(@BodyParam EventParams body);


    @PostRequest("/api/v1/bookshelf/sync")
    @BaseUrl("KM_BASE_URL:bs")
    Observable<BaseGenericResponse<CloudBookEntity>> pushAndPullBooksForLiteMode(@BodyParam EventParams body);
}
