/*
 * Renders the load-more footer from a fixed layout that holds three indicator views: failure, end
 * and loading. Each status method sets the visibility of all three, so whatever the holder showed
 * for the previous status is overwritten. The default status hides all of them, and every other
 * status hides the other two before showing its own.
 */
package com.torlebex.qmres.listadapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.R;

public class SimpleLoadMoreView extends LoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleLoadMoreView() {
    }

    public int getLayoutId() {
        return R.layout.km_ui_simple_load_more_view;
    }

    public void setStatusDefault(BaseViewHolder holder) {
        // When a Robust patch is registered for this method, the patch runs instead of the body
        // below.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 24918, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three indicators are hidden, so in the default status the footer shows none of them.
        holder.setVisible(R.id.km_ui_load_more_fail, false);
        holder.setVisible(R.id.km_ui_load_more_end, false);
        holder.setVisible(R.id.km_ui_load_more_loading, false);
    }

    public void setStatusLoading(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 24919, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure and end indicators are cleared first, so only the loading indicator is left
        // visible.
        holder.setVisible(R.id.km_ui_load_more_fail, false);
        holder.setVisible(R.id.km_ui_load_more_end, false);
        holder.setVisible(R.id.km_ui_load_more_loading, true);
    }

    public void setStatusFail(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 24920, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The other two indicators are hidden before the failure one is shown, so at most one
        // indicator is visible at a time.
        holder.setVisible(R.id.km_ui_load_more_loading, false);
        holder.setVisible(R.id.km_ui_load_more_end, false);
        holder.setVisible(R.id.km_ui_load_more_fail, true);
    }

    public void setStatusEnd(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 24921, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setVisible(R.id.km_ui_load_more_loading, false);
        holder.setVisible(R.id.km_ui_load_more_fail, false);
        holder.setVisible(R.id.km_ui_load_more_end, true);
    }

}
