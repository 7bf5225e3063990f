package unnamed;

/** Told when a download manager's tasks are added, removed or changed. */
public interface TaskListChangeListener {
    void onTaskAdded();

    void onTaskRemoved();

    void onTaskListChanged();
}
