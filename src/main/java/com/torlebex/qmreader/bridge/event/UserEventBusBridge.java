package com.torlebex.qmreader.bridge.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A user-module event for the reader side, posted on the app's event bus: a code and an optional
 * payload.
 */
public class UserEventBusBridge {

    private final int eventType;
    private final Object object;

    public UserEventBusBridge(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public static void sendUserEvent(int eventType, Object object) {
        EventBus.getDefault().post(new UserEventBusBridge(eventType, object));
    }

    public int getEventType() {
        return eventType;
    }
}
