/*
 * Writes page records for page events and keeps page records split at day boundaries. updateRecord
 * and updateSession load the stored records through TrackerFiles and search them newest first for
 * one matching a page name and id. They then rewrite it under its old key or save a new one.
 * updateRecord and updateSession do nothing unless IrsConfig's isCtaEnabled is on. sendLock keeps
 * updateRecord to one caller at a time, and rwLock guards currentTag, which recordEvent sets.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

public final class EventRecorder {
    public static final EventRecorder INSTANCE = new EventRecorder();

    /**
     * Used with tryLock so a concurrent updateRecord call skips its update instead of waiting.
     */
    private static final ReentrantLock sendLock = new ReentrantLock();
    /**
     * Only the write lock is taken in this class; it guards currentTag.
     */
    private static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static String currentTag = "";

    private EventRecorder() {
    }

    public static void setCurrentTag(String tag) {
        ReentrantReadWriteLock lock = rwLock;
        try {
            // The lock is acquired inside try, so finally runs even if lock() throws; the caught
            // Throwable covers unlocking a lock that was never held.
            lock.writeLock().lock();
            currentTag = tag;
            Unit unit = Unit.INSTANCE;
        } finally {
            try {
                lock.writeLock().unlock();
            } catch (Throwable ex) {
            }
        }
    }

    public static void updateRecord(@NotNull String pageNameKey, @NotNull String duration) {
        ReentrantLock lock = sendLock;

        try {
            // If another thread is in updateRecord, this call returns without writing anything.
            if (!lock.tryLock()) {
                Unit unit = Unit.INSTANCE;
                return;
            }

            IrsConfig config = IrsConfig.instance;
            if (!config.isCtaEnabled()) {
                Unit unit = Unit.INSTANCE;
                return;
            }

            List<Pair<String, PageRecord>> caches = TrackerFiles.loadPageRecords();
            // Starts the iterator at the end so the loop walks from the last loaded record
            // backward and stops at the newest match.
            ListIterator<Pair<String, PageRecord>> it = caches.listIterator(caches.size());
            Pair<String, PageRecord> foundPair = null;

            while (it.hasPrevious()) {
                Pair<String, PageRecord> pair = it.previous();
                PageRecord record = pair.getSecond();
                // The second argument is matched against the record's pageId, not a time value.
                if (Intrinsics.areEqual(record.pageName, pageNameKey) && Intrinsics.areEqual(record.pageId, duration)) {
                    foundPair = pair;
                    break;
                }
            }

            if (foundPair != null) {
                String oldKey = foundPair.component1();
                PageRecord record = foundPair.component2();
                // Mask 0xEF sets every bit except 16, so the copy keeps all fields of the found
                // record except endTime, which becomes the current time.
                Pair<Boolean, File> result = TrackerFiles.renameWithHash(oldKey, PageRecord.copy(
                        record, 0, null, null, 0L, DeviceInfo.getCurrentTime(), 0L, null, 0, 0xEF));
                boolean success = result.component1();
                File file = result.component2();

                if (!success) {
                    Unit unit = Unit.INSTANCE;
                }
            } else {
                // With no stored match, a fresh record is saved whose start, end and update times
                // are all the current time.
                PageRecord newRecord = new PageRecord(pageNameKey, duration);
                Pair<Boolean, File> resultPair = TrackerFiles.saveWithTimestamp(newRecord);
                boolean success = resultPair.component1();
                File file = resultPair.component2();

                if (success) {
                    Unit unit = Unit.INSTANCE;
                } else {
                    Unit unit = Unit.INSTANCE;
                }
            }
            Unit unit = Unit.INSTANCE;

        } finally {
            // This finally also runs after a failed tryLock; the IllegalMonitorStateException that
            // unlock then throws is caught by the inner catch.
            try {
                lock.unlock();
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Records the key as the current tag under the write lock, then always saves a new record
     * rather than searching for an existing one.
     */
    public static void recordEvent(@NotNull String pageNameKey, @NotNull String pageName) {
        try {
            IrsConfig config = IrsConfig.instance;
            if (!config.isCtaEnabled()) {
                Unit unit = Unit.INSTANCE;
                return;
            }

            setCurrentTag(pageNameKey);

            PageRecord record = new PageRecord(pageNameKey, pageName);
            Pair<Boolean, File> result = TrackerFiles.saveWithTimestamp(record);
            boolean success = result.component1();
            File file = result.component2();

            if (success) {
                Unit unit = Unit.INSTANCE;
            } else {
                Unit unit = Unit.INSTANCE;
            }

        } catch (Throwable ex) {
        }
    }

    /**
     * Splits the newest record of the latest page at midnight when it started before today, so
     * each stored record covers a single day.
     */
    public static void updateSession() {
        try {
            IrsConfig config = IrsConfig.instance;
            if (!config.isCtaEnabled()) {
                Unit unit = Unit.INSTANCE;
                return;
            }

            List<Pair<String, PageRecord>> caches = TrackerFiles.loadPageRecords();
            TrackerState trackerState = TrackerState.INSTANCE;
            Pair<String, String> latest = TrackerState.getLatestKeyPair();

            // Without a latest key pair there is nothing to split.
            if (latest == null) {
                Unit unit = Unit.INSTANCE;
            } else {
                String pageNameKey = latest.component1();
                String pageName = latest.component2();

                ListIterator<Pair<String, PageRecord>> it = caches.listIterator(caches.size());
                Pair<String, PageRecord> foundPair = null;

                while (it.hasPrevious()) {
                    Pair<String, PageRecord> pair = it.previous();
                    PageRecord record = pair.getSecond();

                    if (Intrinsics.areEqual(record.pageName, pageNameKey)
                            && Intrinsics.areEqual(record.pageId, pageName)) {
                        foundPair = pair;
                        break;
                    }
                }

                if (foundPair != null) {
                    String oldKey = foundPair.component1();
                    PageRecord record = foundPair.component2();

                    boolean isStartNotToday = TrackerUtils.isNotToday(new Date(record.startTime));
                    boolean isEndNotToday = TrackerUtils.isNotToday(new Date(record.endTime));

                    // The foreground flag is only consulted when both timestamps fall outside today.
                    if (isStartNotToday && (!isEndNotToday || TrackerState.isForeground())) {
                        // The old record ends one millisecond before the new one starts, so the
                        // two pieces meet without overlap.
                        long todayEnd = TrackerUtils.getDayStartMillis() - 1;
                        long todayStart = TrackerUtils.getDayStartMillis();

                        // Mask 0xCF (bits 1, 2, 4, 8, 64, 128) keeps everything from the source
                        // except endTime and updateTime, which both become todayEnd.
                        PageRecord oldRecord = PageRecord.copy(record, 0, null, null,
                                0L, todayEnd, todayEnd, null, 0, 0xCF);
                        // Mask 0x87 (bits 1, 2, 4, 128) keeps type, pageName, pageId and flags;
                        // start, end, update and create time come from the arguments, giving a
                        // record for today that ends now.
                        PageRecord newRecord = PageRecord.copy(record, 0, null, null,
                                todayStart, DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime(),
                                TrackerUtils.formatDay(new Date()), 0, 0x87);

                        Pair<Boolean, File> resultOld = TrackerFiles.renameWithHash(oldKey, oldRecord);
                        boolean successOld = resultOld.component1();
                        File fileOld = resultOld.component2();

                        if (successOld) {
                            Unit unit = Unit.INSTANCE;
                        } else {
                            Unit unit = Unit.INSTANCE;
                        }

                        // The new record is saved even if renaming the old one failed, since that
                        // result is not checked.
                        Pair<Boolean, File> resultNew = TrackerFiles.saveWithTimestamp(newRecord);
                        boolean successNew = resultNew.component1();
                        File fileNew = resultNew.component2();

                        if (successNew) {
                            Unit unit = Unit.INSTANCE;
                        } else {
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        } catch (Throwable ex) {
        }
    }
}
