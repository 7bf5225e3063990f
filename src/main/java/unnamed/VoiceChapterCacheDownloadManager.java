/*
 * Prefetches audio for the chapters after the one playing as cache download tasks, and bounds how
 * many finished ones are kept. triggerBuildTasks gates on config, downloader readiness, disk space
 * and network, and records the playing chapter's key. It then calls buildDownloadTasks at once or
 * after a timer, which picks the next chapters, drops stale unfinished tasks, skips covered ones
 * and queues the rest. Finished tasks enter downloadedTasks through onTaskSuccess, and persistTask
 * evicts the oldest once the configured maximum is exceeded. Many methods first let PatchProxy
 * return a replacement result via changeQuickRedirect.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.commonvoice.download.model.AudioCacheConfig;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmutil.devices.SDCardUtil;
import com.qm.configcenter.ConfigCenterApi;
import com.qmxs.downloadmanager.TaskEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class VoiceChapterCacheDownloadManager extends BaseVoiceChapterDownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Finished cache tasks in completion order, oldest at index 0, which is the one evicted first.
     * Copy-on-write, so iterating it never throws a concurrent modification error.
     */
    public CopyOnWriteArrayList<VoiceDownloadTaskDetail> downloadedTasks = new CopyOnWriteArrayList();
    /**
     * Pending delayed build from triggerBuildTasks. It is disposed on each new trigger, so only
     * the latest playback position leads to a delayed build.
     */
    public Disposable triggerDisposable = null;
    /**
     * Key of the chapter last passed to triggerBuildTasks; checkDownloadedTaskThreshold never
     * evicts a task with this key.
     */
    public String currentPlayKey = "";
    /**
     * Read once into a final field when the instance is created, so later config changes are not
     * seen by this instance.
     */
    public final AudioCacheConfig cacheConfig = ConfigCenterApi.getConfig("listening_client/audio_cache", AudioCacheConfig.class, new AudioCacheConfig());

    @Override
    public boolean checkBeforeSingleTask(VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
        // Every cache task passes this pre-check unconditionally.
        return true;
    }

    /**
     * whichMap: 1 = user download tasks, 2 = cache tasks, 3 = cache tasks first, then user download tasks.
     */
    @Override
    public VoiceDownloadTaskDetail getTask(String str, int i) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 2596, new Class[]{String.class, Integer.TYPE}, VoiceDownloadTaskDetail.class);
        if (patchProxy.isSupported) {
            return (VoiceDownloadTaskDetail) patchProxy.result;
        }
        // Both maps are read before the branch. Any whichMap other than 1, 2 or 3 returns null,
        // and with 3 a key present only in the user map yields the user task.
        VoiceDownloadTaskDetail task = this.taskMap.get(str);
        VoiceDownloadTaskDetail task2 = (VoiceDownloadTaskDetail) VoiceChapterUserDownloadManager.getInstance().getTaskMap().get(str);
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return task != null ? task : task2;
                }
                return null;
            }
        } else {
            return task2;
        }
        return task;
    }

    @Override
    public void reportTaskError(VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
    }

    @Override
    public void onTaskSuccess(VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
        if (!PatchProxy.proxy(new Object[]{voiceDownloadTaskDetail}, this, changeQuickRedirect, false, 2599, new Class[]{VoiceDownloadTaskDetail.class}, Void.TYPE).isSupported) {
            // Appended at the end so downloadedTasks stays in completion order for eviction.
            this.downloadedTasks.add(voiceDownloadTaskDetail);
            super.onTaskSuccess(voiceDownloadTaskDetail);
        }
    }

    private synchronized void buildDownloadTasks(PlayInfoEntity playInfoEntity) {
        if (!PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 2602, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            String chapterId = playInfoEntity.getCurrentChapter().getChapterId();
            List<CommonChapter> chapterList = playInfoEntity.getChapterList();
            int findChapterIndex = findChapterIndex(chapterList, chapterId);
            // Nothing is built when the current chapter is missing from the list or is the last
            // one, since no following chapter exists.
            if (findChapterIndex >= 0 && findChapterIndex < chapterList.size() - 1) {
                int cacheCount;
                if (NetworkUtil.isWifi()) {
                    cacheCount = this.cacheConfig.getWifiCacheCount();
                } else {
                    cacheCount = this.cacheConfig.getCellularCacheCount();
                }
                // Takes up to cacheCount chapters after the current one, clamped to the list end.
                // With 10 chapters, index 3 and count 3 this is subList(4, 7), chapters 4 to 6. At
                // index 8 it is subList(9, 10), only chapter 9, and a count of 0 gives an empty
                // list.
                List<CommonChapter> subList = chapterList.subList(findChapterIndex + 1, Math.min(cacheCount + findChapterIndex, chapterList.size() - 1) + 1);
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < subList.size(); i++) {
                    CommonChapter commonChapter = subList.get(i);
                    // Chapters whose isKMBook is true get type "5", their chapter MD5 and the
                    // audio voice id. Others get type "3", an empty MD5 and the play info's voice
                    // id. Every new task starts with status 0.
                    VoiceDownloadTaskDetail voiceDownloadTaskDetail = new VoiceDownloadTaskDetail(playInfoEntity.getBookInfo().getBookId(), playInfoEntity.getBookInfo().getBookName(), commonChapter.getChapterId(), commonChapter.getChapterSort(), commonChapter.getChapterName(), commonChapter.isKMBook() ? commonChapter.getChapter().getChapterMd5() : "", commonChapter.isKMBook() ? playInfoEntity.getAudioVoice().getVoiceId() : playInfoEntity.getVoiceId(), null, commonChapter.isKMBook() ? "5" : "3", System.currentTimeMillis(), null, 0, 0, 1, new MutableLiveData(0));
                    arrayList.add(voiceDownloadTaskDetail);
                }
                // Collects tasks in taskList that are not in the new window, matched by equals.
                // Those not yet finished in the cache map are deleted, while finished ones are
                // kept.
                ArrayList<VoiceDownloadTaskDetail> arrayList2 = new ArrayList();
                arrayList2.addAll(taskList);
                arrayList2.removeAll(arrayList);
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    VoiceDownloadTaskDetail voiceDownloadTaskDetail2 = (VoiceDownloadTaskDetail) arrayList2.get(i2);
                    if (!isChapterTaskFinished(voiceDownloadTaskDetail2.getKey(), 2)) {
                        deleteTask(voiceDownloadTaskDetail2.getKey());
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    VoiceDownloadTaskDetail voiceDownloadTaskDetail3 = (VoiceDownloadTaskDetail) arrayList.get(i3);
                    // A new task is skipped when the user map has it, or the cache map holds it
                    // finished with the same MD5. A cache-map task that fails this check, for
                    // example one finished under a changed MD5, is paused and still passed to
                    // putDownloadTasks below.
                    if (isChapterTaskExist(voiceDownloadTaskDetail3.getKey(), 1) || (isChapterTaskFinished(voiceDownloadTaskDetail3.getKey(), 2) && isChapterTaskMd5Equal(voiceDownloadTaskDetail3.getKey(), voiceDownloadTaskDetail3.getChapterMd5(), 2))) {
                        arrayList3.add(voiceDownloadTaskDetail3);
                    } else if (isChapterTaskExist(voiceDownloadTaskDetail3.getKey(), 2)) {
                        pauseTask(voiceDownloadTaskDetail3.getKey());
                    }
                }
                arrayList.removeAll(arrayList3);
                putDownloadTasks(arrayList);
            }
        }
    }

    @Override
    public void cacheTasks(List<VoiceDownloadTaskDetail> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2594, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Replaces the whole taskList with the given list; an empty list leaves it empty.
            taskList.clear();
            taskList.addAll(list);
        }
    }

    private boolean isCacheAllowed() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2607, new Class[0], Boolean.TYPE);
        // Needs the configured minimum free disk space and any network connection, not only Wi-Fi.
        // Wi-Fi only changes the chapter count chosen in buildDownloadTasks.
        return patchProxy.isSupported ? ((Boolean) patchProxy.result).booleanValue() : SDCardUtil.isSDCardAvailable(this.cacheConfig.getMinDiskFreeSpace()) && isNetworkAllowed();
    }

    @Override
    public boolean isNetworkAllowed() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2598, new Class[0], Boolean.TYPE);
        return patchProxy.isSupported ? ((Boolean) patchProxy.result).booleanValue() : NetworkUtil.isConnected();
    }

    private void checkDownloadedTaskThreshold() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0], Void.TYPE).isSupported) {
            Logger2.log("checkDownloadedTaskThreshold", "VoiceChapterCacheDownloadManager", "mDownloadedTaskList.size:" + this.downloadedTasks.size() + "");
            // Evicts at most one task per call: with a maximum of 5 and 7 finished tasks, one call
            // leaves 6. If the oldest task is the playing chapter, nothing is evicted on that
            // call.
            if (this.downloadedTasks.size() > this.cacheConfig.getMaxCacheCount()) {
                Logger2.log("checkDownloadedTaskThreshold", "VoiceChapterCacheDownloadManager", "downloaded task threshold reached");
                VoiceDownloadTaskDetail voiceDownloadTaskDetail = this.downloadedTasks.get(0);
                if (voiceDownloadTaskDetail.getKey().equals(this.currentPlayKey)) {
                    Logger2.log("checkDownloadedTaskThreshold", "VoiceChapterCacheDownloadManager", "list[0]==currentPlayChapter return");
                    return;
                }
                this.downloadedTasks.remove(0);
                deleteTask(voiceDownloadTaskDetail.getKey());
            }
        }
    }

    public void deleteAllTasks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2604, new Class[0], Void.TYPE).isSupported) {
            // The snapshot is taken before the map is cleared, so the background file deletion
            // below still knows which tasks to remove.
            final ArrayList arrayList = new ArrayList(this.taskMap.values());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                VoiceDownloadTaskDetail voiceDownloadTaskDetail = (VoiceDownloadTaskDetail) it.next();
                if (voiceDownloadTaskDetail != null) {
                    // Cancels the voice download in the temp directory and, when a captions URL is
                    // set, the .subt captions download as well.
                    downloader.cancel(new TaskEntity(voiceDownloadTaskDetail.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR, BaseVoiceChapterDownloadManager.getVoiceFileName(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId(), voiceDownloadTaskDetail.getChapterId())));
                    if (!TextUtils.isEmpty(voiceDownloadTaskDetail.getCaptionsFileUrl())) {
                        downloader.cancel(new TaskEntity(voiceDownloadTaskDetail.getCaptionsFileUrl(), BaseVoiceChapterDownloadManager.getVoiceDir(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId()), voiceDownloadTaskDetail.getChapterId() + ".subt"));
                    }
                }
            }
            Logger2.log("deleteAllTaskList", "VoiceChapterCacheDownloadManager", "mDownloadedTaskList.size:" + this.downloadedTasks.size() + "");
            // In-memory state is cleared right away on the calling thread. Files and database rows
            // are removed later on an io thread, and no result or error is reported back.
            this.taskMap.clear();
            this.taskList.clear();
            this.downloadedTasks.clear();
            io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    if (!PatchProxy.proxy(new Object[]{observableEmitter}, this, changeQuickRedirect, false, 2593, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            VoiceDownloadTaskDetail voiceDownloadTaskDetail = (VoiceDownloadTaskDetail) it.next();
                            // For each snapshot task, deletes the cached voice file and the .subt
                            // captions file; all cache task rows in the database are deleted
                            // afterwards.
                            File file = new File(BaseVoiceChapterDownloadManager.getVoiceDirWithCache(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId()), voiceDownloadTaskDetail.getChapterId());
                            if (file.exists()) {
                                file.delete();
                            }
                            File file2 = new File(BaseVoiceChapterDownloadManager.getVoiceDir(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId()), voiceDownloadTaskDetail.getChapterId() + ".subt");
                            if (file2.exists()) {
                                file2.delete();
                            }
                        }
                        ReaderDBHelper.getInstance().getKMBookDBProvider().deleteAllCacheTasks().subscribeOn(Schedulers.io()).subscribe();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override
    public Observable<Boolean> deleteTaskRecord(VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{voiceDownloadTaskDetail}, this, changeQuickRedirect, false, 2595, new Class[]{VoiceDownloadTaskDetail.class}, Observable.class);
        if (patchProxy.isSupported) {
            return (Observable) patchProxy.result;
        }
        Logger2.log("dbDeleteTask", "VoiceChapterCacheDownloadManager", voiceDownloadTaskDetail.getDetail());
        // Deletes the database row keyed by book, chapter, voice type and voice id. The Observable
        // is returned unsubscribed for the caller to run.
        return ReaderDBHelper.getInstance().getKMBookDBProvider().deleteCacheTask(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getChapterId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId());
    }

    @Override
    public void persistTask(VoiceDownloadTaskDetail voiceDownloadTaskDetail) {
        if (!PatchProxy.proxy(new Object[]{voiceDownloadTaskDetail}, this, changeQuickRedirect, false, 2597, new Class[]{VoiceDownloadTaskDetail.class}, Void.TYPE).isSupported) {
            // No record is written here for cache tasks; persisting only runs the eviction check.
            checkDownloadedTaskThreshold();
        }
    }

    private int findChapterIndex(List<CommonChapter> list, String str) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{list, str}, this, changeQuickRedirect, false, 2606, new Class[]{List.class, String.class}, Integer.TYPE);
        if (patchProxy.isSupported) {
            return ((Integer) patchProxy.result).intValue();
        }
        // Linear search that returns the first matching index. An empty id, a null or empty list,
        // or no match gives -1.
        if (!TextUtils.isEmpty(str) && list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getChapterId(), str)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void pauseTask(String str) {
        ConcurrentHashMap<String, VoiceDownloadTaskDetail> concurrentHashMap;
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2603, new Class[]{String.class}, Void.TYPE).isSupported && (concurrentHashMap = this.taskMap) != null) {
            VoiceDownloadTaskDetail voiceDownloadTaskDetail = concurrentHashMap.get(str);
            if (voiceDownloadTaskDetail != null) {
                downloader.pause(new TaskEntity(voiceDownloadTaskDetail.getVoiceFileUrl(), DOWNLOAD_TEMP_DIR, BaseVoiceChapterDownloadManager.getVoiceFileName(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId(), voiceDownloadTaskDetail.getChapterId())));
                // The status is set through LiveData.setValue, which must be called on the main
                // thread.
                voiceDownloadTaskDetail.getDownloadStatusLiveData().setValue(4);
            }
        }
    }

    /**
     * Runs the build directly, without the enable, readiness, disk and network checks done by
     * triggerBuildTasks.
     */
    public synchronized void rebuildTasks(PlayInfoEntity playInfoEntity) {
        buildDownloadTasks(playInfoEntity);
    }

    public boolean checkCacheAllowed() {
        return isCacheAllowed();
    }

    public void checkDownloadedTasks() {
        checkDownloadedTaskThreshold();
    }

    public List<File> getCachedFiles() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2605, new Class[0], List.class);
        if (patchProxy.isSupported) {
            return (List) patchProxy.result;
        }
        // Works on a snapshot of taskMap and returns only files that exist now: each task's cached
        // voice file and its .subt captions file.
        ArrayList arrayList = new ArrayList(this.taskMap.values());
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            VoiceDownloadTaskDetail voiceDownloadTaskDetail = (VoiceDownloadTaskDetail) it.next();
            File file = new File(BaseVoiceChapterDownloadManager.getVoiceDirWithCache(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId()), voiceDownloadTaskDetail.getChapterId());
            if (file.exists()) {
                arrayList2.add(file);
            }
            File file2 = new File(BaseVoiceChapterDownloadManager.getVoiceDir(voiceDownloadTaskDetail.getBookId(), voiceDownloadTaskDetail.getVoiceType(), voiceDownloadTaskDetail.getVoiceId()), voiceDownloadTaskDetail.getChapterId() + ".subt");
            if (file2.exists()) {
                arrayList2.add(file2);
            }
        }
        return arrayList2;
    }

    public void triggerBuildTasks(PlayInfoEntity playInfoEntity) {
        if (!PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 2601, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            Logger2.log("triggerBuildTasks", "VoiceChapterCacheDownloadManager", this.cacheConfig.toString());
            // Returns unless caching is enabled, the downloader is ready, play info carries book
            // info and a current chapter, and isCacheAllowed() holds.
            if (!this.cacheConfig.isEnable() || !downloader.isReady() || playInfoEntity == null || playInfoEntity.getBookInfo() == null || playInfoEntity.getCurrentChapter() == null || !isCacheAllowed()) {
                Logger2.log("triggerBuildTasks", "VoiceChapterCacheDownloadManager", "return");
                return;
            }
            Disposable disposable = this.triggerDisposable;
            // Cancels any earlier pending delayed build so a stale playback position cannot start
            // one.
            if (disposable != null) {
                disposable.dispose();
            }
            // The key is bookId_chapterId_type_voiceId, with the same type and voice rules as
            // buildDownloadTasks, for example b1_c7_5_v2 for a chapter whose isKMBook is true.
            this.currentPlayKey = playInfoEntity.getBookInfo().getBookId() + "_" + playInfoEntity.getPlayingChapterId() + "_" + (playInfoEntity.getCurrentChapter().isKMBook() ? "5" : "3") + "_" + (playInfoEntity.getCurrentChapter().isKMBook() ? playInfoEntity.getAudioVoice().getVoiceId() : playInfoEntity.getVoiceId());
            // If the playing chapter is already finished in either map, the build runs
            // immediately.
            if (isChapterTaskFinished(this.currentPlayKey, 3)) {
                buildDownloadTasks(playInfoEntity);
            } else {
                // Build the tasks only after the configured delay
                this.triggerDisposable = io.reactivex.Observable.timer(this.cacheConfig.getTriggerDelaySeconds(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> onTriggerDelayed(playInfoEntity, l));
            }
        }
    }

    private void onTriggerDelayed(PlayInfoEntity playInfoEntity, Long l) throws Exception {
        // Disk space and network are checked again because they may have changed during the delay.
        if (!PatchProxy.proxy(new Object[]{playInfoEntity, l}, this, changeQuickRedirect, false, 2610, new Class[]{PlayInfoEntity.class, Long.class}, Void.TYPE).isSupported && isCacheAllowed()) {
            buildDownloadTasks(playInfoEntity);
        }
    }

    public static VoiceChapterCacheDownloadManager getInstance() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2609, new Class[0], VoiceChapterCacheDownloadManager.class);
        // The holder class is initialized on first access, so the single instance is created
        // lazily and once, as JVM class initialization guarantees.
        return patchProxy.isSupported ? (VoiceChapterCacheDownloadManager) patchProxy.result : SingletonHolder.getInstance();
    }

    public List<VoiceDownloadTaskDetail> getDownloadedTasks() {
        // Returns the live list itself, not a copy, so callers see and can change the eviction
        // order.
        return this.downloadedTasks;
    }

    public void setDownloadedTasks(List<VoiceDownloadTaskDetail> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2600, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Replaces the contents in place, keeping the same list instance that
            // getDownloadedTasks hands out.
            this.downloadedTasks.clear();
            this.downloadedTasks.addAll(list);
        }
    }

    public int indexOfChapter(List<CommonChapter> list, String str) {
        return findChapterIndex(list, str);
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VoiceChapterCacheDownloadManager instance = new VoiceChapterCacheDownloadManager();

        public static VoiceChapterCacheDownloadManager getInstance() {
            return instance;
        }
    }
}
