/*
 * Handles a tap on a category item from the home category adapter. If the item has a jump URL it
 * is opened through the home dialog manager; otherwise the category book list is started for the
 * item's id and category type. A statistics event is then sent. Context and activity are read from
 * the fragment given to the constructor.
 */
package com.torlebex.qmbook.category.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.category.model.entity.CategoryItemEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.StatisticsTracker;
import unnamed.IntentLauncher;
import unnamed.HomeDialogManager;
import unnamed.FastClickUtil;

public class CategoryClickListener implements HomeCategoryAdapter.OnCategoryClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryFragment fragment;

    @Override
    public void onCategoryClick(CategoryItemEntity item) {
        // Stops when a patch handles the call, when the tap counts as a fast repeat click, or when
        // the item is null.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27764, new Class[]{CategoryItemEntity.class}, Void.TYPE).isSupported || FastClickUtil.isFastDoubleClick() || null == item) {
            return;
        }
        if (TextUtil.isNotEmpty(item.getJump_url())) {
            HomeDialogManager.getInstance().handUri(this.fragment.getContext(), item.getJump_url());
        } else {
            IntentLauncher.startCategoryBookList(HomeCategoryFragment.getProjectActivity(this.fragment), item.getId(), item.getCategory_type());
        }
        // Runs after either branch, so the event is sent whether navigation went by URL or by
        // category id.
        StatisticsTracker.create(item.getRonghe_stat_code()).putParams(item.getRonghe_stat_params()).sendCode(item.getQm_stat_code());
    }

    public CategoryClickListener(HomeCategoryFragment fragment2) {
        this.fragment = fragment2;
    }
}
