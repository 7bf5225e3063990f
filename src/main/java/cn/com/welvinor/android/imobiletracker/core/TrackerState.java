/*
 * Holds process-wide tracking state in static fields: the foreground flag, a pending counter,
 * active and session clocks, the last event time, a page-key registry, on/off flags and a weak
 * Context reference, with each group behind its own read-write lock. setForeground drives the
 * lifecycle: entering the foreground restarts clocks and the heartbeat and, after a long enough
 * absence, rolls the session over; leaving it banks elapsed time, adjusts the heartbeat and
 * flushes cached events. initialize must run before the first setForeground(true) for that call to
 * count as a transition. Three single-thread executors serialize queued work.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;
import java.util.concurrent.Executors;
import kotlin.Unit;

public final class TrackerState {
    /**
     * This starts true, so setForeground(true) changes nothing until initialize sets it false.
     */
    private static boolean foreground = true;
    private static WeakReference<Context> contextRef;
    /**
     * sessionStart and activeStart are the bases from which the accumulate methods measure elapsed
     * milliseconds; each call adds the gap and moves its base forward.
     */
    private static long sessionStart;
    private static long sessionTime;
    private static int timeoutCount;
    private static long activeTime;

    @NotNull
    private static String sessionId = "";
    private static long activeStart;

    private static final String TAG = "IMT";

    @NotNull
    private static final ExecutorService taskExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "\u200bcn.com.welvinor.android.imobiletracker.core.bl"));

    @NotNull
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "\u200bcn.com.welvinor.android.imobiletracker.core.bl"));

    @NotNull
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "\u200bcn.com.welvinor.android.imobiletracker.core.bl"));

    private static final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock counterLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock activeLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock sessionLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock keyLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock eventLock = new ReentrantReadWriteLock();
    private static long lastEventTime;

    private static final ReentrantReadWriteLock flagLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock switchLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock timeoutLock = new ReentrantReadWriteLock();

    private static final ReentrantReadWriteLock contextLock = new ReentrantReadWriteLock();
    private static boolean tracking = true;
    private static boolean reporting = true;
    private static boolean uploadEnabled = true;
    /**
     * This starts at 1 to match the initial foreground state; initialize sets it to 0, and
     * resetState sets it to 1 or 0 from the foreground flag.
     */
    private static int pendingCount = 1;

    /**
     * Maps each page key to its current hash; keyOrder holds keys in registration order, each at
     * most once, so its last element is the newest key.
     */
    private static final Map<String, String> keyHashes = new LinkedHashMap<>();

    private static final List<String> keyOrder = new ArrayList<>();

    /**
     * compareAndSet makes initialize act only on its first call.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static final TrackerState INSTANCE = new TrackerState();

    private TrackerState() {
    }

    /**
     * Returns the value before the decrement: with pendingCount 2 it returns 2 and leaves 1.
     */
    private static final int decrementPendingCount() {
        ReentrantReadWriteLock reentrantReadWriteLock = counterLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            int i = pendingCount;
            pendingCount = i - 1;
            return i;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    @NotNull
    public static final ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static final long getLastEventTime() {
        ReentrantReadWriteLock reentrantReadWriteLock = eventLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return lastEventTime;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    @Nullable
    public static final Pair<String, String> getLatestKeyPair() {
        ReentrantReadWriteLock reentrantReadWriteLock = keyLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            String str = CollectionsKt.lastOrNull(keyOrder);
            String str2 = keyHashes.get(str);
            // The pair is (hash, key), hash first; the result is null when no key is registered or
            // the newest key has no hash.
            return (str == null || str2 == null) ? null : new Pair<>(str2, str);
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final int getPendingCount() {
        ReentrantReadWriteLock reentrantReadWriteLock = counterLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return pendingCount;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final long getSessionTime() {
        ReentrantReadWriteLock reentrantReadWriteLock = sessionLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return sessionTime;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    @NotNull
    public static final String getSessionId() {
        return sessionId;
    }

    public static final int getTimeoutCount() {
        ReentrantReadWriteLock reentrantReadWriteLock = timeoutLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return timeoutCount;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    @NotNull
    public static final ExecutorService getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Like decrementPendingCount, this returns the value before the change.
     */
    private static final int incrementPendingCount() {
        ReentrantReadWriteLock reentrantReadWriteLock = counterLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            int i = pendingCount;
            pendingCount = i + 1;
            return i;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    public static final boolean isForeground() {
        ReentrantReadWriteLock reentrantReadWriteLock = stateLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return foreground;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final boolean isReporting() {
        ReentrantReadWriteLock reentrantReadWriteLock = flagLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return reporting;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final boolean isTracking() {
        ReentrantReadWriteLock reentrantReadWriteLock = flagLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return tracking;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final boolean isUploadEnabled() {
        ReentrantReadWriteLock reentrantReadWriteLock = switchLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return uploadEnabled;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    /**
     * Applies a foreground or background transition. The flag changes under stateLock, but all
     * follow-up work runs after the lock is released, so heartbeat and cache calls never hold it.
     */
    public static final void setForeground(boolean bFg) {
        ReentrantReadWriteLock reentrantReadWriteLock = stateLock;
        int i;
        reentrantReadWriteLock.writeLock().lock();
        try {
            boolean z = foreground;
            // 1: became foreground, 2: went to background, 3/4: no change
            i = (z || !bFg) ? (!z || bFg) ? (z && bFg) ? 3 : 4 : 2 : 1;
            if (i == 1) {
                foreground = true;
            } else if (i == 2) {
                foreground = false;
            }
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
        // Background to foreground: counts the pending entry, restarts the active clock at now and
        // banks the background gap into session time.
        if (i == 1) {
            incrementPendingCount();
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            activeStart = DeviceInfo.getCurrentTime();
            accumulateSessionTime(activeStart);
            HeartbeatManager heartbeatManager = HeartbeatManager.instance;
            // A scheduled heartbeat is rescheduled only when its delay differs from the configured
            // foreground interval; an unscheduled one is always set and started.
            if (HeartbeatManager.isScheduled()) {
                long jLongValue = HeartbeatManager.delay;
                IrsConfig irsConfig = IrsConfig.instance;
                if (jLongValue != IrsConfig.getConfigLock()) {
                    HeartbeatManager.delay = IrsConfig.getConfigLock();
                    HeartbeatManager.reschedule();
                }
            } else {
                IrsConfig irsConfig3 = IrsConfig.instance;
                HeartbeatManager.delay = IrsConfig.getConfigLock();
                HeartbeatManager.reschedule();
            }
            long jCurrentTime = DeviceInfo.getCurrentTime();
            // HeartbeatManager.startTime was set on the last move to the background, so this is
            // the time spent away; for example, startTime 10000 and a now of 10000 plus the batch
            // period plus 1 trigger the rollover.
            long jLongValue2 = jCurrentTime - HeartbeatManager.startTime;
            if (jLongValue2 > IrsConfig.getUploadBatchPeriod()) {
                // On rollover the increment above is undone, cached events are flushed, the
                // timeout is counted, and resetState(false) restarts every clock from activeStart
                // before a new cache file is opened.
                decrementPendingCount();
                EventCache.flushCache();
                ReentrantReadWriteLock reentrantReadWriteLock2 = timeoutLock;
                reentrantReadWriteLock2.writeLock().lock();
                try {
                    timeoutCount++;
                    Unit unit = Unit.INSTANCE;
                } finally {
                    reentrantReadWriteLock2.writeLock().unlock();
                }
                INSTANCE.resetState(false);
                EventCache.createCacheFile();
            }
            // When no heartbeat ran, cached events are flushed directly.
            if (!HeartbeatManager.runIfDue()) {
                EventCache.flushCache();
            }
            // Re-enables tracking and reporting that stopTracking or stopReporting may have
            // cleared.
            INSTANCE.resetFlags();
        } else if (i == 2) {
            // Foreground to background: banks the time since the last update into both active and
            // session time.
            INSTANCE.updateActiveTime();
            HeartbeatManager heartbeatManager6 = HeartbeatManager.instance;
            IrsConfig irsConfig5 = IrsConfig.instance;
            // With the background flag set the heartbeat stops; otherwise it switches to the
            // background interval only when that is longer than the foreground one.
            if (IrsConfig.isShbWhileInBackgroundFlag()) {
                HeartbeatManager.cancelTask();
            } else {
                long heartbeatWhileInBackground = IrsConfig.getHeartbeatWhileInBackground();
                if (heartbeatWhileInBackground > IrsConfig.getConfigLock()) {
                    HeartbeatManager.delay = IrsConfig.getHeartbeatWhileInBackground();
                    HeartbeatManager.reschedule();
                }
            }
            DeviceInfo deviceInfo4 = DeviceInfo.INSTANCE;
            // Marks the moment of going to the background; the next foreground entry measures the
            // absence from here.
            HeartbeatManager.startTime = DeviceInfo.getCurrentTime();
            EventRecorder.setCurrentTag("");
            if (!HeartbeatManager.runIfDue()) {
                // Before the flush, the newest page's record is updated with its hash and key.
                Pair<String, String> latestKeyPair = getLatestKeyPair();
                if (latestKeyPair != null) {
                    String strComponent1 = latestKeyPair.component1();
                    String strComponent2 = latestKeyPair.component2();
                    EventRecorder.updateRecord(strComponent1, strComponent2);
                }
                EventCache.flushCache();
            }
            // Setting enabled first means later background transitions skip this block while it
            // stays true.
            if (!HeartbeatManager.enabled && IrsConfig.isSdiWhileInBackground() && IrsConfig.isSdkDataEnabled()) {
                HeartbeatManager.enabled = true;
                NetworkUploader networkUploader = NetworkUploader.instance;
                NetworkUploader.startUploadIfAllowed(false);
            }
        }
    }

    /**
     * Restarts the counters and clocks. With z true every base goes to
     * TrackerUtils.getDayStartMillis(); with z false they go to activeStart. Locks are taken one
     * group at a time, and the clocks are then caught up to now: both clocks in the foreground,
     * only the session clock in the background.
     */
    private final void resetState(boolean z) {
        ReentrantReadWriteLock reentrantReadWriteLock = counterLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            // Reads the foreground flag under stateLock while counterLock is held.
            pendingCount = isForeground() ? 1 : 0;
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
        ReentrantReadWriteLock reentrantReadWriteLock2 = activeLock;
        reentrantReadWriteLock2.writeLock().lock();
        try {
            activeTime = 0L;
            if (z) {
                activeStart = TrackerUtils.getDayStartMillis();
            }
            Unit unit2 = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock2.writeLock().unlock();
        }
        ReentrantReadWriteLock reentrantReadWriteLock3 = sessionLock;
        reentrantReadWriteLock3.writeLock().lock();
        try {
            sessionTime = 0L;
            sessionStart = z ? TrackerUtils.getDayStartMillis() : activeStart;
            Unit unit3 = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock3.writeLock().unlock();
        }
        ReentrantReadWriteLock reentrantReadWriteLock4 = eventLock;
        reentrantReadWriteLock4.writeLock().lock();
        try {
            lastEventTime = z ? TrackerUtils.getDayStartMillis() : activeStart;
            Unit unit4 = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock4.writeLock().unlock();
        }
        if (isForeground()) {
            updateActiveTime();
        } else {
            updateSessionClock();
        }
    }

    /**
     * Returns the timestamp it used, so both clocks and the caller share one instant.
     */
    public static final long updateActiveTime() {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        long jCurrentTime = DeviceInfo.getCurrentTime();
        accumulateActiveTime(jCurrentTime);
        accumulateSessionTime(jCurrentTime);
        return jCurrentTime;
    }

    public static final void updateSessionClock() {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        accumulateSessionTime(DeviceInfo.getCurrentTime());
    }

    public static final long getActiveTime() {
        ReentrantReadWriteLock reentrantReadWriteLock = activeLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            return activeTime;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    public static final void accumulateSessionTime(long timestamp) {
        ReentrantReadWriteLock reentrantReadWriteLock = sessionLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            // Example: sessionStart 1000 and timestamp 4000 add 3000 to sessionTime and move
            // sessionStart to 4000; a timestamp earlier than sessionStart subtracts.
            sessionTime += timestamp - sessionStart;
            sessionStart = timestamp;
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * Sets a new session id and starts the event, active and session clocks at the same instant,
     * which is also given to IrsConfig as the launch time.
     */
    public static final void init(Context context) {
        sessionId = TrackerUtils.generateUniqueId(context);
        long jCurrentTimeMillis = System.currentTimeMillis();
        lastEventTime = jCurrentTimeMillis;
        activeStart = jCurrentTimeMillis;
        sessionStart = jCurrentTimeMillis;
        IrsConfig.instance.setLaunchTime(lastEventTime);
    }

    /**
     * Returns the key's hash, creating it on first use, which is why the write lock is taken. Keys
     * created here are not added to keyOrder, so getLatestKeyPair does not return them until
     * registerKey runs.
     */
    @NotNull
    public static final String getKeyHash(@NotNull String key) {
        ReentrantReadWriteLock reentrantReadWriteLock = keyLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            Map<String, String> map = keyHashes;
            String strMd5 = map.get(key);
            if (strMd5 == null) {
                // Mixing in the current time gives the same key a different hash each time one is
                // created.
                strMd5 = SignUtil.md5(key + System.currentTimeMillis());
                map.put(key, strMd5);
            }
            return strMd5;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * Always replaces the hash and moves the key to the end of keyOrder, so it becomes the newest
     * key without appearing twice.
     */
    public static final void registerKey(@NotNull String key) {
        ReentrantReadWriteLock reentrantReadWriteLock = keyLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            if (keyHashes.get(key) != null) {
                keyOrder.remove(key);
            }
            keyHashes.put(key, SignUtil.md5(key + System.currentTimeMillis()));
            keyOrder.add(key);
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    public static final void removeKey(@NotNull String key) {
        ReentrantReadWriteLock reentrantReadWriteLock = keyLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            keyHashes.remove(key);
            keyOrder.remove(key);
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * Keeps the first context given; a new one is stored only when none is held or the previous
     * one has been collected.
     */
    public static final void setContext(@NotNull Context context) {
        try {
            if (getContext() == null) {
                ReentrantReadWriteLock reentrantReadWriteLock = contextLock;
                reentrantReadWriteLock.writeLock().lock();
                try {
                    contextRef = new WeakReference<>(context);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    reentrantReadWriteLock.writeLock().unlock();
                }
            }
        } catch (Throwable unused) {
        }
    }

    public static final void accumulateActiveTime(long timestamp) {
        ReentrantReadWriteLock reentrantReadWriteLock = activeLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            // Uses the same arithmetic as accumulateSessionTime, applied to the foreground-only
            // clock.
            activeTime += timestamp - activeStart;
            activeStart = timestamp;
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    public static final void resetFlags() {
        ReentrantReadWriteLock reentrantReadWriteLock = flagLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            tracking = true;
            reporting = true;
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * Returns null when no context was set or it has been garbage collected.
     */
    @Nullable
    public static final Context getContext() {
        ReentrantReadWriteLock reentrantReadWriteLock = contextLock;
        reentrantReadWriteLock.readLock().lock();
        try {
            WeakReference<Context> weakReference = contextRef;
            return weakReference != null ? weakReference.get() : null;
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    /**
     * Resets every base to TrackerUtils.getDayStartMillis() rather than to activeStart.
     */
    public static final void resetSessionState() {
        INSTANCE.resetState(true);
    }

    /**
     * The flag stays false until resetFlags runs on the next foreground entry.
     */
    public static final void stopReporting() {
        ReentrantReadWriteLock reentrantReadWriteLock = flagLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            reporting = false;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * The flag stays false until resetFlags runs on the next foreground entry.
     */
    public static final void stopTracking() {
        ReentrantReadWriteLock reentrantReadWriteLock = flagLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            tracking = false;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * ScreenStateTask sets this false on screen off and true on screen on.
     */
    public static final void setUploadEnabled(boolean flag) {
        ReentrantReadWriteLock reentrantReadWriteLock = switchLock;
        reentrantReadWriteLock.writeLock().lock();
        try {
            uploadEnabled = flag;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * Acts only once per process: clears the foreground flag and the pending count, so the first
     * setForeground(true) afterwards is handled as entering the foreground.
     */
    public static final void initialize() {
        if (initialized.compareAndSet(false, true)) {
            ReentrantReadWriteLock reentrantReadWriteLock = stateLock;
            reentrantReadWriteLock.writeLock().lock();
            try {
                foreground = false;
                Unit unit = Unit.INSTANCE;
            } finally {
                reentrantReadWriteLock.writeLock().unlock();
            }
            ReentrantReadWriteLock reentrantReadWriteLock2 = counterLock;
            reentrantReadWriteLock2.writeLock().lock();
            try {
                pendingCount = 0;
            } finally {
                reentrantReadWriteLock2.writeLock().unlock();
            }
        }
    }
}
