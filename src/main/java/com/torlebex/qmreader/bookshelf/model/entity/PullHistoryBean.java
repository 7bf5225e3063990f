/*
 * Carries one pulled answer of browsing history: the outer object holds the version string and the
 * item list, and each PullHistoryEntity describes one book's last read or listened place. The
 * fields have only getters, so nothing here changes them once the answer is read.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The answer of GET /api/v1/browsing/list (normal mode): the history items changed since the asked cache_ver, and
 * the version to ask with next time.
 */
public class PullHistoryBean implements INetEntity {
    private String cache_ver;
    private List<PullHistoryEntity> list;

    public String getCache_ver() { return cache_ver; }
    public List<PullHistoryEntity> getList() { return list; }

    /** One history item; is_voice "0" read, "1" read aloud, "2" audio; latestAt in seconds; progress 0-based. */
    public static class PullHistoryEntity implements INetEntity {
        private String is_voice;
        /**
         * Seconds, unlike CloudHistory.latestAt, which is milliseconds, so moving a time from here
         * to there multiplies it by 1000: 1500 becomes 1500000.
         */
        private long latestAt;
        private String book_id;
        private String book_type;
        private String book_title;
        private String author;
        private String chapter_id;
        private String chapter_name;
        private String chapterIndex;
        /**
         * 0-based, while CloudHistory keeps 1-based progress for text books, so a pulled "4" is
         * "5" there.
         */
        private String progress;
        private String image_link;
        private String latest_chapter_id;
        private String alias_title;
        /**
         * The only numeric fields besides latestAt and bookOverType; all other values, ids and
         * chapterIndex included, arrive as strings.
         */
        private int totalChapterNum;
        private int bookOverType;
        private String latest_chapter_title;

        public String getIs_voice() { return is_voice; }
        public long getLatestAt() { return latestAt; }
        public String getBook_id() { return book_id; }
        public String getBook_type() { return book_type; }
        public String getBook_title() { return book_title; }
        public String getAuthor() { return author; }
        public String getChapter_id() { return chapter_id; }
        public String getChapter_name() { return chapter_name; }
        public String getChapterIndex() { return chapterIndex; }
        public String getProgress() { return progress; }
        public String getImage_link() { return image_link; }
        public String getLatest_chapter_id() { return latest_chapter_id; }
        public String getAlias_title() { return alias_title; }
        public int getTotalChapterNum() { return totalChapterNum; }
        public int getBookOverType() { return bookOverType; }
        public String getLatest_chapter_title() { return latest_chapter_title; }
    }
}
