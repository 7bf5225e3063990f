package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics' common parameters, which describe the user to every event (USER_KEY: "1" while
 * logged in, "0" after a logout).
 */
public class StatisticsHelper {
    public static final String USER_KEY = "user";
    public static final String SIGN_IN_KEY = "sign_in";
    public static final Map<String, String> COMMON_PARAMS = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        COMMON_PARAMS.put(key, value);
    }

    /** The common parameter naming the logged-in user, which a logout empties. */
    public static final String eventKey = USER_KEY;

    public static void putValue(String key, String value) {
        put(key, value);
    }

    public static void record(String key, String value) {
        put(key, value);
    }
}
