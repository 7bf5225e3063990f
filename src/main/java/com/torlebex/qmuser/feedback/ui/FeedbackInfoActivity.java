/*
 * inject reads the feedback id from the intent and prepares a FeedbackInfoPreLoader for it, and
 * onLoadData subscribes to that loader. Non-null data moves the page to success, and show() fills
 * the texts from mData. Missing data, errors and error responses all move the page to status 0.
 * The solved and unsolved buttons post the answer through the same loader. On success, answer()
 * writes the choice into mData's reply and calls show() again, which hides the question and shows
 * the matching result text.
 */
package com.torlebex.qmuser.feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.feedback.model.preload.FeedbackInfoPreLoader;
import com.torlebex.qmuser.feedback.model.response.FeedbackInfoResponse;
import com.torlebex.qmutil.TextUtil;

import unnamed.DefaultObserver;
import unnamed.EventParams;
import unnamed.PreLoaderFactory;

/**
 * One feedback (route user/feedback-info, id in INTENT_BOOK_ID): what the user wrote and the reply; a smart reply
 * asks whether it solved the problem, and the answer goes back to the backend.
 */
public class FeedbackInfoActivity extends BaseUserActivity {
    /**
     * Kept for answer(), which sends it along with the user's choice.
     */
    public String mId;
    public FeedbackInfoPreLoader mPreLoader;
    /**
     * Null until the first successful load; show() and answer() read it.
     */
    public FeedbackInfoResponse.DataBean mData;
    public View mView;

    @Override
    public View createSuccessView() {
        mView = LayoutInflater.from(this).inflate(R.layout.feedback_info_activity, null);
        // The buttons sit in the smart block, which show() makes visible only while an answer is
        // due.
        mView.findViewById(R.id.tv_feedback_solved).setOnClickListener(v -> answer("1"));
        mView.findViewById(R.id.tv_feedback_unsolved).setOnClickListener(v -> answer("0"));
        return mView;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.feedback_info_title);
    }

    @Override
    public void inject() {
        // The key is INTENT_BOOK_ID, the same one FeedbackListActivity writes when a row is
        // tapped.
        mId = getIntent().getStringExtra("INTENT_BOOK_ID");
        mPreLoader = PreLoaderFactory.create(FeedbackInfoPreLoader.class).setId(mId);
    }

    @Override
    public void onLoadData() {
        DefaultObserver<FeedbackInfoResponse> observer = new DefaultObserver<FeedbackInfoResponse>() {
            @Override
            public void doOnNext(FeedbackInfoResponse response) {
                // A response without data counts as a failed load (status 0), not as an empty
                // page.
                if (response.getData() == null) {
                    notifyLoadStatus(0);
                    return;
                }
                notifyLoadStatus(LOAD_SUCCESS);
                mData = response.getData();
                show();
            }

            @Override
            public void onError(Throwable e) {
                notifyLoadStatus(0);
            }

            @Override
            public void onResponseError(BaseResponse.Errors errors) {
                // super runs first, so the base error handling still happens before the page
                // switches to the failed state.
                super.onResponseError(errors);
                notifyLoadStatus(0);
            }
        };
        addSubscription(observer);
        mPreLoader.subscribe(observer);
    }

    private void show() {
        FeedbackInfoResponse.DataBean.UserBean user = mData.getUser();
        FeedbackInfoResponse.DataBean.ReplyBean reply = mData.getReply();
        // A missing user part blanks the text and the date instead of throwing.
        setText(R.id.tv_feedback_user, user == null ? "" : user.getContent());
        setText(R.id.tv_feedback_user_date, user == null ? "" : user.getCdate());
        setText(R.id.tv_feedback_reply, reply == null ? getString(R.string.feedback_status_waiting) : reply.getContent());
        setText(R.id.tv_feedback_reply_date, reply == null ? "" : reply.getReply_date());
        // The question is asked only for a smart-type feedback whose reply has no is_solve yet.
        // For example, SMART_TYPE with is_solve empty gives true, and after an answer of "0" it
        // gives false and the block hides.
        boolean ask = reply != null && FeedbackInfoResponse.SMART_TYPE.equals(mData.getType())
                && TextUtil.isEmpty(reply.getIs_solve());
        mView.findViewById(R.id.ll_feedback_smart).setVisibility(ask ? View.VISIBLE : View.GONE);
        // "1" picks resolved_info and "0" picks unsolved_info. Any other value, or no reply,
        // leaves null, and the next lines then hide the result view.
        String result = reply == null ? null : "1".equals(reply.getIs_solve()) ? mData.getResolved_info()
                : "0".equals(reply.getIs_solve()) ? mData.getUnsolved_info() : null;
        setText(R.id.tv_feedback_smart_result, result);
        mView.findViewById(R.id.tv_feedback_smart_result).setVisibility(TextUtil.isEmpty(result) ? View.GONE : View.VISIBLE);
    }

    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }

    /** Whether the smart reply solved the problem ("1") or not ("0"). */
    private void answer(String isSolve) {
        EventParams params = new EventParams();
        params.put("id", mId);
        params.put("is_solve", isSolve);
        DefaultObserver<BaseResponse> observer = new DefaultObserver<BaseResponse>() {
            @Override
            public void doOnNext(BaseResponse response) {
                // Updating mData locally lets show() switch the block without a reload. The reply
                // is non-null here because the buttons are visible only when a reply exists.
                mData.getReply().setIs_solve(isSolve);
                show();
            }
        };
        addSubscription(observer);
        mPreLoader.postSmartFeedback(params).subscribe(observer);
    }
}
