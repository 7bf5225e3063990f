/*
 * Builds one lite-mode history upload item from the same twelve values, in the same order, that
 * UploadHistoryRequest takes; these are CloudHistory's fields without uid. Only the field names
 * differ: bookId goes to biz_id, bookType to biz_type, chapterId and chapterName to the
 * latest_read_chapter fields, and totalChapterNum to chapter_count.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

/**
 * One item of a history upload in lite mode, named as the lite pull answer names its fields.
 */
public class UploadHistoryLiteModeRequest {
    private final String biz_id;
    private final String is_voice;
    private final String biz_type;
    private final String latest_read_chapter_id;
    private final String latest_read_chapter_name;
    private final String chapterIndex;
    private final String progress;
    private final String latestAt;
    private final int chapter_count;
    private final String latest_chapter_id;
    private final String latest_chapter_title;
    /**
     * All fields are final and have no getters or setters, so changing an item means building a
     * new one.
     */
    private final String push_type;

    public UploadHistoryLiteModeRequest(String bookId, String isVoice, String bookType, String chapterId,
                                        String chapterName, String chapterIndex, String progress, String latestAt,
                                        int totalChapterNum, String bookLastChapterId, String latestChapterTitle,
                                        String pushType) {
        this.biz_id = bookId;
        this.is_voice = isVoice;
        this.biz_type = bookType;
        this.latest_read_chapter_id = chapterId;
        this.latest_read_chapter_name = chapterName;
        this.chapterIndex = chapterIndex;
        this.progress = progress;
        this.latestAt = latestAt;
        this.chapter_count = totalChapterNum;
        this.latest_chapter_id = bookLastChapterId;
        this.latest_chapter_title = latestChapterTitle;
        this.push_type = pushType;
    }
}
