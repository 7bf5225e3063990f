package com.torlebex.qmreader.voice.entity;

/** A text book chapter read by the long-text synthesis: its audio's and captions' addresses, length and size. */
public class LongTextSynChapterUrlInfo {
    private String chapter_id;
    private String voice_url;
    private String caption_url;
    private int duration;
    private long audio_size;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getCaption_url() {
        return caption_url;
    }

    public int getDuration() {
        return duration;
    }

    public long getAudio_size() {
        return audio_size;
    }
}
