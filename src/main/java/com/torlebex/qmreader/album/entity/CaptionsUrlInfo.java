package com.torlebex.qmreader.album.entity;

/** Where an album chapter's captions are: the album (voice_id), the chapter and the captions file's address. */
public class CaptionsUrlInfo {
    private final String voice_id;
    private final String chapter_id;
    private final String caption_url;

    public CaptionsUrlInfo(String voice_id, String chapter_id, String caption_url) {
        this.voice_id = voice_id;
        this.chapter_id = chapter_id;
        this.caption_url = caption_url;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getCaption_url() {
        return caption_url;
    }
}
