/*
 * Shares one process-wide map from a text model's path to its page list, usable from any thread.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page ranges of each laid-out chapter, by its text model's path.
 */
public class PageRangeCache {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null path or list throws
     * NullPointerException here.
     */
    private static final Map<String, List<PageRange>> RANGES = new ConcurrentHashMap<>();

    public static boolean contains(String path) {
        return RANGES.containsKey(path);
    }

    public static List<PageRange> get(String path) {
        return RANGES.get(path);
    }

    public static void put(String path, List<PageRange> ranges) {
        // Replaces any list already stored for the path.
        RANGES.put(path, ranges);
    }

    public static void remove(String path) {
        RANGES.remove(path);
    }

    public static void clear() {
        RANGES.clear();
    }
}
