package unnamed;

import com.qmxs.downloadmanager.TaskEntity;

/**
 * A download manager's callback for one of its tasks: the downloader's events, and the manager's
 * own: resumed, done with the file's final path (after unpacking), and the whole queue done.
 */
public abstract class DownloadTaskListener implements TaskEntityListener {

    @Override
    public void onInfoReady(TaskEntity taskEntity, int infoType) {
    }

    @Override
    public void onTaskStart(TaskEntity taskEntity) {
    }

    @Override
    public void onTaskCancel(TaskEntity taskEntity) {
    }

    public abstract void onTaskResume(TaskEntity taskEntity);

    public abstract void onTaskComplete(TaskEntity taskEntity, String path);

    public abstract void allTaskComplete();
}
