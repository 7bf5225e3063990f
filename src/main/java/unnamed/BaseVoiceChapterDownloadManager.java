/*
 * Runs a one-at-a-time queue of chapter audio downloads: callers add tasks, and the first task
 * whose detail status is 2 is either resumed or started afresh. Starting a task first fetches its
 * audio and caption URLs from one of two repositories, chosen by voice type. It then has the
 * downloader fetch the captions straight into the voice directory and the audio into
 * DOWNLOAD_TEMP_DIR, and copies the finished audio into the voice directory. Each finished or
 * failed task goes through onTaskSuccess or onTaskFail, which update status, listeners and storage
 * and then call downloadNext to pick the following task. Subclasses supply task lookup,
 * persistence, error reporting and the network policy through abstract hooks.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.torlebex.qmreader.album.entity.ChapterUrlInfo;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlInfo;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.FileUtil;
import com.torlebex.qmutil.TextUtil;
import com.qmxs.downloadmanager.TaskEntity;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分章下载任务处理类
 */
public abstract class BaseVoiceChapterDownloadManager {
    public static final String TAG = "BaseVoiceChapterDownloadManager";

    /**
     * Built once when the class loads, so the bridge file config and the application context must
     * already be usable by then. Each voice directory from getVoiceDir sits under this root.
     */
    public static final String AUDIO_DIR =
            BridgeManager.getFileConfig().getRootPath(
                    ReaderApplicationLike.getContext()) + File.separator + "audio";

    /**
     * Scratch area for copyToTempFile; that method deletes and recreates the whole directory on
     * every call, and deleteTempDir removes it.
     */
    public static final String TEMP_DIR =
            BridgeManager.getFileConfig().getRootPath(
                    ReaderApplicationLike.getContext()) + File.separator + "audio" + File.separator + "temp";

    /**
     * The downloader writes audio here first, under the name from getVoiceFileName;
     * createRealFileAsync then copies it into the voice directory. Every pause, resume and remove
     * builds its TaskEntity from this same directory and name.
     */
    public static final String DOWNLOAD_TEMP_DIR =
            BridgeManager.getFileConfig().getRootPath(
                    ReaderApplicationLike.getContext()) + File.separator + "audio" + File.separator + "download_temp";

    public final int maxTaskCount = 990;

    /**
     * 待执行的任务
     */
    public ConcurrentHashMap<String, VoiceDownloadTaskDetail> taskMap = new ConcurrentHashMap<>();

    /**
     * 待执行的任务列表
     */
    public List<VoiceDownloadTaskDetail> taskList = new ArrayList<>();

    /**
     * The task this manager is working on. startSingleTask and the resume path set it, and
     * downloadNext clears it. putDownloadTasks starts the queue only while it is null, and
     * pauseAllTasks pauses its download.
     */
    public VoiceDownloadTaskDetail currentTask;

    /**
     * Supplies the audio URL and caption URL for tasks whose voice type is "3".
     */
    public final ChapterVoiceRepository chapterRepository = new ChapterVoiceRepository();

    /**
     * Supplies the audio and caption URLs for tasks whose voice type is "5".
     */
    public final ChapterUrlFetcher longTextRepository = new ChapterUrlFetcher();

    /**
     * Runs the file transfers. Tasks are identified by TaskEntity (url, directory, file name), so
     * remove, pause and resume must rebuild the entity with exactly the values used when it was
     * started.
     */
    public final TaskDownloader downloader = new TaskDownloader();

    /**
     * Told about each finished or failed task, from onTaskSuccess and from the delayed block in
     * onTaskFail. The add method skips duplicates.
     */
    public List<OnTaskDownloadSuccessListener> downloadSuccessListeners = new ArrayList<>();

    /**
     * Told when tasks are added in putDownloadTasks or removed in deleteTaskInner.
     */
    public List<TaskListChangeListener> taskListListeners = new ArrayList<>(2);

    /**
     * Guards registerEventBus so the manager registers with NetworkChangeDispatcher only once;
     * unregisterEventBus resets it.
     */
    public boolean isEventRegistered;

    /**
     * Only stored and returned by its getter and setter in this class.
     */
    public boolean canDownloadInMobileNet;

    /**
     * Names the audio file in DOWNLOAD_TEMP_DIR and TEMP_DIR. Example: bookId "b1", voiceType "3",
     * voiceId "v1", chapterId "c1" gives Md5HexUtils.stringMd5("3_b1") + "_v1_c1".
     */
    public static String getVoiceFileName(String bookId, String voiceType, String voiceId, String chapterId) {
        return Md5HexUtils.stringMd5(voiceType + "_" + bookId) + "_" + voiceId + "_" + chapterId;
    }

    /**
     * Cancels one task: drops it from the map and the downloader, deletes its files in the
     * background, removes it from the list and storage, and sets its status to 0.
     */
    public void deleteTask(String uniKey) {
        Logger2.log("deleteTask", TAG, uniKey);
        if (taskMap == null) {
            return;
        }
        // The map removal decides everything else; an unknown key ends here without touching files
        // or storage.
        VoiceDownloadTaskDetail cancelTask = taskMap.remove(uniKey);
        if (cancelTask == null || taskList == null) {
            return;
        }
        // Built with the same url, directory and name as in downloadVoiceFile2 so the downloader
        // can match and drop the temp audio transfer.
        TaskEntity taskEntity = new TaskEntity(cancelTask.getVoiceFileUrl(),
                DOWNLOAD_TEMP_DIR,
                getVoiceFileName(cancelTask.getBookId(), cancelTask.getVoiceType(), cancelTask.getVoiceId(), cancelTask.getChapterId()));
        downloader.remove(taskEntity);

        // File deletion runs on the io scheduler without being awaited; the list, storage and
        // status updates below go ahead at once.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The final audio file is named only by the chapter id inside the voice directory.
                File file = new File(getVoiceDirWithCache(cancelTask.getBookId(), cancelTask.getVoiceType(), cancelTask.getVoiceId()), cancelTask.getChapterId());
                if (file.exists()) {
                    file.delete();
                }
                //删除字幕
                if (!TextUtils.isEmpty(cancelTask.getCaptionsFileUrl())) {
                    TaskEntity subTitleTaskEntityOld = new TaskEntity(cancelTask.getCaptionsFileUrl(),
                            getVoiceDir(cancelTask.getBookId(), cancelTask.getVoiceType(), cancelTask.getVoiceId()),
                            cancelTask.getChapterId() + ".subt");
                    downloader.remove(subTitleTaskEntityOld);
                } else {
                    File srtFileOld = new File(getVoiceDir(cancelTask.getBookId(), cancelTask.getVoiceType(), cancelTask.getVoiceId()), cancelTask.getChapterId() + ".subt");
                    if (srtFileOld.exists()) {
                        srtFileOld.delete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        taskList.remove(cancelTask);
        // deleteTaskRecord is the subclass hook; its result is subscribed on io and ignored.
        deleteTaskRecord(cancelTask).subscribeOn(Schedulers.io()).subscribe();
        cancelTask.getDownloadStatusLiveData().setValue(0);
    }

    /**
     * Subclass lookup by key and task type. Every existence and status check below goes through it
     * via getDownloadTask.
     */
    public abstract VoiceDownloadTaskDetail getTask(String uniKey, int taskType);

    public VoiceDownloadTaskDetail getDownloadTask(String uniKey, int taskType) {
        return getTask(uniKey, taskType);
    }

    /**
     * Called at the end of onTaskSuccess, after the task has left taskList.
     */
    public abstract void persistTask(VoiceDownloadTaskDetail downloadTask);

    /**
     * Receives every batch added by putDownloadTasks, after each task is in taskMap and has status
     * 2.
     */
    public abstract void cacheTasks(List<VoiceDownloadTaskDetail> tasks);

    /**
     * Called from onTaskFail once the error message is set, which is "未知错误" when none was
     * recorded.
     */
    public abstract void reportTaskError(VoiceDownloadTaskDetail task);

    /**
     * Removes the stored record of a task; deleteTask and deleteTaskInner subscribe to it on io.
     */
    public abstract Observable<Boolean> deleteTaskRecord(VoiceDownloadTaskDetail downloadTask);

    /**
     * 检查单个任务合法性
     *
     * @return true - 正常 false - 异常，不进行后续处理
     */
    public abstract boolean checkBeforeSingleTask(VoiceDownloadTaskDetail downloadTask);

    /**
     * 检查当前网络可用不可用
     */
    public abstract boolean isNetworkAllowed();

    /**
     * Registers this manager with NetworkChangeDispatcher while a queued task exists; the flag
     * makes repeat calls no-ops.
     */
    private void registerEventBus() {
        if (!isEventRegistered) {
            NetworkChangeDispatcher.getInstance().register(this);
            isEventRegistered = true;
        }
    }

    public static void reportTaskEvent(DownloadVoiceTask downloadTask, boolean addUnDownloadBook, String downloadStatus) {

    }

    /**
     * 开始下载任务
     */
    private void startDownload() {
        // Handles at most one task per call: the loop breaks after the first task with detail
        // status 2. Example: detail statuses [6, 2, 2] pick the second task and leave the third
        // for a later downloadNext.
        Logger2.log("startDownload", TAG, "startDownload");
        boolean hasDownloading = false;
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        for (VoiceDownloadTaskDetail task : taskList) {
            Logger2.log("startDownload", TAG, "task.downloadStatus:" + task.getDownloadDetailStatus());
            if (task.getDownloadDetailStatus() != 2) {
                continue;
            }
            // A task with detail status 2 keeps the network registration alive whether it is
            // resumed or started fresh.
            hasDownloading = true;
            // A task whose voice download already began and has a URL is resumed from its temp
            // file instead of fetching URLs again; downloadVoiceFile2 sets the flag and clears it
            // when the transfer completes.
            if (task.isDownloadHaveStart() && !TextUtils.isEmpty(task.getVoiceFileUrl())) {
                currentTask = task;
                TaskEntity taskEntity = new TaskEntity(task.getVoiceFileUrl(),
                        DOWNLOAD_TEMP_DIR,
                        getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
                downloader.resume(taskEntity);
                task.getDownloadStatusLiveData().setValue(3);
                Logger2.log("startDownload", TAG, "resume:" + task.getDetail());
            } else {
                startSingleTask(task);
            }
            break;
        }
        // With no task of detail status 2 left, the manager stops listening for network changes.
        if (hasDownloading) {
            registerEventBus();
        } else {
            unregisterEventBus();
        }
    }

    /**
     * Starts a task from scratch: after the subclass check it becomes currentTask with status 3
     * and no error. The voice type then picks the URL source, "5" or "3"; other types get no
     * request here.
     */
    private void startSingleTask(VoiceDownloadTaskDetail task) {
        Logger2.log("startSingleTask", TAG, task.getKey() + ":" + task.getDownloadStatus() + ":" + task.getDownloadType());
        boolean enable = checkBeforeSingleTask(task);
        if (!enable) {
            Logger2.log("startSingleTask", TAG, "checkBeforeSingleTask false");
            return;
        }
        reportTaskEvent(task, true, "start");
        currentTask = task;
        task.setErrorMessage(null);
        currentTask.getDownloadStatusLiveData().setValue(3);
        if ("5".equals(task.getVoiceType())) {
            // Long-text path: both the audio and the caption URL are required. Captions are
            // downloaded first, and audio only after the captions succeed.
            longTextRepository.fetchChapterUrl(task.getBookId(), task.getChapterId(), task.getVoiceId(), task.getChapterMd5())
                    .flatMap(new Function() {
                        public ObservableSource<Boolean> buildLongTextSource(LongTextSynChapterUrlInfo entity) {
                            if (entity != null && !TextUtils.isEmpty(entity.getVoice_url()) && !TextUtils.isEmpty(entity.getCaption_url())) {
                                task.setVoiceFileUrl(entity.getVoice_url());
                                task.setCaptionsFileUrl(entity.getCaption_url());
                                task.setDuration(entity.getDuration());
                                task.setFileSize(entity.getAudio_size());
                                // The detail status is checked again after the network call;
                                // unless it is still 3, the chain emits false and the task fails.
                                if (task.getDownloadDetailStatus() == 3) {
                                    return loadCaptionsFor(BaseVoiceChapterDownloadManager.this, task);
                                }
                            }
                            // Reached when a URL is missing or the status changed; both count as
                            // an interface error.
                            task.setErrorMessage("接口错误");
                            return Observable.just(false);
                        }

                        @Override
                        public ObservableSource<Boolean> apply(Object entity) throws Exception {
                            return buildLongTextSource((LongTextSynChapterUrlInfo) entity);
                        }
                    }, new Function() {
                        public ObservableSource<Boolean> handleLongTextError(Throwable e) {
                            task.setErrorMessage("接口错误");
                            return Observable.just(false);
                        }

                        @Override
                        public ObservableSource<Boolean> apply(Object e) throws Exception {
                            return handleLongTextError((Throwable) e);
                        }
                    }, new Callable<ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> call() throws Exception {
                            return Observable.empty();
                        }
                    })
                    .flatMap(new Function() {
                        // Audio starts only if the caption download returned true and the detail
                        // status is still 3; otherwise false flows on to onTaskFail.
                        public ObservableSource<Boolean> downloadAfterCaption(Boolean isCaptionSuccess) {
                            if (isCaptionSuccess && task.getDownloadDetailStatus() == 3) {
                                return loadVoiceFor(BaseVoiceChapterDownloadManager.this, task);
                            } else {
                                return Observable.just(false);
                            }
                        }

                        @Override
                        public ObservableSource<Boolean> apply(Object aBoolean) throws Exception {
                            return downloadAfterCaption((Boolean) aBoolean);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
                @Override
                public void doOnNext(Boolean next) {
                    if (next) {
                        onTaskSuccess(task);
                    } else {
                        onTaskFail(task);
                    }
                }

                // An error that reaches the subscriber is logged and also ends in onTaskFail, so
                // the queue still moves on.
                @Override
                public void onError(@NonNull Throwable e) {
                    Logger2.log("LongText onError", TAG, "exception=" + TextUtil.replaceNullString(e.getMessage()));
                    super.onError(e);
                    onTaskFail(task);
                }
            });
        } else if ("3".equals(task.getVoiceType())) {
            // Chapter path: the response pairs the audio details with an optional caption URL in
            // the second slot.
            chapterRepository.getChapterUrl(task.getBookId(), task.getChapterId())
                    .flatMap(new Function() {
                        public ObservableSource<Boolean> buildVoiceSource(Pair<ChapterUrlInfo, String> response) {
                            // A missing audio URL, or a detail status other than 3, skips every
                            // setter and yields false.
                            if (response != null && response.first != null && !TextUtils.isEmpty(response.first.getVoice_url())
                                    && task.getDownloadDetailStatus() == 3) {
                                task.setVoiceFileUrl(response.first.getVoice_url());
                                task.setDuration(response.first.getDuration());
                                task.setFileSize(response.first.getAudio_size());
                                task.setCaptionsFileUrl(response.second);
                                // The caption download runs on its own subscription and its result
                                // is ignored; only the audio download decides success here.
                                if (!TextUtils.isEmpty(response.second)) {
                                    loadCaptionsFor(BaseVoiceChapterDownloadManager.this, task).subscribe(new BaseObserver<Boolean>() {
                                        @Override
                                        public void doOnNext(Boolean next) {
                                        }
                                    });
                                }
                                return loadVoiceFor(BaseVoiceChapterDownloadManager.this, task);
                            }
                            task.setErrorMessage("接口错误");
                            return Observable.just(false);
                        }

                        @Override
                        public ObservableSource<Boolean> apply(Object response) throws Exception {
                            return buildVoiceSource((Pair<ChapterUrlInfo, String>) response);
                        }
                    }, new Function() {
                        public ObservableSource<Boolean> handleUrlError(Throwable error) {
                            task.setErrorMessage("接口错误");
                            return Observable.just(false);
                        }

                        @Override
                        public ObservableSource<Boolean> apply(Object error) throws Exception {
                            return handleUrlError((Throwable) error);
                        }
                    }, new Callable<ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> call() throws Exception {
                            return Observable.empty();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
                @Override
                public void doOnNext(Boolean next) {
                    if (next) {
                        onTaskSuccess(task);
                    } else {
                        onTaskFail(task);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger2.log("Audio onError", TAG, "exception=" + TextUtil.replaceNullString(e.getMessage()));
                    super.onError(e);
                    onTaskFail(task);
                }
            });
        }
    }

    /**
     * Adapts the downloader's callbacks to a stream. Error, completion and cancel each emit one
     * boolean and complete; pause, progress and the other callbacks emit nothing.
     */
    private Observable<Boolean> downloadCaptionsFile2(VoiceDownloadTaskDetail task) {
        PublishSubject<Boolean> subject = PublishSubject.create();

        // Captions go straight into the final voice directory as chapterId + ".subt", with no temp
        // copy.
        TaskEntity subTitleTaskEntity = new TaskEntity(task.getCaptionsFileUrl(),
                getVoiceDir(task.getBookId(), task.getVoiceType(), task.getVoiceId()),
                task.getChapterId() + ".subt");
        subTitleTaskEntity.setPriority(2);
        downloader.start(subTitleTaskEntity, new TaskEntityListener() {
            @Override
            public void onTaskError(TaskEntity taskEntity, String errorInfo) {
                // The message holds the downloader's error text, and onTaskFail later reports it.
                task.setErrorMessage("downloadCaptionsFile error " + errorInfo);
                subject.onNext(false);
                subject.onComplete();
            }

            @Override
            public void onInfoReady(TaskEntity taskEntity, int size) {
            }

            @Override
            public void onTaskStart(TaskEntity taskEntity) {
            }

            @Override
            public void onTaskProgress(TaskEntity taskEntity, long completeSize, long totalSize, String speed) {
            }

            @Override
            public void onTaskComplete(TaskEntity taskEntity) {
                subject.onNext(true);
                subject.onComplete();
            }

            @Override
            public void onTaskPause(TaskEntity taskEntity) {
            }

            @Override
            public void onTaskCancel(TaskEntity taskEntity) {
                task.setErrorMessage("downloadCaptionsFile cancel");
                subject.onNext(false);
                subject.onComplete();
            }
        });

        // Returned after downloader.start, so callers subscribe only once the transfer is already
        // running.
        return subject;
    }

    public Observable<Boolean> downloadCaptionsFile(VoiceDownloadTaskDetail task) {
        return downloadCaptionsFile2(task);
    }

    /**
     * Downloads a task's audio into DOWNLOAD_TEMP_DIR. On completion createRealFileAsync copies it
     * to the final location and emits the copy result on the returned subject.
     */
    private Observable<Boolean> downloadVoiceFile2(VoiceDownloadTaskDetail task) {
        // The stored task record is updated before the transfer starts; the write runs on io and
        // is not awaited.
        ReaderDBHelper.getInstance().getKMBookDBProvider().updateTask(task).subscribeOn(Schedulers.io()).subscribe();

        PublishSubject<Boolean> subject = PublishSubject.create();
        TaskEntity voiceTaskEntity = new TaskEntity(task.getVoiceFileUrl(),
                DOWNLOAD_TEMP_DIR,
                getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
        voiceTaskEntity.setPriority(2);
        Logger2.log("downloadVoiceFile", TAG, " fileName= " + voiceTaskEntity.getFileName() + " " + voiceTaskEntity.getFilePath());
        downloader.start(voiceTaskEntity, new TaskEntityListener() {
            // Set in onTaskComplete so that a cancel arriving afterwards does not push false into
            // a subject that createRealFileAsync will still complete.
            boolean completed = false;

            @Override
            public void onTaskError(TaskEntity taskEntity, String errorInfo) {
                task.setErrorMessage("downloadVoiceFile error " + errorInfo);
                subject.onNext(false);
                subject.onComplete();
            }

            @Override
            public void onInfoReady(TaskEntity taskEntity, int size) {
            }

            @Override
            public void onTaskStart(TaskEntity taskEntity) {
            }

            @Override
            public void onTaskProgress(TaskEntity taskEntity, long completeSize, long totalSize, String speed) {
                if (task.getDownloadProgressLiveData() != null) {
                    // Percent of bytes received. Example: completeSize 512 and totalSize 2048 give
                    // 1.0F*512/2048*100 = 25.0, posted as 25.
                    task.getDownloadProgressLiveData().postValue((int) (1.0F * completeSize / totalSize * 100));
                }
            }

            @Override
            public void onTaskComplete(TaskEntity taskEntity) {
                completed = true;
                // Cleared so that startDownload no longer treats this task as resumable.
                task.setDownloadHaveStart(false);
                // Success is reported only after the temp file has been copied, not when the
                // transfer itself ends.
                createRealFileFor(BaseVoiceChapterDownloadManager.this, task, voiceTaskEntity, subject);
            }

            @Override
            public void onTaskPause(TaskEntity taskEntity) {
            }

            @Override
            public void onTaskCancel(TaskEntity taskEntity) {
                if (!completed) {
                    task.setErrorMessage("downloadVoiceFile cancel");
                    subject.onNext(false);
                    subject.onComplete();
                }
            }
        });
        // Set after start returns; startDownload reads it to resume instead of fetching URLs
        // again.
        task.setDownloadHaveStart(true);
        return subject;
    }

    /**
     * 下载章节音频
     *
     * @param task 下载任务
     * @return 下载状态的流
     */
    public Observable<Boolean> downloadVoiceFile(VoiceDownloadTaskDetail task) {
        // Public entry to downloadVoiceFile2; the returned stream emits true only after the final
        // file is written.
        return downloadVoiceFile2(task);
    }

    /**
     * 当下载成功，或者失败后，开始剩下的任务
     */
    @MainThread
    public void downloadNext() {
        // Clearing currentTask first lets startDownload choose a new task, and lets
        // putDownloadTasks start the queue if nothing is found.
        Logger2.log("downloadNext", TAG, "");
        currentTask = null;
        if (isNetworkAllowed()) {
            startDownload();
        } else {
            pauseAllTasks();
        }
    }

    /**
     * 当单个任务失败时触发
     */
    public void onTaskFail(VoiceDownloadTaskDetail task) {
        // Failure handling: the error is reported, the network cache is cleared in the background,
        // and both the audio and caption transfers are dropped from the downloader. Status and
        // listeners are updated one second later, and then the queue continues.
        Logger2.log("onTaskFail", TAG, "task=" + task.getDetail() + " ==>" + task.getErrorMessage());

        reportTaskEvent(task, true, "fail");

        // A failure with no recorded message is reported as "未知错误".
        if (TextUtils.isEmpty(task.getErrorMessage())) {
            task.setErrorMessage("未知错误");
        }
        reportTaskError(task);
        clearCache();

        // Only transfers that were actually given a URL are removed; a task that failed before its
        // URLs arrived skips both removals.
        if (!TextUtils.isEmpty(task.getVoiceFileUrl())) {
            TaskEntity voiceTaskEntityOld = new TaskEntity(task.getVoiceFileUrl(),
                    DOWNLOAD_TEMP_DIR,
                    getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
            downloader.remove(voiceTaskEntityOld);
        }
        if (!TextUtils.isEmpty(task.getCaptionsFileUrl())) {
            TaskEntity subTitleTaskEntityOld = new TaskEntity(task.getCaptionsFileUrl(),
                    getVoiceDir(task.getBookId(), task.getVoiceType(), task.getVoiceId()),
                    task.getChapterId() + ".subt");
            downloader.remove(subTitleTaskEntityOld);
        }

        // The status change, listener calls and downloadNext run 1000 ms later on the main
        // handler. The status is 5 if the network is allowed, otherwise 4 with the
        // pause-by-network and not-started flags set.
        ReaderApplicationLike.getMainThreadHandler().postDelayed(() -> {
            if (isNetworkAllowed()) {
                task.getDownloadStatusLiveData().setValue(5);
            } else {
                task.getDownloadStatusLiveData().setValue(4);
                task.setPauseByNetwork(true);
                task.setDownloadHaveStart(false);
            }
            for (OnTaskDownloadSuccessListener listener : downloadSuccessListeners) {
                listener.onTaskFail(task);
            }
            downloadNext();
        }, 1000);
    }

    /**
     * 当单个任务正常完成时触发
     */
    public void onTaskSuccess(VoiceDownloadTaskDetail task) {
        // Completion path: status 6, download status 1 and the stored record are set before the
        // task leaves taskList. Listeners, then the subclass persistTask, run before downloadNext
        // starts the next task.
        Logger2.log("onTaskSuccess", TAG, "task=" + task.getDetail());
        reportTaskEvent(task, true, "download_success");

        task.getDownloadStatusLiveData().setValue(6);
        task.setDownloadStatus(1);

        ReaderDBHelper.getInstance().getKMBookDBProvider().updateTask(task).subscribeOn(Schedulers.io()).subscribe();

        taskList.remove(task);
        for (OnTaskDownloadSuccessListener listener : downloadSuccessListeners) {
            listener.onTaskSuccess(task);
        }
        persistTask(task);
        downloadNext();
    }

    /**
     * 暂停所有下载任务
     */
    public void pauseAllTasks() {
        // Pauses the running download and marks every queued task with detail status 2 or 3 as
        // paused by network. The toast is shown only if at least one task was marked.
        boolean hasEffetcPause = false;
        // currentTask is paused and set to status 4 but not cleared here; downloadNext clears it
        // before calling this.
        if (currentTask != null) {
            TaskEntity taskEntity = new TaskEntity(currentTask.getVoiceFileUrl(),
                    DOWNLOAD_TEMP_DIR,
                    getVoiceFileName(currentTask.getBookId(), currentTask.getVoiceType(), currentTask.getVoiceId(), currentTask.getChapterId()));
            downloader.pause(taskEntity);
            currentTask.getDownloadStatusLiveData().setValue(4);
        }
        if (taskList != null && !taskList.isEmpty()) {
            for (VoiceDownloadTaskDetail task : taskList) {
                if (task.getDownloadDetailStatus() == 3
                        || task.getDownloadDetailStatus() == 2) {
                    // postValue is used here, while currentTask above is updated with setValue.
                    task.getDownloadStatusLiveData().postValue(4);
                    task.setPauseByNetwork(true);
                    hasEffetcPause = true;
                }
            }
            if (hasEffetcPause) {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "网络状态变化，下载已暂停");
            }
        }
    }

    /**
     * 添加下载任务，当前没有执行中的任务时开始下载
     */
    public synchronized void putDownloadTasks(List<VoiceDownloadTaskDetail> tasks) {
        // Adds a batch of tasks: each gets status 2 and a map entry under its key, and a task with
        // a key already present replaces the older entry. The batch goes to the cacheTasks hook
        // and into storage on io. The queue starts only when nothing is running, and list
        // listeners are told in every non-empty case.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // Collections are recreated if they were set to null, sized to the incoming batch.
        if (taskList == null) {
            taskList = new ArrayList<>(tasks.size());
        }
        if (taskMap == null) {
            taskMap = new ConcurrentHashMap<>(tasks.size());
        }
        for (VoiceDownloadTaskDetail task : tasks) {
            task.getDownloadStatusLiveData().setValue(2);
            taskMap.put(task.getKey(), task);
        }
        cacheTasks(tasks);
        Logger2.log("putDownloadTasks", TAG, "mTaskList.size:" + taskList.size());
        ReaderDBHelper.getInstance().getKMBookDBProvider().insertTasks(tasks).subscribeOn(Schedulers.io()).subscribe();
        if (currentTask == null) {
            startDownload();
        }
        for (TaskListChangeListener listener : taskListListeners) {
            listener.onTaskAdded();
        }
    }

    /**
     * Only clears the network cache through clearCache; no audio or temp files are touched.
     */
    public void clearCacheFiles() {
        clearCache();
    }

    /**
     * 检查指定任务是否存在
     */
    public boolean isChapterTaskExist(String uniKey, int taskType) {
        // True for any task the subclass lookup returns, whatever its status.
        if (getDownloadTask(uniKey, taskType) != null) {
            Logger2.log("isChapterTaskExist", TAG, uniKey + ":-map:" + taskType + "-ret:" + true);
            return true;
        } else {
            Logger2.log("isChapterTaskExist", TAG, uniKey + ":-map:" + taskType + "-ret:" + false);
            return false;
        }
    }

    public boolean isChapterTaskMd5Equal(String uniKey, String md5, int taskType) {
        // A missing task gives false. A found task must have a non-null chapter md5, since equals
        // is called on it; a null md5 argument gives false.
        DownloadVoiceTask task = getDownloadTask(uniKey, taskType);
        if (task != null && task.getChapterMd5().equals(md5)) {
            Logger2.log("isChapterTaskMd5Equal", TAG, uniKey + "-map:" + taskType + "-ret:" + true);
            return true;
        } else {
            Logger2.log("isChapterTaskMd5Equal", TAG, uniKey + "-map:" + taskType + "-ret:" + false);
            return false;
        }
    }

    /**
     * 检查指定任务是否已下载完成
     *
     * @param uniKey 任务的唯一码
     */
    public boolean isChapterTaskFinished(String uniKey, int taskType) {
        VoiceDownloadTaskDetail task = getDownloadTask(uniKey, taskType);
        // Finished means the task is found and its detail status is 6.
        if (task != null && task.getDownloadDetailStatus() == 6) {
            Logger2.log("isChapterTaskFinished", TAG, uniKey + ":-map:" + taskType + "-ret:" + true);
            return true;
        } else {
            Logger2.log("isChapterTaskFinished", TAG, uniKey + ":-map:" + taskType + "-ret:" + false);
            return false;
        }
    }

    /**
     * 检查指定任务是否处于下载中
     *
     * @param uniKey 任务的唯一码
     */
    public boolean isChapterTaskDownloading(String uniKey, int taskType) {
        VoiceDownloadTaskDetail task = getDownloadTask(uniKey, taskType);
        // Any found task whose detail status is not 6 counts as downloading, including failed or
        // paused ones.
        if (task != null && task.getDownloadDetailStatus() != 6) {
            Logger2.log("isChapterTaskDownloading", TAG, uniKey + ":-map:" + taskType + "-ret:" + true);
            return true;
        } else {
            Logger2.log("isChapterTaskDownloading", TAG, uniKey + ":-map:" + taskType + "-ret:" + false);
            return false;
        }
    }

    public boolean isChapterVoiceFileExist(VoiceDownloadTaskDetail task) {
        // Checks the final copied audio file, not the temp download, so a transfer still in
        // progress reports false.
        File voiceFile = new File(getVoiceDirWithCache(task.getBookId(), task.getVoiceType(), task.getVoiceId()), task.getChapterId());
        boolean ret = voiceFile.exists();
        Logger2.log("isChapterVoiceFileExist", TAG, task.getKey() + "-ret:" + ret);
        return ret;
    }

    /**
     * Example: AUDIO_DIR + "/" + Md5HexUtils.stringMd5("3_b1") + "/v1" for voiceType "3", bookId
     * "b1", voiceId "v1"; audio files and ".subt" captions for each chapter live here.
     */
    public static String getVoiceDir(String bookId, String voiceType, String voiceId) {
        return AUDIO_DIR + File.separator + Md5HexUtils.stringMd5(voiceType + "_" + bookId) + File.separator + voiceId;
    }

    /**
     * Copies a file into TEMP_DIR under getVoiceFileName and returns the new path. It returns null
     * if the source cannot be opened or the copy fails, and throws RuntimeException if an existing
     * target cannot be recreated.
     */
    public static String copyToTempFile(String filePath, String bookId, String voiceType, String voiceId, String chapterId) {
        File sourceFile = new File(filePath);
        String targetPath = TEMP_DIR + File.separator + getVoiceFileName(bookId, voiceType, voiceId, chapterId);

        File dirFile = new File(TEMP_DIR);
        // The whole TEMP_DIR is wiped on every call, so only the most recent copy exists and paths
        // returned earlier no longer point to files.
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                FileUtil.deleteFile(dirFile);
            } else if (dirFile.isFile()) {
                dirFile.delete();
            }
        }
        dirFile.mkdirs();

        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            targetFile.delete();
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Both streams are closed in finally whatever the outcome, and close errors are ignored.
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(targetFile);
            StreamUtil.copy(is, os, true);
        } catch (FileNotFoundException e4) {
            return null;
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e3) {
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
        return targetPath;
    }

    /**
     * Always unregisters and resets the flag, even if this manager was never registered.
     */
    private void unregisterEventBus() {
        NetworkChangeDispatcher.getInstance().unregister(this);
        isEventRegistered = false;
    }

    /**
     * Hands NetworkUtil.clearCache to the shared executor, so the caller does not wait for it.
     */
    private void clearCache() {
        ThreadPoolHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NetworkUtil.clearCache();
            }
        });
    }

    /**
     * Returns the live map, so callers' removals change this manager's state directly.
     */
    public Map<String, VoiceDownloadTaskDetail> getTaskMap() {
        return taskMap;
    }

    public void setTaskMap(ConcurrentHashMap<String, VoiceDownloadTaskDetail> taskMap) {
        this.taskMap = taskMap;
    }

    public List<VoiceDownloadTaskDetail> getTaskList() {
        return taskList;
    }

    public boolean isCanDownloadInMobileNet() {
        return canDownloadInMobileNet;
    }

    public void setCanDownloadInMobileNet(boolean canDownloadInMobileNet) {
        this.canDownloadInMobileNet = canDownloadInMobileNet;
    }

    /**
     * Scans the queue without checking the network policy or whether a task is already running.
     */
    public void startDownloadQueue() {
        startDownload();
    }

    public void addOnTaskDownloadSuccessListener(OnTaskDownloadSuccessListener listener) {
        if (!downloadSuccessListeners.contains(listener)) {
            downloadSuccessListeners.add(listener);
        }
    }

    public void removeOnTaskDownloadSuccessListener(OnTaskDownloadSuccessListener listener) {
        downloadSuccessListeners.remove(listener);
    }

    public void addOnTaskListChangeListener(TaskListChangeListener listener) {
        if (!taskListListeners.contains(listener)) {
            taskListListeners.add(listener);
        }
    }

    public void removeOnTaskListChangeListener(TaskListChangeListener listener) {
        taskListListeners.remove(listener);
    }

    public void registerEvent() {
        registerEventBus();
    }

    public void unregisterEvent() {
        unregisterEventBus();
    }

    /**
     * Starts the given task directly, skipping the queue scan and the detail status 2 check.
     */
    public void startSingleTaskPublic(VoiceDownloadTaskDetail task) {
        startSingleTask(task);
    }

    /**
     * Deletes TEMP_DIR on the io scheduler without waiting; any path copyToTempFile returned
     * earlier becomes invalid.
     */
    public static void deleteTempDir() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                File tempDir = new File(TEMP_DIR);
                if (tempDir.exists()) {
                    FileUtil.deleteFile(tempDir);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 删除失效的下载任务
     */
    public void deleteInvalidTask(String bookId, String chapterId, String voiceType, String voiceId, Emitter<Boolean> emitter) {
        // Example: bookId "b1", chapterId "c1", voiceType "3", voiceId "v1" give the key
        // "b1_c1_3_v1"; this must match task.getKey() for the lookup and map removals to hit.
        String uniKey = bookId + "_" + chapterId + "_" + voiceType + "_" + voiceId;
        Logger2.log("deleteInvalidTask", TAG, "key:" + uniKey);
        VoiceDownloadTaskDetail task = getDownloadTask(uniKey, 3);
        //清除彻底
        VoiceChapterCacheDownloadManager.getInstance().getTaskMap().remove(uniKey);
        VoiceChapterUserDownloadManager.getInstance().getTaskMap().remove(uniKey);

        // Without a task object, the files and the rows in both the user and cache tables are
        // deleted by identifiers alone, and the emitter receives false.
        if (task == null) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    File audioDir = new File(getVoiceDirWithCache(bookId, voiceType, voiceId), chapterId);
                    if (audioDir.exists()) {
                        audioDir.delete();
                    }
                    File srtFile = new File(BaseVoiceChapterDownloadManager.getVoiceDir(bookId, voiceType, voiceId), chapterId + ".subt");
                    if (srtFile.exists()) {
                        srtFile.delete();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();

            ReaderDBHelper.getInstance().getKMBookDBProvider().deleteUserTask(bookId, chapterId, voiceType, voiceId).subscribeOn(Schedulers.io()).subscribe();
            ReaderDBHelper.getInstance().getKMBookDBProvider().deleteCacheTask(bookId, chapterId, voiceType, voiceId).subscribeOn(Schedulers.io()).subscribe();
            if (emitter != null) {
                emitter.onNext(false);
            }
            return;
        }

        // The emitter gets onNext only, never onComplete, from either branch.
        deleteTaskInner(task, emitter);
    }

    /**
     * 删除指定任务及其下载文件
     */
    private void deleteTaskInner(VoiceDownloadTaskDetail task, Emitter<Boolean> emitter) {
        Logger2.log("deleteTaskInner", TAG, "");
        // This name and the DOWNLOAD_TEMP_DIR entity below match what downloadVoiceFile2 started,
        // so the downloader can drop the transfer.
        String tempFileName = getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId());

        TaskEntity entity = new TaskEntity(task.getVoiceFileUrl(),
                DOWNLOAD_TEMP_DIR,
                tempFileName);
        downloader.remove(entity);

        TaskEntity entityWap = new TaskEntity(task.getVoiceFileUrl(),
                DOWNLOAD_TEMP_DIR,
                tempFileName);
        downloader.remove(entityWap);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Any leftover temp audio is deleted too, with a log and a toast naming
                // "deleteTask" as the caller.
                checkTempFileFor(BaseVoiceChapterDownloadManager.this, DOWNLOAD_TEMP_DIR, tempFileName, "deleteTask");

                File audioDir = new File(BaseVoiceChapterDownloadManager.getVoiceDirWithCache(task.getBookId(), task.getVoiceType(), task.getVoiceId()), task.getChapterId());
                if (audioDir.exists()) {
                    // The md5 of the task and of the file being deleted are logged together before
                    // deletion.
                    Logger2.log("deleteTask", TAG, "task md5:" + task.getChapterMd5() + " delete voice file md5:" +
                            Md5HexUtils.fileMd5(audioDir));
                    audioDir.delete();
                }
                String captionsFileUrl = task.getCaptionsFileUrl();
                String srtDir = BaseVoiceChapterDownloadManager.getVoiceDir(task.getBookId(), task.getVoiceType(), task.getVoiceId());
                // As in deleteTask: a known caption URL is handed to downloader.remove, otherwise
                // a leftover ".subt" file is deleted directly.
                if (!TextUtils.isEmpty(captionsFileUrl)) {
                    TaskEntity entity = new TaskEntity(captionsFileUrl,
                            srtDir,
                            task.getChapterId() + ".subt");
                    downloader.remove(entity);
                    TaskEntity entityWap = new TaskEntity(captionsFileUrl,
                            srtDir,
                            task.getChapterId() + ".subt");
                    downloader.remove(entityWap);
                } else {
                    //删除字幕
                    File srtFileOld = new File(srtDir, task.getChapterId() + ".subt");
                    if (srtFileOld.exists()) {
                        srtFileOld.delete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        BaseVoiceChapterDownloadManager mgr;
        // The list and stored record removed belong to the cache or the user manager, chosen by
        // task.isCache(), which need not be this one.
        if (task.isCache()) {
            mgr = VoiceChapterCacheDownloadManager.getInstance();
        } else {
            mgr = VoiceChapterUserDownloadManager.getInstance();
        }
        mgr.getTaskList().remove(task);
        // The emitter receives true once the record deletion emits, and false if it errors; the
        // callback runs on the main thread.
        mgr.deleteTaskRecord(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean aBoolean) {
                if (emitter != null) {
                    emitter.onNext(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (emitter != null) {
                    emitter.onNext(false);
                }
            }
        });

        task.getDownloadStatusLiveData().setValue(0);
        // Only this manager's list listeners are notified, even when the task belonged to the
        // other manager.
        for (TaskListChangeListener listener : taskListListeners) {
            listener.onTaskRemoved();
        }
    }

    /**
     * Static bridges to private instance methods, used from the anonymous classes above.
     */
    public static void checkTempFileFor(BaseVoiceChapterDownloadManager manager, String path, String tempFileName, String from) {
        manager.checkTempFile(path, tempFileName, from);
    }

    public static Observable loadCaptionsFor(BaseVoiceChapterDownloadManager manager, VoiceDownloadTaskDetail task) {
        return manager.downloadCaptionsFile2(task);
    }

    public static Observable loadVoiceFor(BaseVoiceChapterDownloadManager manager, VoiceDownloadTaskDetail task) {
        return manager.downloadVoiceFile2(task);
    }

    /**
     * Deletes a leftover temp file, logs and toasts the result; any exception is logged and
     * swallowed. Example: a successful delete called from "deleteTask" builds "听书报错：失效下载文件删除" +
     * "成功" + "-deleteTask".
     */
    private void checkTempFile(String path, String tempFileName, String from) {
        try {
            File file = new File(path, tempFileName);
            Logger2.info(TAG, "checkTempFile path:" + file.getPath());
            if (file.exists()) {
                String ret = "听书报错：失效下载文件删除";
                if (file.delete()) {
                    ret += "成功";
                } else {
                    ret += "失败";
                }
                ret += "-" + from;
                Logger2.error(TAG, ret + " threadName:" + Thread.currentThread().getName());
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ret);
            } else {
                Logger2.info(TAG, "文件不存在-" + from);
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    public void checkTempFilePublic(String path, String tempFileName, String from) {
        checkTempFile(path, tempFileName, from);
    }

    /**
     * 将下载完成的临时文件复制为正式音频文件
     */
    public static void createRealFileFor(BaseVoiceChapterDownloadManager manager, VoiceDownloadTaskDetail task, TaskEntity tempFileEntity, PublishSubject<Boolean> action) {
        // Entry used by the voice download listener once the transfer completes.
        manager.createRealFileAsync(task, tempFileEntity, action);
    }

    /**
     * Copies the finished temp audio into the voice directory on io and passes the result to
     * action on the main thread. Completing action also drops the temp transfer from the
     * downloader.
     */
    private void createRealFileAsync(VoiceDownloadTaskDetail task, TaskEntity tempFileEntity, PublishSubject<Boolean> action) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                File tempFile = new File(DOWNLOAD_TEMP_DIR + File.separator + getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
                String audioDirString = getVoiceDirWithCache(task.getBookId(), task.getVoiceType(), task.getVoiceId());
                File audioDir = new File(audioDirString);
                // Creates the voice directory if it is missing or is not a directory.
                if (!audioDir.exists() || !audioDir.isDirectory()) {
                    audioDir.mkdirs();
                }
                File audioFile = new File(audioDirString + File.separator + task.getChapterId());
                // An existing final file is deleted and recreated empty, so the copy always
                // replaces the old audio; a failed recreate is ignored and the open below decides.
                if (audioFile.exists()) {
                    audioFile.delete();
                    try {
                        audioFile.createNewFile();
                    } catch (IOException ex) {
                    }
                }

                InputStream is = null;
                OutputStream os = null;
                try {
                    is = new FileInputStream(tempFile);
                    os = new FileOutputStream(audioFile);
                    StreamUtil.copy(is, os, true);
                    // true is emitted only after the whole copy; a missing temp file or a copy
                    // error emits false.
                    emitter.onNext(true);
                } catch (FileNotFoundException e4) {
                    emitter.onNext(false);
                } catch (IOException ex) {
                    emitter.onNext(false);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e3) {
                    }
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                    }
                    // Called in finally, so action completes after both success and failure, and
                    // the temp entry is removed either way.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean b) {
                if (b) {
                    action.onNext(true);
                } else {
                    // A failed copy is reported with this message, and the false value leads the
                    // task through onTaskFail.
                    task.setErrorMessage("createRealFile error 生成加密文件失败");
                    action.onNext(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                task.setErrorMessage("createRealFile error Throwable = " + e.getMessage());
                action.onNext(false);
            }

            @Override
            public void onComplete() {
                // The downloader entry for the temp file is dropped only after the copy has been
                // tried.
                downloader.remove(tempFileEntity);
                action.onComplete();
            }
        });
    }

    public void createRealFile(VoiceDownloadTaskDetail task, TaskEntity tempFileEntity, PublishSubject<Boolean> action) {
        createRealFileAsync(task, tempFileEntity, action);
    }

    public void deleteTaskWithEmitter(VoiceDownloadTaskDetail task, Emitter<Boolean> emitter) {
        deleteTaskInner(task, emitter);
    }

    /**
     * Returns the same path as getVoiceDir, so cache and user tasks use the same files.
     */
    public static String getVoiceDirWithCache(String bookId, String voiceType, String voiceId) {
        return getVoiceDir(bookId, voiceType, voiceId);
    }

    /**
     * Deletes DOWNLOAD_TEMP_DIR and everything in it on io, logging whether it succeeded.
     * Downloader entries, task lists and stored records are left untouched.
     */
    public void deleteInvalidTaskFileOnly() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                //删除DOWNLOAD_TEMP文件夹
                File tempDir = new File(DOWNLOAD_TEMP_DIR);
                if (tempDir.exists() && tempDir.isDirectory()) {
                    boolean b = deleteDirectory(tempDir);
                    Logger2.log(TAG, "deleteInvalidTaskFileOnly", "删除临时文件夹:" + b);
                }
            }

            // Deletes depth-first and stops at the first file or subdirectory that cannot be
            // deleted, leaving the rest in place and returning false.
            private boolean deleteDirectory(File directory) {
                if (directory.exists()) {
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                if (!deleteDirectory(file)) {
                                    return false; // 无法递归删除子目录，返回失败
                                }
                            } else {
                                if (!file.delete()) {
                                    return false; // 无法删除文件，返回失败
                                }
                            }
                        }
                    }
                }
                return directory.delete(); // 删除目录本身
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Source-retained annotation whose three constants are plain ints; it leaves nothing in
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WhichMap {
        int FIRST_MAP = 1;
        int SECOND_MAP = 2;
        int BOTH_MAPS = 3;
    }
}
