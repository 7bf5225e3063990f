/*
 * Reacts to page changes of the shelf ViewPager2, reaching ShelfContainerFragment's fields through
 * its static accessors. Scrolling reported at position 1 dismisses the bookshelf's top tips. On
 * selection it tracks the open for pages 0 and 1, refreshes the chosen child, records
 * selectedPage, and resets the title bar's right side with switchRight(2) unless that child is in
 * edit mode; the first selection, while selectedPage is still -1, skips tracking and refresh for
 * pages 0 and 1.
 */
package com.torlebex.qmreader.bookshelf.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmsdk.tools.LogCat;

import com.torlebex.eventtrack.core.TrackEvent;

public class ShelfPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShelfContainerFragment fragment;

    public ShelfPageChangeCallback(final ShelfContainerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position is the first visible page, so the tips close while scrolling between pages 1 and 2
     * or settling on page 1, not while moving between pages 0 and 1.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 35177, new Class[]{int.class, float.class, int.class}, void.class).isSupported) {
            return;
        }
        if (position == 1 && ShelfContainerFragment.getBookshelfFragment(this.fragment) != null && ShelfContainerFragment.getBookshelfFragment(this.fragment).getTopTipsHelper() != null) {
            ShelfContainerFragment.getBookshelfFragment(this.fragment).getTopTipsHelper().dismiss();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 35178, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (position == 0) {
            // 听书播放记录
            if (ShelfContainerFragment.getSelectedPage(this.fragment) != -1) {
                EventTracker.trackClick("shelf_#_readhistory_open");
                ShelfContainerFragment.getBrowseHistoryFragment(this.fragment).refreshOnSelected();
            }
            // selectedPage is written after the check above, so that check sees the previous page.
            ShelfContainerFragment.setSelectedPage(this.fragment, 0);
            LogCat.d("alex-->VP3 shelf_#_readhistory_open");
            if (ShelfContainerFragment.getBrowseHistoryFragment(this.fragment) != null && ShelfContainerFragment.getBrowseHistoryFragment(this.fragment).isEditMode()) {
                // 处于编辑状态
            } else {
                // switchRight(2) runs only when the history child is not in edit mode, leaving an
                // edit-mode title bar as it is.
                ShelfContainerFragment.getTitleBar(this.fragment).switchRight(2);
            }
        } else if (position == 1) {
            // 书架
            if (ShelfContainerFragment.getSelectedPage(this.fragment) != -1) {
                TrackEvent.create("shelf_#_#_open").setReferrer(ShelfContainerFragment.getActivityForReferrer(this.fragment).referrerSnapshot()).report();
                LogCat.d("alex-->VP3 shelf_#_#_open");
                ShelfContainerFragment.getBookshelfFragment(this.fragment).refreshOnSelected();
            }
            ShelfContainerFragment.setSelectedPage(this.fragment, 1);
            if (ShelfContainerFragment.getBookshelfFragment(this.fragment) != null && ShelfContainerFragment.getBookshelfFragment(this.fragment).isEditMode()) {
                // 处于编辑状态
            } else {
                ShelfContainerFragment.getTitleBar(this.fragment).switchRight(2);
            }
        } else if (position == 2) {
            // 下载
            ShelfContainerFragment.getVoiceDownloadFragment(this.fragment).refreshOnSelected();
            ShelfContainerFragment.setSelectedPage(this.fragment, 2);
            if (ShelfContainerFragment.getVoiceDownloadFragment(this.fragment) != null && ShelfContainerFragment.getVoiceDownloadFragment(this.fragment).isEditMode()) {
                // 处于编辑状态
            } else {
                ShelfContainerFragment.getTitleBar(this.fragment).switchRight(2);
            }
        }
    }
}
