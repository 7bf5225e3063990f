package com.torlebex.qmreader.base;

import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;

import android.os.Bundle;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * The base of the reader module's pages: a project page that sets up its data (initData) once it is created.
 */
public abstract class BaseQMReaderActivity extends BaseProjectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
    }

    /** Swipe-to-close: off unless a page turns it on and sets up its layout in initSlidingPaneBack. */
    public boolean isSwipeBackEnable;
    public SwipeBackLayout mSlidingPaneLayout;

    public void initSlidingPaneBack() {
    }

    /** The title the page reports for itself (its title bar's name unless it says otherwise). */
    public String getTitleBarName2() {
        return getTitleBarName();
    }
}
