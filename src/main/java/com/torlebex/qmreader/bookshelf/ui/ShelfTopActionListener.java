/*
 * Handles actions from the ShelfTopContainer widget above the shelf. onEditClick toggles edit
 * mode, entering only when the adapter reports books and otherwise toasting bookshelf_no_books;
 * onShelfTabShown records a "shelf" page view; onGuideClick opens the reader with the fragment's
 * shelf entry. Each first lets the PatchProxy hook handle the call.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.bookshelf.ui.widget.ShelfTopContainer;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.FastClickUtil;

    public class ShelfTopActionListener implements ShelfTopContainer.ShelfTopActions {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ShelfTopActionListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onEditClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34752, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Uses the view-less isFastDoubleClick, unlike the tab listeners that pass their view
            // to isFastClick.
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            // Same toggle as ManageClickListener except that the mode title is not changed before
            // entering edit mode.
            if (fragment.isEditMode()) {
                fragment.exitEditMode();
            } else {
                // The null check precedes hasBooks so a missing adapter leads to the toast rather
                // than an exception.
                if (fragment.adapter != null && fragment.adapter.hasBooks()) {
                    fragment.enterEditMode();
                } else {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), fragment.getResources().getString(R.string.bookshelf_no_books));
                }
            }
        }

        @Override
        public void onShelfTabShown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34753, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Records the page under the name "shelf", the same name ViewModeToggleListener uses.
            fragment.trackPage("shelf");
        }

        @Override
        public void onGuideClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34754, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Hands the fragment's shelf entry to ReaderLauncher; no fast-click check guards this
            // action.
            ReaderLauncher.openReaderFromShelf(BookshelfFragment.getShelfEntry(fragment));
        }
    }
