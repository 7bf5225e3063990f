/*
 * Sends log entries to Android logcat under one fixed tag, picking the logcat priority from the
 * entry's numeric level. The constructor logs at once whether the settings enable debug output.
 */
package unnamed;

import android.util.Log;

public class AndroidLogPrinter implements LogPrinter {
    private static final String TAG = "AppLog";

    public AndroidLogPrinter(LoggerSettings settings) {
        LogEntry logEntry = LogEntry.builder()
                .appId(settings.appId)
                .level(1)
                .threadName(Thread.currentThread().getName())
                .message(new StringBuilder().append("Console logger debug is:").append(settings.debugEnabled).toString())
                .build();
        // Level 1 matches no case in print, so this startup line goes out through Log.d.
        print(logEntry);
    }

    @Override
    public void print(LogEntry entry) {
        // 2: info, 3: warn, 4/5: error, others: debug
        switch (entry.getLevel()) {
            case 3:
                Log.w(TAG, entry.getContent(), entry.getThrowable());
                break;
            case 4:
            case 5:
                Log.e(TAG, entry.getContent(), entry.getThrowable());
                break;
            case 2:
                // The info and debug branches pass no throwable, so any throwable attached to the
                // entry is dropped at those levels.
                Log.i(TAG, entry.getContent());
                break;
            default:
                Log.d(TAG, entry.getContent());
                break;
        }
    }
}
