/*
 * A ReaderInitListener built by StoragePermissionCallback after permission is granted but the
 * first open attempt returns false. On initSuccess it reopens the book, reading the book, track
 * node and fragment through the callback it wraps rather than keeping copies of its own.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;

        public class OpenBookAfterPermission extends ReaderInitListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Source of the book, track node and observer; all three are read only when
             * initSuccess fires.
             */
            public final StoragePermissionCallback callback;

            public OpenBookAfterPermission(StoragePermissionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void initSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ReaderLauncher.openBook(callback.observer.fragment.getActivity(),
                        callback.book, "action.fromShelf", false, false, callback.trackNode);
            }
        }
