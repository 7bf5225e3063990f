package com.torlebex.qmuser;

import org.greenrobot.eventbus.EventBus;

/**
 * An event inside the user module's pages (a code and its data), posted on the app's event bus.
 */
public class UserInLineEvent {
    private final int eventType;
    private final Object object;

    public UserInLineEvent(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public static void postEvent(int eventType, Object object) {
        EventBus.getDefault().post(new UserInLineEvent(eventType, object));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }
}
