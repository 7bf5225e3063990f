package com.torlebex.qmreader.album.model.entity;

import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.List;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

public class AlbumInfoEntity {

    public Object getDominant_hue() { return null; }

    public Object getHas_caption() { return null; }

    public String getAlbum_title() { return null; }

    public Object getCompany() { return null; }

    public CommonBook getBook() { return null; }

    public String getAlbum_image_url() { return null; }

    public List<VoiceListInfo> getVoice_list() { return null; }

    public List getList() { return null; }

    public static class RelativeKmBook {
        public String getId() { return null; }

        public Object getBook_type() { return null; }

        public Object getImage_link() { return null; }

        public Object getAuthor() { return null; }

        public Object getAlias_title() { return null; }

        public String getTitle() { return null; }
    }
}
