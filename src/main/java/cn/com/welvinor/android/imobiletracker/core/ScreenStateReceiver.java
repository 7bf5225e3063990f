package cn.com.welvinor.android.imobiletracker.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import unnamed.Nullable2;
import unnamed.to4;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(@Nullable2 Context context, @Nullable2 Intent intent) {
        // Broadcasts with a null context or intent are ignored.
        if (context == null || intent == null) {
            return;
        }
        try {
            // The receiver's context is stored only when none is held yet.
            if (TrackerState.INSTANCE.getContext() == null) {
                TrackerState.setContext(context);
            }
            ExecutorService backgroundExecutor = TrackerState.getBackgroundExecutor();
            try {
                // Work runs on the background executor. A failed submit is swallowed, so onReceive
                // never throws.
                backgroundExecutor.submit(new ScreenStateTask(backgroundExecutor, "pageState", context, intent));
                to4 unit = to4.a;
            } catch (Throwable th) {
            }
        } catch (Throwable unused) {
        }
    }
}
