package unnamed;

import android.content.Context;

/**
 * Opens the user pages by their routes (HomeDialogManager.handUri); a page that is not in the build
 * opens nothing.
 */
public class LoginJumpUtil {

    /**
     * The settings page.
     *
     * @param newTask whether the page starts a task of its own (always so from a context that is no activity)
     */
    public static void openSettings(Context context, boolean newTask) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.UserRoutes.SETTING_URI);
    }

    /** The reading and listening preference page. */
    public static void openListenPreference(Context context) {
        HomeDialogManager.getInstance().handUri(context, RoutePaths.BookRoutes.INIT_READ_PREFERENCE_URI);
    }
}
