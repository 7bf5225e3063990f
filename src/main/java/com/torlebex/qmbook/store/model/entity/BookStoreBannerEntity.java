package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * A bookstore banner: the link it opens.
 */
public class BookStoreBannerEntity implements INetEntity {
    private String jump_url;

    public String getJump_url() {
        return jump_url;
    }
}
