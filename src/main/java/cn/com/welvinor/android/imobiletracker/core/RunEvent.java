/*
 * Record of type "run" with start and end times, a duration, page and activity names, a referrer
 * and a count. A bit-mask constructor substitutes a default for each set bit, and copy() keeps the
 * source event's field wherever a bit is set. endTime and durationMillis are not final, unlike the
 * other fields, and values() reports the duration in whole seconds.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 运行记录（类型为 {@code run}）。
 */
public final class RunEvent extends TrackerRecord {

    public static final Companion COMPANION = new Companion((byte) 0);

    /**
     * Mask 127 sets every bit from 1 to 64, so all mask-controlled parameters take defaults.
     * pageName therefore comes from TrackerState.getSessionId() when this class is initialized.
     */
    @NotNull
    private static final RunEvent EMPTY = new RunEvent(0L, 0L, null, null, null, 127);

    final long startTime;
    long endTime;
    long durationMillis;
    @NotNull
    final String pageName;
    @NotNull
    final String referrer;
    @NotNull
    final String activityName;
    final int count;

    public RunEvent() {
        this(0L, 0L, null, null, null, 127);
    }

    /**
     * Bits 1 startTime, 2 endTime, 8 pageName, 16 referrer and 32 activityName choose defaults.
     * Bits 4 and 64 are not read, and durationMillis and count always start at 0. Example: mask 2
     * with startTime 500 gives endTime 500.
     */
    public RunEvent(long startTime, long endTime, String pageName, String referrer, String activityName, int mask) {
        // 未指定结束时间时沿用（可能已取默认值的）开始时间
        this((mask & 1) != 0 ? 0L : startTime, (mask & 2) != 0 ? ((mask & 1) != 0 ? 0L : startTime) : endTime, 0L, (mask & 8) != 0 ? TrackerState.getSessionId() : pageName, (mask & 16) != 0 ? "" : referrer, (mask & 32) != 0 ? "" : activityName, 0);
    }

    public RunEvent(long startTime, long endTime, long durationMillis, @NotNull String pageName, @NotNull String referrer, @NotNull String activityName, int count) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationMillis = durationMillis;
        this.pageName = pageName;
        this.referrer = referrer;
        this.activityName = activityName;
        this.count = count;
    }

    public static final RunEvent getVersion() {
        return EMPTY;
    }

    /**
     * Same bit positions, plus 4 for durationMillis and 64 for count, but a set bit keeps event's
     * value. Example: mask 125 (every bit but 2) returns a copy with only endTime taken from the
     * arguments.
     */
    public static RunEvent copy(RunEvent event, long startTime, long endTime, long durationMillis, String pageName, String referrer, String activityName, int count, int mask) {
        return new RunEvent((mask & 1) != 0 ? event.startTime : startTime, (mask & 2) != 0 ? event.endTime : endTime, (mask & 4) != 0 ? event.durationMillis : durationMillis, (mask & 8) != 0 ? event.pageName : pageName, (mask & 16) != 0 ? event.referrer : referrer, (mask & 32) != 0 ? event.activityName : activityName, (mask & 64) != 0 ? event.count : count);
    }

    @Override
    @NotNull
    public List<Object> values() {
        // Integer division truncates, so 2999 ms is reported as 2.
        return CollectionsKt.listOf(new Object[]{startTime, endTime, durationMillis / 1000L, pageName, referrer, activityName, count});
    }

    @Override
    @NotNull
    public String getType() {
        // The key Logger.buildSummary counts under "runs".
        return "run";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof RunEvent) {
                RunEvent runEvent = (RunEvent) obj;
                // Compares all seven fields. Strings go through Intrinsics.areEqual, which treats
                // two nulls as equal.
                if (startTime == runEvent.startTime && endTime == runEvent.endTime && durationMillis == runEvent.durationMillis && Intrinsics.areEqual(pageName, runEvent.pageName) && Intrinsics.areEqual(referrer, runEvent.referrer) && Intrinsics.areEqual(activityName, runEvent.activityName) && count == runEvent.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each long by XOR of its halves, and null strings count as 0, with the 31
        // multiplier over the same fields equals() checks.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = result * 31 + (int) (endTime ^ (endTime >>> 32));
        result = result * 31 + (int) (durationMillis ^ (durationMillis >>> 32));
        result = result * 31 + (pageName != null ? pageName.hashCode() : 0);
        result = result * 31 + (referrer != null ? referrer.hashCode() : 0);
        result = result * 31 + (activityName != null ? activityName.hashCode() : 0);
        return result * 31 + count;
    }

    @Override
    @NotNull
    public String toString() {
        return "";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte defaultConstructorMarker) {
            this();
        }
    }


}
