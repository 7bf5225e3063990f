package com.dalsavel.reader.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsavel.reader.R;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.RoutePaths;
import unnamed.WebContainer;
import unnamed.WebContainerFactory;

/**
 * A web page inside an app page: an optional title bar over the web view, with a loading view
 * and an empty view for a failed load. The URL is the host activity's "url" extra, or the "url"
 * parameter of the route it was opened by.
 */
public abstract class BaseInnerWebFragment extends Fragment {

    public static final int LOAD_STATUS_LOADING = 1;
    public static final int LOAD_STATUS_SUCCESS = 2;
    public static final int LOAD_STATUS_ERROR = 3;

    public FragmentActivity mActivity;
    public WebContainer mWebContainer;
    public KMBaseTitleBar mTitleBar;
    public KMMainEmptyDataView mEmptyView;
    public View mLoadingView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.km_inner_web_fragment, container, false);
        if (isCustomTitleBar()) {
            mTitleBar = createTitleBar();
            ((ViewGroup) view.findViewById(R.id.inner_web_title)).addView(mTitleBar);
            initTitleBar();
        }
        mWebContainer = createWebContainer();
        ((FrameLayout) view.findViewById(R.id.inner_web_content)).addView(mWebContainer.getView(), 0);
        mEmptyView = view.findViewById(R.id.inner_web_empty);
        mLoadingView = view.findViewById(R.id.inner_web_loading);
        setEmptyViewListener(mEmptyView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData();
    }

    public boolean isCustomTitleBar() {
        return false;
    }

    public boolean needInject() {
        return false;
    }

    public KMBaseTitleBar createTitleBar() {
        return new KMSubPrimaryTitleBar(getActivity());
    }

    public void initTitleBar() {
        mTitleBar.setTitleBarName(getTitleBarName());
    }

    public String getTitleBarName() {
        return "";
    }

    public WebContainer createWebContainer() {
        return WebContainerFactory.create(mActivity, false, getWebConfig(), getWebCallback());
    }

    public WebContainer.WebConfig getWebConfig() {
        return new WebContainer.WebConfig();
    }

    public WebContainer.WebCallback getWebCallback() {
        return new WebContainer.WebCallback() {
            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onReceivedError(String url) {
                notifyLoadStatus(LOAD_STATUS_ERROR);
            }
        };
    }

    /**
     * By default the empty view's button loads the page again.
     */
    public void setEmptyViewListener(KMMainEmptyDataView emptyView) {
        emptyView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLoadStatus(LOAD_STATUS_LOADING);
                reloadPage(false, true);
            }
        });
    }

    public String getUrl() {
        if (mActivity == null || mActivity.getIntent() == null) {
            return "";
        }
        String url = mActivity.getIntent().getStringExtra(RoutePaths.MainRoutes.URL_KEY);
        Uri data = mActivity.getIntent().getData();
        if (url == null && data != null && data.isHierarchical()) {
            url = data.getQueryParameter(RoutePaths.MainRoutes.URL_KEY);
        }
        return url == null ? "" : url;
    }

    public void onLoadData() {
        notifyLoadStatus(LOAD_STATUS_SUCCESS);
        mWebContainer.loadUrl(getUrl());
    }

    /**
     * @param fromStart loads the page's first URL again instead of the one now showing
     * @param showPage  shows the web view at once rather than the loading view
     */
    public void reloadPage(boolean fromStart, boolean showPage) {
        if (showPage) {
            notifyLoadStatus(LOAD_STATUS_SUCCESS);
        }
        if (fromStart || mWebContainer.getUrl() == null) {
            mWebContainer.loadUrl(getUrl());
        } else {
            mWebContainer.reload();
        }
    }

    /**
     * @param status 1 loading, 2 the page, 3 the empty view
     */
    public void notifyLoadStatus(int status) {
        if (mWebContainer == null) {
            return;
        }
        mLoadingView.setVisibility(status == LOAD_STATUS_LOADING ? View.VISIBLE : View.GONE);
        mWebContainer.getView().setVisibility(status == LOAD_STATUS_SUCCESS ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(status == LOAD_STATUS_ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * @return true when the page went back in its own history
     */
    public boolean handleWebBack() {
        if (mWebContainer != null && mWebContainer.canGoBack()) {
            mWebContainer.goBack();
            return true;
        }
        return false;
    }

    /**
     * @return true when leaving the page needs no home screen behind it
     */
    public boolean isFinishDirectly() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebContainer != null) {
            mWebContainer.destroy();
            mWebContainer = null;
        }
        super.onDestroyView();
    }
}
