package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks one after another, in the order added, off the main thread.
 */
public class TaskChain {
    private final List<Runnable> tasks = new ArrayList<>();

    public TaskChain add(Runnable task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        final List<Runnable> run = new ArrayList<>(tasks);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (Runnable task : run) {
                    task.run();
                }
            }
        });
    }
}
