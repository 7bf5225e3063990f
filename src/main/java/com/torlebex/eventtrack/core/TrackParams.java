package com.torlebex.eventtrack.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an analytics event, in the order they were put.
 */
public class TrackParams {
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public TrackParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(params);
    }
}
