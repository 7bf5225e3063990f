/*
 * Holds one page of a high-score book section from the network: a section header, its books, a
 * next_id cursor, and a list of section entities for display. Both lists are created on first
 * access, so their getters never return null, and getHeaderSection turns the header into a section
 * entity.
 */
package com.torlebex.qmbook.store.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;

public class BookStoreHighScoreEntity implements INetEntity {

    private BookStoreSectionHeaderEntity section_header;
    private String next_id;
    private ArrayList<BookStoreBookEntity> list;

    private ArrayList<BookStoreSectionEntity> mapList;

    @NonNull
    public ArrayList<BookStoreSectionEntity> getMapList() {
        if (mapList == null) {
            mapList = new ArrayList<>();
        }
        return mapList;
    }

    public String getNext_id() {
        // A missing cursor comes back as an empty string rather than null.
        return TextUtil.replaceNullString(next_id, "");
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public BookStoreSectionHeaderEntity getSection_header() {
        return section_header;
    }

    public void setSection_header(BookStoreSectionHeaderEntity section_header) {
        this.section_header = section_header;
    }

    public ArrayList<BookStoreBookEntity> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @NonNull
    public BookStoreSectionEntity getHeaderSection(String pageType) {
        BookStoreSectionEntity headerSection = new BookStoreSectionEntity();
        headerSection.setSection_header(getSection_header());
        headerSection.setPageType(pageType);
        // The item type is fixed at 90015 for this header section, while the page type comes from
        // the caller.
        headerSection.setItemType(90015);
        return headerSection;
    }
}
