package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tasks waiting to run after initialisation; initSdks clears what an earlier launch left.
 */
public class TaskCache {
    private static final TaskCache INSTANCE = new TaskCache();

    private final List<Runnable> tasks = new CopyOnWriteArrayList<>();

    public static TaskCache getInstance() {
        return INSTANCE;
    }

    public List<Runnable> getTasks() {
        return tasks;
    }
}
