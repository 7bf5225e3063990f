/*
 * Handles taps on the popup's root view by doing nothing, so a tap on the container is consumed
 * and does nothing else.
 */
package com.km.app.marketing.popup.view;

import android.view.View;

public class ContainerClickListener implements View.OnClickListener {

    private final HomeTabPopupTask task;

    public ContainerClickListener(HomeTabPopupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        //消费容器的点击事件
    }
}
