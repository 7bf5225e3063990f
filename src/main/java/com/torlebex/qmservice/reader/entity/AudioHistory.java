/*
 * Carries one listening-history row as a bean that is filled in a single step by the 19-argument
 * constructor. After construction, only uid and albumUpdateTime can change, so a row can be given
 * another user or a new time while its chapter, progress and book details stay exactly as they
 * were first stored. Chapter index and progress are kept as strings, and the played duration and
 * update time as longs.
 */
package com.torlebex.qmservice.reader.entity;

/**
 * One listening-history row: the last place a user (uid; "" before login) listened to an audio book (album).
 * albumUpdateTime is in milliseconds.
 */
public class AudioHistory {
    private String uid;
    private String albumId;
    private String albumTitle;
    private String albumChapterId;
    private String albumChapterName;
    private String chapterIndex;
    private String albumProgress;
    private long playedDuration;
    private String albumImageUrl;
    private String albumAuthor;
    private long albumUpdateTime;
    private String latestChapterId;
    private int albumCornerType;
    private int bookOverType;
    private int isFinished;
    private String voiceId;
    private int totalChapterNum;
    private int readCount;
    private String latestChapterTitle;

    /**
     * Leaves every field null or 0; only uid and albumUpdateTime can be filled in afterwards,
     * because no other setters exist.
     */
    public AudioHistory() {
    }

    /**
     * Arguments are assigned in declaration order. Neighbouring parameters share a type, such as
     * albumChapterId and albumChapterName, or bookOverType and isFinished, so swapping them still
     * compiles and silently stores each value in the wrong field; callers must keep this exact
     * order.
     */
    public AudioHistory(String uid, String albumId, String albumTitle, String albumChapterId, String albumChapterName,
                        String chapterIndex, String albumProgress, long playedDuration, String albumImageUrl,
                        String albumAuthor, long albumUpdateTime, String latestChapterId, int albumCornerType,
                        int bookOverType, int isFinished, String voiceId, int totalChapterNum, int readCount,
                        String latestChapterTitle) {
        this.uid = uid;
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.albumChapterId = albumChapterId;
        this.albumChapterName = albumChapterName;
        this.chapterIndex = chapterIndex;
        this.albumProgress = albumProgress;
        this.playedDuration = playedDuration;
        this.albumImageUrl = albumImageUrl;
        this.albumAuthor = albumAuthor;
        this.albumUpdateTime = albumUpdateTime;
        this.latestChapterId = latestChapterId;
        this.albumCornerType = albumCornerType;
        this.bookOverType = bookOverType;
        this.isFinished = isFinished;
        this.voiceId = voiceId;
        this.totalChapterNum = totalChapterNum;
        this.readCount = readCount;
        this.latestChapterTitle = latestChapterTitle;
    }

    public String getUid() { return uid; }
    /**
     * This is the only identity field that can be changed after construction, so a row stored
     * under "" can be given a user id.
     */
    public void setUid(String uid) { this.uid = uid; }
    public String getAlbumId() { return albumId; }
    public String getAlbumTitle() { return albumTitle; }
    public String getAlbumChapterId() { return albumChapterId; }
    public String getAlbumChapterName() { return albumChapterName; }
    public String getChapterIndex() { return chapterIndex; }
    public String getAlbumProgress() { return albumProgress; }
    public long getPlayedDuration() { return playedDuration; }
    public String getAlbumImageUrl() { return albumImageUrl; }
    public String getAlbumAuthor() { return albumAuthor; }
    public long getAlbumUpdateTime() { return albumUpdateTime; }
    /**
     * It takes milliseconds, like the value passed to the constructor, and it replaces that value.
     */
    public void setAlbumUpdateTime(long albumUpdateTime) { this.albumUpdateTime = albumUpdateTime; }
    public String getLatestChapterId() { return latestChapterId; }
    public int getAlbumCornerType() { return albumCornerType; }
    public int getBookOverType() { return bookOverType; }
    public int getIsFinished() { return isFinished; }
    public String getVoiceId() { return voiceId; }
    public int getTotalChapterNum() { return totalChapterNum; }
    public int getReadCount() { return readCount; }
    public String getLatestChapterTitle() { return latestChapterTitle; }
}
