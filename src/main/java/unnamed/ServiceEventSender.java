package unnamed;

import com.torlebex.qmservice.reader.event.ReaderServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a service event (a code and its object) on the app's event bus.
 */
public class ServiceEventSender {
    public static void send(int code, Object object) {
        EventBus.getDefault().post(new ReaderServiceEvent(code, object));
    }
}
