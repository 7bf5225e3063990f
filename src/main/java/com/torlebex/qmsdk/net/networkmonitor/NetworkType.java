package com.torlebex.qmsdk.net.networkmonitor;

/**
 * The kind of the active connection, as NetworkUtil.getNetworkType reports it.
 */
public enum NetworkType {
    NONE, WIFI, MOBILE
}
