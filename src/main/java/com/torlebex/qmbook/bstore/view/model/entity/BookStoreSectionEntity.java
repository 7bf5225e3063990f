package com.torlebex.qmbook.bstore.view.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * One store section: a header plus its books. Both getters return null for anything never set.
 */
public class BookStoreSectionEntity implements INetEntity {

    private BookStoreSectionHeaderEntity section_header;
    private List<BookStoreBookEntity> books;

    public List<BookStoreBookEntity> getBooks() {
        return books;
    }

    public BookStoreSectionHeaderEntity getSection_header() {
        return section_header;
    }

    public void setBooks(List<BookStoreBookEntity> books) {
        this.books = books;
    }

    public void setSection_header(BookStoreSectionHeaderEntity section_header) {
        this.section_header = section_header;
    }
}
