package com.torlebex.qmreader.reader.utils;

/**
 * Whether the reading engine has finished starting up, which the reader's routes check before they open it. The
 * engine here is a stand-in (stubs/org/geometerplus) that needs no start-up, so it is ready from the first call.
 */
public class ReaderInitUtil {
    private static final ReaderInitUtil INSTANCE = new ReaderInitUtil();

    public static ReaderInitUtil getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return true;
    }

    /** Reported when a route could not open the reader because the engine was not ready. */
    public static class ReaderJumpThrowable extends Throwable {
        public ReaderJumpThrowable(String message) {
            super(message);
        }
    }
}
