/*
 * inject creates the IssueListViewModel and observes it, and onLoadData starts the load. A
 * response is flattened by toRows into header and question rows for IssueAdapter, and the page
 * goes to success. An error code is passed straight to notifyLoadStatus. The adapter reports
 * expansions, which scroll the list to the opened row, and link taps, which hand the question's
 * detail URL to HomeDialogManager. The two bottom entries go the same way to the feedback form and
 * the feedback list.
 */
package com.torlebex.qmuser.feedback.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.feedback.model.entity.IssueAnswerEntity;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;
import com.torlebex.qmuser.feedback.ui.adapter.IssueAdapter;
import com.torlebex.qmuser.feedback.viewmodel.IssueListViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeDialogManager;
import unnamed.RoutePaths;

/**
 * Help and feedback (route user/issues): the common questions by class, each answer opening in place or following
 * its link, and the ways to send feedback and to the user's own feedback.
 */
public class IssueListActivity extends BaseUserActivity {
    public IssueListViewModel mViewModel;
    public RecyclerView mRecyclerView;
    public final IssueAdapter mAdapter = new IssueAdapter();

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_issue_list_activity, null);
        mRecyclerView = view.findViewById(R.id.rv_issue_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new IssueAdapter.IssueActionListener() {
            @Override
            public void onItemExpanded(int position) {
                // Scrolls the list so the row that just opened comes into view.
                mRecyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onLinkClick(View view, IssueAnswerEntity answer, int position) {
                HomeDialogManager.getInstance().handUri(view.getContext(), answer.getDetailUrl());
            }
        });
        view.findViewById(R.id.tv_feedback).setOnClickListener(
                v -> HomeDialogManager.getInstance().handUri(this, RoutePaths.UserRoutes.FEEDBACK_URI));
        view.findViewById(R.id.tv_my_feedback).setOnClickListener(
                v -> HomeDialogManager.getInstance().handUri(this, RoutePaths.UserRoutes.FEEDBACK_LIST_URI));
        return view;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.feedback_issue_title);
    }

    @Override
    public void inject() {
        mViewModel = new ViewModelProvider(this).get(IssueListViewModel.class);
        mViewModel.getResponseLiveData().observe(this, response -> {
            // The adapter's answers list is emptied before each new set of rows is applied.
            mAdapter.answers.clear();
            mAdapter.setData(toRows(response));
            notifyLoadStatus(LOAD_SUCCESS);
        });
        // The int from the view model is used directly as the page's load status.
        mViewModel.getExceptionIntLiveData().observe(this, this::notifyLoadStatus);
    }

    @Override
    public void onLoadData() {
        mViewModel.loadIssueList();
    }

    /** Each class's header row, then its questions. */
    static List<IssueAnswerEntity> toRows(IssueListResponse response) {
        // Example: class A with two questions and class B with a null list gives four rows: A's
        // header, its two questions, then B's header. Null data or a null list returns no rows,
        // and the page still shows success.
        List<IssueAnswerEntity> rows = new ArrayList<>();
        if (response.getData() == null || response.getData().getList() == null) {
            return rows;
        }
        // Classes and their questions keep the backend's order.
        for (IssueListResponse.IssueList issues : response.getData().getList()) {
            rows.add(IssueAnswerEntity.header(issues.getClass_name(), issues.getIcon()));
            if (issues.getList() != null) {
                for (IssueListResponse.IssueList.SubIssueList issue : issues.getList()) {
                    rows.add(IssueAnswerEntity.question(issue.getQuestion(), issue.getAnswer(),
                            issue.getDetail_url(), issue.getShow_type()));
                }
            }
        }
        return rows;
    }
}
