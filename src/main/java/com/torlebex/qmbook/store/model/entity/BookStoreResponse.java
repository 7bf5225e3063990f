package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * A page of the bookstore: its sections and the token of the next page ("" at the end). finalSections are the
 * rows the list shows, made from the sections by the page's section handler.
 */
public class BookStoreResponse extends BaseGenericResponse<BookStoreResponse.BookStoreData> {
    private transient List<BookStoreSectionEntity> finalSections;

    public List<BookStoreSectionEntity> getFinalSections() {
        return finalSections;
    }

    public void setFinalSections(List<BookStoreSectionEntity> finalSections) {
        this.finalSections = finalSections;
    }

    public static class BookStoreData implements INetEntity {
        private List<BookStoreSectionEntity> sections;
        private String next_page;

        public List<BookStoreSectionEntity> getSections() {
            return sections;
        }

        public String getNext_page() {
            return next_page;
        }
    }
}
