package com.torlebex.qmservice.user.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A user-service event (login, VIP and noble changes ...), posted on the app's event bus: a code
 * and an optional payload.
 */
public class UserServiceEvent {

    private final int code;
    private final Object data;

    public UserServiceEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static void sendEvent(int code) {
        sendEventWithData(code, null);
    }

    public static void sendEventWithObject(int code, Object data) {
        sendEventWithData(code, data);
    }

    public static void sendEventWithData(int code, Object data) {
        EventBus.getDefault().post(new UserServiceEvent(code, data));
    }

    /**
     * @return the event's code
     */
    public int a() {
        return code;
    }
}
