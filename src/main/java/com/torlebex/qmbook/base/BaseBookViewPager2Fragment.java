package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * A book page that sits in a pager (ViewPager2) or tab host: its data loads when it first comes
 * to the front (its first onResume), not when its view is made.
 */
public abstract class BaseBookViewPager2Fragment extends BaseProjectFragment {
    public boolean mLoaded;

    @Override
    public void startLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            onLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoaded = false;
    }
}
