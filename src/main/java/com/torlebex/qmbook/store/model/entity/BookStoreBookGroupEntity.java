/*
 * Wraps a list of store books as one group parsed from network data; the list is stored and
 * returned as given, and may be null.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookStoreBookGroupEntity implements INetEntity {

    private List<BookStoreBookEntity> bookList;

    public List<BookStoreBookEntity> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookStoreBookEntity> bookList) {
        this.bookList = bookList;
    }
}
