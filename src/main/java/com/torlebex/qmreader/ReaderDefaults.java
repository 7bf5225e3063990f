package com.torlebex.qmreader;

/**
 * The reader's defaults.
 */
public class ReaderDefaults {
    public static class Bg {
        /** The background the reader starts with: the first, light one. */
        public static final int DEFAULT_INDEX = 0;
    }
}
