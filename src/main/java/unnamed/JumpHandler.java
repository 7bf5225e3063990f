package unnamed;

import android.app.Activity;

/**
 * Follows the link an operations slot carries (such as a home popup's jump_url): a page route,
 * qmread://host/path?k=v, opened from the activity.
 */
public class JumpHandler {

    private final Activity activity;
    private final boolean newTask;

    /**
     * @param newTask      whether the page opens in a task of its own
     * @param fromDeepLink whether the link came from outside the app (the route handlers' UriRequest
     *                     flag; the pages opened here do not ask)
     */
    public static JumpHandler create(Activity activity, boolean newTask, boolean fromDeepLink) {
        return new JumpHandler(activity, newTask);
    }

    private JumpHandler(Activity activity, boolean newTask) {
        this.activity = activity;
        this.newTask = newTask;
    }

    /**
     * @return whether the link opened a page
     */
    public boolean handle(String url) {
        if (activity == null) {
            return false;
        }
        // The application context makes handUri start the page in a new task.
        return HomeDialogManager.getInstance().handUri(newTask ? activity.getApplicationContext() : activity, url);
    }
}
