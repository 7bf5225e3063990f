package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The answer of a shelf sync (POST /api/v3/update, lite /api/v1/bookshelf/sync): the user's whole cloud shelf
 * after the sent changes, and its version.
 */
public class CloudBookEntity implements INetEntity {
    private String cache_ver;
    private List<CloudBook> books;

    public String getCache_ver() { return cache_ver; }
    public List<CloudBook> getBooks() { return books; }

    /** One shelf book in the cloud (and, in a request, one change: push_type "1" add, "2" remove); latestAt in seconds. */
    public static class CloudBook implements INetEntity {
        private String book_id;
        private String book_type;
        private String is_voice;
        private String book_title;
        private String author;
        private String image_link;
        private String push_type;
        private long latestAt;

        public CloudBook(String bookId, String bookType, String isVoice, String bookTitle, String author,
                         String imageLink, String pushType, long latestAt) {
            this.book_id = bookId;
            this.book_type = bookType;
            this.is_voice = isVoice;
            this.book_title = bookTitle;
            this.author = author;
            this.image_link = imageLink;
            this.push_type = pushType;
            this.latestAt = latestAt;
        }

        public String getBook_id() { return book_id; }
        public String getBook_type() { return book_type; }
        public String getIs_voice() { return is_voice; }
        public String getBook_title() { return book_title; }
        public String getAuthor() { return author; }
        public String getImage_link() { return image_link; }
        public String getPush_type() { return push_type; }
        public long getLatestAt() { return latestAt; }
    }
}
