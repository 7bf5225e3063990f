/*
 * Click handler for the view-mode control that sets the fragment's mode title from the static
 * BookshelfFragment.isListMode flag, "列表" when it is true and "宫格" otherwise, each with the
 * current mode icon. It then records a "shelf" page view. The PatchProxy hook and FastClickUtil
 * may each end the click first.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FastClickUtil;

    public class ViewModeToggleListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ViewModeToggleListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34750, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (FastClickUtil.isFastClick(view)) {
                return;
            }
            // The title follows whatever isListMode returns at click time; this handler does not
            // change that flag.
            if (BookshelfFragment.isListMode()) {
                BookshelfFragment.updateModeTitle(fragment, "列表", BookshelfFragment.getModeIcon(fragment));
            } else {
                BookshelfFragment.updateModeTitle(fragment, "宫格", BookshelfFragment.getModeIcon(fragment));
            }
            // Runs after either title update, so every accepted click records a page view.
            fragment.trackPage("shelf");
        }
    }
