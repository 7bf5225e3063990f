package com.km.environmentswitch;

/**
 * Posted on the app's event bus when the developer switches the backend environment.
 */
public class EnvironmentServiceEvent {
    public static final int ENVIRONMENT_CHANGED = 1;
    private final int eventType;

    public EnvironmentServiceEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
