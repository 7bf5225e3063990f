package unnamed;

/**
 * Both methods have empty bodies, so calling them has no effect.
 */
public class PlaceholderHelper {
    /**
     * Does nothing.
     */
    public static void placeholder() {
    }

    /**
     * Does nothing.
     *
     * @param tag ignored
     */
    public static void placeholderWithTag(String tag) {
    }

}
