package com.torlebex.qmuser.feedback.model.net;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.feedback.model.response.FeedbackInfoResponse;
import com.torlebex.qmuser.feedback.model.response.FeedbackListResponse;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import unnamed.EventParams;

/**
 * The help and feedback endpoints.
 */
public interface FeedbackServiceApi {
    /** The common questions, by class. */
    @Headers({"Cache-Control: no-store", "KM_BASE_URL:uc"})
    @GET("/api/v1/feedback/issues")
    Observable<IssueListResponse> getIssueList();

    /** The user's feedback, a page at a time (from 1). */
    @Headers({"Cache-Control: no-store", "KM_BASE_URL:uc"})
    @GET("/api/v1/feedback/list")
    Observable<FeedbackListResponse> getFeedbackList(@Query("page") String page);

    /** One feedback with its reply. */
    @Headers({"Cache-Control: no-store", "KM_BASE_URL:uc"})
    @GET("/api/v1/feedback/info")
    Observable<FeedbackInfoResponse> getFeedbackInfo(@Query("id") String id);

    /** A new feedback: its text and pictures. */
    @Multipart
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/feedback/save")
    Observable<BaseResponse> saveFeedback(@Part("content") RequestBody content, @Part List<MultipartBody.Part> pics);

    /** The user's answer to a reply: solved or not. */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/feedback/smart-feedback")
    Observable<BaseResponse> postSmartFeedback(@Body EventParams body);
}
