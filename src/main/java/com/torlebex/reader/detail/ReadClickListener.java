/*
 * Read button handler that logs the tap and then drops rapid repeats and taps made before a book
 * is set. It then registers a ReadFinishObserver for the FBReader activity and the bookstore
 * ticket activity class, logs a read event with the book id, and sends service event 135173. The
 * book is opened from the observer's callback, not here.
 */
package com.torlebex.reader.detail;

import android.view.View;

import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmsdk.app.AppManager;

import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.FastClickUtil;
import unnamed.ServiceEventSender;

public class ReadClickListener implements View.OnClickListener {
    public final BookDetailFootView footView;

    public ReadClickListener(BookDetailFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick("detail_bottom_reader_click");
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (BookDetailFootView.getBook(footView) == null) {
            return;
        }
        // Activity classes handed to AppManager; the observer's callback is tied to these
        // activities finishing.
        Class[] classes = new Class[2];
        classes[0] = FBReader.class;
        classes[1] = BridgeManager.getBookstoreService().getTicketActivityClass();
        AppManager.getInstance().observeActivitiesFinish(classes, new ReadFinishObserver(this));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bookid", BookDetailFootView.getBook(footView).getBookId());
        EventTracker.trackClickWithParams("detail_bottom_read_read", map);
        ServiceEventSender.send(135173, "");
    }
}
