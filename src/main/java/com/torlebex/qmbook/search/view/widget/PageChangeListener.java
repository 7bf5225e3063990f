/*
 * Reacts to page selection in the result pager. It reports the slide, refreshes the newly shown
 * page and stores the matching tab string. It then clears the pending-switch flag and tells the
 * visibility callback whether a page other than index 0 is showing.
 */
package com.torlebex.qmbook.search.view.widget;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchResultViewPager owner;

    public PageChangeListener(final SearchResultViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabIndexOf still reads the previous selected tab here, so it acts as the
        // from-position; the tab is only updated afterwards.
        SearchResultViewPager.dispatchPageSlide(this.owner, SearchResultViewPager.getTabIndexOf(owner), position, SearchResultViewPager.isPageSwitchPending(this.owner));
        SearchResultViewPager.refreshPageViewOf(this.owner);
        // Position 1 maps to tab "2" and any other position to tab "1", the inverse of
        // computeTabIndex.
        if (position != 1) {
            this.owner.setSelectedTab("1");
        } else {
            this.owner.setSelectedTab("2");
        }
        SearchResultViewPager.setPageSwitchPending(this.owner, false);
        if (SearchResultViewPager.getResultCallback(this.owner) != null) {
            SearchResultViewPager.getResultCallback(this.owner).onVisibilityChanged(position != 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
