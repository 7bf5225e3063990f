package com.torlebex.qmreader.bookinfo.entity;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

public class CommonChapter {
    public Object getBookType() { return null; }

    public String getChapterId() { return null; }

    public String getChapterName() { return null; }

    public int getChapterSort() { return 0; }

    public Object getChapter() { return null; }

    public CommonChapter(AudioChapter arg0) {
    }

    public CommonChapter(KMChapter arg0, String arg1) {
    }

}
