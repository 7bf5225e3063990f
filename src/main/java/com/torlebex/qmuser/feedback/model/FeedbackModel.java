/*
 * Forwards each call to the Retrofit FeedbackServiceApi and returns its Observable untouched. Only
 * saveFeedback does work of its own, turning the text and the picture paths into multipart parts.
 * Callers subscribe and choose threading themselves, as FeedbackActivity does with
 * RxTransformers.defaultTransformer.
 */
package com.torlebex.qmuser.feedback.model;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.feedback.model.net.FeedbackServiceApi;
import com.torlebex.qmuser.feedback.model.response.FeedbackInfoResponse;
import com.torlebex.qmuser.feedback.model.response.FeedbackListResponse;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.BaseModel;
import unnamed.EventParams;

/**
 * Help and feedback data from the backend.
 */
public class FeedbackModel extends BaseModel {
    /**
     * Built once per model instance from the mModelManager inherited from BaseModel.
     */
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

    /** Sends a new feedback: its text and the picture files at the paths. */
    public Observable<BaseResponse> saveFeedback(String content, List<String> paths) {
        // paths must be non-null. Each path becomes one "pics[]" part named after its file, so an
        // empty list sends the text alone. OkHttp reads a file body's bytes only when the request
        // is written.
        List<MultipartBody.Part> pics = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            pics.add(MultipartBody.Part.createFormData("pics[]", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        // The text goes as a plain-text part named content, beside the picture parts.
        return api.saveFeedback(RequestBody.create(MediaType.parse("text/plain"), content), pics);
    }

    public Observable<BaseResponse> postSmartFeedback(EventParams map) {
        return api.postSmartFeedback(map);
    }
}
