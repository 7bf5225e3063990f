/*
 * Immutable page record stored by EventRecorder. It holds the page name and id, start, end and
 * update times, the day it was created and a flags value. The public two-argument constructor
 * fills the type from TrackerParamMap and all times from one clock reading. copy builds variants
 * by choosing each field from a source record or from arguments with a bit mask. values() supplies
 * the fields in the order a TrackerRecord serializes them.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class PageRecord extends TrackerRecord {
    public static final Companion Companion = new Companion();
    /**
     * Record with zeros and empty strings returned by getVersion.
     */
    private static final @NotNull PageRecord EMPTY = new PageRecord(0, "", "", 0L, 0L, 0L, "", 0);

    @Override
    public final @NotNull String getType() {
        return "aty";
    }

    @Override
    public final @NotNull List<Object> values() {
        // Order is start, end, page name, page id, flags; type, updateTime and createTime are left
        // out.
        return CollectionsKt.listOf(new Object[]{
            this.startTime,
            this.endTime,
            this.pageName,
            this.pageId,
            this.flags
        });
    }

    final int type;

    final @NotNull String pageName;

    final @NotNull String pageId;

    final long startTime;

    final long endTime;

    final long updateTime;

    final @NotNull String createTime;

    final int flags;

    public static final @NotNull PageRecord getVersion() {
        return EMPTY;
    }

    public PageRecord(String pageName, String pageId) {
        // A missing "aty" entry in the key map yields null, which the private constructor maps to
        // type 1.
        this((Integer) TrackerParamMap.getKeyMap().get("aty"), pageName, pageId, DeviceInfo.getCurrentTime());
    }

    // Reads the current time once so all timestamps of a new record match.
    private PageRecord(Integer type, String pageName, String pageId, long now) {
        this(type != null ? type.intValue() : 1,

             pageName,
             pageId,
             now,
             now,
             now,

             TrackerUtils.formatDay(new Date(now)),
             TrackerState.getTimeoutCount());
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof PageRecord) {
                PageRecord other = (PageRecord) o;
                // All eight fields must match, so records that differ only in updateTime are not
                // equal.
                if (this.type == other.type && Intrinsics.areEqual(this.pageName, other.pageName) && Intrinsics.areEqual(this.pageId, other.pageId) && this.startTime == other.startTime && this.endTime == other.endTime && this.updateTime == other.updateTime && Intrinsics.areEqual(this.createTime, other.createTime) && this.flags == other.flags) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the usual multiply-by-31 scheme, with longs reduced by
        // xoring their high and low halves, so equal records hash alike.
        int result = this.type * 31;
        result = (result + (this.pageName != null ? this.pageName.hashCode() : 0)) * 31;
        result = (result + (this.pageId != null ? this.pageId.hashCode() : 0)) * 31;
        result = (result + (int) (this.startTime ^ this.startTime >>> 32)) * 31;
        result = (result + (int) (this.endTime ^ this.endTime >>> 32)) * 31;
        result = (result + (int) (this.updateTime ^ this.updateTime >>> 32)) * 31;
        result = (result + (this.createTime != null ? this.createTime.hashCode() : 0)) * 31;
        return result + this.flags;
    }

    @Override
    public final @NotNull String toString() {
        // Returns an empty string, not a field dump.
        return "";
    }

    public PageRecord(int type, @NotNull String pageName, @NotNull String pageId, long startTime, long endTime, long updateTime, @NotNull String createTime, int flags) {

        this.type = type;
        this.pageName = pageName;
        this.pageId = pageId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.flags = flags;
    }

    // Copies source, taking each field whose bit is set in mask from source instead of the arguments.
    public static PageRecord copy(PageRecord source, int type, String pageName, String pageId, long startTime, long endTime, long updateTime, String createTime, int flags, int mask) {
        // Example: mask 0 takes every value from the arguments, while 0xFF copies the source
        // unchanged; EventRecorder's 0xEF leaves only endTime from the arguments.
        if ((mask & 1) != 0) {
            type = source.type;
        }

        if ((mask & 2) != 0) {
            pageName = source.pageName;
        }

        if ((mask & 4) != 0) {
            pageId = source.pageId;
        }

        if ((mask & 8) != 0) {
            startTime = source.startTime;
        }

        if ((mask & 16) != 0) {
            endTime = source.endTime;
        }

        if ((mask & 32) != 0) {
            updateTime = source.updateTime;
        }

        if ((mask & 64) != 0) {
            createTime = source.createTime;
        }

        if ((mask & 128) != 0) {
            flags = source.flags;
        }

        return new PageRecord(type, pageName, pageId, startTime, endTime, updateTime, createTime, flags);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
