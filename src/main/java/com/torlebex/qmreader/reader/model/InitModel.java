package com.torlebex.qmreader.reader.model;

import com.qm.configcenter.ConfigCenterApi;

/**
 * The reader module's start-up settings from the config centre (group reader_client).
 */
public class InitModel {
    /**
     * The share of accounts (by uid % 100) whose reading history syncs with the cloud (reader_client/
     * browsing_percent; none while the config has not come).
     */
    public int getBrowsingPercent() {
        return ConfigCenterApi.getConfig("reader_client/browsing_percent", Integer.class, 0);
    }
}
