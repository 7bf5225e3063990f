/*
 * LiveData Observer that opens a book tapped on the shelf, receiving it as a Pair of KMBook and
 * TrackNode. With read-storage permission it opens the book at once, and if
 * ReaderLauncher.openBook returns false it shows a ReaderInitDialog whose OpenBookAfterInit
 * retries after init. Without the permission it requests write and read storage, handing the book
 * to StoragePermissionCallback, which runs the same open-or-dialog sequence on grant.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.ReaderInitDialog;
import unnamed.PermissionHelper;
import unnamed.TrackNode;

    /**
     * 书架点击书籍回调
     * 有存储权限时直接打开书籍，否则先请求权限
     */
    public class OpenBookObserver implements Observer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public OpenBookObserver(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * pair.first is the book and pair.second the track node passed through to ReaderLauncher
         * for that open.
         */
        public void openBookFromPair(@Nullable Pair<KMBook, TrackNode> pair) {
            if (PatchProxy.proxy(new Object[]{pair}, this, changeQuickRedirect, false, 34790, new Class[]{Pair.class}, Void.TYPE).isSupported) {
                return;
            }
            final KMBook kmBook = pair.first;
            final TrackNode trackNode = pair.second;

            // Only READ_EXTERNAL_STORAGE is checked here, while the request below asks for both
            // storage permissions.
            if (PermissionHelper.hasPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                // A detached or destroyed activity ends the call quietly, since both the open and
                // the dialog need a live activity.
                if (fragment.getActivity() == null || fragment.getActivity().isDestroyed()) {
                    return;
                }
                // A false return means the reader could not open yet; the dialog's listener
                // repeats this exact call after initialization succeeds.
                if (!ReaderLauncher.openBook(fragment.getActivity(), kmBook, "action.fromShelf", false, false, trackNode)) {
                    new ReaderInitDialog(fragment.getActivity(), new OpenBookAfterInit(this, kmBook, trackNode)).show();
                }
            } else {
                // The fragment's permission owner receives the request, and the callback carries
                // the book and track node so the open can resume after the user answers.
                PermissionHelper.requestPermissions(new StoragePermissionCallback(this, kmBook, trackNode), BookshelfFragment.getPermissionOwner(fragment),
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            }
        }

        @Override
        public void onChanged(@Nullable Object parameter) {
            if (PatchProxy.proxy(new Object[]{parameter}, this, changeQuickRedirect, false, 34791, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The unchecked cast expects each emitted value to be a Pair of KMBook and TrackNode;
            // any other Pair content fails when its fields are used.
            openBookFromPair((Pair<KMBook, TrackNode>) parameter);
        }
    }
