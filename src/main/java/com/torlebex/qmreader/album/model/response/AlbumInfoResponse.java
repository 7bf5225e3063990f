package com.torlebex.qmreader.album.model.response;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

/** The backend's answer to an album info request. */
public class AlbumInfoResponse extends BaseGenericResponse<AlbumInfoEntity> {
}
