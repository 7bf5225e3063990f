package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * An audio book (album) as the listening player and the bookshelf keep it (one row of the shelf's audio_books
 * table).
 */
public class AudioBook implements Serializable {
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

    public AudioBook() {
    }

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
    public Object getSkipOpeningDuration() { return null; }

    public Object getSkipEndingDuration() { return null; }

    public boolean getAlbumCornerType() { return false; }

    public void setAlbumCornerType(int arg0) {}

    public Object getAlbumProgress() { return null; }

    public void setAlbumCompany(Object arg0) {}

}
