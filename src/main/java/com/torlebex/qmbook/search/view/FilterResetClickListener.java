/*
 * Handles the button on the filter-empty screen set up by showFilterNullEmpty. Fast repeated
 * clicks are dropped through FastClickUtil; otherwise it opens the owner pager's filter dialog and
 * tracks a click event tagged with the owner's tab name and search word.
 */
package com.torlebex.qmbook.search.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.eventtrack.core.TrackEvent;

import unnamed.FastClickUtil;

public class FilterResetClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BaseSearchResultView owner;

        public FilterResetClickListener(BaseSearchResultView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28215, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (FastClickUtil.isFastClick(v)) {
                return;
            }
            BaseSearchResultView.getPagerView(this.owner).showFilterDialog();
            // Reading the tab name needs the owner's searchViewModel to be set.
            TrackEvent eventBuilder = TrackEvent.create("Search_GeneralButton_Click").put("page", "searchresult")
                    .put("position", "filternull").put("btn_name", "重新筛选")
                    .put("tab", this.owner.searchViewModel.getTabName()).put("texts", BaseSearchResultView.getSearchWord(this.owner));
            eventBuilder.setStatCode("searchresult_filternull_#_click").setChannels("wlb,SENSORS").track();
        }
    }
