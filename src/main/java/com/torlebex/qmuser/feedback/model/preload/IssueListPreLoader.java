/*
 * Fetches the issue list through FeedbackModel on the IO scheduler with the default transformer.
 * getLoadData delegates to getIssueList, so the preload path and direct callers build the same
 * pipeline.
 */
package com.torlebex.qmuser.feedback.model.preload;

import com.torlebex.qmuser.feedback.model.FeedbackModel;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;
import com.torlebex.qmuser.model.DisposablePreLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.RxTransformers;

public class IssueListPreLoader extends DisposablePreLoader<IssueListResponse> {
    private final FeedbackModel model = new FeedbackModel();

    @Override
    public Observable<IssueListResponse> getLoadData() {
        return getIssueList();
    }

    /**
     * Each call asks the model again; nothing is cached here.
     */
    public Observable<IssueListResponse> getIssueList() {
        return this.model.getIssueList().subscribeOn(Schedulers.io()).compose(RxTransformers.defaultTransformer());
    }
}
