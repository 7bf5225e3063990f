/*
 * Handles a filter choice from either the inline filter rows or the popup list, since both
 * delegates share one instance.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.view.View;
import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryFilterEntity;

public class FilterSelectHandler implements CategoryFilterFlowHelper.ItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public FilterSelectHandler(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onItemClick(final int position, CategoryFilterEntity categoryFilterEntity, CategoryFilterEntity.Item item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), categoryFilterEntity, item}, this, changeQuickRedirect, false, 27821, new Class[]{Integer.TYPE, CategoryFilterEntity.class, CategoryFilterEntity.Item.class}, Void.TYPE).isSupported) {
            return;
        }
        CategoryDetailActivity.getBookListDelegate(this.activity).setData(null);
        CategoryDetailActivity.getViewModel(this.activity).selectFilter(categoryFilterEntity, item);
        CategoryDetailActivity.getPopupAdapter(this.activity).notifyDataSetChanged();
        CategoryDetailActivity.getMainAdapter(this.activity).notifyDataSetChanged();
        CategoryDetailActivity.getPopupRecyclerView(this.activity).setVisibility(View.GONE);
        CategoryDetailActivity.getFilterHeaderGroup(this.activity).setVisibility(View.GONE);
    }
}
