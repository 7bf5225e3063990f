package com.torlebex.qmreader.bridge.user;

/**
 * The user module's presenter for the reader's user-related UI.
 */
public interface IUserReaderPresenterBridge {
}
