/*
 * Writes debug, info and error messages to logcat, each method first checking isLogDebug, which
 * passes when setEnabled(true) was called or the app reports a debug build. Printer binds one tag
 * so formatted calls need not repeat it.
 */
package com.torlebex.qmsdk.tools;

import android.util.Log;

import unnamed.AppContext;

/**
 * Debug logging to logcat; it writes only in a debuggable build (or when logging is switched on).
 */
public class LogCat {
    private static final String DEFAULT_TAG = "LogCat";
    /**
     * Off until setEnabled(true); static, so it holds for the whole process.
     */
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isLogDebug() {
        return enabled || AppContext.isDebug();
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (isLogDebug()) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    /** A message formatted from its arguments, under the default tag. */
    public static void d(String format, Object... args) {
        if (isLogDebug()) {
            Log.d(DEFAULT_TAG, String.format(format, args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (isLogDebug()) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void i(String message) {
        if (isLogDebug()) {
            Log.i(DEFAULT_TAG, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (isLogDebug()) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(Throwable throwable) {
        if (isLogDebug()) {
            // Passing the throwable as the third argument makes Log append its stack trace.
            Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
        }
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    /** A logger for one tag: {@code LogCat.t(tag).log(format, args)}. */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void log(String format, Object... args) {
            // Without arguments the format is logged as is, so a lone '%' in it does not throw;
            // for example log("50%") prints 50%.
            d(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
