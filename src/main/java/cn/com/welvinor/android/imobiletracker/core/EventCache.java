/*
 * Keeps session records on disk through TrackerFiles, and acts only while
 * IrsConfig.isCtasEnabled() is true. flushCache() and rotateCache() load the stored records and
 * walk the list backwards for the one whose deviceId equals TrackerState.getSessionId().
 * flushCache() writes a fresh SessionRecord under that record's name, or under a new timestamped
 * name if none matches. rotateCache() does a rollover once the record's latency date is no longer
 * today: it writes the record back with updated start and finish values, then saves a new empty
 * record. Only flushCache() takes the lock.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会话与事件缓存管理。
 */
public final class EventCache {
    public static final EventCache INSTANCE = new EventCache();

    /**
     * Static, so shared by all callers. flushCache() takes it with tryLock, so a flush that runs
     * while another is in progress is skipped rather than waited on.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private EventCache() {
    }

    /**
     * Saves one empty SessionRecord under a timestamped name. The success flag and file in the
     * returned Pair are read but not acted on.
     */
    public static void createCacheFile() {
        if (!IrsConfig.isCtasEnabled()) {
            return;
        }
        Pair<Boolean, File> result = TrackerFiles.saveWithTimestamp(new SessionRecord());
        result.component1().booleanValue();
        result.component2();
    }

    public static void flushCache() {
        try {
            // tryLock returns at once. If another thread holds the lock, this call does nothing.
            if (lock.tryLock()) {
                if (IrsConfig.isCtasEnabled()) {
                    List<Pair<String, SessionRecord>> cache = TrackerFiles.loadSessionRecords();
                    SessionRecord latest = new SessionRecord();
                    Pair<String, SessionRecord> existing = null;
                    // 从最新的缓存开始查找当前会话
                    ListIterator<Pair<String, SessionRecord>> iterator = cache.listIterator(cache.size());
                    while (iterator.hasPrevious()) {
                        Pair<String, SessionRecord> item = iterator.previous();
                        if (Intrinsics.areEqual(item.component2().deviceId, TrackerState.getSessionId())) {
                            existing = item;
                            break;
                        }
                    }

                    // A matching record is rewritten under its stored name through renameWithHash;
                    // otherwise a new timestamped file is created. Either way the content written
                    // is the new empty SessionRecord, not the loaded one.
                    Pair<Boolean, File> temp = existing == null ? TrackerFiles.saveWithTimestamp(latest) : TrackerFiles.renameWithHash(existing.component1(), latest);
                    boolean ok = temp.component1().booleanValue();
                    File file = temp.component2();
                }
            }
        } finally {
            // 未取得锁时 unlock 会抛出异常，忽略即可
            try {
                lock.unlock();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Every throwable is swallowed, so a failure partway leaves whatever files were already
     * written.
     */
    public static void rotateCache() {
        try {
            if (!IrsConfig.isCtasEnabled()) {
                return;
            }
            List<Pair<String, SessionRecord>> cache = TrackerFiles.loadSessionRecords();
            Pair<String, SessionRecord> existing = null;
            ListIterator<Pair<String, SessionRecord>> iterator = cache.listIterator(cache.size());
            while (iterator.hasPrevious()) {
                Pair<String, SessionRecord> item = iterator.previous();
                if (Intrinsics.areEqual(item.component2().deviceId, TrackerState.getSessionId())) {
                    existing = item;
                    break;
                }
            }
            // With no stored record for the current session, state is reset and a fresh record is
            // saved, with no day check.
            if (existing == null) {
                TrackerState.resetSessionState();
                Pair<Boolean, File> created = TrackerFiles.saveWithTimestamp(new SessionRecord());
                created.component1().booleanValue();
                created.component2();

                return;
            }
            String name = existing.component1();
            SessionRecord record = existing.component2();
            // If the record's latency timestamp is still today, nothing changes.
            if (!TrackerUtils.isNotToday(new Date(record.latency))) {
                return;
            }
            // Accumulation runs before getSessionTime() so finishedAt includes time up to
            // TrackerUtils.getDayStartMillis().
            TrackerState.accumulateSessionTime(TrackerUtils.getDayStartMillis());
            long finishedAt = TrackerState.getSessionTime();
            long start = record.startTime;
            // Only in the foreground is active time accumulated, and it then replaces the record's
            // startTime. In the background the stored startTime is kept.
            if (TrackerState.isForeground()) {
                TrackerState.accumulateActiveTime(TrackerUtils.getDayStartMillis());
                start = TrackerState.getActiveTime();
            }
            SessionRecord archived = SessionRecord.copy(record, start, finishedAt);
            TrackerState.resetSessionState();
            SessionRecord next = new SessionRecord();
            // The updated record goes back under its existing name before the new empty record is
            // saved under a timestamped one.
            Pair<Boolean, File> archivedResult = TrackerFiles.renameWithHash(name, archived);
            archivedResult.component1().booleanValue();
            archivedResult.component2();
            Pair<Boolean, File> nextResult = TrackerFiles.saveWithTimestamp(next);
            nextResult.component1().booleanValue();
            nextResult.component2();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delegates straight to NetworkUploader.startUpload(), with no config check and no lock.
     */
    public static void triggerUpload() {
        NetworkUploader.startUpload();
    }
}
