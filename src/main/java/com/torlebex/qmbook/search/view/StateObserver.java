/*
 * Applies page-state values from the view model to the owner view. Every update, null included,
 * first makes the pager visible. State 5 shows the filter-empty screen; any other state re-binds
 * the stored empty view and is passed to setPageState. States 4 and 6 also mark the tab selected,
 * so later non-forced searches run.
 */
package com.torlebex.qmbook.search.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public StateObserver(BaseSearchResultView owner) {
        this.owner = owner;
    }


    public void onStateChanged(@Nullable Integer state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 28221, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseSearchResultView.getPagerView(this.owner).setPagerVisible(true);
        if (state != null) {
            if (state == 5) {
                BaseSearchResultView.showFilterEmptyStatic(owner);
            } else {
                // Re-binding restores the view's normal listener after showFilterNullEmpty has
                // restyled the empty view.
                owner.setEmptyViewListener(BaseSearchResultView.getEmptyView(owner));
                BaseSearchResultView.applyPageState(owner, state);
            }
            if (4 == state || 6 == state) {
                BaseSearchResultView.setTabSelected(this.owner, true);
            }
        }
    }

    @Override
    public void onChanged(@Nullable Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28222, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onStateChanged((Integer) value);
    }
}
