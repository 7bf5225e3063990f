/*
 * Click handler that switches the bookshelf fragment to tab index 1, after the PatchProxy hook
 * declines the call and FastClickUtil does not flag the click as too fast.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FastClickUtil;

    public class SecondTabClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public SecondTabClickListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34748, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Rapid repeat taps return here, so setTabIndex is not run twice for one gesture.
            if (FastClickUtil.isFastClick(view)) {
                return;
            }
            BookshelfFragment.setTabIndex(fragment, 1);
        }
    }
