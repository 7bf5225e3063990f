package unnamed;

import org.slf4j.helpers.NOPLogger;

public class NopLoggerFactory implements ILoggerFactory {
    @Override
    public Log2 getLogger(String str) {
        // Every name gets the same shared no-op logger, and output is discarded.
        return NOPLogger.NOP_LOGGER;
    }
}
