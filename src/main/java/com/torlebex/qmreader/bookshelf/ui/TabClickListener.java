/*
 * Handles clicks on the shelf tab indicator: reports a general click for the tapped tab and then
 * moves the pager to that index. The report's tab, page and event id are read from the page shown
 * before the move.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.customtab.QmNavigatorAdapter;

import unnamed.AppContext;
import unnamed.HomeDialogManager;
import unnamed.SafeModeConfig;

public class TabClickListener implements QmNavigatorAdapter.IQmTabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShelfContainerFragment fragment;

    public TabClickListener(final ShelfContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 35176, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (ShelfContainerFragment.getViewPager(this.fragment) == null) {
            return;
        }
        // No report is sent while the downloads page is selected; from other pages the tapped
        // tab's name becomes the content, and an index outside 0 to 2 leaves it empty.
        if (ShelfContainerFragment.getSelectedPage(this.fragment) != 2) {
            String pageName = "";
            switch (index) {
                case 0:
                    pageName = "听过";
                    break;
                case 1:
                    pageName = "收藏";
                    break;
                case 2:
                    pageName = "下载";
                    break;
            }
            ShelfContainerFragment.reportTabEvent(this.fragment, pageName, ShelfContainerFragment.getPageTitleOf(this.fragment), ShelfContainerFragment.getPageIdOf(this.fragment), ShelfContainerFragment.getPageClickEventOf(this.fragment));
        }

        // With the bookshelf search safe-mode switch enabled, tapping tab 1 triggers the test
        // crash.
        if (index == 1 && SafeModeConfig.isEnabled(AppContext.getContext(), "exception.safemode.bookshelfSearchClickCrash")) {
            HomeDialogManager.getInstance().testSafeModeCrash("com.torlebex.qmapp.bugly.NativeCrashUtil");
        }

        ShelfContainerFragment.getViewPager(this.fragment).setCurrentItem(index);
    }
}
