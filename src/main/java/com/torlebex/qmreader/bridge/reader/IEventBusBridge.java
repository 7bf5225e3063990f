package com.torlebex.qmreader.bridge.reader;

/**
 * The reader module's events on the app's event bus.
 */
public interface IEventBusBridge {
    /** The cloud's reading and listening history has been saved locally (the 听过 page reloads). */
    void sendHistoryCloudSyncSuccessEvent();
}
