package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The answer of a history upload: the cloud's new cache version (empty when nothing was taken).
 */
public class UploadHistoryBean implements INetEntity {
    private String cache_ver;

    public String getCache_ver() { return cache_ver; }
}
