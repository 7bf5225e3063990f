package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: its name and parameters, reported under an event id. The analytics SDK is an outside
 * service that is not rebuilt here; a report goes to the log.
 */
public class StatisticsTracker {
    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public StatisticsTracker(String name) {
        this.name = name;
    }

    public static StatisticsTracker create(String name) {
        return new StatisticsTracker(name);
    }

    public StatisticsTracker putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public StatisticsTracker putBoolean(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    public StatisticsTracker putLong(String key, long value) {
        params.put(key, value);
        return this;
    }

    public StatisticsTracker putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    public void report(String eventId) {
        LogCat.d("StatisticsTracker", name + " " + eventId + " " + params);
    }
}
