package com.torlebex.eventtrack.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ITrackModel;

/**
 * The analytics model of a view: named values kept with it (TrackViewHelper).
 */
public class TrackModel implements ITrackModel {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public TrackModel put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }
}
