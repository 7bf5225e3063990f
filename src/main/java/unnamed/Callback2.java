package unnamed;

/**
 * Told when a startup task has finished.
 */
public interface Callback2 {
    void onTaskFinished(StartupTask task);
}
