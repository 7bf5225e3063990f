package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/** One chapter of a text book: its id, title, place in the book and whether it is paid. */
public class KMChapter implements Serializable {
    private String chapter_id;
    private String chapter_name;
    private int chapter_sort;
    private String is_vip;

    public KMChapter(String chapterId, String chapterName, int chapterSort, String isVip) {
        this.chapter_id = chapterId;
        this.chapter_name = chapterName;
        this.chapter_sort = chapterSort;
        this.is_vip = isVip;
    }

    public String getChapterId() {
        return chapter_id;
    }

    public String getChapterName() {
        return chapter_name;
    }

    public int getChapterSort() {
        return chapter_sort;
    }

    /** The chapter text's checksum the backend compares a cached copy by; none is kept here. */
    public String getChapterMd5() {
        return "";
    }

    public String getIsVip() {
        return is_vip;
    }
}
