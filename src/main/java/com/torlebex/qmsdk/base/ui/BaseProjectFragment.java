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

/**
 * The base of the app's fragments, the fragment form of BaseProjectActivity's template. onCreate hands the saved
 * state to saveInstanceState; onCreateView runs inject (when needInject), then builds a content frame: with
 * isNeedLoadCreateView it first shows a loading state (when isFragmentLoadingEnable) and createSuccessView is built
 * when notifyLoadStatus(LOAD_SUCCESS) comes; otherwise it is built at once. A page that reuses its view under the
 * load states (isReuseLoadStatusView) has it built at once too, so that data may reach it before it shows, and keeps
 * one empty view for the failed states. onViewCreated runs onLoadData.
 */
public abstract class BaseProjectFragment extends Fragment {
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_SUCCESS = 2;

    public BaseProjectActivity mActivity;
    public FrameLayout mContentLayout;
    public View mSuccessView;
    public KMMainEmptyDataView mEmptyDataView;
    public int mLoadStatus;

    public abstract View createSuccessView(@Nullable ViewGroup container);

    public abstract void inject();

    public abstract void onLoadData();

    public String getTitleBarName() {
        return "";
    }

    public boolean needInject() {
        return true;
    }

    public boolean isNeedLoadCreateView() {
        return true;
    }

    public boolean isFragmentLoadingEnable() {
        return true;
    }

    public boolean isReuseLoadStatusView() {
        return false;
    }

    public void initTitleBar() {
        createTitleBar();
        setTitleBtnListener();
    }

    public com.torlebex.qmres.titlebar.KMBaseTitleBar createTitleBar() {
        return null;
    }

    public void setTitleBtnListener() {
    }

    public void saveInstanceState(@Nullable Bundle saveInstanceState) {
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (needInject()) {
            inject();
        }
        mContentLayout = new FrameLayout(inflater.getContext());
        mSuccessView = isReuseLoadStatusView() ? createSuccessView(mContentLayout) : null;
        if (isNeedLoadCreateView()) {
            notifyLoadStatus(isFragmentLoadingEnable() ? LOAD_LOADING : LOAD_SUCCESS);
        } else {
            notifyLoadStatus(LOAD_SUCCESS);
        }
        return mContentLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData();
    }

    /**
     * Shows the page's state: LOAD_LOADING a progress bar, LOAD_SUCCESS the page's own view (built once), any other
     * status the empty view (KMMainEmptyDataView), whose button reloads.
     */
    public void notifyLoadStatus(int status) {
        mLoadStatus = status;
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.removeAllViews();
        if (status == LOAD_SUCCESS) {
            if (mSuccessView == null) {
                mSuccessView = createSuccessView(mContentLayout);
            }
            if (mSuccessView != null) {
                if (mSuccessView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mSuccessView.getParent()).removeView(mSuccessView);
                }
                mContentLayout.addView(mSuccessView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (status == LOAD_LOADING) {
            mContentLayout.addView(new ProgressBar(mContentLayout.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            if (mEmptyDataView == null || !isReuseLoadStatusView()) {
                mEmptyDataView = new KMMainEmptyDataView(mContentLayout.getContext());
                setEmptyViewListener(mEmptyDataView);
            }
            if (mEmptyDataView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyDataView.getParent()).removeView(mEmptyDataView);
            }
            mContentLayout.addView(mEmptyDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public KMMainEmptyDataView getEmptyDataView() {
        return mEmptyDataView;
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
