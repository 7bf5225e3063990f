package com.torlebex.qmreader.bridge.ad.entity;

public class BaiduExtraFieldBridgeEntity {
}
