/*
 * Handles taps on the popup's close view: it dismisses the task's dialog first, then records the
 * close-click tracking.
 */
package com.km.app.marketing.popup.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    private final HomeTabPopupTask task;

    public CloseClickListener(HomeTabPopupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dismissDialog();
        HomeTabPopupTask.trackCloseFrom(task);
    }
}
