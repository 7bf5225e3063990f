package com.torlebex.qmuser.feedback.model;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.feedback.model.net.FeedbackServiceApi;
import com.torlebex.qmuser.feedback.model.response.FeedbackInfoResponse;
import com.torlebex.qmuser.feedback.model.response.FeedbackListResponse;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;

import io.reactivex.Observable;
import unnamed.BaseModel;
import unnamed.EventParams;

/**
 * Help and feedback data from the backend.
 */
public class FeedbackModel extends BaseModel {
    private final FeedbackServiceApi api = mModelManager.create(FeedbackServiceApi.class);

    public Observable<IssueListResponse> getIssueList() {
        return api.getIssueList();
    }

    public Observable<FeedbackListResponse> getFeedbackList(String page) {
        return api.getFeedbackList(page);
    }

    public Observable<FeedbackInfoResponse> getFeedbackInfo(String id) {
        return api.getFeedbackInfo(id);
    }

    public Observable<BaseResponse> postSmartFeedback(EventParams map) {
        return api.postSmartFeedback(map);
    }
}
