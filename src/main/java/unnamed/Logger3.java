package unnamed;

/**
 * Where a log line goes: it takes the line's priority, tag and message.
 */
public interface Logger3 {
    void log(int priority, String tag, String message);
}
