package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/**
 * One chapter of either kind, as the player hands it around: a text book's chapter (read aloud) or an audio
 * album's chapter, with the book type it belongs to.
 */
public class CommonChapter implements Serializable {
    private KMChapter kmChapter;
    private AudioChapter audioChapter;
    private String bookType;

    public CommonChapter(AudioChapter audioChapter) {
        this.audioChapter = audioChapter;
        this.bookType = "2";
    }

    public CommonChapter(KMChapter kmChapter, String bookType) {
        this.kmChapter = kmChapter;
        this.bookType = bookType;
    }

    /** A text book's chapter (the read-aloud kind). */
    public boolean isKMBook() {
        return !isAudio();
    }

    public boolean isAudio() {
        return audioChapter != null;
    }

    /** The text book's chapter (null for an audio chapter). */
    public KMChapter getChapter() {
        return kmChapter;
    }

    public KMChapter getKmChapter() {
        return kmChapter;
    }

    public AudioChapter getAudioChapter() {
        return audioChapter;
    }

    public String getBookType() {
        return bookType;
    }

    public String getChapterId() {
        return isAudio() ? audioChapter.getId() : kmChapter.getChapterId();
    }

    public String getChapterName() {
        return isAudio() ? audioChapter.getTitle() : kmChapter.getChapterName();
    }

    public int getChapterSort() {
        return isAudio() ? audioChapter.getSort() : kmChapter.getChapterSort();
    }

    /** How a chapter's subtitle is drawn (dim or bright); chapters here keep the page's default (none). */
    public static class SubtitleStyle {
        private boolean dim;
        private boolean bright;

        public boolean isDim() {
            return dim;
        }

        public boolean isBright() {
            return bright;
        }
    }

    public SubtitleStyle getSubtitleStyle() {
        return null;
    }

    public String getChapter_id() {
        return getChapterId();
    }

    public boolean isVip() {
        return "1".equals(isAudio() ? audioChapter.getIsVip() : kmChapter.getIsVip());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommonChapter && getChapterId() != null && getChapterId().equals(((CommonChapter) o).getChapterId());
    }

    @Override
    public int hashCode() {
        return getChapterId() != null ? getChapterId().hashCode() : 0;
    }


}
