package unnamed;

import android.app.Activity;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Handles the bookshelf's second EventBus event (BookShelfEvent EVENT_TYPE_SECOND) for the shown activity.
 * Nothing in the app posts that event and nothing tells what it asks for, so handling it only logs it.
 */
public class ShelfEventHelper {
    private static final ShelfEventHelper INSTANCE = new ShelfEventHelper();

    public static ShelfEventHelper getInstance() {
        return INSTANCE;
    }

    public void handle(Activity activity) {
        LogCat.d("ShelfEventHelper", "shelf event for " + (activity == null ? "no activity" : activity.getClass().getSimpleName()));
    }
}
