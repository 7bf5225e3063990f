/*
 * From TaskDownloader: start, then the block count once connected, then bytes done against the
 * total, and the end as complete, pause, cancel or error.
 */
package unnamed;

import com.qmxs.downloadmanager.TaskEntity;

/**
 * What TaskDownloader tells about one task, on the main thread.
 */
public interface TaskEntityListener {
    void onInfoReady(TaskEntity taskEntity, int infoType);

    void onTaskStart(TaskEntity taskEntity);

    void onTaskProgress(TaskEntity taskEntity, long progress, long total, String extra);

    void onTaskPause(TaskEntity taskEntity);

    void onTaskCancel(TaskEntity taskEntity);

    /**
     * The message is the failure's own message, or the end cause's name when there is none.
     */
    void onTaskError(TaskEntity taskEntity, String errorMessage);

    void onTaskComplete(TaskEntity taskEntity);
}
