/*
 * Routes lifecycle events to ShelfTopView through the lifecycle library's GeneratedAdapter
 * interface. Only the non-onAny ON_DESTROY event reaches view.onDestroy. When a MethodCallsLogger
 * is given, the call happens only if approveCall allows it, which lets the logger block a repeat
 * call.
 */
package com.torlebex.qmbook.recommend.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShelfTopView_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView view;

    public ShelfTopView_LifecycleAdapter(ShelfTopView receiver) {
        this.view = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 28051, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null logger means no approval step, so onDestroy is called directly.
        boolean hasLogger = logger != null;
        // The onAny pass is skipped because ShelfTopView has no ON_ANY handler.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.view.onDestroy();
                }
            }
        }
    }
}
