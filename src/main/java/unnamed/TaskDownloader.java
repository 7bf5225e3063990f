package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.qmxs.downloadmanager.TaskEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs TaskEntity downloads through okdownload (resumable, one okdownload task per entity) and
 * reports them to a TaskEntityListener on the main thread.
 */
public class TaskDownloader {
    private final Map<TaskEntity, DownloadTask> tasks = new HashMap<>();
    private final Map<TaskEntity, TaskEntityListener> listeners = new HashMap<>();
    /** Entities that a pause (refresh of a running task) stopped, so that their end is a pause. */
    private final Map<TaskEntity, Boolean> pausing = new HashMap<>();

    public TaskDownloader() {
        try {
            OkDownload.with();
        } catch (IllegalStateException notSetUp) {
            OkDownload.setSingletonInstance(new OkDownload.Builder(AppContext.getContext()).build());
        }
    }

    public synchronized void download(TaskEntity entity, TaskEntityListener listener) {
        listeners.put(entity, listener);
        start(entity);
    }

    private void start(TaskEntity entity) {
        DownloadTask task = new DownloadTask.Builder(entity.getUrl(), new File(entity.getOutputPath()))
                .setFilename(entity.getOutputName())
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        tasks.put(entity, task);
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                TaskEntityListener listener = listeners.get(entity);
                if (listener != null) {
                    listener.onTaskStart(entity);
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                TaskEntityListener listener = listeners.get(entity);
                if (listener != null) {
                    listener.onInfoReady(entity, blockCount);
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                TaskEntityListener listener = listeners.get(entity);
                if (listener != null) {
                    listener.onTaskProgress(entity, currentOffset, totalLength, "");
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                TaskEntityListener listener;
                boolean paused;
                synchronized (TaskDownloader.this) {
                    if (tasks.get(entity) != task) {
                        return;
                    }
                    listener = listeners.get(entity);
                    paused = pausing.remove(entity) != null;
                    if (cause != EndCause.CANCELED || !paused) {
                        tasks.remove(entity);
                        listeners.remove(entity);
                    }
                }
                if (listener == null) {
                    return;
                }
                if (cause == EndCause.COMPLETED) {
                    listener.onTaskComplete(entity);
                } else if (cause == EndCause.CANCELED) {
                    if (paused) {
                        listener.onTaskPause(entity);
                    } else {
                        listener.onTaskCancel(entity);
                    }
                } else {
                    listener.onTaskError(entity, realCause != null ? String.valueOf(realCause.getMessage()) : cause.name());
                }
            }
        });
    }

    /** Stops the task for good; its listener hears onTaskCancel, at once when it was paused. */
    public synchronized void cancel(TaskEntity entity) {
        DownloadTask task = tasks.get(entity);
        if (task != null && StatusUtil.isSameTaskPendingOrRunning(task)) {
            task.cancel();
        } else if (task != null) {
            TaskEntityListener listener = listeners.get(entity);
            remove(entity);
            if (listener != null) {
                listener.onTaskCancel(entity);
            }
        }
    }

    /**
     * Pauses a running task (it keeps what it has), or resumes a paused one from there.
     */
    public synchronized void refresh(TaskEntity entity) {
        DownloadTask task = tasks.get(entity);
        if (task == null) {
            return;
        }
        if (StatusUtil.isSameTaskPendingOrRunning(task)) {
            pausing.put(entity, true);
            task.cancel();
        } else {
            start(entity);
        }
    }

    /** download, under the name the voice chapter download managers call it by. */
    public void start(TaskEntity entity, TaskEntityListener listener) {
        download(entity, listener);
    }

    /** Whether downloads can be handed in: okdownload is set up when this is made. */
    public boolean isReady() {
        return true;
    }

    /** Pauses the entity's download when it runs; its listener hears onTaskPause. */
    public synchronized void pause(TaskEntity entity) {
        DownloadTask task = tasks.get(entity);
        if (task != null && StatusUtil.isSameTaskPendingOrRunning(task)) {
            refresh(entity);
        }
    }

    /** Goes on with a paused download from where it stopped. */
    public synchronized void resume(TaskEntity entity) {
        DownloadTask task = tasks.get(entity);
        if (task != null && !StatusUtil.isSameTaskPendingOrRunning(task)) {
            refresh(entity);
        }
    }

    /** Forgets the entity's download, stopping it when it runs; its listener hears nothing more. The file stays. */
    public synchronized void remove(TaskEntity entity) {
        listeners.remove(entity);
        pausing.remove(entity);
        DownloadTask task = tasks.remove(entity);
        if (task != null) {
            task.cancel();
        }
    }

    /** remove, and the downloaded file (or the part of it) is deleted. */
    public synchronized void delete(TaskEntity entity) {
        remove(entity);
        new File(entity.getOutputPath(), entity.getOutputName()).delete();
    }
}
