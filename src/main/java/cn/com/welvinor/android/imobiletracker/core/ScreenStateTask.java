/*
 * Handles screen on and off intents on a background thread: screen off disables uploads in
 * TrackerState, and screen on re-enables them and, if the user was on a resumed page listed among
 * the visited pages, restarts the session for that page and sends a heartbeat event. Other actions
 * are ignored, and any error is logged.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenStateTask implements Runnable {
    final Context context;
    final Intent intent;
    final String name;
    final ExecutorService service;

    public ScreenStateTask(ExecutorService executorService, String str, Context context, Intent intent) {
        this.service = executorService;
        this.name = str;
        this.context = context;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The name stays on the shared executor thread after this task ends.
            Thread.currentThread().setName("irs_" + this.name);
            String action = this.intent.getAction();
            if (action != null) {
                // The string hash selects a branch and equals confirms it, so an action whose hash
                // collides falls through.
                int iHashCode = action.hashCode();
                if (iHashCode != -2128145023) {
                    if (iHashCode == -1454123155 && action.equals("android.intent.action.SCREEN_ON")) {
                        TrackerState.setUploadEnabled(true);
                        ActivityTracker.Companion companion = ActivityTracker.companion;
                        if (!ActivityTracker.isFirstLaunch() && Intrinsics.areEqual(ActivityTracker.getLastPage(), "resumed") && ActivityTracker.getVisitedPages().contains(ActivityTracker.getCurrentPage())) {
                            // Registering gives the page a fresh hash and makes it the latest key;
                            // removing it from visited pages afterwards stops a later screen-on
                            // from restarting the same page.
                            TrackerState.registerKey(ActivityTracker.getCurrentPage());
                            ActivityTracker.Companion.startSession(true);
                            HeartbeatManager heartbeatManager = HeartbeatManager.instance;
                            HeartbeatManager.sendEvent(ActivityTracker.getCurrentPage());
                            ActivityTracker.getVisitedPages().remove(ActivityTracker.getCurrentPage());
                        }
                    }
                } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                    TrackerState.setUploadEnabled(false);
                }
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
    }
}
