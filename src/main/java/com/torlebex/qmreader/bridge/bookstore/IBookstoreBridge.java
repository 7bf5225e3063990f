package com.torlebex.qmreader.bridge.bookstore;

/**
 * What the reader module asks of the bookstore module.
 */
public interface IBookstoreBridge {
    /** The bookstore's ticket page, which opening a book from its detail closes first; null while it has none. */
    Class<?> getTicketActivityClass();
}
