package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.app.home.view.HomeYoungActivity;
import com.torlebex.qmsdk.tools.LogCat;

/**
 * Opens the app's main pages: the home (standard or teen mode) and the user's level page.
 */
public class PageRouter {
    /** An intent for the standard home. */
    public static Intent homeIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    public static void startHomeActivity(Activity activity) {
        activity.startActivity(homeIntent(activity));
    }

    /** Brings the running home to the front with the widget's extras. */
    public static void startHomeFromWidget(Activity activity, Intent widgetIntent) {
        Intent intent = homeIntent(activity);
        if (widgetIntent != null && widgetIntent.getExtras() != null) {
            intent.putExtras(widgetIntent.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** The teen-mode home on the given tab; needInit asks it to run its first-load work. */
    public static void startHomeYoungActivity(Activity activity, boolean needInit, int page) {
        Intent intent = new Intent(activity, HomeYoungActivity.class);
        intent.putExtra(RoutePaths.MainRoutes.HOME_NEED_INIT_EXTRA, needInit);
        intent.putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, page);
        activity.startActivity(intent);
    }

    /** The my-level page (MY_LEVEL_URI) has no activity in this build: nothing opens. */
    public static void startMyLevelActivity(Activity activity) {
        LogCat.d("PageRouter", "no page for " + RoutePaths.MainRoutes.MY_LEVEL_URI);
    }
}
