/*
 * Holds a map from six short record tags ("ssn", "log", "cli", "aty", "app", "run") to a version
 * number. The map is built once, when the class is first initialized, and is exposed through
 * getKeyMap.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class TrackerParamMap {
    @NotNull
    private static final Map<String, Integer> keyMap;

    @NotNull
    public static Map<String, Integer> getKeyMap() {
        return keyMap;
    }

    public static final TrackerParamMap INSTANCE;

    private TrackerParamMap() {
    }

    static {
        TrackerParamMap instance = new TrackerParamMap();
        INSTANCE = instance;
        Pair[] pairs = new Pair[6];
        // The getVersion results are discarded; each tag receives the shared version value below.
        SessionRecord.getVersion();
        // every record type is registered with version 1
        Integer version = 1;
        pairs[0] = new Pair<>("ssn", version);
        LogEvent.getVersion();
        pairs[1] = new Pair<>("log", version);
        ClientInfo.getVersion();
        pairs[2] = new Pair<>("cli", version);
        PageRecord.getVersion();
        pairs[3] = new Pair<>("aty", version);
        AppEvent.getVersion();
        pairs[4] = new Pair<>("app", version);
        RunEvent.getVersion();
        pairs[5] = new Pair<>("run", version);
        // mapOf builds the map from the six pairs, and getKeyMap returns this same instance on
        // every call.
        keyMap = MapsKt.mapOf(pairs);
    }
}
