/*
 * Appends each later page of books to the main list and refreshes both adapters.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.annotation.SuppressLint;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmutil.TextUtil;

public class PageDetailObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CategoryDetailActivity activity;

    public PageDetailObserver(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    @SuppressLint({"NotifyDataSetChanged"})
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27831, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onChanged((CategoryDetailEntity) obj);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void onChanged(CategoryDetailEntity categoryDetailEntity) {
        // A null entity or an empty book list is ignored, so an empty later page leaves the list
        // unchanged. No exposure check is posted here; the next idle scroll state posts one.
        if (PatchProxy.proxy(new Object[]{categoryDetailEntity}, this, changeQuickRedirect, false, 27830, new Class[]{CategoryDetailEntity.class}, Void.TYPE).isSupported || categoryDetailEntity == null || TextUtil.isEmpty(categoryDetailEntity.getBooks())) {
            return;
        }
        // addData appends, unlike CategoryDetailObserver, which replaces the list with setData.
        CategoryDetailActivity.getBookListDelegate(this.activity).addData(categoryDetailEntity.getBooks());
        CategoryDetailActivity.getMainAdapter(this.activity).notifyDataSetChanged();
        CategoryDetailActivity.getPopupAdapter(this.activity).notifyDataSetChanged();
    }
}
