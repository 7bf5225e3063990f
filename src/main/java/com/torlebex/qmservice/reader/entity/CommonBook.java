package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * One book of either kind, as the shelf and the player hand it around: a text book (KMBook) with its voice flag
 * (isVoice "0" read, "1" read aloud), or an audio book (isVoice "2").
 */
public class CommonBook implements Serializable {
    private static final long serialVersionUID = 1L;

    private KMBook kmBook;
    private AudioBook audioBook;
    private final String isVoice;

    public CommonBook(KMBook kmBook, String isVoice) {
        this.kmBook = kmBook;
        this.isVoice = isVoice;
    }

    public CommonBook(AudioBook audioBook) {
        this.audioBook = audioBook;
        this.isVoice = "2";
    }

    public boolean isAudioBook() {
        return audioBook != null;
    }

    public boolean isKMBook() {
        return kmBook != null;
    }

    public KMBook getKmBook() {
        return kmBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public String getIsVoice() {
        return isVoice;
    }

    public String getBookId() {
        return isAudioBook() ? audioBook.getAlbumId() : kmBook.getBookId();
    }

    public String getBookName() {
        return isAudioBook() ? audioBook.getAlbumTitle() : kmBook.getBookName();
    }

    /** The text book's type; an audio book has none ("" ). */
    public String getBookType() {
        return isAudioBook() ? "" : kmBook.getBookType();
    }

    public String getImageUrl() {
        return isAudioBook() ? audioBook.getAlbumImageUrl() : kmBook.getBookImageLink();
    }

    public String getBookChapterName() {
        return isAudioBook() ? audioBook.getAlbumChapterName() : kmBook.getBookChapterName();
    }

    public boolean isBookInBookshelf() {
        return isAudioBook() ? audioBook.isBookInBookshelf() : kmBook.isBookInBookshelf();
    }

    public void setBookInBookshelf(boolean inBookshelf) {
        if (isAudioBook()) {
            audioBook.setBookInBookshelf(inBookshelf);
        } else {
            kmBook.setBookInBookshelf(inBookshelf);
        }
    }
    public void setChapterId(String arg0) {}

    public void setBookChapterName(String arg0) {}

    public boolean isVoiceBookInBookshelf() { return false; }

    public String getChapterId() { return null; }

    public Object getChapterSort() { return null; }

    public String getBookChapterId() { return null; }

    public boolean isLocalBook() { return false; }

    public Object getBookOverType() { return null; }

    public Object getParagraphIndex() { return null; }

    public Object getElementIndex() { return null; }

    public Object getCharIndex() { return null; }

    public void setChapterIndex(int arg0) {}

    public void setBookLastChapterId(String arg0) {}

    public void setBookVersion(Object arg0) {}

    public void setBookOverType(Object arg0) {}

    public void setTotalChapterNum(int arg0) {}

    public String getBookLastChapterId() { return null; }

    public Object getProgress() { return null; }

    public void setProgress(String arg0) {}

    public boolean isCornerUpdate() { return false; }

}
