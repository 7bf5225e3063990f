/*
 * Listen button handler that logs every tap. It drops rapid repeats and taps made before a book is
 * set, and otherwise loads the book to start the voice player.
 */
package com.torlebex.reader.detail;

import android.view.View;

import com.torlebex.qmreader.EventTracker;

import unnamed.FastClickUtil;

public class ListenClickListener implements View.OnClickListener {
    public final BookDetailFootView footView;

    public ListenClickListener(BookDetailFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View view) {
        // Logged before the guards, so filtered taps are still counted.
        EventTracker.trackClick("detail_bottom_listen_click");
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (BookDetailFootView.getBook(footView) == null) {
            return;
        }
        BookDetailFootView.callLoadBookAndOpen(footView, true);
    }
}
