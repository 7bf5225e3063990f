/*
 * Passes lifecycle events from a LifecycleOwner to a HomeYoungUseTimeTask. The lifecycle runtime
 * calls callMethods for each event, and only the specific ON_DESTROY delivery reaches the task's
 * onDestroy. A static patch redirect can take over callMethods before any of this runs.
 */
package com.km.app.home.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeYoungUseTimeTask_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeYoungUseTimeTask task;

    public HomeYoungUseTimeTask_LifecycleAdapter(HomeYoungUseTimeTask task) {
        this.task = task;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 40153, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, boolean.class, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasLogger = logger != null;
        // Calls flagged onAny have no handler here, so they end without effect. Only the
        // specific-event pass below acts.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call goes straight through. With a logger, approveCall decides,
            // so onDestroy is not run twice for the same event.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                task.onDestroy();
            }
        }
    }
}
