package unnamed;

/**
 * TaskCompletionSource represents the producing end of a Task. The Task
 * produced by a TaskCompletionSource can have its state manipulated directly,
 * by completing with <code>TResult</code>, faulting with an <code>Exception</code>, or
 * cancellation.
 */
public class TaskCompletionSource<TResult> {
    /**
     * This task is created once per source and is the only task it completes.
     */
    public final Task<TResult> task = new Task<>();

    /**
     * Returns the Task associated with this completion source.
     */
    public Task<TResult> getTask() {
        return task;
    }


    /**
     * The throwing variants fail with IllegalStateException whenever the matching try call returns
     * false. Use the try form when another completer may get there first.
     */
    public void cancel() {
        if (!tryCancel()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }


    /**
     * Each try call passes straight to the task and returns its answer unchanged.
     */
    public boolean tryCancel() {
        return task.tryCancel();
    }

    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }


    public boolean trySetResult(TResult o) {
        return task.trySetResult(o);
    }

    public void setResult(TResult o) {
        if (!trySetResult(o)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
