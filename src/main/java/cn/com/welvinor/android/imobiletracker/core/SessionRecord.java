/*
 * Immutable session record built from TrackerState's session values. The no-argument constructor
 * reads the session id, the active and session times, the pending and last-event values and the
 * timeout count. It stamps them with one current-time reading. values() supplies a subset of the
 * fields to TrackerRecord with the start and end times in whole seconds, and copy replaces only
 * those two times.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class SessionRecord extends TrackerRecord {
    public static final SessionRecord.Companion Companion = new SessionRecord.Companion();
    /**
     * Record with zeros and empty strings returned by getVersion.
     */
    private static final @NotNull SessionRecord EMPTY = new SessionRecord(0, "", 0L, 0L, 0, 0L, 0L, "", 0);

    @Override
    public final @NotNull String getType() {
        return "ssn";
    }

    @Override
    public final @NotNull List<Object> values() {
        // Only six of nine fields are emitted; sessionType, latency and date are left out.
        return CollectionsKt.listOf(new Object[]{
                this.lastActive,
                this.deviceId,
                this.startTime / 1000L,
                this.endTime / 1000L,
                this.interval,
                this.networkType
        });
    }

    final int sessionType;

    final @NotNull String deviceId;

    final long startTime;

    final long endTime;

    final int interval;

    final long latency;

    final long lastActive;

    final @NotNull String date;

    final int networkType;

    public static final @NotNull SessionRecord getVersion() {
        return EMPTY;
    }

    public SessionRecord() {
        // Maps TrackerState values to fields: session id to deviceId, active time to startTime,
        // session time to endTime, pending count to interval, last event time to latency and the
        // current time to lastActive.
        this((Integer) TrackerParamMap.getKeyMap().get("ssn"),
             TrackerState.getSessionId(),
             TrackerState.getActiveTime(),
             TrackerState.getSessionTime(),
             TrackerState.getPendingCount(),
             TrackerState.getLastEventTime(),
             DeviceInfo.getCurrentTime());
    }

    // Uses the same current time for lastActive and the formatted date.
    private SessionRecord(Integer type, String deviceId, long startTime, long endTime, int interval, long latency, long lastActive) {
        // A missing "ssn" entry in the key map yields type 1; networkType is filled from
        // TrackerState's timeout count.
        this(type != null ? type.intValue() : 1,
             deviceId,
             startTime,
             endTime,
             interval,
             latency,
             lastActive,

             TrackerUtils.formatDay(new Date(lastActive)),
             TrackerState.getTimeoutCount());
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof SessionRecord) {
                SessionRecord other = (SessionRecord) o;
                // All nine fields must match for two records to be equal.
                if (this.sessionType == other.sessionType && Intrinsics.areEqual(this.deviceId, other.deviceId) && this.startTime == other.startTime && this.endTime == other.endTime && this.interval == other.interval && this.latency == other.latency && this.lastActive == other.lastActive && Intrinsics.areEqual(this.date, other.date) && this.networkType == other.networkType) {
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
        // Uses the same multiply-by-31 scheme as PageRecord, so equal records hash alike.
        int result = this.sessionType * 31;
        result = (result + (this.deviceId != null ? this.deviceId.hashCode() : 0)) * 31;
        result = (result + (int) (this.startTime ^ this.startTime >>> 32)) * 31;
        result = (result + (int) (this.endTime ^ this.endTime >>> 32)) * 31;
        result = (result + this.interval) * 31;
        result = (result + (int) (this.latency ^ this.latency >>> 32)) * 31;
        result = (result + (int) (this.lastActive ^ this.lastActive >>> 32)) * 31;
        result = (result + (this.date != null ? this.date.hashCode() : 0)) * 31;
        return result + this.networkType;
    }

    @Override
    public final @NotNull String toString() {
        // Returns an empty string, not a field dump.
        return "";
    }

    public SessionRecord(int sessionType, @NotNull String deviceId, long startTime, long endTime, int interval, long latency, long lastActive, @NotNull String date, int networkType) {

        this.sessionType = sessionType;
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.latency = latency;
        this.lastActive = lastActive;
        this.date = date;
        this.networkType = networkType;
    }

    /**
     * Keeps every field of source except startTime and endTime, which come from the arguments.
     */
    public static SessionRecord copy(SessionRecord source, long startTime, long endTime) {
        return new SessionRecord(source.sessionType, source.deviceId, startTime, endTime, source.interval, source.latency, source.lastActive, source.date, source.networkType);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
