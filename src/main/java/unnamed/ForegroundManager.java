/*
 * Holds one process-wide foreground flag in a single instance; volatile, so a value set on one
 * thread is seen by reads on others.
 */
package unnamed;

/**
 * Whether the app is in the foreground.
 */
public class ForegroundManager {
    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private volatile boolean foreground;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
