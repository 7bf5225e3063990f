/*
 * Preloads one page of the feedback list and unwraps it to its DataEntity. The model's response
 * runs on the IO scheduler and passes through the default transformer. flatMap then emits the
 * data, or signals an error when the response has none.
 */
package com.torlebex.qmuser.feedback.model.preload;

import com.torlebex.qmuser.feedback.model.FeedbackModel;
import com.torlebex.qmuser.feedback.model.response.FeedbackListResponse;
import com.torlebex.qmuser.model.DisposablePreLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.RxTransformers;

public class FeedbackListPreLoader extends DisposablePreLoader<FeedbackListResponse.DataEntity> {
    /**
     * Page number kept as a string, for example "1" from FeedbackListHandler; read only when
     * getLoadData runs.
     */
    private String page;
    private final FeedbackModel model = new FeedbackModel();

    @Override
    public Observable<FeedbackListResponse.DataEntity> getLoadData() {
        return this.model.getFeedbackList(page).subscribeOn(Schedulers.io()).compose(RxTransformers.defaultTransformer()).flatMap(
                (Function<FeedbackListResponse, ObservableSource<FeedbackListResponse.DataEntity>>) o -> {
                    FeedbackListResponse response = o;
                    // A null data field becomes an error instead of an emission, since
                    // Observable.just rejects null in RxJava 2.
                    if (response.getData() != null) {
                        return Observable.just(response.getData());
                    } else {
                        return Observable.error(new Throwable());
                    }
                });
    }

    public FeedbackListPreLoader setPage(String page) {
        this.page = page;
        return this;
    }

}
