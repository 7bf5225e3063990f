package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A bookmark: the chapter and the place in it (paragraph, element and character index) where the reader opens it.
 */
public class BookMark implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chapter_id;
    private int para_idx;
    private int ele_idx;
    private int ch_idx;

    public String getChapter_id() {
        return chapter_id;
    }

    public int getPara_idx() {
        return para_idx;
    }

    public int getEle_idx() {
        return ele_idx;
    }

    public int getCh_idx() {
        return ch_idx;
    }
}
