/*
 * Handles hot-list updates for one result view. onHotData ignores null, passes any dispose
 * entity's content, type and jump URL to the activity, hands the whole data to the activity, then
 * walks the hot list until dispatchHot shows one entity for the view's tab. dispatchHot shows the
 * hot-books entity on tab "2" and the hot-audio entity on tab "1" through the owner's cached
 * adapter; any other tab shows nothing.
 */
package com.torlebex.qmbook.search.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;

import java.util.List;

public class HotObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchResultView owner;

    public HotObserver(BaseSearchResultView owner) {
        this.owner = owner;
    }

    public void onHotData(SearchHotResponse.SearchHotData hotData) {
        if (PatchProxy.proxy(new Object[]{hotData}, this, changeQuickRedirect, false, 28227, new Class[]{SearchHotResponse.SearchHotData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hotData == null) {
            return;
        }
        SearchHotResponse.SearchDisposeEntity disposeEntity = hotData.getSearch_dispose();
        if (disposeEntity != null) {
            // Needs the owner's searchActivity to be non-null.
            this.owner.searchActivity.handleSearchDispose(disposeEntity.getContent(), disposeEntity.getType(), disposeEntity.getJump_url());
        }
        this.owner.searchActivity.updateHotData(hotData);
        List<SearchHotResponse.SearchHotEntity> entityList = hotData.getSearch_hot_list();
        // The list must not be null. The loop stops at the first entity shown: for example, on tab
        // "2" the list [audio, books] skips audio and shows books.
        for (int i = 0; i < entityList.size(); i++) {
            SearchHotResponse.SearchHotEntity hotEntity = entityList.get(i);
            if (hotEntity == null) {
                continue;
            }
            boolean dispatched = dispatchHot(hotEntity, this.owner.getTab());
            if (dispatched) {
                break;
            }
        }
    }

    private boolean dispatchHot(@NonNull SearchHotResponse.SearchHotEntity hotEntity, @NonNull String currentTab) {
        // Returns true only when an entity was shown, which ends the caller's loop.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotEntity, currentTab}, this, changeQuickRedirect, false, 28228, new Class[]{SearchHotResponse.SearchHotEntity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean dispatched = false;
        switch (currentTab) {
            case "2":
                if (hotEntity.isHotBooks()) {
                    dispatched = true;
                    this.owner.showHotEntity(this.owner.getOrCreateAdapter(hotEntity, currentTab), hotEntity);
                }
                break;
            case "1":
                if (hotEntity.isHotAudio()) {
                    dispatched = true;
                    this.owner.showHotEntity(this.owner.getOrCreateAdapter(hotEntity, currentTab), hotEntity);
                }
                break;
            default:
                break;
        }
        return dispatched;
    }

    public boolean handleHotEntity(@NonNull SearchHotResponse.SearchHotEntity hotEntity, @NonNull String currentTab) {
        // Public wrapper so callers outside this class can apply one entity directly.
        return dispatchHot(hotEntity, currentTab);
    }

    @Override
    public void onChanged(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28229, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onHotData((SearchHotResponse.SearchHotData) value);
    }
}
