/*
 * Appends the next page of search results to the owning view's book list whenever the append
 * LiveData emits. onChanged casts the emitted value to SearchResultResponse and passes it to
 * onAppendResults. That method adds the response's result list to the owner's SearchBookItem only
 * when the list is non-empty and the response data reports results. A null response, an empty list
 * or null data changes nothing.
 */
package com.torlebex.qmbook.search.view;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.search.model.entity.SearchResultResponse;
import com.torlebex.qmutil.TextUtil;

public class AppendObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public AppendObserver(BaseSearchResultView owner) {
        this.owner = owner;
    }

    public void onAppendResults(SearchResultResponse resultResponse) {
        if (PatchProxy.proxy(new Object[]{resultResponse}, this, changeQuickRedirect, false, 28225, new Class[]{SearchResultResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultResponse != null && TextUtil.isNotEmpty(resultResponse.getResultList())) { //展示具体结果
            SearchResultResponse.SearchResultData data = resultResponse.getData();
            if (data != null && data.isHaveResults()) {
                BaseSearchResultView.getBookItem(this.owner).addData(resultResponse.getResultList());
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28226, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value that is not a SearchResultResponse fails this cast with a ClassCastException.
        onAppendResults((SearchResultResponse) value);
    }
}
