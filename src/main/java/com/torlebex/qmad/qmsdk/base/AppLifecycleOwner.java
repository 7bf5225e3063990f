/*
 * Tracks whether the whole app process is in the foreground and tells registered listeners when
 * that changes. The instance observes ProcessLifecycleOwner; onStart and onStop re-read the
 * process state, and when it differs from the cached flag the flag flips and each listener is sent
 * onForeground or onBackground through StateDispatchRunnable. Dispatch runs inline on the main
 * thread and is posted to a main-looper handler from any other thread, so listeners run on the
 * main thread. A newly added listener is told the current state at once, and getInstance returns
 * the shared instance from SingletonHolder.
 */
package com.torlebex.qmad.qmsdk.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppStateListener;

/**
 * 应用前后台生命周期监听器
 * 
 */
public class AppLifecycleOwner implements DefaultLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached process state; it starts false, so the first update that finds the process at least
     * STARTED counts as a change and notifies listeners.
     */
    public boolean foreground = false;
    /**
     * Bound to the main looper, so anything posted here runs on the main thread; used both for
     * dispatch and for deferred observer registration.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Copy-on-write lets updateForegroundState iterate while listeners are added or removed from
     * other threads, and the set form ignores a second add of the same listener.
     */
    public Set<AppStateListener> listeners =
            new CopyOnWriteArraySet<>();

    /**
     * Static accessor that StateDispatchRunnable uses to read the flag.
     */
    public static boolean isOwnerForeground(AppLifecycleOwner owner) {
        return owner.foreground;
    }

    public void notifyListener(AppStateListener listener) {
        dispatchToListener(listener);
    }

    /**
     * The runnable reads foreground when it runs, not when it is built, so a posted dispatch
     * reports the state current at run time.
     */
    private void dispatchToListener(AppStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 26976, new Class[]{AppStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        StateDispatchRunnable runnable = new StateDispatchRunnable(this, listener);
        if (isOnMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isMainThread() {
        return isOnMainThread();
    }

    private boolean isOnMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26972, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Same looper object means the caller is on the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void refreshState(){
        updateForegroundState();
    }

    private void updateForegroundState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // STARTED or RESUMED count as foreground; CREATED and lower count as background.
        boolean currentForeground = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        if (foreground != currentForeground) {
            // The states differ, so negating the flag is the same as assigning currentForeground;
            // for example, false with the process STARTED becomes true and every listener is sent
            // onForeground.
            foreground = !foreground;
            for (AppStateListener listener : listeners) {
                dispatchToListener(listener);
            }
        }
    }

    public void addListener(AppStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 26977, new Class[]{AppStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and already-registered listeners are ignored; a new one gets an immediate dispatch,
        // so it learns the current state without waiting for a change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            dispatchToListener(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 26978, new Class[]{AppStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a listener that was never added has no effect.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Only start and stop feed the state; create, resume, pause and destroy are no-ops.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 26973, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        updateForegroundState();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 26974, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        updateForegroundState();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    // 单例实现
    public AppLifecycleOwner() {
        // Lifecycle.addObserver must be called on the main thread, so a constructor running
        // elsewhere posts the registration; until that posted runnable runs, no start or stop
        // events reach this object.
        if (isOnMainThread()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } else {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26969, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleOwner.this);
                }
            });
        }
    }

    /**
     * INSTANCE is created when SingletonHolder is first used, which the JVM does once and without
     * races between threads.
     */
    public static class SingletonHolder {
        public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

        public static AppLifecycleOwner getOwner() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's instance unless the patch redirect supplies a result.
     */
    public static AppLifecycleOwner getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26971, new Class[0], AppLifecycleOwner.class);
        return proxyResult.isSupported ? (AppLifecycleOwner) proxyResult.result : SingletonHolder.getOwner();
    }
    
}
