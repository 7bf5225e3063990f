/*
 * Holds one audio album's shelf and player state as a mutable bean: its identity and display
 * fields, the current chapter, an update time, whether it is on the shelf, and the player's skip
 * lengths, corner type, progress and publisher. CommonBook wraps an instance and forwards its
 * chapter, progress and shelf calls here, so changes made through the wrapper land in this object.
 * No setter checks its argument; each stores it exactly as given. The class is Serializable, so
 * the whole album can be passed around as one value.
 */
package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * An audio book (album) as the listening player and the bookshelf keep it (one row of the shelf's audio_books
 * table).
 */
public class AudioBook implements Serializable {
    /**
     * Fixed at 1 so that serialized albums match this class; changing it makes previously
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String albumId;
    private String albumTitle;
    private String albumImageUrl;
    private String albumAuthor;
    private String albumChapterId;
    private String albumChapterName;
    private long albumUpdateTime;
    private boolean bookInBookshelf;
    /** The text book this album reads, if any. */
    private String bookId;

    /**
     * Leaves every field at its default: the strings are null except albumProgress ("0"), the
     * numbers are 0, and the album is off the shelf.
     */
    public AudioBook() {
    }

    /**
     * Sets only the id and the title, and everything else keeps its default, so the album counts
     * as off the shelf until setBookInBookshelf(true) is called.
     */
    public AudioBook(String albumId, String albumTitle) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public String getAlbumAuthor() {
        return albumAuthor;
    }

    public void setAlbumAuthor(String albumAuthor) {
        this.albumAuthor = albumAuthor;
    }

    public String getAlbumChapterId() {
        return albumChapterId;
    }

    public void setAlbumChapterId(String albumChapterId) {
        this.albumChapterId = albumChapterId;
    }

    public String getAlbumChapterName() {
        return albumChapterName;
    }

    public void setAlbumChapterName(String albumChapterName) {
        this.albumChapterName = albumChapterName;
    }

    public long getAlbumUpdateTime() {
        return albumUpdateTime;
    }

    public void setAlbumUpdateTime(long albumUpdateTime) {
        this.albumUpdateTime = albumUpdateTime;
    }

    public boolean isBookInBookshelf() {
        return bookInBookshelf;
    }

    public void setBookInBookshelf(boolean bookInBookshelf) {
        this.bookInBookshelf = bookInBookshelf;
    }

    // The listening player's fields: skipped opening and ending (seconds), the corner mark, the progress in the
    // current chapter (seconds, as text) and the publisher.
    private int skipOpeningDuration;
    private int skipEndingDuration;
    private int albumCornerType;
    /**
     * Starts at "0" rather than null, so CommonBook.getProgress on a freshly built album answers
     * "0".
     */
    private String albumProgress = "0";
    private String albumCompany;

    public int getSkipOpeningDuration() {
        return skipOpeningDuration;
    }

    public int getSkipEndingDuration() {
        return skipEndingDuration;
    }

    public void setSkipOpeningDuration(int seconds) {
        this.skipOpeningDuration = seconds;
    }

    public void setSkipEndingDuration(int seconds) {
        this.skipEndingDuration = seconds;
    }

    /**
     * Sets both skip lengths in one call; for example, setSkipDuration(15, 30) stores 15 for the
     * opening and 30 for the ending, which replaces any earlier values.
     */
    public void setSkipDuration(int opening, int ending) {
        this.skipOpeningDuration = opening;
        this.skipEndingDuration = ending;
    }

    public int getAlbumCornerType() {
        return albumCornerType;
    }

    public void setAlbumCornerType(int albumCornerType) {
        this.albumCornerType = albumCornerType;
    }

    public String getAlbumProgress() {
        return albumProgress;
    }

    public void setAlbumProgress(String albumProgress) {
        this.albumProgress = albumProgress;
    }

    public String getAlbumCompany() {
        return albumCompany;
    }

    public void setAlbumCompany(String albumCompany) {
        this.albumCompany = albumCompany;
    }
}
