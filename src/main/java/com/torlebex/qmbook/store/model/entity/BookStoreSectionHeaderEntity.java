/*
 * Describes a store section's header as parsed from network data: a title, a type string, an
 * optional right-side title and a list of rank entries. Nothing is checked or defaulted, so any
 * getter returns null when its field was never set.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookStoreSectionHeaderEntity implements INetEntity {

    private String section_title;
    private String section_type;
    private String section_right_title;
    /**
     * Each entry has its own title, rank type and jump URL.
     */
    private List<BookStoreSectionRankEntity> rank_items;

    public List<BookStoreSectionRankEntity> getRank_items() {
        return rank_items;
    }

    public String getSection_right_title() {
        return section_right_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public String getSection_type() {
        return section_type;
    }

    public void setRank_items(List<BookStoreSectionRankEntity> rank_items) {
        this.rank_items = rank_items;
    }

    public void setSection_right_title(String section_right_title) {
        this.section_right_title = section_right_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }
}
