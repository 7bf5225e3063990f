/*
 * Wraps exactly one of a KMBook or an AudioBook and answers each shared question by checking
 * isAudioBook first, then forwarding the call to the album or to the text book. Where an album has
 * no matching field, the wrapper returns fixed answers: "" for the type and last chapter, 0 for
 * the sort and over-type, and "0" for the position offsets. Setters that only make sense for text
 * books do nothing for an album. The wrapped object is held by reference, so every setter changes
 * the caller's KMBook or AudioBook itself.
 */
package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * One book of either kind, as the shelf and the player hand it around: a text book (KMBook) with its voice flag
 * (isVoice "0" read, "1" read aloud), or an audio book (isVoice "2").
 */
public class CommonBook implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private KMBook kmBook;
    private AudioBook audioBook;
    /**
     * Final and set only by the constructors, so a wrapper's kind never changes after it is built.
     */
    private final String isVoice;

    /**
     * The text-book constructor stores isVoice as passed, without checking it, and it needs a
     * non-null kmBook, because every getter follows the text-book branch whenever audioBook is
     * null.
     */
    public CommonBook(KMBook kmBook, String isVoice) {
        this.kmBook = kmBook;
        this.isVoice = isVoice;
    }

    /**
     * For an album, isVoice is always "2", whatever the album holds.
     */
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

    /**
     * Takes the album id for an album (an album "a1" gives "a1") and the KMBook's own id
     * otherwise; getBookName and the getters that follow use the same dispatch.
     */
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

    /**
     * Writes through to the wrapped object, so a caller that still holds that KMBook or AudioBook
     * sees the new shelf flag too.
     */
    public void setBookInBookshelf(boolean inBookshelf) {
        if (isAudioBook()) {
            audioBook.setBookInBookshelf(inBookshelf);
        } else {
            kmBook.setBookInBookshelf(inBookshelf);
        }
    }

    /** A copy whose text book is a copy too (an audio book is shared). */
    @Override
    public CommonBook clone() {
        // For a text book, the new wrapper holds kmBook.clone() and keeps this isVoice. For an
        // album, it holds the same AudioBook, so changing the clone's chapter or progress also
        // changes the original.
        return isAudioBook() ? new CommonBook(audioBook) : new CommonBook(kmBook.clone(), isVoice);
    }

    // What the listening player asks of either kind of book.
    public String getBookChapterId() {
        return isAudioBook() ? audioBook.getAlbumChapterId() : kmBook.getBookChapterId();
    }

    /**
     * Same answer as getBookChapterId, under a second name.
     */
    public String getChapterId() {
        return getBookChapterId();
    }

    public void setChapterId(String chapterId) {
        if (isAudioBook()) {
            audioBook.setAlbumChapterId(chapterId);
        } else {
            kmBook.setBookChapterId(chapterId);
        }
    }

    public void setBookChapterName(String chapterName) {
        if (isAudioBook()) {
            audioBook.setAlbumChapterName(chapterName);
        } else {
            kmBook.setBookChapterName(chapterName);
        }
    }

    /**
     * An album always reports sort 0, because it has no chapter index of its own.
     */
    public int getChapterSort() {
        return isAudioBook() ? 0 : kmBook.getChapterIndex();
    }

    /**
     * For an album this call does nothing at all; the setters that follow behave the same way for
     * albums.
     */
    public void setChapterIndex(int chapterIndex) {
        if (isKMBook()) {
            kmBook.setChapterIndex(chapterIndex);
        }
    }

    public String getBookLastChapterId() {
        return isAudioBook() ? "" : kmBook.getBookLastChapterId();
    }

    public void setBookLastChapterId(String chapterId) {
        if (isKMBook()) {
            kmBook.setBookLastChapterId(chapterId);
        }
    }

    public int getBookOverType() {
        return isAudioBook() ? 0 : kmBook.getBookOverType();
    }

    public void setBookOverType(int overType) {
        if (isKMBook()) {
            kmBook.setBookOverType(overType);
        }
    }

    public void setBookVersion(String version) {
        if (isKMBook()) {
            kmBook.setBookVersion(version);
        }
    }

    public void setTotalChapterNum(int total) {
        if (isKMBook()) {
            kmBook.setTotalChapterNum(total);
        }
    }

    /**
     * Albums have no paragraph, element or character offsets, so each of these three getters
     * answers "0" for them.
     */
    public String getParagraphIndex() {
        return isAudioBook() ? "0" : kmBook.getParagraphIndex();
    }

    public String getElementIndex() {
        return isAudioBook() ? "0" : kmBook.getElementIndex();
    }

    public String getCharIndex() {
        return isAudioBook() ? "0" : kmBook.getCharIndex();
    }

    /**
     * Progress has a different meaning for each kind: for an album it is the stored seconds text,
     * and for a text book it is the paragraph index. So setProgress("12") stores "12" seconds on
     * an album but moves a text book to paragraph 12.
     */
    public String getProgress() {
        return isAudioBook() ? audioBook.getAlbumProgress() : kmBook.getParagraphIndex();
    }

    public void setProgress(String progress) {
        if (isAudioBook()) {
            audioBook.setAlbumProgress(progress);
        } else {
            kmBook.setParagraphIndex(progress);
        }
    }

    /**
     * Always false for an album.
     */
    public boolean isCornerUpdate() {
        return isKMBook() && kmBook.isCornerUpdate();
    }

    /** A book imported from the phone: it has a local path and no id from the store. */
    public boolean isLocalBook() {
        // A null path and an empty path both count as not local, and an album is never local.
        return isKMBook() && kmBook.getBookPath() != null && !kmBook.getBookPath().isEmpty();
    }

    /** Whether this book, as a listening book, is on the shelf. */
    public boolean isVoiceBookInBookshelf() {
        // Reads the same shelf flag as isBookInBookshelf; there is no separate flag for listening.
        return isBookInBookshelf();
    }

    /**
     * Returns "0" for both kinds of book, whatever they hold.
     */
    public String getTts_forbidden() {
        return "0";
    }
}
