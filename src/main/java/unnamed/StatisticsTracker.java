package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlebex.qmsdk.tools.LogCat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: its name (with the page and position it happened at, when given) and parameters, reported
 * under an event id or a stat code. The analytics SDK is an outside service that is not rebuilt here; a report goes
 * to the log.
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

    public static StatisticsTracker create(String name, String page, String position) {
        return new StatisticsTracker(name).put("page", page).put("position", position);
    }

    public static StatisticsTracker track(String name, String page, String position) {
        return create(name, page, position);
    }

    public static StatisticsTracker trackPage(String name, String page, String position) {
        return create(name, page, position);
    }

    public static StatisticsTracker newEvent(String name, String page, String position) {
        return create(name, page, position);
    }

    public static StatisticsTracker createPageEvent(String name, String page, String position) {
        return create(name, page, position);
    }

    public static StatisticsTracker event(String name) {
        return create(name);
    }

    public static StatisticsTracker createEvent(String statCode) {
        return create(statCode);
    }

    public static StatisticsTracker fromStatCode(String statCode) {
        return create(statCode);
    }

    public StatisticsTracker put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public StatisticsTracker putString(String key, String value) {
        return put(key, value);
    }

    public StatisticsTracker putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public StatisticsTracker putLong(String key, long value) {
        return put(key, value);
    }

    public StatisticsTracker putInt(String key, int value) {
        return put(key, value);
    }

    public StatisticsTracker addParam(String key, Object value) {
        return put(key, value);
    }

    public StatisticsTracker addBooleanParam(String key, boolean value) {
        return put(key, value);
    }

    /** Adds the values of a JSON object (the stat params the server sends with an item); other text is ignored. */
    public StatisticsTracker putParams(String json) {
        try {
            JsonElement element = json == null ? null : JsonParser.parseString(json);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } catch (RuntimeException e) {
            LogCat.d("StatisticsTracker", "stat params are no JSON object: " + json);
        }
        return this;
    }

    public StatisticsTracker addParams(String json) {
        return putParams(json);
    }

    public void report(String eventId) {
        LogCat.d("StatisticsTracker", name + " " + eventId + " " + params);
    }

    public void send(String eventId) {
        report(eventId);
    }

    public void reportDirect(String eventId) {
        report(eventId);
    }

    public void view(String eventId) {
        report(eventId);
    }

    public void click(String eventId) {
        report(eventId);
    }

    public void track(String eventId) {
        report(eventId);
    }

    public void trackEvent(String eventId) {
        report(eventId);
    }

    public void sendCode(String statCode) {
        report(statCode);
    }

    public void trackWithCode(String statCode) {
        report(statCode);
    }

    /** Reported once the item has been on screen (the caller calls it when shown): here at once. */
    public void sendCodeDeferred(String statCode) {
        report(statCode);
    }
}
