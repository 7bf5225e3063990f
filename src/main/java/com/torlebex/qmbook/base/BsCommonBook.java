package com.torlebex.qmbook.base;

import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * A bookstore book as the reader and the player take it: a text book or an audio book.
 */
public class BsCommonBook extends CommonBook {
    /** A text book ("0": not a voice book). */
    public BsCommonBook(KMBook book) {
        super(book, "0");
    }

    public BsCommonBook(AudioBook book) {
        super(book);
    }
}
