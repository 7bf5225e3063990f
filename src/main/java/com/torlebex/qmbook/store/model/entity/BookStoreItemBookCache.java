/*
 * Holds a cached set of store books in two forms, a list of book groups and a flat book list; both
 * are plain fields that stay null until set, and nothing here keeps them consistent.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookStoreItemBookCache implements INetEntity {

    private List<BookStoreBookGroupEntity> bookGroupList;
    private List<BookStoreBookEntity> bookList;

    public BookStoreItemBookCache() {

    }



    public List<BookStoreBookGroupEntity> getBookGroupList() {
        return bookGroupList;
    }

    public List<BookStoreBookEntity> getBookList() {
        return bookList;
    }

    public void setBookGroupList(List<BookStoreBookGroupEntity> bookGroupList) {
        this.bookGroupList = bookGroupList;
    }


    public void setBookList(List<BookStoreBookEntity> bookList) {
        this.bookList = bookList;
    }


}
