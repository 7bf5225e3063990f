/*
 * Manages the user's queue of chapter voice downloads on top of the base download manager. It
 * keeps a key-to-task map and an ordered pending list (taskMap, taskList) beside a separate cache
 * store reached through getTaskStore. loadTasksFromDb fills both stores from the database,
 * splitting rows by whether they are cache tasks, and several entry points return early while
 * taskMap is null. The queue, resume and retry methods change a task's status LiveData, move it to
 * the tail of taskList and call downloadNext when no task is current, often by posting to the
 * main-thread handler. deleteTasks removes tasks from memory at once and deletes files and
 * database rows on an io thread, batching chapter ids per voice.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmsdk.net.networkmonitor.NetworkType;
import com.torlebex.qmsdk.net.networkmonitor.OnNetworkChange;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;
import com.qmxs.downloadmanager.TaskEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 书籍章节语音下载管理器
 */
public class VoiceChapterUserDownloadManager extends BaseVoiceChapterDownloadManager {

    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * that call does not report a supported result, and otherwise returns or skips using the
     * proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the single instance held by InstanceHolder unless the PatchProxy call supplies a
     * result instead.
     */
    public static VoiceChapterUserDownloadManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2685, new Class[0], VoiceChapterUserDownloadManager.class);
        if (result.isSupported) {
            return (VoiceChapterUserDownloadManager) result.result;
        }
        return InstanceHolder.get();
    }

    /**
     * Static bridge that lets the anonymous classes below reach the private getTaskStore through
     * an explicit manager argument.
     */
    public static VoiceChapterCacheDownloadManager getTaskStoreOf(VoiceChapterUserDownloadManager manager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 2686, new Class[]{VoiceChapterUserDownloadManager.class}, VoiceChapterCacheDownloadManager.class);
        if (result.isSupported) {
            return (VoiceChapterCacheDownloadManager) result.result;
        }
        return manager.getTaskStore();
    }

    /**
     * Static bridge to the private createChunkedObservable, used from the background deletion in
     * deleteTasks.
     */
    public static Observable createChunkedObservableOf(VoiceChapterUserDownloadManager manager, List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, list}, null, changeQuickRedirect, true, 2687, new Class[]{VoiceChapterUserDownloadManager.class, List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return manager.createChunkedObservable(list);
    }


    /**
     * Both maps are read before the selector is checked: 1 returns the user task, 2 the cache
     * store's task, 3 the cache task falling back to the user task, and any other value null.
     * Example: a key found only in the user map gives that task for 1 and 3 and null for 2.
     */
    @Override // BaseVoiceChapterDownloadManager
    public VoiceDownloadTaskDetail getTask(String key, int whichMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(whichMap)}, this, changeQuickRedirect, false, 2669, new Class[]{String.class, Integer.TYPE}, VoiceDownloadTaskDetail.class);
        if (result.isSupported) {
            return (VoiceDownloadTaskDetail) result.result;
        }
        VoiceDownloadTaskDetail taskFromUserMap = taskMap.get(key);
        VoiceDownloadTaskDetail taskFromCacheMap = getTaskStore().getTaskMap().get(key);
        switch (whichMap) {
            case 3:
                return taskFromCacheMap == null ? taskFromUserMap : taskFromCacheMap;
            case 1:
                return taskFromUserMap;
            case 2:
                return taskFromCacheMap;
            default:
                return null;
        }
    }

    /**
     * Allows downloading only when a network is connected and either mobile-network downloads are
     * enabled or Wi-Fi is connected; without a connection the flag is not consulted.
     */
    @Override // BaseVoiceChapterDownloadManager
    public boolean isNetworkAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            return false;
        }
        return canDownloadInMobileNet || NetworkUtil.isWifiConnected();
    }

    /**
     * Sends one Listen_General_Result event for a failed task. The book id goes into album_id when
     * the voice type is "3" and into book_id when it is "5", otherwise both are empty; audioid
     * carries the chapter id only for type "3".
     */
    @Override // BaseVoiceChapterDownloadManager
    public void reportTaskError(VoiceDownloadTaskDetail task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2671, new Class[]{VoiceDownloadTaskDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.create("Listen_General_Result").param("page", "listen-download").param("position", "error").param("album_id", "3".equals(task.getVoiceType()) ? task.getBookId() : "").param("book_id", "5".equals(task.getVoiceType()) ? task.getBookId() : "").param("chapter_id", task.getChapterId()).param("voice_id", task.getVoiceId()).param("audioid", "3".equals(task.getVoiceType()) ? task.getChapterId() : "").param("error_code", TextUtil.replaceNullString(task.getErrorMessage(), "")).source("").channels("wlb,SENSORS").report();
    }

    /**
     * 删除任务并移除 taskMap taskList，状态置为空闲
     */
    public void deleteTasks(final List<String> keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 2678, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before any change when the map has not been set; in that case listeners are not
        // notified either.
        if (taskMap == null) {
            return;
        }
        // Only tasks actually found in taskMap are collected, so unknown keys are skipped and a
        // key listed twice is handled on its first occurrence only, because the second remove
        // returns null.
        final List<VoiceDownloadTaskDetail> removed = new ArrayList<>(keys.size());
        for (String key : keys) {
            VoiceDownloadTaskDetail downloadTask = taskMap.remove(key);
            if (downloadTask == null || taskList == null) {
                continue;
            }
            removed.add(downloadTask);
            // The entity is built from the voice file URL, the temp directory and the same name
            // parts as in resumeTask, retryTask and cancelDownloadTask, so all of them address the
            // same downloader entry.
            TaskEntity taskEntity = new TaskEntity(downloadTask.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR,
                    getVoiceFileName(downloadTask.getBookId(), downloadTask.getVoiceType(), downloadTask.getVoiceId(), downloadTask.getChapterId()));

            try {
                // errors when deleting a single task are ignored
                downloader.delete(taskEntity);
            } catch (Exception e) {

            }
            taskList.remove(downloadTask);
            // postValue can be called from any thread; observers see status 0 later on the main
            // thread.
            downloadTask.getDownloadStatusLiveData().postValue(0);

        }
        // The success toast appears as soon as the in-memory removal is done, before any file or
        // database deletion has run.
        SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "删除成功");

        // Files and database rows are removed on an io-scheduler thread; the subscription is not
        // kept, so the caller cannot wait for or cancel this work.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 2658, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                long now = System.currentTimeMillis();
                VoiceDownloadTaskDetail templateTask = null;
                // Chapters are grouped under their book, voice type and voice id, so the database
                // is called once per group rather than once per chapter.
                Map<String, List<String>> voiceTaskChapterMap = new HashMap<>(4);
                Map<String, VoiceDownloadTaskDetail> groupTemplateMap = new HashMap<>(4);
                // group chapters by voice, delete records in batches
                for (VoiceDownloadTaskDetail task : removed) {
                    // After the loop this holds the last removed task; it only decides whether
                    // anything was removed and whether a book id and voice type are present.
                    templateTask = task;
                    // Group key example: book "b1", voice type "5", voice id "v2" give "b1_5_v2";
                    // chapters c1 and c2 of that voice end up in one list ["c1","c2"], and the
                    // first task seen for the key supplies the group's book, type and voice id.
                    String groupKey = task.getBookId() + "_" + task.getVoiceType() + "_" + task.getVoiceId();
                    List<String> chapterList = voiceTaskChapterMap.get(groupKey);
                    if (chapterList == null) {
                        chapterList = new ArrayList<>();
                        voiceTaskChapterMap.put(groupKey, chapterList);
                        groupTemplateMap.put(groupKey, task);
                    }
                    chapterList.add(task.getChapterId());

                    // The audio file sits in the cache-aware voice directory and is named by
                    // chapter id alone, while the subtitle sits in the plain voice directory as
                    // "<chapterId>.subt".
                    File voiceFile = new File(getVoiceDirWithCache(task.getBookId(), task.getVoiceType(), task.getVoiceId()), task.getChapterId());
                    if (voiceFile.exists()) {
                        voiceFile.delete();
                    }
                    // With a captions URL the subtitle is removed through a downloader entity
                    // built from that URL; without one, any .subt file left on disk is deleted
                    // directly.
                    if (!TextUtils.isEmpty(task.getCaptionsFileUrl())) {
                        TaskEntity taskEntity = new TaskEntity(task.getCaptionsFileUrl(),
                                getVoiceDir(task.getBookId(), task.getVoiceType(), task.getVoiceId()),
                                task.getChapterId() + ".subt");
                        downloader.delete(taskEntity);
                    } else {
                        File srtFile = new File(getVoiceDir(task.getBookId(), task.getVoiceType(), task.getVoiceId()), task.getChapterId() + ".subt");
                        if (srtFile.exists()) {
                            srtFile.delete();
                        }
                    }

                }

                Logger2.log("VoiceChapterUserDownloadManager", "asyncDeleteTask delete file duration = " + (System.currentTimeMillis() - now));


                // Stops before the database step when nothing was removed; the emptiness check
                // looks only at the last removed task.
                if (templateTask == null || TextUtils.isEmpty(templateTask.getBookId()) || TextUtils.isEmpty(templateTask.getVoiceType())) {
                    return;
                }

                final long deleteStart = System.currentTimeMillis();
                // delete in batch
                for (String k : voiceTaskChapterMap.keySet()) {
                    List<String> chapterIdList = voiceTaskChapterMap.get(k);
                    Observable<List<String>> chunkedList = createChunkedObservableOf(VoiceChapterUserDownloadManager.this, chapterIdList);
                    VoiceDownloadTaskDetail
                            ballTemplate = groupTemplateMap.get(k);
                    chunkedList.blockingSubscribe(new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(Object chapterIds) throws Exception {
                            if (PatchProxy.proxy(new Object[]{chapterIds}, this, changeQuickRedirect, false, 2657, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The item is a subList view of the group's chapter list and goes
                            // straight to the database call.
                            deleteChapters((List) chapterIds);
                        }

                        @SuppressLint("CheckResult")
                        public void deleteChapters(List<String> list) throws Exception {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2656, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // One deleteUserTaskList call per slice, keyed by the group's template
                            // task; the observer below only logs the outcome.
                            ReaderDBHelper.getInstance().getKMBookDBProvider()
                                    .deleteUserTaskList(ballTemplate.
                                            getBookId(), ballTemplate.getVoiceType(), ballTemplate.getVoiceId(), list)
                                    .subscribe(new DefaultObserver() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void doOnNext(Object aBoolean) {
                                            if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 2655, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            doOnNext((Boolean) aBoolean);
                                        }

                                        public void doOnNext(Boolean aBoolean) {
                                            if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 2653, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Logger2.log("VoiceChapterUserDownloadManager", "asyncDeleteTask step3 duration = " + (System.currentTimeMillis() - deleteStart) + ", aBoolean = " + aBoolean);
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2654, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            super.onError(e);
                                            Logger2.log("VoiceChapterUserDownloadManager", "asyncDeleteTask step3 onError = " + e.getMessage());
                                        }
                                    });
                            Logger2.log("VoiceChapterUserDownloadManager", "asyncDeleteTask step3 update size = " + list.size());
                        }
                    });
                }

            }
        }).subscribeOn(Schedulers.io()).subscribe();
        // Listeners hear of the change right after the background job is scheduled, without
        // waiting for the file or database deletion.
        for (TaskListChangeListener downloadListener : taskListListeners) {
            downloadListener.onTaskListChanged();
        }

    }

    /**
     * 将给的章节列表分批
     */
    private <T> Observable<List<T>> createChunkedObservable(final List<T> data) {
        // Returns an Observable that slices data again from the start on each subscription through
        // ChunkedListSubscriber; nothing is copied up front.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2679, new Class[]{List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.create(new ChunkedListSubscriber(this, data));
    }

    public void removeBookTasks(String bookId, String voiceType) {
        if (PatchProxy.proxy(new Object[]{bookId, voiceType}, this, changeQuickRedirect, false, 2682, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty book id or voice type returns at once instead of scanning the map.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(voiceType) || taskMap == null) {
            return;
        }

        // Removal goes through the iterator so entries can leave the map during the walk; only
        // taskMap changes here, while taskList, the downloader and the database stay as they are.
        Iterator<Map.Entry<String, VoiceDownloadTaskDetail>> iterator = taskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, VoiceDownloadTaskDetail> entry = iterator.next();
            VoiceDownloadTaskDetail task = entry.getValue();
            if (bookId.equals(task.getBookId()) && voiceType.equals(task.getVoiceType())) {
                // Each match is reset to status 0 both in its field and in its status LiveData,
                // and its progress LiveData is set to 0, before it leaves the map.
                task.setDownloadStatus(0);
                task.getDownloadStatusLiveData().postValue(0);
                task.getDownloadProgressLiveData().postValue(0);
                iterator.remove();
            }
        }
    }

    /**
     * Public entry to createChunkedObservable; for example 1500 ids come out as slices of 990 and
     * 510.
     */
    public <T> Observable<List<T>> getChunkedList(List<T> data) {
        return createChunkedObservable(data);
    }

    /**
     * The JVM creates INSTANCE when this class is first used, which happens at the first get(), so
     * the manager is built lazily and only once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VoiceChapterUserDownloadManager INSTANCE = new VoiceChapterUserDownloadManager();

        public static VoiceChapterUserDownloadManager get() {
            return INSTANCE;
        }
    }

    /**
     * The cache store is the VoiceChapterCacheDownloadManager singleton; it keeps its own map and
     * lists apart from this manager's, and getTask's selector 2 reads from it.
     */
    private VoiceChapterCacheDownloadManager getTaskStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2684, new Class[0], VoiceChapterCacheDownloadManager.class);
        if (result.isSupported) {
            return (VoiceChapterCacheDownloadManager) result.result;
        }
        return VoiceChapterCacheDownloadManager.getInstance();
    }

    public VoiceChapterCacheDownloadManager getTaskStoreInstance() {
        // 存放下载任务
        return getTaskStore();
    }



    public void loadTasksFromDb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The query result is observed on an io thread, so the maps and lists below are built and
        // assigned off the main thread.
        ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllTasks()
                .observeOn(Schedulers.io())
                .subscribe(new DefaultObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Calls the cache store's deleteTask for each collected key in list order.
                    private void deleteCachedTasks(List<String> cacheIdList, ObservableEmitter emitter) throws Exception {
                        if (PatchProxy.proxy(new Object[]{cacheIdList, emitter}, this, changeQuickRedirect, false, 2649, new Class[]{List.class, ObservableEmitter.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        for (String key : cacheIdList) {
                            getTaskStoreOf(VoiceChapterUserDownloadManager.this).deleteTask(key);
                        }
                    }

                    @Override
                    public void doOnNext(Object taskDetails) {
                        if (PatchProxy.proxy(new Object[]{taskDetails}, this, changeQuickRedirect, false, 2648, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        doOnNext((List) taskDetails);
                    }

                    public void doOnNext(List<DownloadVoiceTask> taskDetails) {
                        if (PatchProxy.proxy(new Object[]{taskDetails}, this, changeQuickRedirect, false, 2647, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        Logger2.logWithTag("init task:", "VoiceChapterUserDownloadManager", "start");
                        // A null or empty result changes nothing: both stores keep the maps and
                        // lists they had before.
                        if (taskDetails != null && !taskDetails.isEmpty()) {
                            // New maps and lists are built and swapped in whole at the end rather
                            // than filled in place.
                            ConcurrentHashMap<String, VoiceDownloadTaskDetail> taskMap = new ConcurrentHashMap<>(taskDetails.size());
                            List<VoiceDownloadTaskDetail> taskList = new ArrayList<>();
                            ConcurrentHashMap<String, VoiceDownloadTaskDetail> cacheTaskMap = new ConcurrentHashMap<>(taskDetails.size());
                            List<VoiceDownloadTaskDetail> cachedDownloadedTasks = new ArrayList<>();
                            List<String> cacheIdList = new ArrayList<>();
                            for (DownloadVoiceTask taskDetail : taskDetails) {
                                VoiceDownloadTaskDetail task = new VoiceDownloadTaskDetail(taskDetail);
                                Logger2.logWithTag("init task:", "VoiceChapterUserDownloadManager", task.getDetail());
                                // Non-cache rows become user tasks; only those not yet downloaded
                                // are queued in taskList, so finished user downloads stay
                                // reachable by key but are not scheduled again.
                                if (!task.isCache()) {
                                    taskMap.put(task.getKey(), task);
                                    if (!taskDetail.isDownloaded()) {
                                        taskList.add(task);
                                    }
                                } else {
                                    // Every cache row enters the cache map, unfinished ones
                                    // included; those are listed by key for deletion afterwards.
                                    cacheTaskMap.put(task.getKey(), task);
                                    if (taskDetail.isDownloaded()) {
                                        cachedDownloadedTasks.add(task);
                                    } else {
                                        // 查询到DB中数据，非有效，执行删除
                                        cacheIdList.add(task.getKey());
                                    }
                                }
                            }

                            getTaskStoreOf(VoiceChapterUserDownloadManager.this).setTaskMap(cacheTaskMap);
                            // Downloaded cache tasks reach the store in reverse of the query
                            // order.
                            Collections.reverse(cachedDownloadedTasks);
                            getTaskStoreOf(VoiceChapterUserDownloadManager.this).setDownloadedTasks(cachedDownloadedTasks);
                            VoiceChapterUserDownloadManager.this.taskMap = taskMap;
                            VoiceChapterUserDownloadManager.this.taskList = taskList;

                            // The unfinished cache tasks are deleted on the main thread, after the
                            // new maps are already in place.
                            Observable.create(emitter -> {
                                deleteCachedTasks(cacheIdList, emitter);

                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

                            // deleteInvalidTaskFileOnly runs only when some user task is still
                            // pending.
                            if (TextUtil.isNotEmpty(VoiceChapterUserDownloadManager.this.taskList)) {
                                deleteInvalidTaskFileOnly();
                            }

                        }

                    }

                });
    }

    /**
     * Appends the given tasks to the pending list as they are, with no status change and no
     * downloadNext call.
     */
    @Override
    public void cacheTasks(List<VoiceDownloadTaskDetail> taskDetails) {
        if (PatchProxy.proxy(new Object[]{taskDetails}, this, changeQuickRedirect, false, 2667, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        taskList.addAll(taskDetails);
    }

    /**
     * Builds the key in the order book, chapter, voice type, voice id, e.g. "b1_c9_5_v2", and asks
     * isChapterTaskFinished with map selector 1.
     */
    public boolean isTaskCached(String bookId, String chapterId, String voiceType, String voiceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, chapterId, voiceType, voiceId}, this, changeQuickRedirect, false, 2683, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isChapterTaskFinished(bookId + "_" + chapterId + "_" + voiceType + "_" + voiceId, 1);
    }

    @OnNetworkChange(onlyFromNoneToValid = false)
    public void onNetworkChanged(final NetworkType newType, NetworkType oldType) {
        if (PatchProxy.proxy(new Object[]{newType, oldType}, this, changeQuickRedirect, false, 2666, new Class[]{NetworkType.class, NetworkType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pauses everything when there is no network, or when the new type is not Wi-Fi while
        // mobile downloads are disabled; with canDownloadInMobileNet false, any type other than
        // WIFI pauses all tasks.
        if (newType == NetworkType.NONE || !(canDownloadInMobileNet || newType == NetworkType.WIFI)) {
            // 断网或当前网络不允许下载
            pauseAllTasks();
            return;
        }

        // Before requeuing anything, NetworkUtil is also asked whether a connection is actually
        // up.
        if (!NetworkUtil.isNetworkConnected() || !(newType == NetworkType.WIFI || canDownloadInMobileNet)) {
            //没网
            return;
        }
        if (taskList == null || taskList.isEmpty()) {
            // 无下载任务
            return;
        }
        boolean isNeedResume = false;
        // Only tasks in status 4 that carry the paused-by-network flag are requeued with status 2
        // and have the flag cleared; tasks paused any other way stay paused.
        for (VoiceDownloadTaskDetail task : taskList) {
            if (task.getDownloadDetailStatus() == 4 && task.isPauseByNetwork()) {
                task.getDownloadStatusLiveData().postValue(2);
                task.setPauseByNetwork(false);
                isNeedResume = true;
            }
        }
        if (isNeedResume) {
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "恢复下载");

            // downloadNext is posted to the main thread and runs only if no task is current at
            // that moment, so a running download is left alone.
            ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (currentTask == null) {
                        downloadNext();
                    }
                }
            });
        }
    }

    /**
     * Empty override: user tasks are not written anywhere through this hook.
     */
    @Override
    public void persistTask(VoiceDownloadTaskDetail taskDetail) {
    }

    public void resumeTask(String taskKey) {
        if (PatchProxy.proxy(new Object[]{taskKey}, this, changeQuickRedirect, false, 2674, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Steps in order: pause the downloader entry, set status 4, move the task to the tail of
        // taskList, then call downloadNext when nothing is current or this key is the current one.
        if (taskMap == null) {
            return;
        }
        VoiceDownloadTaskDetail task = taskMap.get(taskKey);
        if (task != null) {
            TaskEntity taskEntity = new TaskEntity(task.getVoiceFileUrl(),
                    DOWNLOAD_TEMP_DIR, getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
            downloader.pause(taskEntity);
            // setValue must be called on the main thread, so this method has to run there.
            task.getDownloadStatusLiveData().setValue(4);
            if (taskList != null) {
                // Removing and then adding moves a queued task to the end; a task not in the list
                // is simply appended.
                if (!taskList.isEmpty()) {
                    taskList.remove(task);
                }
                taskList.add(task);
            }
        }
        if (currentTask == null || currentTask.getKey().equals(taskKey)) {
            downloadNext();
        }
    }

    public void resumeTasks(List<String> taskKeys) {
        if (PatchProxy.proxy(new Object[]{taskKeys}, this, changeQuickRedirect, false, 2675, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskMap == null) {
            return;
        }
        // The current key is read once before the loop so the final step can tell whether the
        // current task was among those handled.
        String currentKey = currentTask != null ? currentTask.getKey() : null;
        boolean isCurrent = false;
        List<VoiceDownloadTaskDetail> removed = new ArrayList<>(taskKeys.size());

        for (String key : taskKeys) {
            VoiceDownloadTaskDetail task = taskMap.get(key);
            if (task != null) {
                TaskEntity taskEntity = new TaskEntity(task.getVoiceFileUrl(),
                        DOWNLOAD_TEMP_DIR, getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
                downloader.pause(taskEntity);
                // postValue, unlike setValue in resumeTask, lets this batch run on any thread.
                task.getDownloadStatusLiveData().postValue(4);
                removed.add(task);
                if (taskList != null && !taskList.isEmpty()) {
                    taskList.remove(task);
                }
                if (task.getKey().equals(currentKey)) {
                    isCurrent = true;
                }
            }
        }
        final boolean refreshCurrent = isCurrent;

        // The handled tasks go back to the tail of taskList together on the main thread, in the
        // order of taskKeys; downloadNext is called only when the current task was among them, not
        // merely when nothing is current.
        ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (taskList != null) {
                    taskList.addAll(removed);
                }
                if (refreshCurrent) {
                    downloadNext();
                }

            }
        });
    }

    /**
     * Returns false when the task was handled here and true otherwise; all three checks use the
     * cache store (selector 2).
     */
    @Override
    public boolean checkBeforeSingleTask(VoiceDownloadTaskDetail task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2670, new Class[]{VoiceDownloadTaskDetail.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 判断任务有效性，文件存在切md5相同
        if (isChapterTaskFinished(task.getKey(), 2)
                && isChapterTaskMd5Equal(task.getKey(), task.getChapterMd5(), 2)
                && isChapterVoiceFileExist(task)
        ) {
            // Reached when the cache store holds a finished copy with a matching MD5 and the voice
            // file exists; that copy is moved to the user side instead of downloading again.
            Logger2.logWithTag("checkBeforeSingleTask", "VoiceChapterUserDownloadManager", "downloaded");
            VoiceDownloadTaskDetail downloadedTask = getTask(task.getKey(), 2);
            // If the cache store has no task object for the key despite the checks, true is
            // returned.
            if (downloadedTask == null) {
                return true;
            }
            // Duration and file size come from the cached copy before it leaves the cache store's
            // downloaded list and map.
            task.setDuration(downloadedTask.getDuration());
            task.setFileSize(downloadedTask.getFileSize());
            getTaskStore().getDownloadedTasks().remove(downloadedTask);
            getTaskStore().getTaskMap().remove(downloadedTask.getKey());

            // mark :将缓存任务转化成用户任务
            taskMap.put(task.getKey(), task);
            onTaskSuccess(task);
            return false;
        }
        // A cache-side download still running under the same key is stopped through startDownload,
        // and false is returned.
        if (isChapterTaskDownloading(task.getKey(), 2)) {
            // 检查download任务，删除开始下载
            startDownload(task);
            Logger2.logWithTag("checkBeforeSingleTask", "VoiceChapterUserDownloadManager", "downloading");
            return false;
        }
        Logger2.logWithTag("checkBeforeSingleTask", "VoiceChapterUserDownloadManager", "start");
        return true;
    }

    /**
     * Only delegates to cancelDownloadTask; nothing is started directly here.
     */
    public void startDownload(VoiceDownloadTaskDetail task) {
        // 检查taskmap移除下载数据
        cancelDownloadTask(task);
    }


    /**
     * Pauses the cache store's copy of the task and drops it from that store's list and map;
     * without a cache copy it returns before the database update and before downloadNext.
     */
    private void cancelDownloadTask(VoiceDownloadTaskDetail task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2673, new Class[]{VoiceDownloadTaskDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceDownloadTaskDetail downloadTask = getTask(task.getKey(), 2);
        if (downloadTask == null) {
            return;
        }
        TaskEntity taskEntity = new TaskEntity(downloadTask.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR,
                getVoiceFileName(downloadTask.getBookId(), downloadTask.getVoiceType(), downloadTask.getVoiceId(), downloadTask.getChapterId()));

        downloader.pause(taskEntity);
        getTaskStore().getTaskList().remove(downloadTask);
        getTaskStore().getTaskMap().remove(downloadTask.getKey());
        // Writes the given user task, not the cache copy, to the database on an io thread; the
        // result is not observed.
        ReaderDBHelper.getInstance().getKMBookDBProvider().updateTask(task).subscribeOn(Schedulers.io()).
                subscribe();
        if (currentTask == null) {
            downloadNext();
        }

    }

    public void queueTask(String taskKey) {
        if (PatchProxy.proxy(new Object[]{taskKey}, this, changeQuickRedirect, false, 2676, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskMap == null) {
            return;
        }
        VoiceDownloadTaskDetail task = taskMap.get(taskKey);
        if (task != null) {
            // Status 2 is set with setValue, so this must run on the main thread; the task moves
            // to the tail of taskList and downloading starts at once if nothing is current.
            task.getDownloadStatusLiveData().setValue(2);
            task.setPauseByNetwork(false);
            taskList.remove(task);
            taskList.add(task);
            if (currentTask == null) {
                downloadNext();
            }
        }
    }

    public void queueTasks(List<String> keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 2677, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (taskMap == null) {
            return;
        }
        for (String key : keys) {
            VoiceDownloadTaskDetail task = taskMap.get(key);
            if (task != null) {
                // postValue lets this batch run off the main thread; each found task goes to the
                // tail in the order of keys, and unknown keys are skipped.
                task.getDownloadStatusLiveData().postValue(2);
                task.setPauseByNetwork(false);
                taskList.remove(task);
                taskList.add(task);
            }
        }
        // The idle check and downloadNext run later on the main thread, after the whole batch has
        // been requeued.
        ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2652, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (currentTask == null) {
                    downloadNext();
                }
            }
        });
    }

    /**
     * Resets one task on an io thread and reports through a Boolean whether it was found; the
     * observer on the main thread then starts the next download when nothing is current.
     */
    @SuppressLint("CheckResult")
    public void retryTask(final String taskKey) {
        if (PatchProxy.proxy(new Object[]{taskKey}, this, changeQuickRedirect, false, 2680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 2663, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Emits false, leaving the queue untouched, when the map, the task or taskList is
                // missing.
                if (taskMap == null) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                VoiceDownloadTaskDetail task = taskMap.get(taskKey);
                if (task != null && taskList != null) {
                    TaskEntity taskEntity = new TaskEntity(task.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR,
                            getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
                    // Deleting the downloader entry, clearing the started, network-pause and error
                    // fields and posting progress 0 put the task back into a not-started state.
                    downloader.delete(taskEntity);
                    task.setDownloadHaveStart(false);
                    task.setPauseByNetwork(false);
                    task.setErrorMessage(null);
                    if (task.getDownloadProgressLiveData() != null) {
                        task.getDownloadProgressLiveData().postValue(0);
                    }
                    // This code runs on io, so the move to the tail of taskList is posted to the
                    // main thread and happens only after that post runs.
                    ReaderApplicationLike.getMainThreadHandler().post(() -> {
                        taskList.remove(task);
                        taskList.add(task);
                    });
                    task.getDownloadStatusLiveData().postValue(2);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void doOnNext(Object aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 2662, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        doOnNext((Boolean) aBoolean);
                    }

                    public void doOnNext(Boolean hasRetry) {
                        if (PatchProxy.proxy(new Object[]{hasRetry}, this, changeQuickRedirect, false, 2660, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a successful reset leads to downloadNext, and only when nothing is
                        // current.
                        if (hasRetry) {
                            if (currentTask == null) {
                                downloadNext();
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2661, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(e);
                        // 异常时，延续后续的任务下载
                        if (currentTask == null) {
                            downloadNext();
                        }
                    }
                });
    }

    /**
     * Deletes the user task's database row by book id, chapter id, voice type and voice id, and
     * returns the database call's Observable as it is.
     */
    @Override
    public Observable<Boolean> deleteTaskRecord(VoiceDownloadTaskDetail task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2668, new Class[]{VoiceDownloadTaskDetail.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ReaderDBHelper.getInstance().getKMBookDBProvider().deleteUserTask(task.getBookId(), task.getChapterId(), task.getVoiceType(), task.getVoiceId());
    }

    public void retryTasks(List<String> taskKeys) {
        if (PatchProxy.proxy(new Object[]{taskKeys}, this, changeQuickRedirect, false, 2681, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskMap == null) {
            return;
        }
        // Batch form of retryTask done on the calling thread: each found task is reset, taken out
        // of taskList and collected, while unknown keys are skipped.
        List<VoiceDownloadTaskDetail> removed = new ArrayList<>(taskKeys.size());
        for (String key : taskKeys) {
            VoiceDownloadTaskDetail task = taskMap.get(key);
            if (task != null) {
                TaskEntity taskEntity = new TaskEntity(task.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR,
                        getVoiceFileName(task.getBookId(), task.getVoiceType(), task.getVoiceId(), task.getChapterId()));
                downloader.delete(taskEntity);
                task.setDownloadHaveStart(false);
                task.setPauseByNetwork(false);
                task.setErrorMessage(null);
                if (task.getDownloadProgressLiveData() != null) {
                    task.getDownloadProgressLiveData().postValue(0);
                }
                if (taskList != null && !taskList.isEmpty()) {
                    taskList.remove(task);
                }
                removed.add(task);
                task.getDownloadStatusLiveData().postValue(2);
            }
        }
        // All reset tasks are appended together on the main thread, then downloadNext runs if
        // nothing is current.
        ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (taskList != null) {
                    taskList.addAll(removed);
                }
                if (currentTask == null) {
                    downloadNext();
                }

            }
        });
    }

}
