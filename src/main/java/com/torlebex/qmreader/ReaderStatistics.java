/*
 * Builds listening-player events and sends them. newEvent makes an Event, its put-style methods
 * collect parameters as text, and report hands the id and those parameters to the tracker. The
 * static onEvent, track and report methods are shorthands that build an event, may fill it from a
 * map, and report it at once.
 */
package com.torlebex.qmreader;

import java.util.HashMap;
import java.util.Map;

/**
 * The listening player's event reports, under the names its pages call; each one goes to the app's event
 * tracker (EventTracker.trackClickWithParams) with its parameters as text.
 */
public class ReaderStatistics {

    /** One event being built: parameters are added in any of the callers' styles, then it is sent once. */
    public static class Event {
        private final String eventId;
        /**
         * Keys are unique, so putting the same key twice keeps only the later value.
         */
        private final HashMap<String, String> params = new HashMap<>();

        public Event(String eventId) {
            this.eventId = eventId;
        }

        public Event put(String key, Object value) {
            // String.valueOf turns a null value into the text "null" rather than dropping the key,
            // and numbers into their decimal text.
            params.put(key, String.valueOf(value));
            return this;
        }

        public Event param(String key, Object value) {
            return put(key, value);
        }

        public Event addParam(String key, Object value) {
            return put(key, value);
        }

        public Event addString(String key, Object value) {
            return put(key, value);
        }

        public Event addValue(String key, Object value) {
            return put(key, value);
        }

        public Event extraParam(String key, Object value) {
            return put(key, value);
        }

        /**
         * Copies the map's entries into this event, replacing any earlier value under the same
         * key. A null map throws NullPointerException.
         */
        public Event params(Map<String, String> values) {
            params.putAll(values);
            return this;
        }

        /**
         * The fixed keys below ("source", "value", "event_key", "event_name", "time_window_event",
         * "label") go through put, so they replace any value set earlier under the same key.
         */
        public Event source(String source) {
            return put("source", source);
        }

        public Event setEventValue(String value) {
            return put("value", value);
        }

        public Event setEventKey(String key) {
            return put("event_key", key);
        }

        public Event withEventName(String name) {
            return put("event_name", name);
        }

        public Event setEventName(String name) {
            return withEventName(name);
        }

        public Event setTimeWindowEvent(String name) {
            return put("time_window_event", name);
        }

        public Event putInt(String key, int value) {
            return put(key, value);
        }

        public Event setLabel(String label) {
            return put("label", label);
        }

        public Event channels(String channels) {
            return this;
        }

        public Event setChannel(String channels) {
            return this;
        }

        public Event setChannels(String channels) {
            return this;
        }

        public Event tag(String tag) {
            return this;
        }

        /**
         * Each call sends again with the parameters collected so far, so calling report or send
         * twice sends the event twice.
         */
        public void report() {
            EventTracker.trackClickWithParams(eventId, params);
        }

        public void send() {
            report();
        }
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void onEvent(String eventId) {
        newEvent(eventId).report();
    }

    public static void onEvent(String eventId, HashMap<String, String> params) {
        // The map's values are already text, so putAll takes them as they are, without
        // String.valueOf.
        newEvent(eventId).params(params).report();
    }

    /**
     * Takes values of any type and turns each one into text through put; for example, an Integer 3
     * becomes "3". A null map throws when entrySet is read.
     */
    public static void onEventWithParams(String eventId, HashMap<String, ?> params) {
        Event event = newEvent(eventId);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            event.put(entry.getKey(), entry.getValue());
        }
        event.report();
    }

    public static void track(String eventId) {
        onEvent(eventId);
    }

    public static void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackEvent(String eventId, HashMap<String, String> params) {
        onEvent(eventId, params);
    }

    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        onEvent(eventId, params);
    }

    public static void reportEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackClickWithParams(String eventId, HashMap<String, String> params) {
        onEvent(eventId, params);
    }

    public static void reportEventWithParams(String eventId, HashMap<String, String> params) {
        onEvent(eventId, params);
    }
}
