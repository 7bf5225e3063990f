package com.torlebex.qmreader.bridge.ad.entity;

/**
 * One operation (promotion) link with the share of showings it gets (show_percent).
 */
public class OperationLinkBridge {
    private int show_percent;

    public int getShow_percent() {
        return show_percent;
    }
}
