/*
 * Observer used by openBookstoreBook. When the book arrives, it opens the reader through the
 * simple router call and applies the slide-in transition, with no listen mode and no init-dialog
 * fallback. On error it keeps the base handling and shows a toast.
 */
package com.torlebex.reader.detail;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.BaseObserver;

public class BookstoreOpenSubscriber extends BaseObserver {

    public final BookDetailFootView footView;

    public BookstoreOpenSubscriber(BookDetailFootView view) {
        this.footView = view;
    }

    public void onBookLoaded(KMBook book) {
        ReaderPageRouterEx.openReaderSimple(footView.getContext(), book, "action.fromBookStore", false, footView.activity.referrerSnapshot());
        footView.activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.slide_no_animation);
    }

    @Override
    public void doOnNext(Object o) {
        // The emitted item is cast to KMBook before opening.
        onBookLoaded((KMBook) o);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        SetToast.setToastIntShort(ReaderApplicationLike.getContext(), R.string.bookdetail_reader_book_error);
    }
}
