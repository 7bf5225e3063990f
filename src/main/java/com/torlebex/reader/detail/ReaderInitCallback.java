/*
 * Listener that BookLoadSubscriber passes to ReaderInitDialog. When reader initialisation
 * succeeds, it repeats the open call with the stored book and action, the same two false flags and
 * the activity's referrer snapshot.
 */
package com.torlebex.reader.detail;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;
import com.torlebex.qmservice.reader.entity.KMBook;

public class ReaderInitCallback extends ReaderInitListener {
    public final BookLoadSubscriber subscriber;
    public final KMBook book;
    public final String action;

    public ReaderInitCallback(BookLoadSubscriber subscriber, KMBook kmBook, String action) {
        this.subscriber = subscriber;
        this.book = kmBook;
        this.action = action;
    }

    @Override
    public void initSuccess() {
        ReaderPageRouterEx.openReaderWithToast(subscriber.footView.getContext(), this.book, this.action, false, false, subscriber.footView.activity.referrerSnapshot());
    }
}
