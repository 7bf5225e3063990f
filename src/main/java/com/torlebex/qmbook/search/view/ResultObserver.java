/*
 * Applies each search response to the owner view. It marks the tab's request as done, then uses
 * the results screen when the data reports results and the empty screen otherwise. After that it
 * logs a success click, makes the view visible and schedules an exposure check. The response and
 * its data are read without null checks, so only non-null values may be delivered here.
 */
package com.torlebex.qmbook.search.view;

import android.view.View;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.search.model.entity.SearchResultResponse;

import unnamed.EventStatistic;

public class ResultObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public ResultObserver(BaseSearchResultView owner) {
        this.owner = owner;
    }

    public void onResponse(SearchResultResponse responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 28223, new Class[]{SearchResultResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        SearchResultResponse.SearchResultData data = responseData.getData();
        BaseSearchResultView.updateRequestStateStatic(owner, true);
        if (data.isHaveResults()) {
            BaseSearchResultView.applySearchResult(owner, responseData, data);
        } else {
            BaseSearchResultView.applyEmptyResult(owner, responseData, data);
        }
        EventStatistic.logClick("search_#_search_succeed");
        // The view is visible and the adapter swapped before the exposure check, which runs 50 ms
        // after scheduling.
        owner.setVisibility(View.VISIBLE);
        BaseSearchResultView.scheduleExposure(owner);
    }

    @Override
    public void onChanged(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28224, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onResponse((SearchResultResponse) value);
    }
}
