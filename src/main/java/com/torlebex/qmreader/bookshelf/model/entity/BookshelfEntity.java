package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * One book on the shelf list (a text or an audio book) and whether it is ticked in edit mode.
 */
public class BookshelfEntity {
    private final CommonBook commonBook;
    private boolean selected;

    public BookshelfEntity(CommonBook commonBook) {
        this.commonBook = commonBook;
    }

    public CommonBook getCommonBook() {
        return commonBook;
    }

    public String getBookType() {
        return commonBook == null ? null : commonBook.getBookType();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
