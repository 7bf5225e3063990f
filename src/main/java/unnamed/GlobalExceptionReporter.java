package unnamed;

import androidx.annotation.NonNull;

/**
 * Where a GlobalException goes when it is reported: the handler that the app sets at start
 * (AnalyticsInitializer.initLogging). Before that, reports are dropped.
 */
public class GlobalExceptionReporter {
    public interface Handler {
        void report(@NonNull Throwable thr);
    }

    private static volatile Handler handler;

    public static void setHandler(Handler reportHandler) {
        handler = reportHandler;
    }

    public static void report(@NonNull Throwable thr) {
        Handler current = handler;
        if (current != null) {
            current.report(thr);
        }
    }
}
