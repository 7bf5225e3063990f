/*
 * Handles taps on the filter button. Taps that FastClickUtil flags as too quick are ignored.
 * Otherwise it asks the owning SearchResultViewPager to open the filter screen, then reports a
 * click event carrying the current tab and search word.
 */
package com.torlebex.qmbook.search.view.widget;

import android.view.View;

import com.torlebex.eventtrack.core.EventTracker;

import unnamed.FastClickUtil;
import unnamed.SearchTrackUtil;

public class FilterClickListener implements View.OnClickListener {
    public final SearchResultViewPager owner;

    public FilterClickListener(final SearchResultViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick(view)) {
            return;
        }
        // The report below still runs when showFilterDialog returns early without opening
        // anything.
        this.owner.showFilterDialog();
        EventTracker.create("Search_GeneralElement_Click")
                .addParam("page", "searchresult")
                .addParam("position", "filterbutton")
                .addParam("tab", SearchTrackUtil.getTrackTab(this.owner.getSelectedTab()))
                .addParam("texts", SearchResultViewPager.getSearchWordOf(this.owner))
                .setEventId("searchresult_filterbutton_#_click")
                .setReportChannels("wlb,SENSORS")
                .report();
    }
}
