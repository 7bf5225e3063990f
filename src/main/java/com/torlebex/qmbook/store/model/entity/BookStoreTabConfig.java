package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * One bookstore tab from the config centre: type "fixed" (key "listen" or "read") or "channel" (key: the
 * channel), and its title.
 */
public class BookStoreTabConfig implements INetEntity {
    private String type;
    private String key;
    private String title;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
