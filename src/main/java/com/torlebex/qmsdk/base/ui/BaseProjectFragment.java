package com.torlebex.qmsdk.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmsdk.R;

/**
 * The base of the app's pages inside a screen, the fragment form of BaseProjectActivity: onCreate
 * reads the saved state (saveInstanceState) and runs inject (when needInject); the view is the
 * page's own view (createSuccessView, made at once, so that data may reach it at any time) under a
 * state layer that notifyLoadStatus sets: 1 loading, 2 the page itself, 3 no data, 4 network
 * error, 6 (or any other) server error. A page that needs no load states (isNeedLoadCreateView
 * false) or no loading state (isFragmentLoadingEnable false) starts on its own view. onLoadData
 * runs once the view is made (startLoad); the empty view's button loads again.
 */
public abstract class BaseProjectFragment extends Fragment {
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_SUCCESS = 2;
    public static final int LOAD_NO_DATA = 3;
    public static final int LOAD_NET_ERROR = 4;

    public BaseProjectActivity mActivity;
    public FrameLayout mContentLayout;
    public FrameLayout mStatusLayout;
    public View mSuccessView;
    public KMMainEmptyDataView mEmptyDataView;
    public int mLoadStatus;

    public abstract View createSuccessView(@Nullable ViewGroup container);

    public abstract void inject();

    public abstract void onLoadData();

    public boolean needInject() {
        return true;
    }

    public boolean isNeedLoadCreateView() {
        return true;
    }

    public boolean isFragmentLoadingEnable() {
        return true;
    }

    /** Whether one empty view serves every failed state, rather than a new one each time. */
    public boolean isReuseLoadStatusView() {
        return false;
    }

    public void saveInstanceState(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseProjectActivity) {
            mActivity = (BaseProjectActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveInstanceState(savedInstanceState);
        if (needInject()) {
            inject();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentLayout = new FrameLayout(inflater.getContext());
        mSuccessView = createSuccessView(mContentLayout);
        if (mSuccessView != null) {
            mContentLayout.addView(mSuccessView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mStatusLayout = new FrameLayout(inflater.getContext());
        mContentLayout.addView(mStatusLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyLoadStatus(isNeedLoadCreateView() && isFragmentLoadingEnable() ? LOAD_LOADING : LOAD_SUCCESS);
        return mContentLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoad();
    }

    /** When the page's data loads: at once here; a subclass may put it off. */
    public void startLoad() {
        onLoadData();
    }

    public KMMainEmptyDataView getEmptyDataView() {
        return mEmptyDataView;
    }

    public void notifyLoadStatus(int status) {
        mLoadStatus = status;
        if (mContentLayout == null) {
            return;
        }
        mStatusLayout.removeAllViews();
        mStatusLayout.setVisibility(status == LOAD_SUCCESS ? View.GONE : View.VISIBLE);
        if (mSuccessView != null) {
            mSuccessView.setVisibility(status == LOAD_SUCCESS ? View.VISIBLE : View.INVISIBLE);
        }
        if (status == LOAD_LOADING) {
            mStatusLayout.addView(new ProgressBar(mStatusLayout.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (status != LOAD_SUCCESS) {
            if (mEmptyDataView == null || !isReuseLoadStatusView()) {
                mEmptyDataView = new KMMainEmptyDataView(mStatusLayout.getContext());
                setEmptyViewListener(mEmptyDataView);
            }
            mEmptyDataView.mEmptyDataText.setText(status == LOAD_NO_DATA ? R.string.km_load_no_data
                    : status == LOAD_NET_ERROR ? R.string.km_empty_data_text : R.string.km_load_server_error);
            mStatusLayout.addView(mEmptyDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The empty view's button shows the loading state and loads again. */
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataView) {
        emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadStatus(LOAD_LOADING);
                onLoadData();
            }
        });
    }
}
