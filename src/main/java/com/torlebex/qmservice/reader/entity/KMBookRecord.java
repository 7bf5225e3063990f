/*
 * Carries one reading-history row as a bean that is filled by the 28-argument constructor. After
 * construction, only uid and the read and read-aloud times can change. The reading position is
 * stored twice: as a chapter index, and as paragraph, element and character offsets, all held as
 * strings. getLatestTime combines the three stored times into one answer, so it stays correct even
 * when the times are updated separately.
 */
package com.torlebex.qmservice.reader.entity;

/**
 * One reading-history row: the last place a user (uid; "" before login, the "white board") read or listened to a
 * text book. readUpdateTime is the last read, voiceUpdateTime the last read-aloud, updateTime the later of both
 * (milliseconds). progress is the 1-based chapter.
 */
public class KMBookRecord {
    private String uid;
    private String bookId;
    /**
     * The id of the book's source link, kept next to bookId and stored as given.
     */
    private String bookUrlId;
    private String bookType;
    private String bookName;
    private String bookAuthor;
    private String chapterId;
    private String chapterName;
    private String chapterIndex;
    private String progress;
    private String bookImageLink;
    private long updateTime;
    private long voiceUpdateTime;
    private long readUpdateTime;
    private String bookPath;
    private String bookVersion;
    /**
     * Kept as an int rather than a boolean and stored unchanged; this class assigns no meaning to
     * its values.
     */
    private int isFinished;
    private int readCount;
    private String bookLastChapterId;
    private String paragraphIndex;
    private String elementIndex;
    private String charIndex;
    private String voiceId;
    private String aliasTitle;
    private int totalChapterNum;
    private int bookOverType;
    private int bookCorner;
    private String latestChapterTitle;

    public KMBookRecord() {
    }

    /**
     * Arguments are assigned in declaration order. Many neighbouring parameters share a type, such
     * as the chapter id, name, index and progress, and the three longs updateTime, voiceUpdateTime
     * and readUpdateTime, so swapping any of them still compiles and silently stores the value in
     * the wrong field.
     */
    public KMBookRecord(String uid, String bookId, String bookUrlId, String bookType, String bookName, String bookAuthor,
                        String chapterId, String chapterName, String chapterIndex, String progress, String bookImageLink,
                        long updateTime, long voiceUpdateTime, long readUpdateTime, String bookPath, String bookVersion,
                        int isFinished, int readCount, String bookLastChapterId, String paragraphIndex, String elementIndex,
                        String charIndex, String voiceId, String aliasTitle, int totalChapterNum, int bookOverType,
                        int bookCorner, String latestChapterTitle) {
        this.uid = uid;
        this.bookId = bookId;
        this.bookUrlId = bookUrlId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.progress = progress;
        this.bookImageLink = bookImageLink;
        this.updateTime = updateTime;
        this.voiceUpdateTime = voiceUpdateTime;
        this.readUpdateTime = readUpdateTime;
        this.bookPath = bookPath;
        this.bookVersion = bookVersion;
        this.isFinished = isFinished;
        this.readCount = readCount;
        this.bookLastChapterId = bookLastChapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
        this.voiceId = voiceId;
        this.aliasTitle = aliasTitle;
        this.totalChapterNum = totalChapterNum;
        this.bookOverType = bookOverType;
        this.bookCorner = bookCorner;
        this.latestChapterTitle = latestChapterTitle;
    }

    public String getUid() { return uid; }
    /**
     * This is the only identity field that can change after construction, so a row kept under ""
     * can be given a user id.
     */
    public void setUid(String uid) { this.uid = uid; }
    public String getBookId() { return bookId; }
    public String getBookUrlId() { return bookUrlId; }
    public String getBookType() { return bookType; }
    public String getBookName() { return bookName; }
    public String getBookAuthor() { return bookAuthor; }
    public String getChapterId() { return chapterId; }
    public String getChapterName() { return chapterName; }
    public String getChapterIndex() { return chapterIndex; }
    public String getProgress() { return progress; }
    public String getBookImageLink() { return bookImageLink; }
    public long getUpdateTime() { return updateTime; }
    public long getVoiceUpdateTime() { return voiceUpdateTime; }
    /**
     * Replaces only voiceUpdateTime and leaves updateTime as it was, so updateTime can fall
     * behind; getLatestTime still picks up the new value.
     */
    public void setVoiceUpdateTime(long voiceUpdateTime) { this.voiceUpdateTime = voiceUpdateTime; }
    public long getReadUpdateTime() { return readUpdateTime; }
    /**
     * Like the read-aloud setter, it does not touch updateTime, so only getLatestTime reflects
     * both times at once.
     */
    public void setReadUpdateTime(long readUpdateTime) { this.readUpdateTime = readUpdateTime; }
    public String getBookPath() { return bookPath; }
    public String getBookVersion() { return bookVersion; }
    public int getIsFinished() { return isFinished; }
    public int getReadCount() { return readCount; }
    public String getBookLastChapterId() { return bookLastChapterId; }
    public String getParagraphIndex() { return paragraphIndex; }
    public String getElementIndex() { return elementIndex; }
    public String getCharIndex() { return charIndex; }
    public String getVoiceId() { return voiceId; }
    public String getAliasTitle() { return aliasTitle; }
    public int getTotalChapterNum() { return totalChapterNum; }
    public int getBookOverType() { return bookOverType; }
    public int getBookCorner() { return bookCorner; }
    public String getLatestChapterTitle() { return latestChapterTitle; }

    /** The later of the read and the read-aloud time: when the book was last opened either way. */
    public long getLatestTime() {
        // Takes the largest of the three times. For example, with updateTime 1000, readUpdateTime
        // 3000 and voiceUpdateTime 2000, the inner max gives 3000 and the outer max keeps 3000. If
        // updateTime is stale or 0, the newer stamp still wins, and a row whose three times are
        // all 0 answers 0.
        return Math.max(updateTime, Math.max(readUpdateTime, voiceUpdateTime));
    }
}
