/*
 * Hands out CacheStorage instances by storage kind, with the int kind limited to GENERAL or COIN
 * through the TYPE annotation.
 */
package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.CacheStorage;

/**
 * @description SP存储缓存机制包装类
 */
public interface ISpCacheBridge {
    /**
     * 通用存储信息
     */
    int GENERAL = 0;

    /**
     * 书币存储
     */
    int COIN = 1;

    /**
     * Source-retained IntDef, so lint flags other ints passed to getSpCache, but nothing is
     * checked at runtime.
     */
    @IntDef({GENERAL, COIN})
    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {

    }

    /**
     * 获取SP缓存实例
     */
    CacheStorage getSpCache(Context context, @TYPE int type);
}
