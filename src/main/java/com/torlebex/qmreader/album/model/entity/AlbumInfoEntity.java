package com.torlebex.qmreader.album.model.entity;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import java.util.List;

/**
 * An audio album's info from the backend: title, cover, publisher, the cover's main colour, whether it has
 * captions, the voices (readers) it is offered in, and the text book it was recorded from.
 */
public class AlbumInfoEntity {
    private String id;
    private String album_title;
    private String album_image_url;
    private String company;
    private String dominant_hue;
    private String has_caption;
    /** "1": the album's chapters may be downloaded. */
    private String is_download;
    private String alias_title;
    private String author;
    private List<VoiceListInfo> voice_list;
    private RelativeKmBook book;

    /** The text book an album was recorded from. */
    public static class RelativeKmBook {
        private String id;
        private String title;
        private String alias_title;
        private String author;
        private String image_link;
        private String book_type;
        private String tts_forbidden;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAlias_title() {
            return alias_title;
        }

        public String getAuthor() {
            return author;
        }

        public String getImage_link() {
            return image_link;
        }

        public String getBook_type() {
            return book_type;
        }

        public String getTts_forbidden() {
            return tts_forbidden;
        }
    }

    public String getId() {
        return id;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public String getAlbum_image_url() {
        return album_image_url;
    }

    public String getCompany() {
        return company;
    }

    public String getDominant_hue() {
        return dominant_hue;
    }

    public String getHas_caption() {
        return has_caption;
    }

    public String getAlias_title() {
        return alias_title;
    }

    public String getAuthor() {
        return author;
    }

    public List<VoiceListInfo> getVoice_list() {
        return voice_list;
    }

    public RelativeKmBook getBook() {
        return book;
    }

    public RelativeKmBook getRelative_book() {
        return book;
    }
    public boolean isDownloadable() {
        return "1".equals(is_download);
    }

    /** The album has chapters to listen to. */
    public boolean isAvailable() {
        return id != null;
    }

}
