package com.torlebex.qmreader.reader.viewmodel;

import com.torlebex.qmreader.reader.manager.SingleBookVipManager;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * Whether a book is read under a single-book VIP: only the book SingleBookVipManager holds.
 */
public class SingleVipViewModel {
    public boolean isSingleBookVip(String bookId) {
        KMBook vipBook = SingleBookVipManager.currentVipBook;
        return vipBook != null && bookId != null && bookId.equals(vipBook.getBookId());
    }
}
