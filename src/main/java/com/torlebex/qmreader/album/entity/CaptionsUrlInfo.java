package com.torlebex.qmreader.album.entity;

public class CaptionsUrlInfo {
    public int getVoice_id() { return 0; }

    public Object getChapter_id() { return null; }

}
