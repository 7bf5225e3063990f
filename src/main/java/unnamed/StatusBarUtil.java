package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The system status bar.
 */
public class StatusBarUtil {
    /** The status bar's height in pixels on this activity's screen (0 when the system names none). */
    public static int getStatusBarHeight(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
