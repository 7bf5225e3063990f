package unnamed;

/**
 * Ends the previous use session on a warm boot: its performance marks go.
 */
public class SessionCleaner {
    public static void clean() {
        PerfTracker.release();
    }
}
