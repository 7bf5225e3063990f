package com.torlebex.qmreader.voice.entity;

import java.util.List;

/** The backend's answer for long-text synthesis chapters: one entry a chapter asked for. */
public class LongTextSynChapterUrlEntity {
    private List<LongTextSynChapterUrlInfo> chapter_list;

    public List<LongTextSynChapterUrlInfo> getChapter_list() {
        return chapter_list;
    }
}
