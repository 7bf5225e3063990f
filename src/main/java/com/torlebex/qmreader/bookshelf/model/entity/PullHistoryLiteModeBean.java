/*
 * Plays the same role as PullHistoryBean in lite mode: a version string and a list of items, each
 * holding one book's last place. The item fields are the normal ones under lite names, as
 * UploadHistoryLiteModeRequest's constructor pairs them: biz_id is the book id, biz_type the book
 * type, latest_read_chapter_id and latest_read_chapter_name the chapter, and chapter_count the
 * total chapter count.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The answer of GET /api/v1/browsing/list in lite mode: items keyed by biz_id/biz_type instead of book_id/book_type.
 */
public class PullHistoryLiteModeBean implements INetEntity {
    private String cache_ver;
    private List<PullHistoryLiteModeEntity> list;

    public String getCache_ver() { return cache_ver; }
    public List<PullHistoryLiteModeEntity> getList() { return list; }

    public static class PullHistoryLiteModeEntity implements INetEntity {
        private String is_voice;
        /**
         * Arrives here as a number, but UploadHistoryLiteModeRequest sends it back as a string.
         */
        private long latestAt;
        private String biz_id;
        private String biz_type;
        private String book_title;
        private String author;
        private String latest_read_chapter_id;
        private String latest_read_chapter_name;
        private String chapterIndex;
        /**
         * A string, like chapterIndex, so any numeric use needs parsing first.
         */
        private String progress;
        private String image_link;
        private String latest_chapter_id;
        private String alias_title;
        private int chapter_count;
        /**
         * An int flag kept as the answer gives it; nothing in this class interprets its values.
         */
        private int is_over;
        private String latest_chapter_title;

        public String getIs_voice() { return is_voice; }
        public long getLatestAt() { return latestAt; }
        public String getBiz_id() { return biz_id; }
        public String getBiz_type() { return biz_type; }
        public String getBook_title() { return book_title; }
        public String getAuthor() { return author; }
        public String getLatest_read_chapter_id() { return latest_read_chapter_id; }
        public String getLatest_read_chapter_name() { return latest_read_chapter_name; }
        public String getChapterIndex() { return chapterIndex; }
        public String getProgress() { return progress; }
        public String getImage_link() { return image_link; }
        public String getLatest_chapter_id() { return latest_chapter_id; }
        public String getAlias_title() { return alias_title; }
        public int getChapter_count() { return chapter_count; }
        public int getIs_over() { return is_over; }
        public String getLatest_chapter_title() { return latest_chapter_title; }
    }
}
