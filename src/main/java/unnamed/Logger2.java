package unnamed;

import android.util.Log;

/** The app's short log under a tag. */
public class Logger2 {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** A step's log line: where (the step), under which tag, and what. */
    public static void log(String step, String tag, String message) {
        Log.d(tag, step + ": " + message);
    }

    public static void logWithTag(String step, String tag, String message) {
        log(step, tag, message);
    }
}
