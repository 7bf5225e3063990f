package com.torlebex.eventtrack.core;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event of the event-tracking module: its id, parameters, the services it is reported to, and the
 * id it had in the old scheme or has in the new one.
 */
public class TrackEvent {
    private final String eventId;
    private HashMap<String, Object> params = new HashMap<>();
    private String report;
    private String oldEventId;
    private String newEventId;

    private TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    public static TrackEvent create(String eventId) {
        return new TrackEvent(eventId);
    }

    public TrackEvent addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /** The event's parameters become (a copy of) these. */
    public void setParams(Map<String, Object> params) {
        this.params = new HashMap<>(params);
    }

    /** The services the event goes to, comma-separated (for example "wlb,SENSORS"). */
    public void setReport(String report) {
        this.report = report;
    }

    public void setOldEventId(String oldEventId) {
        this.oldEventId = oldEventId;
    }

    public void setNewEventId(String newEventId) {
        this.newEventId = newEventId;
    }
}
