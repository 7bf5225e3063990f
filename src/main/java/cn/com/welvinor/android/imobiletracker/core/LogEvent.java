/*
 * Immutable log entry of type "log" holding a level, tag, message, SDK and OS versions, a device
 * model string, and a timestamp with its formatted day text. The two-argument constructor fills
 * the rest from the environment: the level from TrackerParamMap's "log" entry, the OS version and
 * model from Build, and the time from DeviceInfo.getCurrentTime(). values() exposes six fields and
 * leaves out level and timeText, while equals() and hashCode() cover all eight.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Build;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日志记录（类型为 {@code log}）。
 */
public final class LogEvent extends TrackerRecord {
    public static final Companion COMPANION = new Companion((byte) 0);

    /**
     * Shared blank entry with level 0, empty strings and timestamp 0, returned by getVersion().
     */
    @NotNull
    private static final LogEvent EMPTY = new LogEvent(0, "", "", "", "", "", 0L, "");

    final int level;
    @NotNull
    final String tag;
    @NotNull
    final String message;
    @NotNull
    final String sdkVersion;
    @NotNull
    final String osVersion;
    @NotNull
    final String deviceModel;
    final long timestamp;
    @NotNull
    final String timeText;

    /**
     * sdkVersion is fixed to "2.0.3". deviceModel is Build.MANUFACTURER followed by what
     * TrackerUtils.keepMatchedSegments returns for the model and manufacturer.
     */
    public LogEvent(String tag, String message) {
        this(logLevel(), tag, message, "2.0.3", Build.VERSION.RELEASE, Build.MANUFACTURER + TrackerUtils.keepMatchedSegments(Build.MODEL, Build.MANUFACTURER), DeviceInfo.getCurrentTime());
    }

    // 时间戳只取一次，格式化文本与之对应
    private LogEvent(int level, String tag, String message, String sdkVersion, String osVersion, String deviceModel, long timestamp) {
        this(level, tag, message, sdkVersion, osVersion, deviceModel, timestamp, TrackerUtils.formatDay(new Date(timestamp)));
    }

    public LogEvent(int level, @NotNull String tag, @NotNull String message, @NotNull String sdkVersion, @NotNull String osVersion, @NotNull String deviceModel, long timestamp, @NotNull String timeText) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.sdkVersion = sdkVersion;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.timestamp = timestamp;
        this.timeText = timeText;
    }

    /**
     * A missing "log" key gives level 1. A present value is returned as stored, without a range
     * check.
     */
    private static int logLevel(){
        Integer logLevel = TrackerParamMap.getKeyMap().get("log");
        if (logLevel == null){
            return 1;
        }
        return logLevel;
    }

    /**
     * Returns the same EMPTY object on every call.
     */
    public static final LogEvent getVersion() {
        return EMPTY;
    }

    @Override
    @NotNull
    public List<Object> values() {
        // timestamp comes first, then tag, message, sdkVersion, osVersion and deviceModel.
        return CollectionsKt.listOf(new Object[]{timestamp, tag, message, sdkVersion, osVersion, deviceModel});
    }

    @Override
    @NotNull
    public String getType() {
        // The key whose lists Logger.buildSummary adds into its log count.
        return "log";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LogEvent) {
                LogEvent logEvent = (LogEvent) obj;
                // Strings compare through Intrinsics.areEqual, which treats two nulls as equal.
                return level == logEvent.level && Intrinsics.areEqual(tag, logEvent.tag) && Intrinsics.areEqual(message, logEvent.message) && Intrinsics.areEqual(sdkVersion, logEvent.sdkVersion) && Intrinsics.areEqual(osVersion, logEvent.osVersion) && Intrinsics.areEqual(deviceModel, logEvent.deviceModel) && timestamp == logEvent.timestamp && Intrinsics.areEqual(timeText, logEvent.timeText);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from level and folds in each field with the 31 multiplier. The long timestamp is
        // reduced by XOR of its halves, and null strings count as 0.
        int result = level;
        result = result * 31 + (tag != null ? tag.hashCode() : 0);
        result = result * 31 + (message != null ? message.hashCode() : 0);
        result = result * 31 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = result * 31 + (osVersion != null ? osVersion.hashCode() : 0);
        result = result * 31 + (deviceModel != null ? deviceModel.hashCode() : 0);
        result = result * 31 + (int) (timestamp ^ (timestamp >>> 32));
        result = result * 31 + (timeText != null ? timeText.hashCode() : 0);
        return result;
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
