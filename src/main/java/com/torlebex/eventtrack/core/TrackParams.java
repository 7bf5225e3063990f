/*
 * Keeps an event's parameters in a LinkedHashMap, so they come out in the order they were first
 * put. put and putAll return the same object for chaining, and toMap hands out a copy.
 */
package com.torlebex.eventtrack.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an analytics event, in the order they were put.
 */
public class TrackParams {
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public TrackParams put(String key, Object value) {
        // Putting a key that is already present replaces its value but keeps its first position in
        // the order.
        params.put(key, value);
        return this;
    }

    public TrackParams putAll(Map<String, ?> values) {
        params.putAll(values);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public Map<String, Object> toMap() {
        // Callers get a fresh copy, so iterating or changing it leaves the stored parameters
        // untouched.
        return new LinkedHashMap<>(params);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
