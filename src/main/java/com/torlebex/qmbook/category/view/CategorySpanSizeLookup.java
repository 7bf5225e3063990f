/*
 * Decides how many grid columns each adapter position occupies. Positions whose adapter view type
 * is 1 or 2 span the whole row, and every other position takes one column. View types come from
 * the fragment's adapter and the column count comes from the grid layout manager passed in at
 * construction.
 */
package com.torlebex.qmbook.category.view;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryFragment fragment;
    public final GridLayoutManager spanManager;

    /**
     * Public entry to the same view-type test getSpanSize uses, including its patch hook.
     */
    public boolean isFullWidthPosition(int position) {
        return isFullWidthType(position);
    }

    @Override
    public int getSpanSize(int position) {
        ChangeQuickRedirect changeQuickRedirect = CategorySpanSizeLookup.changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 27761, new Class[]{cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isFullWidthType(position)) {
            // Example: the fragment builds the manager with 2 columns, so a full-width position
            // returns 2 and fills its row, while ordinary items return 1 and sit two per row.
            return this.spanManager.getSpanCount();
        }
        return 1;
    }

    private boolean isFullWidthType(int position) {
        ChangeQuickRedirect changeQuickRedirect = CategorySpanSizeLookup.changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 27762, new Class[]{cls}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Read per call, so the answer follows whatever data the adapter currently holds.
        int viewType = HomeCategoryFragment.getAdapter(this.fragment).getItemViewType(position);
        return 1 == viewType || 2 == viewType;
    }

    public CategorySpanSizeLookup(HomeCategoryFragment fragment2, GridLayoutManager layoutManager) {
        this.fragment = fragment2;
        this.spanManager = layoutManager;
    }
}
