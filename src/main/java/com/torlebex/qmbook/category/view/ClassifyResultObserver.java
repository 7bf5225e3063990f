/*
 * Turns each classify result from the view model into a page load status. onChanged forwards to
 * handleResult, which hands the result's load status to the fragment's base load-status handling
 * and then stops the swipe refresh spinner.
 */
package com.torlebex.qmbook.category.view;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.category.model.entity.ClassifyResultEntity;

public class ClassifyResultObserver implements Observer<ClassifyResultEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryFragment fragment;

    @Override
    public void onChanged(ClassifyResultEntity classifyResultEntity) {
        if (PatchProxy.proxy(new Object[]{classifyResultEntity}, this, changeQuickRedirect, false, 27768, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleResult(classifyResultEntity);
    }

    public void handleResult(ClassifyResultEntity classifyResultEntity) {
        if (PatchProxy.proxy(new Object[]{classifyResultEntity}, this, changeQuickRedirect, false, 27767, new Class[]{ClassifyResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result is ignored entirely, leaving both the load status and the refresh spinner
        // as they were.
        if (!(null == classifyResultEntity)) {
            int loadStatus = classifyResultEntity.getLoadStatus();
            HomeCategoryFragment.dispatchLoadStatus(this.fragment, loadStatus);
            // Cleared after every non-null result, so a pull started through
            // CategoryRefreshListener ends whatever status came back.
            this.fragment.setRefreshState(false);
        }
    }

    public ClassifyResultObserver(HomeCategoryFragment fragment2) {
        this.fragment = fragment2;
    }
}
