package com.torlebex.qmreader.bookinfo.entity;

import java.io.Serializable;

/** One chapter of an audio album: its id, title, place, length in seconds, audio address and whether it is paid. */
public class AudioChapter implements Serializable {
    private String id;
    private String title;
    private int sort;
    private int duration;
    private String url;
    private String is_vip;

    public AudioChapter(String id, String title, int sort, int duration, String url, String isVip) {
        this.id = id;
        this.title = title;
        this.sort = sort;
        this.duration = duration;
        this.url = url;
        this.is_vip = isVip;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getIsVip() {
        return is_vip;
    }
}
