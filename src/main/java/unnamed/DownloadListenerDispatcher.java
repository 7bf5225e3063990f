/*
 * Fans download events out to several listeners per task. Listeners are kept in taskListeners,
 * keyed by the value of task.c(), and the single dispatchListener handed to tasks looks up that
 * key on each callback and forwards the event to a copied array of the listeners. Registration and
 * removal methods are synchronized on the dispatcher, while the dispatch side takes the same lock
 * only while it copies the list, so listener calls run without the lock. Keys added to pendingIds
 * mark tasks whose whole listener list is dropped after taskEnd has been forwarded.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadListenerDispatcher {

    // 结束后需自动移除其监听器的任务ID列表
    public final List<Integer> pendingIds = new ArrayList<>();

    /**
     * One instance is shared by every task it is passed to. Each callback resolves listeners at
     * call time, so a listener added after a task got this object still receives later events. It
     * reads taskListeners, declared below, only inside callbacks, which run after construction has
     * finished.
     */
    public final DownloadListener dispatchListener = new DownloadListener() {
        // Hides the static getListeners inside this class so every callback reads the map under the dispatcher lock.
        private DownloadListener[] getListeners(DownloadTask task, SparseArray<ArrayList<DownloadListener>> listMap) {
            // Locks the outer dispatcher, the same monitor its synchronized methods use, so the
            // copy never sees a list halfway through an add or remove.
            synchronized (DownloadListenerDispatcher.this) {
                // The class name is needed here: an unqualified getListeners would resolve to this
                // private wrapper and call itself.
                return DownloadListenerDispatcher.getListeners(task, listMap);
            }
        }

        @Override
        public void onRequestHeaders(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
            // Every forwarding method follows this pattern: copy the listeners under the lock,
            // return on null, then call each listener outside the lock.
            DownloadListener[] listeners = getListeners(task, taskListeners);
            // Null means there is no list for this task or the list is empty; the event is then
            // dropped.
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                // Listeners are called in the order they were added. A listener that adds or
                // removes listeners during its call changes the map, not the array being looped
                // over.
                if (l != null) l.onRequestHeaders(task, requestHeaderFields);
            }
        }

        @Override
        public void onResumeInfo(@NonNull DownloadTask task, @NonNull DownloadInfo info) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onResumeInfo(task, info);
            }
        }

        @Override
        public void onResponseHeaders(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onResponseHeaders(task, blockIndex, responseHeaderFields);
            }
        }

        @Override
        public void onBlockHeaders(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onBlockHeaders(task, blockIndex, responseHeaderFields);
            }
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.taskStart(task);
            }
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            // End events are forwarded before cleanup, so every listener registered at that moment
            // sees taskEnd.
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.taskEnd(task, cause, realCause);
            }
            // 任务在 pendingIds 中时，结束后移除其全部监听器
            synchronized (DownloadListenerDispatcher.this) {
                // Removes the task's entire listener list, not a single listener. The key stays in
                // pendingIds until removePendingId is called, so a later end for the same key is
                // cleaned up again.
                if (pendingIds.contains(task.c())) {
                    removeTask(task.c());
                }
            }
        }

        @Override
        public void onFetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onFetchStart(task, blockIndex, contentLength);
            }
        }

        @Override
        public void onResumeFailed(@NonNull DownloadTask task, @NonNull DownloadInfo info, @NonNull ResumeFailedCause cause) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onResumeFailed(task, info, cause);
            }
        }

        @Override
        public void onBlockRequestHeaders(@NonNull DownloadTask task, int blockIndex, int currentOffset, @NonNull Map<String, List<String>> requestHeaderFields) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onBlockRequestHeaders(task, blockIndex, currentOffset, requestHeaderFields);
            }
        }

        @Override
        public void onFetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onFetchProgress(task, blockIndex, increaseBytes);
            }
        }

        @Override
        public void onFetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            DownloadListener[] listeners = getListeners(task, taskListeners);
            if (listeners == null) return;
            for (DownloadListener l : listeners) {
                if (l != null) l.onFetchEnd(task, blockIndex, contentLength);
            }
        }
    };

    /**
     * Maps the int from task.c() to that task's listeners. Lists are created on the first add and
     * dropped by removeTask, or by the remove methods once they are empty.
     */
    public final SparseArray<ArrayList<DownloadListener>> taskListeners = new SparseArray<>();
    /**
     * 获取任务对应的所有监听器。
     */
    public static DownloadListener[] getListeners(DownloadTask task,
                                                  SparseArray<ArrayList<DownloadListener>> listMap) {
        // Takes no lock itself; inside this class it is reached through the dispatchListener
        // wrapper that holds the dispatcher lock.
        return findListeners(task, listMap);
    }

    public static DownloadListener[] findListeners(DownloadTask task, SparseArray<ArrayList<DownloadListener>> listMap) {
        // Looks up by task.c(), so two task objects that give the same value share one list.
        ArrayList<DownloadListener> list = listMap.get(task.c());
        if (list!=null&&list.size()>0){
            // Copying into a new array lets callers loop after the lock is released, whatever
            // happens to the stored list afterwards.
            DownloadListener[] listeners = new DownloadListener[list.size()];
            list.toArray(listeners);
            return listeners;
        }
        // Returns null rather than an empty array for a missing or empty list, so callers must
        // check for null.
        return null;
    }

    public synchronized void addPendingId(int bookId) {
        // Duplicates are ignored, so a key appears at most once.
        if (pendingIds.contains(bookId)) return;
        pendingIds.add(bookId);
    }
    /**
     * 注册监听器；任务未完成时以分发监听器调用任务的 q。
     */

    public synchronized void registerListener(@NonNull DownloadTask task,
                                              @NonNull DownloadListener listener) {
        // The listener is stored first, so it is already in the map before the dispatcher is
        // handed to task.q.
        addListenerToTask(task, listener);
        // task.q is called only when isCompleted returns false; otherwise the listener is stored
        // but nothing is handed to the task.
        if (!isCompleted(task)) {
            task.q(dispatchListener);
        }
    }

    /**
     * 将监听器添加到对应任务 ID 的映射中。
     */
    public synchronized void addListenerToTask(@NonNull DownloadTask task,
                                               @NonNull DownloadListener listener) {
        // Same key that findListeners uses for lookups.
        int id = task.c();
        ArrayList<DownloadListener> list = taskListeners.get(id);
        // The list is created on the first listener for this key.
        if (list == null){
            list = new ArrayList<>();
            taskListeners.put(id,list);
        }
        // A listener already in the list (compared by equals) is not added again, so registering
        // twice still gives one call per event.
        if (!list.contains(listener)){
            list.add(listener);
            // setAttached(true) is called only when a DownloadSyncListener is first added, not on
            // a repeated add.
            if (listener instanceof DownloadSyncListener)((DownloadSyncListener)listener).setAttached(true);
        }
    }

    /**
     * 从任务 ID 的映射中移除任务。
     */
    public synchronized void removeTask(int taskId) {
        // Drops every listener for the key at once; taskEnd uses this for keys listed in
        // pendingIds.
        taskListeners.remove(taskId);
    }

    /**
     * 从所有任务 ID 的映射中移除指定监听器。
     */
    public synchronized void removeListener(DownloadListener listener) {
        int size = taskListeners.size();
        // Emptied keys are collected and removed after the loop, because removing from the
        // SparseArray inside this index loop would shift later entries, skip some, and leave size
        // stale.
        List<Integer> markDels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<DownloadListener> list = taskListeners.valueAt(i);
            if (list==null)continue;
            // The listener is taken out of every task's list; for example, a listener on keys 3
            // and 7 leaves both lists.
            list.remove(listener);
            if (list.isEmpty()){
                markDels.add(taskListeners.keyAt(i));
            }
        }
        for (int markDel:markDels) {
            taskListeners.remove(markDel);
        }
    }

    /**
     * 从特定任务 ID 的监听器映射中移除指定监听器。
     */
    public synchronized boolean removeListenerFromTask(@NonNull DownloadTask task,
                                                       DownloadListener listener) {
        int id = task.c();
        List<DownloadListener> bookListeners = taskListeners.get(id);
        // With no list for the key there is nothing to remove, so the result is false.
        if (bookListeners == null) return false;
        boolean removed = bookListeners.remove(listener);
        // The emptied list is dropped so taskListeners never holds empty lists, even when the
        // listener was not found.
        if (bookListeners.isEmpty()){
            taskListeners.remove(id);
        }
        // True only if this listener was actually in the list.
        return removed;
    }

    /**
     * 注册监听器并以分发监听器调用任务的 q，不检查任务是否已完成。
     */
    public synchronized void registerWithoutCheck(@NonNull DownloadTask task,
                                                  @NonNull DownloadListener listener) {
        // Unlike registerListener, task.q is called even when isCompleted would return true.
        addListenerToTask(task, listener);
        task.q(dispatchListener);
    }

    /**
     * 注册监听器并以分发监听器调用任务的 s。
     */
    public synchronized void registerSecondary(@NonNull DownloadTask task,
                                               @NonNull DownloadListener listener) {
        addListenerToTask(task, listener);
        // Same storing step, but the dispatcher is passed to task.s instead of task.q, with no
        // completion check.
        task.s(dispatchListener);
    }

    /**
     * 获取分发下载事件的监听器
     */
    @NonNull
    public DownloadListener getDispatchListener() {
        // Always the same final instance, so every task shares one dispatcher.
        return dispatchListener;
    }

    /**
     * 检查下载任务是否已完成。
     */
    public boolean isCompleted(@NonNull DownloadTask task) {
        // Not synchronized; it reads no dispatcher state and returns StatusUtil.i for the task
        // directly.
        return StatusUtil.i(task);
    }

    public synchronized void removePendingId(int bookId) {
        // Integer.valueOf selects List.remove(Object). With a plain int, removePendingId(5) would
        // remove the element at index 5 rather than the value 5.
        pendingIds.remove(Integer.valueOf(bookId));
    }

}
