package unnamed;

/**
 * Starts the statistics SDK, an outside service not rebuilt here (StatisticsTracker logs the events): a no-op
 * startup task that others may depend on.
 */
public class StatisticsTask extends StartupTask {
    @Override
    public void run() {
    }
}
