/*
 * Receives screen broadcasts and passes each one to ScreenStateTask on the shared background
 * executor, so the work runs off the receiving thread; it first stores the context in TrackerState
 * if none is held.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.Nullable;
import kotlin.Unit;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // A missing context or intent ends handling silently; submission failures are also
        // swallowed, so the receiver never throws.
        if (context == null || intent == null) {
            return;
        }
        try {
            if (TrackerState.INSTANCE.getContext() == null) {
                TrackerState.setContext(context);
            }
            ExecutorService backgroundExecutor = TrackerState.getBackgroundExecutor();
            try {
                backgroundExecutor.submit(new ScreenStateTask(backgroundExecutor, "pageState", context, intent));
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
            }
        } catch (Throwable unused) {
        }
    }
}
