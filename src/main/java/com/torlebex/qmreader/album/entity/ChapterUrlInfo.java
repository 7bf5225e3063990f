package com.torlebex.qmreader.album.entity;

/** Where an album chapter's audio is (voice_url), its length (seconds), its size (bytes) and its captions' address. */
public class ChapterUrlInfo {
    private String voice_url;
    private int duration;
    private long audio_size;
    private String caption_url;

    public String getVoice_url() {
        return voice_url;
    }

    public int getDuration() {
        return duration;
    }

    public long getAudio_size() {
        return audio_size;
    }

    public String getCaption_url() {
        return caption_url;
    }
}
