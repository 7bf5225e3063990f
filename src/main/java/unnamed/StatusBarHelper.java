package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The page's status bar.
 */
public class StatusBarHelper {
    /** A transparent status bar over the page, with dark icons on a light page. */
    public static void setTransparent(Activity activity, boolean lightPage) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | (lightPage ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }
}
