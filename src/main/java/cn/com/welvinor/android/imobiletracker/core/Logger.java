/*
 * Writes filtered messages as LogEvent records through TrackerFiles, and builds a one-entry count
 * summary of pending record lists. A message is written only when IrsConfig.isWifiLogEnabled() is
 * true and every bit of its level is also set in IrsConfig.getLoginLimit(). The fixed helpers use
 * level 4 with tag "s", 16 with "c", and 1 with "e". Failures while writing are swallowed.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.StringsKt;

/**
 * 日志写入器。
 */
public final class Logger{
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static void log(int level, String tag, String message) {
        // Example: with a limit of 5 (binary 101), level 4 passes because 4 & 5 == 4, and level 16
        // fails because 16 & 5 == 0. Level 0 passes any limit.
        boolean enabled = IrsConfig.isWifiLogEnabled() && (level & IrsConfig.getLoginLimit()) == level;
        writeLog(enabled, tag, message);
    }

    public static void logMessage(String message) {
        log(4, "s", message);
    }

    public static void logCustom(String message) {
        log(16, "c", message);
    }

    public static void logError(Throwable throwable) {
        log(1, "e", TrackerUtils.describeThrowable(throwable));
    }

    public static void writeLog(boolean enabled, String tag, String message) {
        try {
            if (!enabled) {
                return;
            }
            // Newlines and tabs become the two-character texts \n and \t, so a stored message
            // holds no raw newline or tab characters.
            LogEvent event = new LogEvent(tag, StringsKt.replace(StringsKt.replace(message, "\n", "\\n", false), "\t", "\\t", false));
            TrackerFiles.saveWithTimestamp(event);
        } catch (Throwable ignored) {
        }
    }

    @Nullable
    public static LogEvent buildSummary(@NotNull List<? extends Pair<String, ? extends List<?>>> list) throws JSONException {
        // A summary also needs bit 2 set in the limit; otherwise null is returned.
        if (!IrsConfig.isWifiLogEnabled() || (IrsConfig.getLoginLimit() & 2) != 2) {
            return null;
        }
        JSONObject json = new JSONObject();
        int logCount = 1;
        // Known keys store their list size under a JSON name: cli to clt, ssn to aps, aty to act,
        // app to apps, run to runs, dev to dev. A repeated key overwrites the earlier count. "log"
        // lists add to logCount, which starts at 1, and other keys are ignored.
        for (Pair<String, ? extends List<?>> pair : list) {
            String component1 = pair.component1();
            List<?> component2 = pair.component2();
            ClientInfo.getVersion();
            if (Intrinsics.areEqual(component1, "cli")) {
                json.put("clt", component2.size());
                continue;
            }
            SessionRecord.getVersion();
            if (Intrinsics.areEqual(component1, "ssn")) {
                json.put("aps", component2.size());
                continue;
            }
            PageRecord.getVersion();
            if (Intrinsics.areEqual(component1, "aty")) {
                json.put("act", component2.size());
                continue;
            }
            AppEvent.getVersion();
            if (Intrinsics.areEqual(component1, "app")) {
                json.put("apps", component2.size());
                continue;
            }
            RunEvent.getVersion();
            if (Intrinsics.areEqual(component1, "run")) {
                json.put("runs", component2.size());
                continue;
            }
            DeviceInfo2.getVersion();
            if (Intrinsics.areEqual(component1, "dev")) {
                json.put("dev", component2.size());
                continue;
            }
            LogEvent.getVersion();
            if (Intrinsics.areEqual(component1, "log")) {
                logCount += component2.size();
            }


        }
        // "log" is written only when some other key was set. Example: ("app", 3 items) and ("log",
        // 2 items) give apps 3 and log 3.
        if (json.keys().hasNext() && !json.has("log")) {
            json.put("log", logCount);
        }

        // An empty input, or one with only log lists, yields no summary.
        if (!json.keys().hasNext()) {
            return null;
        }
        // Goes through the two-argument constructor, so level, versions and time come from the
        // current environment.
        return new LogEvent("n-s", json.toString());
    }
}
