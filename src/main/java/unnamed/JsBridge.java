package unnamed;

/**
 * The app's bridge to its web pages' scripts.
 */
public class JsBridge {
    /** Answers a web page: calls its script function name with value. */
    public interface ResultCallback {
        void invokeCallback(String name, String value);
    }
}
