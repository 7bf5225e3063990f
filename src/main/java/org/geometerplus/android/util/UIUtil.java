package org.geometerplus.android.util;

import android.app.Activity;

import com.torlebex.qmres.loading.LoadingViewManager;

public class UIUtil {
    /** Lays the app's loading view over the activity it is given while a page loads. */
    public static void addLoadingView(Object activity) {
        if (activity instanceof Activity) {
            LoadingViewManager.addLoadingView((Activity) activity);
        }
    }
}
