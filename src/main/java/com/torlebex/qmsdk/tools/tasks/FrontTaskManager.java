/*
 * Runs a task at once when the app process is at least STARTED, and otherwise queues it and posts
 * every queued task to the main looper when the process lifecycle next reports ON_START. The queue
 * is only added to, removed from and drained on the main thread: adds and removes are posted
 * through the shared handler, and the observer's callback runs there too. A task that runs at once
 * runs on the caller's thread, not the handler's. The singleton, and with it the observer, is only
 * built on the first access to INSTANCE.
 */
package com.torlebex.qmsdk.tools.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.LinkedList;

/**
 * 前台任务管理器, 任务队列在 Android 的主线程上维护
 * 主线程: looper = Looper.getMainLooper()
 */
public class FrontTaskManager {
    /**
     * Holder idiom: INSTANCE is created on first access, which addTask makes only on its queuing
     * branch and removeTask makes on every call.
     */
    public static class SingletonHolder {
        public static final FrontTaskManager INSTANCE = new FrontTaskManager();
    }

    public Handler handler;
    /**
     * Not synchronized; it stays consistent only because every shown access happens on the main
     * looper.
     */
    public LinkedList<Runnable> taskQueue;

    private FrontTaskManager() {
        handler = new Handler(Looper.getMainLooper());
        taskQueue = new LinkedList<>();

        final LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {  //从后台切入前台
                    // The queue is drained only if the process state is still at least STARTED
                    // when the callback runs.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) { // app running
                        LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "回到前台"));
                        if (taskQueue.size() > 0) {
                            LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "执行队列中任务"));
                            // 投递队列中的全部任务并清空队列
                            while (!taskQueue.isEmpty()) {
                                // poll takes the head, so tasks are posted in the order they were
                                // queued and the loop ends with an empty queue. Each task runs
                                // later as its own message, after this callback returns.
                                handler.post(taskQueue.poll());
                            }
                        } else {
                            LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "回到前台， 没有待执行任务"));
                        }
                    }
                } else if (event == Lifecycle.Event.ON_STOP) { //从前台切入后台
                    LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "ON_STOP : source -> " + source.getClass().getSimpleName()));
                }
            }
        };
        // Adding a lifecycle observer has to happen on the main thread, and the constructor may
        // run on any thread. The lifecycle registry brings a new observer up to the current state,
        // so a process that is already started still delivers ON_START.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
            }
        });
    }

    /**
     * 前台时直接执行任务, 否则将任务添加到队列中
     * @param task 待执行的任务
     */
    public static void addTask(final Runnable task) {
        // Foreground case: the task runs synchronously on the calling thread and never enters the
        // queue.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) { //app running
            LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "add task, 前台，直接 run"));
            task.run();
        } else { //这时我们可以保存队列
            LogCat.d(String.format("%1s: %2s", "FrontTaskManager", "add task, 后台，保存在队列"));
            // The add is posted rather than done here, so it happens on the main thread. A later
            // removeTask from the same thread is handled after it, because both go through the
            // same handler in posting order.
            SingletonHolder.INSTANCE.handler.post(new Runnable() {
                @Override
                public void run() {
                    SingletonHolder.INSTANCE.taskQueue.add(task);
                }
            });
        }
    }

    /**
     * 将任务从队列中移除
     * @param task 待移出的任务
     */
    public static void removeTask(final Runnable task) {
        SingletonHolder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                // LinkedList.remove drops only the first equal element and does nothing if the
                // task was already drained and posted.
                SingletonHolder.INSTANCE.taskQueue.remove(task);
            }
        });
    }
}
