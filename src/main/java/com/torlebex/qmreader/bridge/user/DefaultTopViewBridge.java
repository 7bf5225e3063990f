package com.torlebex.qmreader.bridge.user;

/**
 * The reader menu's coin-centre view when no user module provides one: none.
 */
public class DefaultTopViewBridge implements IReaderTopViewBridge {
}
