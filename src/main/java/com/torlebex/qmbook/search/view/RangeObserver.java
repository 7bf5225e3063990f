/*
 * Forwards footer states from the view model's range LiveData to the owner's hotAdapter. A null
 * value is ignored; otherwise the footer state is set and notifyRangeSetChanged redraws it, for
 * example when handleResultData posts 4 because meta reports no more. The adapter is looked up on
 * every change, so one replaced by setHotBookItem receives later updates.
 */
package com.torlebex.qmbook.search.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RangeObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public RangeObserver(BaseSearchResultView owner) {
        this.owner = owner;
    }

    public void onRangeChanged(@Nullable Integer mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 28219, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mode != null) {
            BaseSearchResultView.getHotAdapter(this.owner).setFooterState(mode);
            BaseSearchResultView.getHotAdapter(this.owner).notifyRangeSetChanged();
        }
    }

    @Override
    public void onChanged(@Nullable Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28220, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onRangeChanged((Integer) value);
    }
}
