/*
 * Passes lifecycle events from an owner to the BookStoreScrollView it was built with, calling the
 * view's stop method on ON_STOP. The Lifecycle library calls callMethods once per event.
 */
package com.torlebex.qmbook.store.view.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BookStoreScrollView_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BookStoreScrollView scrollView;

    public BookStoreScrollView_LifecycleAdapter(BookStoreScrollView scrollview) {
        scrollView = scrollview;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped; onAny
        // is passed boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 29268, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasLogger = logger != null;
        // Calls flagged onAny do nothing, so only the specific-event call reaches the ON_STOP
        // check.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger, stop runs only if approveCall permits it; without one, it runs on
            // every ON_STOP.
            if (!hasLogger || logger.approveCall("stop", 1)) {
                scrollView.stop();
            }
        }
    }
}
