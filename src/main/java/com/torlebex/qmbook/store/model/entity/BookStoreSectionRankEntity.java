/*
 * Holds one rank entry of a section header: a title, a rank type and a jump_url, all plain strings
 * that stay null unless set, with an empty constructor so fields are filled afterwards.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class BookStoreSectionRankEntity implements INetEntity {

    private String rank_type;
    private String title;
    private String jump_url;

    public BookStoreSectionRankEntity() {

    }

    public String getJump_url() {
        return jump_url;
    }

    public String getRank_type() {
        return rank_type;
    }

    public String getTitle() {
        return title;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
