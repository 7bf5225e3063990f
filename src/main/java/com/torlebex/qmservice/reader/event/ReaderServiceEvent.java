package com.torlebex.qmservice.reader.event;

/**
 * A reader-service event on the app's event bus: a type (397313 a book joined the shelf, with the KMBook;
 * 397314 the shelf changed) and an optional object.
 */
public class ReaderServiceEvent {
    private final int eventType;
    private final Object object;

    public ReaderServiceEvent(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }
}
