/*
 * Registers the test as a subscriber on the default EventBus, sends two home events, the first
 * without a payload and the second with a string, and checks that both arrive in order with their
 * event types and payloads.
 */
package com.dalsavel.reader.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Home events reach the app's EventBus subscribers with their code and payload. */
public class EventBusManagerTest {
    private final List<EventBusManager.HomeEvent> received = new ArrayList<>();

    /**
     * No threadMode is given, so EventBus calls this on the posting thread, and each event is in
     * the list before sendHomeEvent returns.
     */
    @Subscribe
    public void onHomeEvent(EventBusManager.HomeEvent event) {
        received.add(event);
    }

    @Test
    public void homeEventsArePosted() {
        EventBus.getDefault().register(this);
        EventBusManager.sendHomeEvent(EventBusManager.HomeEvent.HOME_CODE_SHOW_RED_BONUS_EVENT);
        EventBusManager.sendHomeEvent(EventBusManager.HomeEvent.WEB_EVENTBUS_CODE_FINISH, "url");
        EventBus.getDefault().unregister(this);

        assertEquals(65538, received.get(0).getEventType());
        // The event sent without a payload carries null.
        assertNull(received.get(0).getObject());
        assertEquals(65542, received.get(1).getEventType());
        assertEquals("url", received.get(1).getObject());
    }
}
