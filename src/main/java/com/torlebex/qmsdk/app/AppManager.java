package com.torlebex.qmsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of live activities, kept through ActivityLifecycleCallbacks (registered by the application): the last
 * created is on top. Also finishes activities by class and tells an observer when they are gone.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private final List<PendingFinish> pending = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Told when every activity of the watched classes has been destroyed. */
    public abstract static class ActivityFinishObserver {
        public void onFinished() {
            onActivitiesFinished();
        }

        public void onActivitiesFinished() {
        }
    }

    private static class PendingFinish {
        final List<Class<?>> classes;
        final ActivityFinishObserver observer;

        PendingFinish(List<Class<?>> classes, ActivityFinishObserver observer) {
            this.classes = classes;
            this.observer = observer;
        }
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized boolean hasActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /** The newest live activity of the class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes the class's activities; the observer runs once they are destroyed (at once if there are none). */
    public void finishActivityWithObserver(Class<?> cls, ActivityFinishObserver observer) {
        observeActivitiesFinish(new Class[]{cls}, observer);
        finishActivity(cls);
    }

    /** Finishes the activities of the classes; the observer runs once none of them is left. */
    public void observeActivitiesFinish(Class[] classes, ActivityFinishObserver observer) {
        List<Class<?>> list = new ArrayList<>();
        for (Class<?> cls : classes) {
            if (cls != null) list.add(cls);
        }
        PendingFinish finish = new PendingFinish(list, observer);
        synchronized (this) {
            pending.add(finish);
        }
        for (Class<?> cls : list) {
            finishActivity(cls);
        }
        checkPending();
    }

    /** Finishes every activity: the app leaves the screen. */
    public void exit(Context context) {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activities);
        }
        for (Activity activity : all) {
            activity.finish();
        }
    }

    private void checkPending() {
        List<ActivityFinishObserver> ready = new ArrayList<>();
        synchronized (this) {
            for (Iterator<PendingFinish> it = pending.iterator(); it.hasNext(); ) {
                PendingFinish p = it.next();
                boolean alive = false;
                for (Class<?> cls : p.classes) {
                    alive |= getActivity(cls) != null;
                }
                if (!alive) {
                    it.remove();
                    ready.add(p.observer);
                }
            }
        }
        for (ActivityFinishObserver observer : ready) {
            if (observer != null) observer.onFinished();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /** An activity joins the stack once its onCreate is done, so that a page being made can close older ones. */
    @Override
    public synchronized void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            activities.remove(activity);
        }
        checkPending();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Before Android 10 there is no onActivityPostCreated: a page joins at its first start, after its onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            synchronized (this) {
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
