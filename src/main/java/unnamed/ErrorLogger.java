package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Logs an account event worth keeping (a VIP change, a logout) under its tag and type.
 */
public class ErrorLogger {

    public static void log(String tag, String type, String message) {
        LogCat.e(tag, type + ": " + message);
    }

    public static void report(String tag, String type, String message) {
        log(tag, type, message);
    }
}
