/*
 * Observer that receives the loaded book for the foot view's read or listen action and opens it.
 * With bookListen set, it starts the voice player. Otherwise it asks the router to open the
 * reader, and if that call returns false it shows a ReaderInitDialog whose ReaderInitCallback
 * retries the open after initialisation succeeds.
 */
package com.torlebex.reader.detail;

import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.BaseObserver;
import unnamed.ReaderInitDialog;

public class BookLoadSubscriber extends BaseObserver {

    public final BookDetailFootView footView;
    /**
     * Set by the caller: ListenClickListener passes true and ReadFinishObserver passes false.
     */
    public final boolean bookListen;

    public BookLoadSubscriber(BookDetailFootView view, boolean b) {
        this.footView = view;
        this.bookListen = b;
    }

    public void onBookLoaded(KMBook book) {
        if (bookListen) {
            ReaderPageRouterEx.startVoicePlayerFromAction(footView.getContext(), new CommonBook(book, "0"), "OPEN_VOICE_MAY_REMAIN_PROGRESS", null);
        } else if (!ReaderPageRouterEx.openReaderWithToast(footView.getContext(), book, "action.fromBookStore", false, false, footView.activity.referrerSnapshot())) {
            ReaderInitDialog reader = new ReaderInitDialog(footView.getContext(), new ReaderInitCallback(BookLoadSubscriber.this, book, "action.fromBookStore"));
            reader.show();
        }
        // The slide-in transition is applied after either branch, including when the init dialog
        // is shown.
        footView.activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.slide_no_animation);
    }

    @Override
    public void onError(Throwable t) {
        // Keeps the base error handling before showing the toast.
        super.onError(t);
        SetToast.setToastIntShort(ReaderApplicationLike.getContext(), R.string.bookdetail_reader_book_error);
    }

    @Override
    public void doOnNext(Object o) {
        // Stream items are expected to be KMBook; any other type throws ClassCastException.
        onBookLoaded((KMBook) o);
    }
}
