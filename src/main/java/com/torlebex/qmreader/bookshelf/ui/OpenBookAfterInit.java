/*
 * A ReaderInitListener built by OpenBookObserver when its first ReaderLauncher.openBook attempt
 * returns false. It holds the book and track node from that attempt and, once the reader reports
 * initSuccess, retries the open with the same source string and flags through the observer's
 * fragment activity.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;
import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.TrackNode;

    /**
     * 阅读器初始化成功后打开书籍
     */
    public class OpenBookAfterInit extends ReaderInitListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final KMBook book;
        public final TrackNode trackNode;
        /**
         * Gives access to the fragment whose activity hosts the reader; the activity is looked up
         * at callback time, not when this listener is built.
         */
        public final OpenBookObserver observer;

        public OpenBookAfterInit(OpenBookObserver observer, KMBook book, TrackNode trackNode) {
            this.observer = observer;
            this.book = book;
            this.trackNode = trackNode;
        }

        @Override
        public void initSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34785, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Same arguments as the direct call in OpenBookObserver, so the retried open matches
            // the one that failed.
            ReaderLauncher.openBook(observer.fragment.getActivity(), book,
                    "action.fromShelf", false, false, trackNode);
        }
    }
