package unnamed;

/**
 * Work for the main process once the first page shows: the tasks that waited for initialisation run now.
 */
public class ProcessInitializer {
    public static void init() {
        if (!AppStartup.isMainProcess()) {
            return;
        }
        for (Runnable task : TaskCache.getInstance().getTasks()) {
            task.run();
        }
        TaskCache.getInstance().getTasks().clear();
    }
}
