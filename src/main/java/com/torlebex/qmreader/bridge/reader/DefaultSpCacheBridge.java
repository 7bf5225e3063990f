package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import unnamed.CacheStorage;
import unnamed.SharedPrefsHelper;

/**
 * The key-value files by type: GENERAL is the general file, COIN the coin file "km-coin-sp".
 */
public class DefaultSpCacheBridge implements ISpCacheBridge {
    public static final String COIN_NAME = "km-coin-sp";

    @Override
    public CacheStorage getSpCache(Context context, int type) {
        return SharedPrefsHelper.getInstance().getCache(context, type == COIN ? COIN_NAME : CacheStorage.DEFAULT_NAME);
    }
}
