package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times named startup steps: start, then end logs how long the step took.
 */
public class PerfTracker {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void start(String name) {
        STARTS.put(name, System.currentTimeMillis());
    }

    /** The step's time in milliseconds, or -1 when it was not started. */
    public static long end(String name) {
        Long start = STARTS.remove(name);
        long took = start == null ? -1 : System.currentTimeMillis() - start;
        LogCat.d("PerfTracker", name + " " + took + " ms");
        return took;
    }

    public static void release() {
        STARTS.clear();
    }
}
