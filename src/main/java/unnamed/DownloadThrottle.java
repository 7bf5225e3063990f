/*
 * Wraps a DownloadEngine with calls keyed by task id. schedule, execute and restart first call
 * cancelPending for the id; schedule then posts it with delayMillis, which is 1500 unless a caller
 * changes it.
 */
package unnamed;

import androidx.annotation.NonNull;

public class DownloadThrottle {

    public final DownloadEngine engine;
    public long delayMillis;


    public DownloadThrottle(@NonNull DownloadEngine.Builder builder) {
        this(new DownloadEngine(builder));
    }

    public DownloadThrottle(@NonNull DownloadEngine engine) {
        this.engine = engine;
        delayMillis = 1500L;
    }

    public void restart(int taskId) {
        engine.cancelPending(taskId);
        engine.drop(taskId);
    }

    public void execute(int taskId) {
        engine.cancelPending(taskId);
        try {
            if (engine.isIdle(taskId)) return;
            engine.flush(taskId);
        } finally {
            // Placed in finally, so release runs both on the isIdle early return and when flush
            // throws.
            engine.release(taskId);
        }
    }

    public boolean isPending(int taskId) {
        return !engine.isIdle(taskId);
    }

    public void schedule(int taskId) {
        engine.cancelPending(taskId);
        engine.post(taskId, delayMillis);
    }

    public void shutdown() {
        engine.shutdown();
    }

}
