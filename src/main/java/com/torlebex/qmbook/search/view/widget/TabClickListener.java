/*
 * Forwards a tab tap from the navigator to the owner's pager by selecting the tapped index; the
 * page change then runs through PageChangeListener.
 */
package com.torlebex.qmbook.search.view.widget;

import com.torlebex.qmres.customtab.QmNavigatorAdapter;

public class TabClickListener implements QmNavigatorAdapter.IQmTabClickListener {
    public final SearchResultViewPager owner;

    public TabClickListener(final SearchResultViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClick(int index) {
        // Taps do nothing while the pager is missing.
        if (SearchResultViewPager.getViewPager(this.owner) == null) {
            return;
        }
        SearchResultViewPager.getViewPager(this.owner).setCurrentItem(index);
    }
}
