package com.torlebex.qmreader.bridge.reader;

/**
 * Told when the reader has finished initialising, to retry what needed it (opening a book).
 */
public abstract class ReaderInitListener {
    public abstract void initSuccess();
}
