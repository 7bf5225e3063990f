/*
 * Reacts to the connectivity-change broadcast by queuing a NetworkTask on TrackerState's task
 * executor. This happens only for that action, only when IrsConfig's isCscmEnabled is on and only
 * when TrackerUtils.hasAllowedNetwork returns true. A null context or intent and any exception end
 * the call without work.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

public final class NetworkReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(@Nullable Context context, @Nullable Intent intent) {
        ExecutorService executor;

        if (context == null) {
            return;
        }

        if (intent == null) {
            return;
        }

        try {
            IrsConfig config = IrsConfig.instance;
            if (!config.isCscmEnabled()) {
                return;
            }

            if (Intrinsics.areEqual("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
                if (TrackerUtils.hasAllowedNetwork())
                    {
                        TrackerState trackerState = TrackerState.INSTANCE;
                        executor = TrackerState.getTaskExecutor();

                        try {
                            // The receiver passes the executor, its own instance and the intent to
                            // the task along with the thread suffix "network".
                            executor.submit(new NetworkTask(executor, "network", this, intent));
                        } catch (Throwable ex) {
                        }
                    }
            }
        } catch (Throwable ex) {
        }

    }
}
