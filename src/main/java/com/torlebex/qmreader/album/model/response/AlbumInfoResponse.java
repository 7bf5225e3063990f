package com.torlebex.qmreader.album.model.response;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;

public class AlbumInfoResponse {
    public AlbumInfoEntity getData() { return null; }

}
