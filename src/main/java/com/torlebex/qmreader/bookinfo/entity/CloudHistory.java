package com.torlebex.qmreader.bookinfo.entity;

/**
 * One history change waiting to go to the cloud (CloudHistoryModel uploads and then deletes these rows): the
 * latest place in a book (pushType PUSH_UPDATE) or the removal of a book from the history (PUSH_DELETE). isVoice
 * "0" read, "1" read aloud, "2" audio book; latestAt in milliseconds; progress 1-based for text books.
 */
public class CloudHistory {
    public static final String PUSH_UPDATE = "1";
    public static final String PUSH_DELETE = "2";

    private String uid;
    private String bookId;
    private String isVoice;
    private String bookType;
    private String chapterId;
    private String chapterName;
    private String chapterIndex;
    private String progress;
    private String latestAt;
    private int totalChapterNum;
    private String bookLastChapterId;
    private String latestChapterTitle;
    private String pushType;

    public CloudHistory() {
    }

    public CloudHistory(String uid, String bookId, String isVoice, String bookType, String chapterId, String chapterName,
                        String chapterIndex, String progress, String latestAt, int totalChapterNum,
                        String bookLastChapterId, String latestChapterTitle, String pushType) {
        this.uid = uid;
        this.bookId = bookId;
        this.isVoice = isVoice;
        this.bookType = bookType;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.progress = progress;
        this.latestAt = latestAt;
        this.totalChapterNum = totalChapterNum;
        this.bookLastChapterId = bookLastChapterId;
        this.latestChapterTitle = latestChapterTitle;
        this.pushType = pushType;
    }

    public String getUid() { return uid; }
    public String getBookId() { return bookId; }
    public String getIsVoice() { return isVoice; }
    public String getBookType() { return bookType; }
    public String getChapterId() { return chapterId; }
    public String getChapterName() { return chapterName; }
    public String getChapterIndex() { return chapterIndex; }
    public String getProgress() { return progress; }
    public String getLatestAt() { return latestAt; }
    public int getTotalChapterNum() { return totalChapterNum; }
    public String getBookLastChapterId() { return bookLastChapterId; }
    public String getLatestChapterTitle() { return latestChapterTitle; }
    public String getPushType() { return pushType; }
}
