/*
 * Runs voice-list downloads through one TaskDownloader, keeping concurrent tasks in a map keyed by
 * url and serial tasks in a deque whose head is the only one transferring. addTask drops null and
 * duplicate tasks, then starts a concurrent task at once, or enqueues a serial one and starts it
 * only when the queue was empty. The listener set up in startDownload forwards each event to the
 * task's callback and unzips ZIP results. On completion, cancel or error it removes the task and
 * starts the next serial head. Network changes, delivered because the single instance registers at
 * construction, pause or resume the concurrent tasks and the queue head.
 */
package com.torlebex.qmuser;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.net.networkmonitor.NetworkType;
import com.torlebex.qmsdk.net.networkmonitor.OnNetworkChange;
import com.torlebex.qmutil.FileUtil;
import com.qmxs.downloadmanager.TaskEntity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadTaskListener;
import unnamed.FileHelper;
import unnamed.LogUtil2;
import unnamed.NetworkChangeDispatcher;
import unnamed.NetworkUtil;
import unnamed.TaskDownloader;
import unnamed.TaskEntityListener;
import unnamed.ZipUtil;

/**
 * The constructor is private and the only instance lives in SingletonHolder, so the static locks
 * always pair with exactly one set of collections.
 */
public class PersonalVoiceListDownloadManager {
    private static final String TAG = "PersonalVoiceListDownloadManager";

    /**
     * 使用静态内部类实现单例，在首次获取时才实例化
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, that is, on the first getInstance
         * call, and JVM class initialization runs this once even under concurrent callers.
         */
        private static final PersonalVoiceListDownloadManager INSTANCE = new PersonalVoiceListDownloadManager();

        private static PersonalVoiceListDownloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Evaluated once at class initialization, joining the file config's root path with
     * "personal_voice_list". For example, root "/data/app" gives "/data/app/personal_voice_list"
     * where the separator is "/".
     */
    public static final String VOICE_LIST_DIR = BridgeManager.getFileConfig().getRootPath(ReaderApplicationLike.getContext()) + File.separator + "personal_voice_list";
    /**
     * Held wherever waitingTasks is changed together with a read of its head (addTask's enqueue,
     * cancelAll, removeAndStartNext, the completion listener), so the remove-then-peek of the next
     * task happens as one step.
     */
    private static final Object queueLock = new Object();
    // 串行下载队列，队首为正在下载的任务
    private final Deque<PersonalVoiceDownloadTask> waitingTasks;
    /**
     * Held around removals from runningTasks; single put, get and remove calls on a
     * ConcurrentHashMap are atomic on their own.
     */
    private static final Object mapLock = new Object();
    // 并行下载中的任务，以 url 为 key
    private final ConcurrentHashMap<String, PersonalVoiceDownloadTask> runningTasks;

    private final TaskDownloader downloader;

    private final FileHelper fileHelper;

    /**
     * 私有化构造方法，并注册网络变化监听
     */
    private PersonalVoiceListDownloadManager() {
        this.runningTasks = new ConcurrentHashMap<>();
        this.waitingTasks = new ArrayDeque<>();
        downloader = new TaskDownloader();
        fileHelper = new FileHelper();
        // Registering here means network callbacks can arrive as soon as the singleton exists,
        // before any task is added; pausing or resuming empty collections does nothing.
        NetworkChangeDispatcher.getInstance().register(this);
    }

    /**
     * 获取PersonalVoiceListDownloadManager的唯一实例
     * @return PersonalVoiceListDownloadManager实例
     */
    public static PersonalVoiceListDownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取 runningTasks 集合的锁
     * @return 锁对象
     */
    private static Object getMapLock() {
        return mapLock;
    }

    /**
     * 获取 runningTasks 集合的引用
     * @param appLike 当前 PersonalVoiceListDownloadManager 实例
     * @return runningTasks 集合
     */
    private static ConcurrentHashMap getRunningTasks(PersonalVoiceListDownloadManager appLike) {
        return appLike.runningTasks;
    }

    /**
     * 获取 waitingTasks 队列的锁
     * @return 锁对象
     */
    private static Object getQueueLock() {
        return queueLock;
    }

    /**
     * 获取 waitingTasks 队列的引用
     * @param appLike 当前 PersonalVoiceListDownloadManager 实例
     * @return waitingTasks 队列
     */
    private static Deque getWaitingTasks(PersonalVoiceListDownloadManager appLike) {
        // The deque is returned raw, which is why the completion listener casts peekFirst's result
        // back to PersonalVoiceDownloadTask.
        return appLike.waitingTasks;
    }

    /**
     * 取消任务的下载
     * @param task 任务实体类
     */
    public void cancelTask(PersonalVoiceDownloadTask task) {

        // addTask never accepts a task without a TaskEntity, so such a task was never handed to
        // the downloader and has nothing to cancel.
        if(task.taskEntity == null){
            return;
        }

        // This stops the transfer only. The task leaves runningTasks or waitingTasks when its
        // onTaskCancel arrives.
        downloader.cancel(task.taskEntity);
    }

    /**
     * 根据 url 取消对应任务的下载
     * @param id 当前任务 url
     */
    public void cancelTaskByUrl(String id){

        //并行队列中存在时执行取消动作
        if(runningTasks.containsKey(id)){
            // A finishing download can remove the entry between containsKey and get, so get may
            // return null, hence the check.
            PersonalVoiceDownloadTask task = runningTasks.get(id);
            if (task != null) {
                cancelTask(task);
            }
         //否则只在串行队列首位任务匹配时执行取消动作
        } else {
            // Only the head is checked because it alone in the serial queue has been started; a
            // matching task further back stays queued.
            PersonalVoiceDownloadTask peekFirstTask = waitingTasks.peekFirst();
            if(peekFirstTask != null && TextUtils.equals(peekFirstTask.url,id)){
                cancelTask(peekFirstTask);
            }
        }
    }

    /**
     * 根据 url 取消下载中的任务
     * @param id 当前任务的 url
     */
    public void cancelWaitingTaskByUrl(String id) {

        // TextUtils.isEmpty is true for null as well as "", so either leaves every task untouched.
        if(TextUtils.isEmpty(id)){
            return;
        }

        // Set when a serial task with this url is found. With no match, the head of the serial
        // queue is cancelled only when its url matches.
        boolean canCancelRecurringChecking = false;
        //在串行队列中查找相同 url 的任务并取消
        if(!waitingTasks.isEmpty()){
            // The loop stops at the first task whose url equals id, so at most one serial task is
            // cancelled; addTask's duplicate check keeps urls unique in the queue.
            for (PersonalVoiceDownloadTask task : waitingTasks) {
                if(TextUtils.equals(id,task.url)){
                    canCancelRecurringChecking =true;
                    downloader.cancel(task.taskEntity);

                    break;
                }
            }
        }

        //未找到时取消串行队列首位正在下载的任务
        if(!canCancelRecurringChecking && !waitingTasks.isEmpty()){

            PersonalVoiceDownloadTask firstTask = waitingTasks.getFirst();
            if(firstTask != null && TextUtils.equals(id, firstTask.url)){
                downloader.cancel(firstTask.taskEntity);
            }
        }
    }

    /**
     * 取消当前队列中所有任务
     */
    public void cancelAll() {

        //遍历并行队列执行取消操作
        if (!runningTasks.isEmpty()) {
            // Each concurrent task is cancelled and the map is then cleared at once, so the later
            // onTaskCancel calls reach removeAndStartNext and its remove by url finds nothing.
            for(PersonalVoiceDownloadTask task : runningTasks.values()){
                cancelTask(task);
            }
            runningTasks.clear();
        }

        //串行队列非空时直接取消当前下载的任务
        synchronized (queueLock) {
            if (!waitingTasks.isEmpty()) {
                PersonalVoiceDownloadTask first = waitingTasks.peekFirst();
                // Only the head has started; the queue is cleared first so the rest are dropped
                // unstarted and the head's cancel starts no next task.
                waitingTasks.clear();
                if(first != null){
                    cancelTask(first);
                }
            }
        }
    }

    public void removeTask(String id) {

    }

    /**
     * Used by the cancel and error callbacks. A concurrent task is removed from the map by url,
     * while a serial task's removal starts the new head only when remove actually found it. For
     * example, with queue [A, B], an error on A removes A and starts B; after cancelAll has
     * cleared the queue, A's cancel finds nothing and starts nothing.
     */
    private void removeAndStartNext(PersonalVoiceDownloadTask task) {
        PersonalVoiceDownloadTask nextTask = null;
        if (task.concurrent) {
            synchronized (mapLock) {
                runningTasks.remove(task.url);
            }
        } else {
            synchronized (queueLock) {
                if (waitingTasks.remove(task)) {
                    nextTask = waitingTasks.peekFirst();
                }
            }
        }
        // The next download starts after queueLock is released, so the downloader call and any
        // callbacks it triggers run without the lock held.
        if (nextTask != null) {
            startDownload(nextTask);
        }
    }

    /**
     * 暂停所有下载中的任务
     */
    public void pauseAll() {
        pauseAllDownloads();
    }
    public void pauseTask(PersonalVoiceDownloadTask task) {
        pauseDownload(task);
    }

    /**
     * 网络变化回调，网络断开或网络条件不允许时执行暂停下载行为；否则执行继续下载行为
     * @param networkType 当前网络状态
     * @param oldType 之前的网络状态
     */
    @OnNetworkChange(onlyFromNoneToValid = false)
    public void onNetworkChanged(NetworkType networkType, NetworkType oldType) {
        // Pauses when the new type is NONE or NetworkUtil.isMobileDataAllowed() returns false,
        // whatever the new type is; any other change, including one between two usable networks,
        // resumes.
        if (networkType == NetworkType.NONE || !NetworkUtil.isMobileDataAllowed()) {
            pauseAllDownloads();
        } else {
            resumeAllDownloads();
        }
    }

    /**
     * 继续所有任务的下载
     */
    public void resumeAll() {
        resumeAllDownloads();
    }

    public void resumeTask(PersonalVoiceDownloadTask task) {
        resumeDownload(task);
    }

    /**
     * Notifies the callback first, then calls downloader.refresh on the same entity; pauseDownload
     * follows the same order with onTaskPause, so the two differ only in which callback runs
     * before refresh.
     */
    private void resumeDownload(PersonalVoiceDownloadTask task) {
        if (task.taskEntity != null) {
            DownloadTaskListener callback = task.callback;
            if (callback != null) {
                callback.onTaskResume(task.taskEntity);
            }
            downloader.refresh(task.taskEntity);
        }
    }

    /**
     * Covers every concurrent task but only the serial head, since tasks queued behind it have not
     * started; pauseAllDownloads mirrors this.
     */
    private void resumeAllDownloads(){
        if (!runningTasks.isEmpty()) {
            for(PersonalVoiceDownloadTask task : runningTasks.values()) {
                if (task.taskEntity != null) {
                    resumeDownload(task);
                }
            }
        }
        if(!waitingTasks.isEmpty()) {
            PersonalVoiceDownloadTask first = waitingTasks.peekFirst();
            if (first != null && first.taskEntity != null) {
                resumeDownload(first);
            }
        }
    }

    private void pauseDownload(PersonalVoiceDownloadTask task) {
        if (task.taskEntity != null) {
            TaskEntityListener callback = task.callback;
            if (callback != null) {
                callback.onTaskPause(task.taskEntity);
            }
            // 通知下载管理器刷新任务状态
            downloader.refresh(task.taskEntity);
        }
    }

    private void pauseAllDownloads() {
        // 遍历并行队列，暂停所有下载中的任务
        if (!runningTasks.isEmpty()) {
            for(PersonalVoiceDownloadTask task : runningTasks.values()) {
                if (task.taskEntity != null) {
                    pauseDownload(task);
                }
            }
        }

        // 串行队列只有在首位的任务存在且不为空时才暂停，不需要遍历整个等待队列
        if (!waitingTasks.isEmpty()) {
            PersonalVoiceDownloadTask first = waitingTasks.peekFirst();
            if (first != null && first.taskEntity != null) {
                pauseDownload(first);
            }
        }
    }

    /**
     * Each call builds a new listener that closes over task, so every event goes to that task's
     * own callback. The task must already hold a TaskEntity, which addTask checks before calling
     * this.
     */
    public void startDownload(@NonNull final PersonalVoiceDownloadTask task) {
        downloader.download(task.taskEntity, new TaskEntityListener() {

            @Override
            public void onInfoReady(TaskEntity taskEntity, int infoType) {
                DownloadTaskListener callback = task.callback;
                if (callback != null) {
                    callback.onInfoReady(taskEntity, infoType);
                }
            }

            @Override
            public void onTaskComplete(TaskEntity taskEntity) {
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "下载完成链接：" + taskEntity.getUrl());

                // 下载完成后，ZIP 产物需解压
                String zipFilePath = taskEntity.getOutputPath() + "/" + taskEntity.getOutputName();
                // zipFilePath joins output path and name with "/", e.g. "/v" and "a.zip" give
                // "/v/a.zip", and names the downloaded file whether or not it is a ZIP.
                Pair<Boolean,String> result;
                // For a ZIP the pair comes from ZipUtil.unzip and its second value is what
                // onTaskComplete receives; otherwise the pair is (true, the downloaded file path).
                if (task.getDownloadProduct() == PersonalVoiceDownloadTask.Download_Product.ZIP) {
                    result = ZipUtil.unzip(zipFilePath);
                } else {
                    result = new Pair<>(true, zipFilePath);
                }
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "zipFilePath = " + zipFilePath);

                // A failed unzip is reported through onTaskError instead of onTaskComplete, yet
                // the task is still removed below and the next serial task still starts.
                if (result.first) {
                    DownloadTaskListener callback = task.callback;
                    if (callback != null) {
                        callback.onTaskComplete(taskEntity, result.second);
                    }
                } else {
                    TaskEntityListener taskEntityListener = task.callback;
                    if(taskEntityListener != null) {
                        taskEntityListener.onTaskError(taskEntity, "解压缩失败");
                    }
                }

                //移除当前任务并尝试获取后续任务执行下载
                PersonalVoiceDownloadTask nextTask = null;
                if (task.concurrent) {
                    synchronized (getMapLock()) {
                        getRunningTasks(PersonalVoiceListDownloadManager.this).remove(task.url);
                    }
                } else {
                    // The remove and the peek of the new head happen under one lock, so an enqueue
                    // in addTask cannot slip in between them.
                    synchronized (getQueueLock()) {
                        getWaitingTasks(PersonalVoiceListDownloadManager.this).remove(task);
                        if(!getWaitingTasks(PersonalVoiceListDownloadManager.this).isEmpty()) {
                            nextTask = (PersonalVoiceDownloadTask) getWaitingTasks(PersonalVoiceListDownloadManager.this).peekFirst();
                        }
                    }
                }

                if (nextTask != null) {
                    startDownload(nextTask);
                }

                //标记全量下载任务结束
                if(getRunningTasks(PersonalVoiceListDownloadManager.this).isEmpty() && getWaitingTasks(PersonalVoiceListDownloadManager.this).isEmpty()) {
                    // Both collections are checked after any next serial task has started, and
                    // that task stays at the queue head, so allTaskComplete fires only when this
                    // was the last task anywhere; only this task's callback is told.
                    DownloadTaskListener callback = task.callback;
                    if (callback != null) {
                        callback.allTaskComplete();
                        LogUtil2.log(TAG, "allTaskComplete");
                    }
                }

                // delete zip file
                if (task.getDownloadProduct() == PersonalVoiceDownloadTask.Download_Product.ZIP) {
                    // The ZIP is deleted only after the callbacks have run, even when unzipping
                    // failed; a non-ZIP download keeps its file because its path was passed to
                    // onTaskComplete.
                    FileUtil.deleteFile(new File(zipFilePath));
                }
            }

            @Override
            public void onTaskCancel(TaskEntity taskEntity) {
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "下载链接：" + taskEntity.getUrl() + "  cancel");
                DownloadTaskListener callback = task.callback;
                if (callback != null) {
                    callback.onTaskCancel(taskEntity);
                }
                // Cancel and error both end in removeAndStartNext, so a cancelled or failed serial
                // head lets the queue advance, but neither path calls allTaskComplete.
                removeAndStartNext(task);
            }

            @Override
            public void onTaskError(TaskEntity taskEntity, String errorMessage) {
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "下载链接：" + taskEntity.getUrl() + "  error:" + errorMessage);
                TaskEntityListener taskEntityListener = task.callback;
                if(taskEntityListener != null) {
                    taskEntityListener.onTaskError(taskEntity, errorMessage);
                }
                removeAndStartNext(task);
            }

            @Override
            public void onTaskPause(TaskEntity taskEntity) {
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "下载链接：" + taskEntity.getUrl() + " pause");
                TaskEntityListener taskEntityListener = task.callback;
                if(taskEntityListener != null) {
                    taskEntityListener.onTaskPause(taskEntity);
                }
            }

            @Override
            public void onTaskProgress(TaskEntity taskEntity, long progress, long total, String extra) {
                TaskEntityListener taskEntityListener = task.callback;
                if(taskEntityListener != null) {
                    taskEntityListener.onTaskProgress(taskEntity, progress, total, extra);
                }
                LogUtil2.log(PersonalVoiceListDownloadManager.TAG, "下载链接：" + taskEntity.getUrl() + " 进度：" + progress + " " + total + " " + extra);
            }

            @Override
            public void onTaskStart(TaskEntity taskEntity) {
                DownloadTaskListener callback = task.callback;
                if (callback != null) {
                    callback.onTaskStart(taskEntity);
                }
            }
        });
    }

    /**
     * 添加下载任务，并行任务直接开始下载；串行任务加入队列，队列原本为空时开始下载
     * @param task 下载任务对象
     */
    public void addTask(PersonalVoiceDownloadTask task) {
        // Rejecting a null entity here lets startDownload pass task.taskEntity to the downloader
        // without its own check.
        if(task == null || task.taskEntity == null) {
            LogUtil2.log(TAG, "task null or taskEntity null");
            return;
        }

        // 重复判断
        if (runningTasks.containsKey(task.url)) {
            LogUtil2.log(TAG, "异步task url= " + task.url + " 在下载中");
            return;
        }

        // A url already in either collection is dropped. For example, adding "u" while "u" waits
        // in the queue or runs concurrently only logs and returns, and the new task's callback
        // hears nothing.
        if(!waitingTasks.isEmpty()) {
            for (PersonalVoiceDownloadTask existingTask : waitingTasks) {
                if(TextUtils.equals(task.url, existingTask.url)) {
                    LogUtil2.log(TAG, "同步task url= " + task.url + " 在下载中");
                    return;
                }
            }
        }

        //并行任务直接开始下载，串行任务仅在队列原本为空时开始下载
        boolean isStartNewTask = true;

        // A concurrent task goes into the map and starts at once. A serial task is appended, and
        // the empty check and the add share one lock, so two adders cannot both see an empty queue
        // and start two heads.
        if(task.isConcurrent()) {
            runningTasks.put(task.url, task);
        } else {
            synchronized (queueLock) {
                isStartNewTask = waitingTasks.isEmpty();
                waitingTasks.add(task);
            }
        }

        if(isStartNewTask) {
            startDownload(task);
        }
    }

    /**
     * The task's entity downloads url into VOICE_LIST_DIR under fileName, and url also serves as
     * the task's duplicate key in addTask.
     */
    public void downloadVoice(String url, String cacheDir, String fileName, DownloadTaskListener downloadActivity) {
        PersonalVoiceDownloadTask task = new PersonalVoiceDownloadTask();
        task.setUrl(url);
        task.setTaskEntity(new TaskEntity(url, VOICE_LIST_DIR, fileName));
        task.setCallback(downloadActivity);
        addTask(task);
    }
}
