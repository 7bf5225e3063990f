package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The category pages' events, on the app's EventBus.
 */
public class CategoryEventCenter {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
