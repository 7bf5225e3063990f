/*
 * Sends tagged debug messages to LogCat.d, where log and b do the same thing, and reports whether
 * LogCat debug logging is on.
 */
package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Tagged debug logging (LogCat's).
 */
public class LogUtil2 {
    public static boolean isDebug() {
        return LogCat.isLogDebug();
    }

    public static void log(String tag, String message) {
        LogCat.d(tag, message);
    }

    public static void b(String tag, String message) {
        LogCat.d(tag, message);
    }
}
