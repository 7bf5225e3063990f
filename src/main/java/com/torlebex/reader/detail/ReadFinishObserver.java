/*
 * AppManager callback that, when the observed activities finish, loads the clicked book and opens
 * it in reading mode.
 */
package com.torlebex.reader.detail;

import com.torlebex.qmsdk.app.AppManager;

public class ReadFinishObserver extends AppManager.ActivityFinishObserver {

    public final ReadClickListener readListener;

    public ReadFinishObserver(ReadClickListener listener) {
        readListener = listener;
    }

    @Override
    public void onActivitiesFinished() {
        BookDetailFootView.callLoadBookAndOpen(readListener.footView, false);
    }
}
