/*
 * Static shortcuts to ReaderStatistics. event and create both build a new event from an id, and
 * trackEvent reports an id directly.
 */
package unnamed;

import com.torlebex.qmreader.ReaderStatistics;

/** The player's other name for its event reports (ReaderStatistics). */
public class EventTracker {
    public static ReaderStatistics.Event event(String eventId) {
        return ReaderStatistics.newEvent(eventId);
    }

    public static ReaderStatistics.Event create(String eventId) {
        return ReaderStatistics.newEvent(eventId);
    }

    public static void trackEvent(String eventId) {
        ReaderStatistics.onEvent(eventId);
    }
}
