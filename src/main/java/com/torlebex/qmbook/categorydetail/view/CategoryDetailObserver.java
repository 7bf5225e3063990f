/*
 * Applies a category detail entity to the screen. It sets the title bar, fills the header and
 * filter delegates of both lists, replaces the book list, refreshes both adapters and schedules an
 * exposure check.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.annotation.SuppressLint;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmutil.TextUtil;

public class CategoryDetailObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public CategoryDetailObserver(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    @SuppressLint({"NotifyDataSetChanged"})
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27829, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((CategoryDetailEntity) obj);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void onChanged(final CategoryDetailEntity categoryDetailEntity) {
        // A null entity is ignored and leaves the screen as it was.
        if (PatchProxy.proxy(new Object[]{categoryDetailEntity}, this, changeQuickRedirect, false, 27828, new Class[]{CategoryDetailEntity.class}, Void.TYPE).isSupported || categoryDetailEntity == null) {
            return;
        }
        if (this.activity.getTitleBarView() != null) {
            String title = categoryDetailEntity.getTitle();
            // An empty entity title falls back to the title in the intent parameters. If both are
            // empty, the title bar keeps its current name.
            if (TextUtil.isEmpty(title)) {
                title = CategoryDetailActivity.getIntentParams(this.activity).getTitle();
            }
            if (TextUtil.isNotEmpty(title)) {
                this.activity.getTitleBarView().setTitleBarName(title);
                this.activity.getTitleBarView().setSupportTextTypeFace(false);
            }
        }
        if (TextUtil.isNotEmpty(categoryDetailEntity.getFilters())) {
            // The header rows get count 1 only when the title and annotation are both non-empty;
            // otherwise their count is left unchanged.
            if (TextUtil.isNotEmpty(categoryDetailEntity.getTitle()) && TextUtil.isNotEmpty(categoryDetailEntity.getAnnotation())) {
                CategoryDetailActivity.getHeaderDelegate(this.activity).setCount(1);
                CategoryDetailActivity.getHeaderDelegate(this.activity).bindEntity(categoryDetailEntity);
                CategoryDetailActivity.getPopupHeaderDelegate(this.activity).setCount(1);
                CategoryDetailActivity.getPopupHeaderDelegate(this.activity).bindEntity(categoryDetailEntity);
            }
            CategoryDetailActivity.getCategoryFilterDelegate(this.activity).setData(categoryDetailEntity.getFilters());
            CategoryDetailActivity.getPopupCategoryDelegate(this.activity).setData(categoryDetailEntity.getFilters());
            // Filter rows sit above the books, so the filter count becomes the threshold at which
            // the sticky header appears.
            CategoryDetailActivity.setFilterShowPosition(this.activity, categoryDetailEntity.getFilters().size());
        }
        // setData replaces the whole book list, whereas PageDetailObserver appends later pages
        // with addData.
        CategoryDetailActivity.getBookListDelegate(this.activity).setData(categoryDetailEntity.getBooks());
        CategoryDetailActivity.getMainAdapter(this.activity).notifyDataSetChanged();
        CategoryDetailActivity.getPopupAdapter(this.activity).notifyDataSetChanged();
        CategoryDetailActivity.requestExposureCheck(this.activity);
    }
}
