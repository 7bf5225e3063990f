package com.torlebex.qmservice.reader.entity;

import java.io.Serializable;

/**
 * A text book as the reader and the bookshelf keep it (one row of the shelf's books table).
 * bookType "0" is a book of the app's own catalogue; a local (imported) book has another type.
 */
public class KMBook implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String bookId;
    private String bookType = "0";
    private String bookName;
    private String bookAuthor;
    private String bookImageLink;
    private String bookChapterId;
    private String bookChapterName;
    private String bookLastChapterId;
    private String bookPath;
    private String aliasTitle;
    private String paragraphIndex = "0";
    private long bookTimestamp;
    private int bookOverType;
    private boolean bookInBookshelf;
    private boolean storyBook;
    /** The id of the book's source link ("0": its own). */
    private String bookUrlId;

    public KMBook() {
    }

    public KMBook(String bookId, String bookType, String bookName, String bookAuthor, String bookImageLink) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
        this.bookImageLink = bookImageLink;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookUrlId(String bookUrlId) {
        this.bookUrlId = bookUrlId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookImageLink() {
        return bookImageLink;
    }

    public void setBookImageLink(String bookImageLink) {
        this.bookImageLink = bookImageLink;
    }

    public String getBookChapterId() {
        return bookChapterId;
    }

    public void setBookChapterId(String bookChapterId) {
        this.bookChapterId = bookChapterId;
    }

    public String getBookChapterName() {
        return bookChapterName;
    }

    public void setBookChapterName(String bookChapterName) {
        this.bookChapterName = bookChapterName;
    }

    public String getBookLastChapterId() {
        return bookLastChapterId;
    }

    public void setBookLastChapterId(String bookLastChapterId) {
        this.bookLastChapterId = bookLastChapterId;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getAliasTitle() {
        return aliasTitle;
    }

    public void setAliasTitle(String aliasTitle) {
        this.aliasTitle = aliasTitle;
    }

    public String getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(String paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public long getBookTimestamp() {
        return bookTimestamp;
    }

    public void setBookTimestamp(long bookTimestamp) {
        this.bookTimestamp = bookTimestamp;
    }

    public int getBookOverType() {
        return bookOverType;
    }

    public void setBookOverType(int bookOverType) {
        this.bookOverType = bookOverType;
    }

    public boolean isBookInBookshelf() {
        return bookInBookshelf;
    }

    public void setBookInBookshelf(boolean bookInBookshelf) {
        this.bookInBookshelf = bookInBookshelf;
    }

    /** The book's id as a number. */
    public long getId() {
        return Long.parseLong(bookId);
    }

    /** Whether the book is a short story (opened in ShortStoryActivity); no source of this build marks one. */
    public boolean isStoryBook() {
        return storyBook;
    }

    /** A copy of this book; callers change the copy (e.g. its paragraph index) and keep the original. */
    @Override
    public KMBook clone() {
        try {
            return (KMBook) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // The listening player's fields: the chosen voice, the reading position's finer offsets, the chapter's place
    // and count, the corner mark, and the paywall (pay status "2": chapters from pay_chapter_sort on are paid).
    private String voiceId;
    private String elementIndex = "0";
    private String charIndex = "0";
    private int chapterIndex;
    private int totalChapterNum;
    private String bookVersion;
    private boolean cornerUpdate;
    private String pay_status = "0";
    private int pay_chapter_sort;

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getElementIndex() {
        return elementIndex;
    }

    public String getCharIndex() {
        return charIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getTotalChapterNum() {
        return totalChapterNum;
    }

    public void setTotalChapterNum(int totalChapterNum) {
        this.totalChapterNum = totalChapterNum;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public boolean isCornerUpdate() {
        return cornerUpdate;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String payStatus) {
        this.pay_status = payStatus;
    }

    public int getPay_chapter_sort() {
        return pay_chapter_sort;
    }

    public void setPay_chapter_sort(int payChapterSort) {
        this.pay_chapter_sort = payChapterSort;
    }
}
