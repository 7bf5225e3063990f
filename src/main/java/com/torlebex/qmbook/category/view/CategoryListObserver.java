/*
 * Pushes each new category list from the view model's live data into the fragment's adapter.
 * onChanged forwards to applyCategories, which ignores null lists so the adapter keeps whatever it
 * already shows.
 */
package com.torlebex.qmbook.category.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.category.model.entity.CategoryItemEntity;

import java.util.List;

public class CategoryListObserver implements Observer<List<CategoryItemEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryFragment fragment;

    @Override
    public void onChanged(@Nullable List<CategoryItemEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 27766, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        applyCategories(list);
    }

    public void applyCategories(@Nullable List<CategoryItemEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 27765, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(null == list)) {
            // The adapter is read from the fragment at call time, so initViews must have created
            // it before the first non-null list arrives.
            HomeCategoryFragment.getAdapter(this.fragment).setData(list);
        }
    }

    public CategoryListObserver(HomeCategoryFragment fragment2) {
        this.fragment = fragment2;
    }
}
