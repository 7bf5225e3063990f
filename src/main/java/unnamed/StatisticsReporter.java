/*
 * Static entry points that turn an event id and any parameters into one StatisticsTracker and
 * report it under that id. The overloads that take a Context copy a string map in with putString,
 * or hand JSON text to putParams. The overloads without a Context funnel into send, which copies a
 * map of any values with put. The two entity overloads instead name the tracker by the entity's
 * eventName, page and position, and report it under its newCode.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and page events by id, with optional parameters (a map, JSON text, or extras), reported through
 * StatisticsTracker.
 */
public class StatisticsReporter {
    public static void onEvent(Context context, String eventId) {
        StatisticsTracker.create(eventId).report(eventId);
    }

    public static void onEventWithParams(Context context, String eventId, HashMap<String, String> params) {
        StatisticsTracker tracker = StatisticsTracker.create(eventId);
        // A null map reports the event with no parameters; otherwise each entry is added as a
        // string parameter.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                tracker.putString(param.getKey(), param.getValue());
            }
        }
        tracker.report(eventId);
    }

    public static void onEventWithJson(Context context, String eventId, String json) {
        // JSON text that is null, unparsable or not an object adds nothing, and the event is still
        // reported.
        StatisticsTracker.create(eventId).putParams(json).report(eventId);
    }

    public static void onEventWithExtras(Context context, String eventId, HashMap<String, String> extras) {
        // Extras are handled exactly like parameters.
        onEventWithParams(context, eventId, extras);
    }

    public static void track(String eventId) {
        StatisticsTracker.create(eventId).report(eventId);
    }

    public static void trackEntity(com.torlebex.qmuser.model.entity.UserStatisticalEntity entity) {
        // The tracker's name is eventName, but the report goes under newCode, so the two may
        // differ in the log.
        StatisticsTracker.create(entity.eventName, entity.page, entity.position)
                .putString("btn_name", entity.btn_name)
                .report(entity.newCode);
    }

    public static void onEvent(String eventId) {
        send(eventId, null);
    }

    public static void onEventWithParams(String eventId, HashMap<String, String> params) {
        send(eventId, params);
    }

    public static void reportEvent(String eventId) {
        send(eventId, null);
    }

    public static void reportEvent(String eventId, HashMap<String, Object> params) {
        send(eventId, params);
    }

    public static void reportClick(String eventId) {
        send(eventId, null);
    }

    public static void report(String eventId, HashMap<String, Object> params) {
        send(eventId, params);
    }

    public static void reportOverallEvent(String eventId) {
        send(eventId, null);
    }

    public static void reportOverallEventWithParams(String eventId, HashMap<String, Object> params) {
        send(eventId, params);
    }

    public static void reportSensorEvent(String eventId, HashMap<String, Object> params) {
        send(eventId, params);
    }

    /** A user page's event, under its name and code, with what describes it. */
    public static void report(com.torlebex.qmuser.model.entity.UserStatisticalEntity entity) {
        // Beyond trackEntity, this adds type, is_success, error_code and reason; is_success goes
        // through put, so it keeps its own type.
        StatisticsTracker.create(entity.eventName, entity.page, entity.position)
                .putString("btn_name", entity.btn_name)
                .putString("type", entity.type)
                .put("is_success", entity.is_success)
                .putString("error_code", entity.error_code)
                .putString("reason", entity.reason)
                .report(entity.newCode);
    }

    /**
     * The tracker's name and the report id are both eventId; values keep their types, unlike the
     * putString path.
     */
    private static void send(String eventId, Map<String, ?> params) {
        StatisticsTracker tracker = StatisticsTracker.create(eventId);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                tracker.put(param.getKey(), param.getValue());
            }
        }
        tracker.report(eventId);
    }
}
