/*
 * Keeps at most one overlay in a static field: adding one first removes the previous overlay, then
 * lays a clickable full-size frame with a centred progress bar over the activity's content view.
 */
package com.torlebex.qmres.loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The one loading view laid over a page while it waits (a progress bar over its content).
 */
public class LoadingViewManager {
    /**
     * It stays pointed at the overlay of the last activity given to addLoadingView until
     * removeLoadingView runs.
     */
    private static View loadingView;

    public static void addLoadingView(Activity activity) {
        removeLoadingView();
        FrameLayout view = new FrameLayout(activity);
        // Being clickable, the frame takes the touches, so the page beneath it cannot be tapped
        // while it shows.
        view.setClickable(true);
        view.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = view;
    }

    public static void removeLoadingView() {
        // The parent check covers an overlay that has already been detached; the field is cleared
        // either way.
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    public static View getLoadingView() {
        return loadingView;
    }

    public static boolean hasLoadingView() {
        return loadingView != null;
    }
}
