/*
 * Lifecycle adapter bound to one BookDetailFootView; callMethods ignores the any-event pass and
 * acts only on ON_DESTROY.
 */
package com.torlebex.reader.detail;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * 自动生成的adapter类，在ON_DESTROY时调用BookDetailFootView的destroy()
 */
public class BookDetailFootView_LifecycleAdapter implements GeneratedAdapter {
    public final BookDetailFootView footView;

    public BookDetailFootView_LifecycleAdapter(BookDetailFootView footView) {
        this.footView = footView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, approveCall for the name "destroy" and call type 1 decides whether to
            // invoke, so repeated dispatches can be filtered out; without a logger, destroy runs
            // directly.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                footView.destroy();
            }
        }
    }
}
