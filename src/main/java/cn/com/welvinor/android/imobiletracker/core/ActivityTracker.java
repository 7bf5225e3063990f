/*
 * Tracks activity lifecycle events to keep a foreground session and a per-page record. Each
 * Android callback passes through trackActivity, which stores the application context in
 * TrackerState. It then hands the event to recordPageState, which does the work as a task on
 * TrackerState's background executor. All state is static and shared: the start/stop counters
 * decide when the session opens and closes, and visitedPages holds pages seen while uploads are
 * disabled. firstLaunch makes the first created, started, paused or resumed event also run the
 * one-time setup.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * True between the start that makes startCount differ from stopCount and the stop that makes
     * them equal again.
     */
    private static boolean sessionActive;
    /**
     * Incremented only by Companion.startSession; compared with stopCount to detect the first
     * start and the last stop.
     */
    private static int startCount;
    private static int stopCount;
    /**
     * Holds startSession and addPage; the static methods are called through this instance.
     */
    public static final ActivityTracker.Companion companion = new ActivityTracker.Companion();
    /**
     * Starts true and is cleared by whichever of created, started, paused or resumed is handled
     * first, so the first-launch branches run once per process.
     */
    private static boolean firstLaunch = true;
    /**
     * Pages queued by addPage while uploads are disabled; LinkedHashSet keeps them in insertion
     * order and drops duplicates.
     */
    private static Set<String> visitedPages = new LinkedHashSet<>();
    private static String currentPage = "";
    private static String lastPage = "";


    public static final String getCurrentPage() {
        return currentPage;
    }

    public static final String getLastPage() {
        return lastPage;
    }

    /**
     * Returns the live set, not a copy, so callers see and can change the same pages
     * recordPageState checks.
     */
    public static final Set getVisitedPages() {
        return visitedPages;
    }

    public static final boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static final void clearFirstLaunch() {
        firstLaunch = false;
    }

    public static final boolean isSessionActive() {
        return sessionActive;
    }

    public static final int getStartCount() {
        return startCount;
    }

    public static final int getStopCount() {
        return stopCount;
    }

    /**
     * Every lifecycle callback except onActivitySaveInstanceState forwards its state name to
     * trackActivity; those strings are the case labels in recordPageState.
     */
    @Override
    public final void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        trackActivity("created", activity);
    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
        trackActivity("destroyed", activity);
    }

    @Override
    public final void onActivityPaused(@NotNull Activity activity) {
        trackActivity("paused", activity);
    }

    @Override
    public final void onActivityResumed(@NotNull Activity activity) {
        trackActivity("resumed", activity);
    }

    /**
     * Saving instance state is not tracked.
     */
    @Override
    public final void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public final void onActivityStarted(@NotNull Activity activity) {
        trackActivity("started", activity);
    }

    @Override
    public final void onActivityStopped(@NotNull Activity activity) {
        trackActivity("stopped", activity);
    }

    public static final void setStartCount(int n) {
        startCount = n;
    }

    public static final void setStopCount(int n) {
        stopCount = n;
    }

    public static final void setCurrentPage(String string) {
        currentPage = string;
    }

    public static final void setLastPage(String string) {
        lastPage = string;
    }

    public static final void setSessionActive(boolean z) {
        sessionActive = z;
    }

    public static final class Companion {
        private Companion() {
        }

        // Counts a start and opens the session once starts outnumber stops.
        public static void startSession(boolean z) {
            int n;

            // Example: with no prior events, the first start makes startCount 1 against stopCount
            // 0, so the session opens; a second activity starting makes it 2 and changes nothing
            // because the session is already active.
            startCount++;

            if (stopCount != startCount) {
                n = 1;
            } else {
                n = 0;
            }

            // z decides whether opening the session also marks the app as foreground; the paused
            // first-launch path passes false.
            if (n != 0 && !sessionActive) {
                sessionActive = true;
                if (z) {
                    TrackerState trackerState = TrackerState.INSTANCE;
                    TrackerState.setForeground(true);
                }
            }

        }

        // Holds the page until uploads are enabled, then registers it directly.
        public static final void addPage(String string) {
            TrackerState trackerState = TrackerState.INSTANCE;
            if (!TrackerState.isUploadEnabled()) {
                // While a page sits in this set, recordPageState ignores every event for it except
                // destroyed, which removes it.
                visitedPages.add(string);
            } else {
                TrackerState trackerState2 = TrackerState.INSTANCE;
                TrackerState.registerKey(string);
            }
        }
    }


    /**
     * Static helper shared by all callbacks; errors are caught here so nothing is thrown back into
     * the Activity callback.
     */
    private static void trackActivity(String state, Activity activity) {
        try {
            String canonicalName = activity.getClass().getCanonicalName();
            // getCanonicalName returns null for anonymous and local classes, so those activities
            // are recorded under an empty page name.
            String name = canonicalName == null ? "" : canonicalName;

            TrackerState trackerState = TrackerState.INSTANCE;
            // The context is set before recordPageState queues its task, so the task sees the
            // activity's application context.
            TrackerState.setContext(activity.getApplicationContext());
            recordPageState(state, name);
        } catch (Throwable ex) {
        }
    }

    private static void recordPageState(String state, String page) {
        ExecutorService executor;

        // When this config check is off, no event is queued, so counters, pages and session state
        // stay unchanged.
        if (!IrsConfig.isCscmEnabled()) {
            return;
        }

        TrackerState trackerState = TrackerState.INSTANCE;
        executor = TrackerState.getBackgroundExecutor();

        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Renames the worker thread to "irs_pageState".
                        Thread.currentThread().setName("irs_" + "pageState");

                        TrackerState trackerState = TrackerState.INSTANCE;
                        // While uploads are disabled, every non-destroyed event overwrites
                        // currentPage with the page and lastPage with the state name, such as
                        // "paused", rather than a page name.
                        if (!TrackerState.isUploadEnabled() && !Intrinsics.areEqual(state, "destroyed")) {
                            setCurrentPage(page);
                            setLastPage(state);
                        }

                        // Pages queued by addPage take this branch: only destroyed has an effect,
                        // removing them so later events reach the switch.
                        if (!visitedPages.isEmpty() && visitedPages.contains(page)) {
                            if (Intrinsics.areEqual(state, "destroyed")) {
                                visitedPages.remove(page);
                            }
                        } else {
                            switch (state) {
                                case "created": {
                                    // First launch seen at creation: run TrackerState.initialize
                                    // once, then register or queue the page on every created
                                    // event.
                                    if (firstLaunch) {
                                        clearFirstLaunch();
                                        TrackerState trackerState2 = TrackerState.INSTANCE;
                                        TrackerState.initialize();
                                    }
                                    ActivityTracker.Companion companion2 = companion;
                                    companion2.addPage(page);
                                    break;
                                }

                                case "started": {
                                    if (firstLaunch) {
                                        clearFirstLaunch();
                                        TrackerState trackerState3 = TrackerState.INSTANCE;
                                        TrackerState.initialize();
                                        ActivityTracker.Companion companion3 = companion;
                                        companion3.addPage(page);
                                    }

                                    ActivityTracker.Companion companion4 = companion;
                                    companion4.startSession(true);
                                    break;
                                }

                                // Example: two activities started (count 2); the first stop makes
                                // stopCount 1, so the session stays active; the second makes it 2,
                                // equal, so the session closes and foreground is cleared.
                                case "stopped": {
                                    ActivityTracker.Companion companion5 = companion;
                                    ActivityTracker.setStopCount(getStopCount() + 1);

                                    int n2;
                                    if (getStartCount() == getStopCount()) {
                                        n2 = 1;
                                    } else {
                                        n2 = 0;
                                    }

                                    if (n2 != 0 && isSessionActive()) {
                                        ActivityTracker.setSessionActive(false);
                                        TrackerState trackerState4 = TrackerState.INSTANCE;
                                        TrackerState.setForeground(false);
                                    }
                                    break;
                                }

                                case "destroyed":
                                    TrackerState trackerState5 = TrackerState.INSTANCE;
                                    // Destruction drops the page's key from TrackerState.
                                    TrackerState.removeKey(page);
                                    break;

                                case "paused": {
                                    // If paused is the first event seen, the session opens without
                                    // TrackerState.initialize and with startSession(false), so
                                    // foreground is not set.
                                    if (firstLaunch) {
                                        clearFirstLaunch();
                                        ActivityTracker.Companion companion6 = companion;
                                        companion6.addPage(page);
                                        ActivityTracker.Companion companion7 = companion;
                                        companion7.startSession(false);
                                    }

                                    HeartbeatManager heartbeatManager = HeartbeatManager.instance;

                                    // When runIfDue returns false, the page's record is updated
                                    // instead, keyed by TrackerState's hash of the page name.
                                    if (!heartbeatManager.runIfDue()) {
                                        EventRecorder eventRecorder = EventRecorder.INSTANCE;
                                        eventRecorder.updateRecord(TrackerState.getKeyHash(page), page);
                                    }
                                    break;
                                }

                                case "resumed": {
                                    // If resumed is the first event seen, it runs setup, registers
                                    // the page and opens the session as foreground before sending
                                    // the heartbeat event.
                                    if (firstLaunch) {
                                        clearFirstLaunch();
                                        TrackerState trackerState6 = TrackerState.INSTANCE;
                                        TrackerState.initialize();
                                        ActivityTracker.Companion companion8 = companion;
                                        companion8.addPage(page);
                                        ActivityTracker.Companion companion9 = companion;
                                        companion9.startSession(true);
                                    }

                                    HeartbeatManager heartbeatManager = HeartbeatManager.instance;
                                    heartbeatManager.sendEvent(page);
                                    break;
                                }

                                default:
                                    break;
                            }

                        }
                    } catch (Throwable ex) {
                        Logger logger = Logger.INSTANCE;
                        // Task errors are logged, not rethrown, so a failing event does not end
                        // the executor thread.
                        Logger.logError(ex);
                    }

                }
            });
        } catch (Throwable ex) {
        }

    }

}
