package com.torlebex.qmservice.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A home-service event (the user's page to refresh ...), posted on the app's event bus: a code and an optional
 * payload.
 */
public class HomeServiceEvent {
    private final int code;
    private final Object data;

    public HomeServiceEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public static void sendEvent(int code, Object data) {
        EventBus.getDefault().post(new HomeServiceEvent(code, data));
    }
}
