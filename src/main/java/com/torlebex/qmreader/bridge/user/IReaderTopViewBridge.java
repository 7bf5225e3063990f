package com.torlebex.qmreader.bridge.user;

/**
 * The coin-centre view in the reader's menu, as the user module provides it.
 */
public interface IReaderTopViewBridge {
}
