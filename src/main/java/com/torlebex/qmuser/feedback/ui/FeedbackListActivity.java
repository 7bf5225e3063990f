/*
 * onLoadData asks a FeedbackListPreLoader for page "1" only, and any error moves the page to
 * status 0. On success, showList rebuilds the rows from scratch, inflating one view per entry
 * straight into a LinearLayout with no recycling. next_page is not read, so later pages are never
 * loaded. Each row routes to the detail page with its feedback's id.
 */
package com.torlebex.qmuser.feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.feedback.model.preload.FeedbackListPreLoader;
import com.torlebex.qmuser.feedback.model.response.FeedbackListResponse;

import unnamed.DefaultObserver;
import unnamed.PreLoaderFactory;
import unnamed.RouteBuilder;
import unnamed.RoutePaths;

/**
 * My feedback (route user/feedback-list): the user's feedback, newest first, each showing whether it has a reply;
 * a tap opens it.
 */
public class FeedbackListActivity extends BaseUserActivity {
    public LinearLayout mListView;
    public View mEmptyView;

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_list_activity, null);
        mListView = view.findViewById(R.id.ll_feedback_list);
        mEmptyView = view.findViewById(R.id.tv_feedback_empty);
        return view;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.feedback_list_title);
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
        // The observer is typed to DataEntity, so the loader hands over the unwrapped data, not
        // the whole response.
        DefaultObserver<FeedbackListResponse.DataEntity> observer = new DefaultObserver<FeedbackListResponse.DataEntity>() {
            @Override
            public void doOnNext(FeedbackListResponse.DataEntity data) {
                notifyLoadStatus(LOAD_SUCCESS);
                showList(data);
            }

            @Override
            public void onError(Throwable e) {
                notifyLoadStatus(0);
            }
        };
        addSubscription(observer);
        PreLoaderFactory.create(FeedbackListPreLoader.class).setPage("1").subscribe(observer);
    }

    private void showList(FeedbackListResponse.DataEntity data) {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        mListView.removeAllViews();
        // A null list and an empty list both count as empty: the empty text shows and no rows are
        // built.
        boolean empty = data.getList() == null || data.getList().isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (FeedbackListResponse.FeedbackEntity feedback : data.getList()) {
            // The row is inflated against the list with attachToRoot false, so the item layout's
            // parameters resolve but the row is attached only by addView below.
            View row = LayoutInflater.from(this).inflate(R.layout.feedback_list_item, mListView, false);
            ((TextView) row.findViewById(R.id.tv_feedback_content)).setText(feedback.getContent());
            ((TextView) row.findViewById(R.id.tv_feedback_date)).setText(feedback.getCdate());
            ((TextView) row.findViewById(R.id.tv_feedback_status)).setText("1".equals(feedback.getStatus())
                    ? R.string.feedback_status_replied : R.string.feedback_status_waiting);
            // The id goes under INTENT_BOOK_ID, the key FeedbackInfoActivity reads in inject.
            row.setOnClickListener(v -> new RouteBuilder(this, RoutePaths.UserRoutes.FEEDBACK_INFO_URI)
                    .withString("INTENT_BOOK_ID", feedback.getId()).navigate());
            mListView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
