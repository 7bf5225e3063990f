package com.torlebex.eventtrack.core;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * An analytics event built by chained calls and reported through StatisticsTracker.
 */
public class EventTracker {

    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String eventId;
    private String channels;

    public EventTracker(String name) {
        this.name = name;
        this.eventId = name;
    }

    public static EventTracker create(String name) {
        return new EventTracker(name);
    }

    public EventTracker put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventTracker param(String key, Object value) {
        return put(key, value);
    }

    /**
     * @param key "report": value names the services the event goes to, as in setChannels
     */
    public EventTracker config(String key, String value) {
        if ("report".equals(key)) {
            setChannels(value);
        }
        return this;
    }

    /** put, under the name the prompt-voice page and the search call it by. */
    public EventTracker addParam(String key, String value) {
        return put(key, value);
    }

    public EventTracker setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * @param channels the comma-separated services the event goes to (for example "wlb,SENSORS")
     */
    public EventTracker setChannels(String channels) {
        this.channels = channels;
        return this;
    }

    public EventTracker setEventKey(String eventKey) {
        return setEventId(eventKey);
    }

    /** setChannels, under the name the prompt-voice page calls it by. */
    public EventTracker setReporters(String reporters) {
        return setChannels(reporters);
    }

    /** setChannels, under the name the search calls it by. */
    public EventTracker setReportChannels(String channels) {
        return setChannels(channels);
    }

    /** The event's source (its label), under the name the voice downloads call it by. */
    public EventTracker source(String source) {
        return put("source", source);
    }

    /** setChannels, under the name the voice downloads call it by. */
    public EventTracker channels(String channels) {
        return setChannels(channels);
    }

    public void report() {
        StatisticsTracker tracker = StatisticsTracker.create(name);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            tracker.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        if (channels != null) {
            tracker.putString("channels", channels);
        }
        tracker.report(eventId);
    }

    public void send() {
        report();
    }
}
