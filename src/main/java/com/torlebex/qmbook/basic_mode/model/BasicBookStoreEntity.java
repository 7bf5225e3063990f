package com.torlebex.qmbook.basic_mode.model;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * One page of the basic-mode bookstore: its books and the token of the next page ("" or none at the end).
 */
public class BasicBookStoreEntity implements INetEntity {
    private List<BookStoreBookEntity> list;
    private String next_page;

    public List<BookStoreBookEntity> getList() {
        return list;
    }

    public String getNext_page() {
        return next_page;
    }
}
