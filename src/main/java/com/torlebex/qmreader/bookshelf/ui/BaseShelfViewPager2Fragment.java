package com.torlebex.qmreader.bookshelf.ui;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * The base of a home tab that holds pages in a ViewPager2: onSelectStateChange hears true when the tab comes into
 * sight (resumed and not hidden) and false when it leaves it, so the tab can tell its shown page.
 */
public abstract class BaseShelfViewPager2Fragment extends BaseProjectFragment {
    private boolean shown;

    public void onSelectStateChange(boolean isSelectMode) {
    }

    private void updateShown(boolean nowShown) {
        if (nowShown != shown) {
            shown = nowShown;
            onSelectStateChange(nowShown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateShown(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown(!hidden && isResumed());
    }
}
