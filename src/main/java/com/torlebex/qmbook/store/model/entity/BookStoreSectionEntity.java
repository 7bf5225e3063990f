/*
 * Holds a store section in two parts kept side by side: its content (a header and a book list) and
 * the state of one list row (row type and sub type, page type, one book, and flags for position
 * and loading). Each value is set and read through its own setter and getter, and no method reads
 * any other field, so the two parts never affect each other.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * One store section: a header plus its books. Both getters return null for anything never set.
 */
public class BookStoreSectionEntity implements INetEntity {

    private BookStoreSectionHeaderEntity section_header;
    /**
     * books can hold many entries while book holds one, and nothing here links them, so a row's
     * book need not be one of books.
     */
    private List<BookStoreBookEntity> books;

    /** What the list shows for this row, set by the app: its row type and sub type, the page it is on, its book. */
    private int itemType;
    private int itemSubType;
    private String pageType;
    private BookStoreBookEntity book;
    private String ptags;
    private boolean lastModule;
    private boolean lastItemInModule;
    private boolean firstItem;
    /**
     * Every boolean flag is false until its setter runs.
     */
    private boolean showLoading;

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

    /**
     * Both int types are 0 until set, so a stored 0 can't be told apart from an unset type.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemSubType() {
        return itemSubType;
    }

    public void setItemSubType(int itemSubType) {
        this.itemSubType = itemSubType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public BookStoreBookEntity getBook() {
        return book;
    }

    public void setBook(BookStoreBookEntity book) {
        this.book = book;
    }

    public void setPtags(String ptags) {
        this.ptags = ptags;
    }

    public void setLastModule(boolean lastModule) {
        this.lastModule = lastModule;
    }

    public void setLastItemInModule(boolean lastItemInModule) {
        this.lastItemInModule = lastItemInModule;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
