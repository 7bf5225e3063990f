/*
 * Immutable usage record for one app, reported under the type "app" through the TrackerRecord
 * methods values() and getType(). Objects are built either with all eleven fields or through a
 * bit-mask constructor, where each set bit replaces one argument with "" or 0. copy() reads the
 * same bit layout the other way round: a set bit keeps the source event's field. equals() and
 * hashCode() cover all eleven fields, while values() returns only nine of them, in its own order.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 应用记录（类型为 {@code app}）。
 */
public final class AppEvent extends TrackerRecord {
    public static final Companion COMPANION = new Companion((byte) 0);

    /**
     * Shared all-default instance returned by getVersion(). Mask 2047 sets the bits for 1 through
     * 1024, so every mask-controlled field falls back to "" or 0.
     */
    @NotNull
    private static final AppEvent EMPTY = new AppEvent(null, 0L, null, null, 0L, 0L, 0, 0, null, 0L, 2047);

    @NotNull
    final String appKey;
    final long startTime;
    @NotNull
    final String versionName;
    @NotNull
    final String channel;
    final long firstTime;
    final long lastTime;
    final int launchCount;
    final int foregroundCount;
    @NotNull
    final String appName;
    final int sessionCount;
    final long durationMillis;

    /**
     * Uses the same mask as EMPTY, so a new no-arg event is equal to EMPTY under equals().
     */
    public AppEvent() {
        this(null, 0L, null, null, 0L, 0L, 0, 0, null, 0L, 2047);
    }

    /**
     * Bit values map to parameters: 1 appKey, 2 startTime, 4 versionName, 8 channel, 16 firstTime,
     * 32 lastTime, 64 launchCount, 128 foregroundCount, 256 appName, 1024 durationMillis. Bit 512
     * is not read, and sessionCount is always 0 here. A string argument is replaced only when its
     * bit is set, so a caller passing null must set that bit. Example: mask 3 clears appKey to ""
     * and startTime to 0 and keeps the rest.
     */
    public AppEvent(String appKey, long startTime, String versionName, String channel, long firstTime, long lastTime, int launchCount, int foregroundCount, String appName, long durationMillis, int mask) {
        this((mask & 1) != 0 ? "" : appKey, (mask & 2) != 0 ? 0L : startTime, (mask & 4) != 0 ? "" : versionName, (mask & 8) != 0 ? "" : channel, (mask & 16) != 0 ? 0L : firstTime, (mask & 32) != 0 ? 0L : lastTime, (mask & 64) != 0 ? 0 : launchCount, (mask & 128) != 0 ? 0 : foregroundCount, (mask & 256) != 0 ? "" : appName, 0, (mask & 1024) != 0 ? 0L : durationMillis);
    }

    public AppEvent(@NotNull String appKey, long startTime, @NotNull String versionName, @NotNull String channel, long firstTime, long lastTime, int launchCount, int foregroundCount, @NotNull String appName, int sessionCount, long durationMillis) {
        this.appKey = appKey;
        this.startTime = startTime;
        this.versionName = versionName;
        this.channel = channel;
        this.firstTime = firstTime;
        this.lastTime = lastTime;
        this.launchCount = launchCount;
        this.foregroundCount = foregroundCount;
        this.appName = appName;
        this.sessionCount = sessionCount;
        this.durationMillis = durationMillis;
    }

    /**
     * Returns the same EMPTY object on every call.
     */
    public static final AppEvent getVersion() {
        return EMPTY;
    }

    /**
     * Same bit layout as the mask constructor, plus 512 for sessionCount, but a set bit keeps
     * event's current value instead of the argument. Example: mask 2046 (every bit but 1) yields a
     * copy of event with only appKey taken from the arguments.
     */
    public static AppEvent copy(AppEvent event, String appKey, long startTime, String versionName, String channel, long firstTime, long lastTime, int launchCount, int foregroundCount, String appName, int sessionCount, long durationMillis, int mask) {
        return new AppEvent((mask & 1) != 0 ? event.appKey : appKey, (mask & 2) != 0 ? event.startTime : startTime, (mask & 4) != 0 ? event.versionName : versionName, (mask & 8) != 0 ? event.channel : channel, (mask & 16) != 0 ? event.firstTime : firstTime, (mask & 32) != 0 ? event.lastTime : lastTime, (mask & 64) != 0 ? event.launchCount : launchCount, (mask & 128) != 0 ? event.foregroundCount : foregroundCount, (mask & 256) != 0 ? event.appName : appName, (mask & 512) != 0 ? event.sessionCount : sessionCount, (mask & 1024) != 0 ? event.durationMillis : durationMillis);
    }

    @Override
    @NotNull
    public List<Object> values() {
        // durationMillis comes first and the rest follow constructor order. launchCount and
        // foregroundCount are left out.
        return CollectionsKt.listOf(new Object[]{durationMillis, appKey, startTime, versionName, channel, firstTime, lastTime, appName, sessionCount});
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof AppEvent) {
                AppEvent appEvent = (AppEvent) obj;
                // Longs and ints compare with ==. Strings compare through Intrinsics.areEqual,
                // which treats two nulls as equal.
                if (Intrinsics.areEqual(appKey, appEvent.appKey) && startTime == appEvent.startTime && Intrinsics.areEqual(versionName, appEvent.versionName) && Intrinsics.areEqual(channel, appEvent.channel) && firstTime == appEvent.firstTime && lastTime == appEvent.lastTime && launchCount == appEvent.launchCount && foregroundCount == appEvent.foregroundCount && Intrinsics.areEqual(appName, appEvent.appName) && sessionCount == appEvent.sessionCount && durationMillis == appEvent.durationMillis) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same eleven fields that equals() checks with the 31 multiplier, so equal
        // events hash alike. Each long is folded to an int by XOR of its high and low 32 bits, and
        // a null string counts as 0.
        int result = appKey != null ? appKey.hashCode() : 0;
        result = result * 31 + (int) (startTime ^ (startTime >>> 32));
        result = result * 31 + (versionName != null ? versionName.hashCode() : 0);
        result = result * 31 + (channel != null ? channel.hashCode() : 0);
        result = result * 31 + (int) (firstTime ^ (firstTime >>> 32));
        result = result * 31 + (int) (lastTime ^ (lastTime >>> 32));
        result = result * 31 + launchCount;
        result = result * 31 + foregroundCount;
        result = result * 31 + (appName != null ? appName.hashCode() : 0);
        result = result * 31 + sessionCount;
        result = result * 31 + (int) (durationMillis ^ (durationMillis >>> 32));
        return result;
    }

    @Override
    @NotNull
    public String getType() {
        // The same text Logger.buildSummary matches when counting app entries.
        return "app";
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
