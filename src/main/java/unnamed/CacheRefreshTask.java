/*
 * Scheduled task that hands a RefreshRunnable to its owner's executor when the owner reports
 * pending work; with nothing pending, a run does nothing.
 */
package unnamed;

public class CacheRefreshTask extends TaskScheduler.BaseTask {
    public final TaskExecutorHolder owner;

    public CacheRefreshTask(TaskExecutorHolder taskExecutorHolder) {
        this.owner = taskExecutorHolder;
    }

    @Override
    public String getId() {
        return "100888";
    }

    @Override
    public void run() {
        if (TaskExecutorHolder.getPendingCount(this.owner) > 0) {
            TaskExecutorHolder.getExecutor(this.owner).execute(new RefreshRunnable(this));
        }
    }
}
