/*
 * Holds the load status of the category page together with a string resource id. getTips turns
 * that id into display text.
 */
package com.torlebex.qmbook.category.model.entity;

import android.content.Context;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 分类页面状态数据
 */
public class ClassifyResultEntity implements INetEntity {

    private int loadStatus;
    private int msgResId;

    public int getLoadStatus() {
        return loadStatus;
    }

    public int getMsgResId() {
        return msgResId;
    }

    /**
     * Returns null when the context is null or when getString throws, for example when msgResId is
     * still 0 and no such resource exists.
     */
    public String getTips(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getString(getMsgResId());
        } catch (Exception e) {
            return null;
        }
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setMsgResId(int msgResId) {
        this.msgResId = msgResId;
    }
}
