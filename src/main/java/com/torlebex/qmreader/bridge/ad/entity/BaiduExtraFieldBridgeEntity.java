package com.torlebex.qmreader.bridge.ad.entity;

/** The page context handed to the ad module with an ad request: what is being listened to. */
public class BaiduExtraFieldBridgeEntity {
    private String page_ctnts_l1;

    public String getPage_ctnts_l1() {
        return page_ctnts_l1;
    }

    public void setPage_ctnts_l1(String value) {
        this.page_ctnts_l1 = value;
    }
}
