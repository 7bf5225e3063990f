package com.torlebex.newreader.selection.entity;

/**
 * A typo report as it is posted: the book, chapter and paragraph, the passage the reader marked and the correction.
 */
public class BookCorrectEntity {
    private final String book_id;
    private final String chapter_id;
    private final String paragraph_index;
    private final String content;
    private final String chapter_name;
    private final String correct_content;

    public BookCorrectEntity(String bookId, String chapterId, String paragraphIndex, String content, String chapterName,
                             String correctContent) {
        this.book_id = bookId;
        this.chapter_id = chapterId;
        this.paragraph_index = paragraphIndex;
        this.content = content;
        this.chapter_name = chapterName;
        this.correct_content = correctContent;
    }
}
