package com.torlebex.qmreader.goldcoin.manager;

import unnamed.LocalPrefsStore;

/**
 * The reading-reward (gold coin) side of the reader. Its timer is not part of this build, so the read duration is
 * what the reader's store holds (KEY_READ_DURATION, minutes; none until something records it).
 */
public class GoldCoinManager {
    public static long getReadDuration() {
        return LocalPrefsStore.getReaderPrefs().getLong("KEY_READ_DURATION", 0L);
    }
}
