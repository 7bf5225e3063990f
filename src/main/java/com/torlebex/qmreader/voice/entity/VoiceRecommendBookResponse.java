package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;

public class VoiceRecommendBookResponse {
    public AlbumInfoEntity getData() { return null; }

}
