package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus (greenrobot's default bus) under the name the player uses. */
public class EventBusHelper {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
