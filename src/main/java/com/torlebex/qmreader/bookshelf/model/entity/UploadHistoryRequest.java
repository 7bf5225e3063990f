/*
 * Builds one normal-mode history upload item from CloudHistory's fields minus uid, in
 * CloudHistory's constructor order. The constructor only copies values and converts nothing.
 * Because CloudHistory keeps latestAt in milliseconds and progress 1-based, callers must convert
 * before passing them in: "3000" ms becomes "3", and progress "5" becomes "4".
 */
package com.torlebex.qmreader.bookshelf.model.entity;

/**
 * One item of a history upload (normal mode), named as the pull answer names its fields. progress is 0-based,
 * latestAt in seconds; push_type CloudHistory.PUSH_UPDATE or PUSH_DELETE.
 */
public class UploadHistoryRequest {
    private final String book_id;
    private final String is_voice;
    private final String book_type;
    private final String chapter_id;
    private final String chapter_name;
    private final String chapterIndex;
    private final String progress;
    private final String latestAt;
    /**
     * The only int here; every other value, times and indexes included, is a string.
     */
    private final int totalChapterNum;
    private final String latest_chapter_id;
    private final String latest_chapter_title;
    private final String push_type;

    public UploadHistoryRequest(String bookId, String isVoice, String bookType, String chapterId, String chapterName,
                                String chapterIndex, String progress, String latestAt, int totalChapterNum,
                                String bookLastChapterId, String latestChapterTitle, String pushType) {
        this.book_id = bookId;
        this.is_voice = isVoice;
        this.book_type = bookType;
        this.chapter_id = chapterId;
        this.chapter_name = chapterName;
        this.chapterIndex = chapterIndex;
        this.progress = progress;
        this.latestAt = latestAt;
        this.totalChapterNum = totalChapterNum;
        this.latest_chapter_id = bookLastChapterId;
        this.latest_chapter_title = latestChapterTitle;
        this.push_type = pushType;
    }
}
