/*
 * Holds one voice download task as a mutable record. The main constructor fills fourteen fields,
 * and the copy constructor clones a task, including the two fields the main one leaves out. getKey
 * and key build the string a task is filed under. After creation, only the audio address, status,
 * file size, captions address and duration can change, through their setters. isDownloaded and
 * isCache read status and type as flags.
 */
package com.torlebex.qmreader.bookinfo.entity;

/**
 * One chapter's voice download as the reader database keeps it (table voice_download_tasks): which book, chapter and
 * voice, the addresses of its audio and captions, and whether it is done. downloadType 1 is a cache (pre-download)
 * task, 0 a user's download; downloadStatus 1 is downloaded.
 */
public class DownloadVoiceTask {
    private String bookId;
    private String bookName;
    private String chapterId;
    private int chapterSort;
    private String chapterName;
    private String chapterMd5;
    private String voiceId;
    private String imageUrl;
    private String voiceType;
    private long createTime;
    private String voiceFileUrl;
    private int downloadStatus;
    private long fileSize;
    private int downloadType;
    /**
     * The main constructor does not set this, so it stays null until setCaptionsFileUrl is called;
     * likewise duration starts at 0 until setDuration.
     */
    private String captionsFileUrl;
    private long duration;

    public DownloadVoiceTask(String bookId, String bookName, String chapterId, int chapterSort, String chapterName,
                             String chapterMd5, String voiceId, String imageUrl, String voiceType, long createTime,
                             String voiceFileUrl, int downloadStatus, long fileSize, int downloadType) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterSort = chapterSort;
        this.chapterName = chapterName;
        this.chapterMd5 = chapterMd5;
        this.voiceId = voiceId;
        this.imageUrl = imageUrl;
        this.voiceType = voiceType;
        this.createTime = createTime;
        this.voiceFileUrl = voiceFileUrl;
        this.downloadStatus = downloadStatus;
        this.fileSize = fileSize;
        this.downloadType = downloadType;
    }

    /**
     * Copies field by field; the strings are shared with the source, not duplicated.
     */
    public DownloadVoiceTask(DownloadVoiceTask task) {
        this(task.bookId, task.bookName, task.chapterId, task.chapterSort, task.chapterName, task.chapterMd5,
                task.voiceId, task.imageUrl, task.voiceType, task.createTime, task.voiceFileUrl, task.downloadStatus,
                task.fileSize, task.downloadType);
        // The main constructor has no parameters for captions and duration, so these two lines
        // carry them over; without them a copy would have a null captions address and a duration
        // of 0.
        this.captionsFileUrl = task.captionsFileUrl;
        this.duration = task.duration;
    }

    /** bookId_chapterId_voiceType_voiceId, the key the download managers file a task under. */
    public String getKey() {
        return key(bookId, chapterId, voiceType, voiceId);
    }

    /**
     * Joins the four parts with underscores in this fixed order: bookId "b1", chapterId "c7",
     * voiceType "2" and voiceId "v3" give "b1_c7_2_v3", and a null part appears as the text
     * "null". getKey goes through this same method, so a key built here for a lookup matches a
     * stored task with the same four values.
     */
    public static String key(String bookId, String chapterId, String voiceType, String voiceId) {
        return bookId + "_" + chapterId + "_" + voiceType + "_" + voiceId;
    }

    /**
     * Builds a one-line summary, e.g. "b1_c7_2_v3 Name Ch1 status:1 type:0" for a finished user
     * download.
     */
    public String getDetail() {
        return getKey() + " " + bookName + " " + chapterName + " status:" + downloadStatus + " type:" + downloadType;
    }

    /**
     * Only status 1 counts as done; 0 or any other value reads as not downloaded.
     */
    public boolean isDownloaded() {
        return downloadStatus == 1;
    }

    /**
     * Only type 1 is a cache task; every other value reads as not a cache task.
     */
    public boolean isCache() {
        return downloadType == 1;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapterSort() {
        return chapterSort;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterMd5() {
        return chapterMd5;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getCaptionsFileUrl() {
        return captionsFileUrl;
    }

    public void setCaptionsFileUrl(String captionsFileUrl) {
        this.captionsFileUrl = captionsFileUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
