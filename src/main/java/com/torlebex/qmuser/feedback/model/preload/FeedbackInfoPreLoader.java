/*
 * Loads one feedback detail by id through FeedbackModel, subscribing on the IO scheduler and
 * applying the default transformer from RxTransformers. The id is read only when getLoadData
 * builds the Observable, so setId must come first. postSmartFeedback sends event parameters
 * through the same model with the same threading and transformer.
 */
package com.torlebex.qmuser.feedback.model.preload;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.feedback.model.FeedbackModel;
import com.torlebex.qmuser.feedback.model.response.FeedbackInfoResponse;
import com.torlebex.qmuser.model.DisposablePreLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.EventParams;
import unnamed.RxTransformers;

public class FeedbackInfoPreLoader extends DisposablePreLoader<FeedbackInfoResponse> {
    /**
     * Set through the chaining setter; stays null if setId is never called before loading.
     */
    private String id;
    private final FeedbackModel model = new FeedbackModel();

    @Override
    public Observable<FeedbackInfoResponse> getLoadData() {
        return this.model.getFeedbackInfo(this.id).subscribeOn(Schedulers.io())
                .compose(RxTransformers.defaultTransformer());
    }

    /**
     * Not part of the preload path; it builds a new Observable on each call.
     */
    public Observable<BaseResponse> postSmartFeedback(EventParams map) {
        return this.model.postSmartFeedback(map).subscribeOn(Schedulers.io()).compose(RxTransformers.defaultTransformer());
    }

    public FeedbackInfoPreLoader setId(String id) {
        this.id = id;
        return this;
    }
}
