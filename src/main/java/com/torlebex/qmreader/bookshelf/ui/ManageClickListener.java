/*
 * Click handler for the bookshelf manage button that toggles the fragment's edit mode. Leaving
 * edit mode is unconditional; entering it needs a non-null adapter that reports books, and
 * otherwise only a short toast with the bookshelf_no_books string is shown. The PatchProxy hook
 * and FastClickUtil both get to swallow the click first.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.FastClickUtil;

    public class ManageClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ManageClickListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34751, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (FastClickUtil.isFastClick(view)) {
                return;
            }
            // An open edit mode is always closed, whatever the adapter holds.
            if (fragment.isEditMode()) {
                fragment.exitEditMode();
            } else {
                // The null check comes before hasBooks so a fragment without an adapter shows the
                // toast instead of failing; the title is set to "管理" with the current mode icon
                // before edit mode begins.
                if (fragment.adapter != null && fragment.adapter.hasBooks()) {
                    BookshelfFragment.updateModeTitle(fragment, "管理", BookshelfFragment.getModeIcon(fragment));
                    fragment.enterEditMode();
                } else {
                    // Uses the application context so the toast does not depend on the fragment's
                    // activity.
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), fragment.getResources().getString(R.string.bookshelf_no_books));
                }
            }

        }
    }
