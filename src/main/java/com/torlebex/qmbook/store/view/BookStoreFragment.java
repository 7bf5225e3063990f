package com.torlebex.qmbook.store.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.store.view.adapter.BsPagerAdapter;
import com.torlebex.qmbook.store.view.tab.BaseBookStoreTab;
import com.torlebex.qmbook.store.view.widget.BookStoreStripTitleBar;

/**
 * The home's standard bookstore (tab 0 outside basic and teen mode): the tab titles over a pager of the store's
 * tabs (BsPagerAdapter), each tab loading its rows when it first shows.
 */
public class BookStoreFragment extends BaseBookFragment {
    public ViewPager viewPager;
    public BookStoreStripTitleBar titleBar;
    public BsPagerAdapter pagerAdapter;
    private String pendingTabType;

    @Override
    public boolean needInject() {
        return false;
    }

    /** The tabs show their own loading: the page's view is made at once. */
    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.book_store_fragment, container, false);
        viewPager = view.findViewById(R.id.book_store_view_pager);
        titleBar = view.findViewById(R.id.book_store_title_bar);
        return view;
    }

    @Override
    public void inject() {
        pagerAdapter = new BsPagerAdapter(mActivity, this, viewPager, titleBar);
        viewPager.setAdapter(pagerAdapter);
        if (pendingTabType != null) {
            pagerAdapter.selectTabByType(pendingTabType);
            pendingTabType = null;
        }
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(2);
        pagerAdapter.loadLazyData();
    }

    /**
     * Shows the tab of type type (listen, read or a channel's key), if the store has one; asked before the page's
     * view is made, it shows once the tabs are.
     */
    public void selectTabByType(String type) {
        if (pagerAdapter == null) {
            pendingTabType = type;
        } else {
            pagerAdapter.selectTabByType(type);
        }
    }

    /** The pager shows the tab of type type; settled: the page change has come to rest. */
    public void onTabTypeChanged(String type, boolean settled) {
        BaseBookStoreTab tab = pagerAdapter == null ? null : pagerAdapter.getTabByType(type);
        if (settled && tab != null && tab.haveLazyData(type)) {
            tab.loadLazyData();
        }
    }

    /** Another page is selected: the tabs' lists stop where they are. */
    public void onPageChanged() {
        pagerAdapter.pauseAllTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pagerAdapter != null) {
            pagerAdapter.notifyVisibility(!hidden);
        }
    }
}
