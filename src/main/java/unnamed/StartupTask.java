/*
 * Base for startup tasks that supplies defaults for the StartupTaskApi options. It holds per-task
 * state flags, a start time and a latch counting pending dependencies. The latch is sized from
 * getDependencies() when the object is built; each countDown call releases one count, and await
 * blocks until the count reaches zero.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class StartupTask implements StartupTaskApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four flags are volatile, so single reads and writes are visible across threads. A check
     * followed by a set is not atomic.
     */
    public volatile boolean async;
    public volatile boolean ready;
    public volatile boolean running;
    public volatile boolean synchronous;
    public long startTime;
    public String taskName = getClass().getSimpleName();
    /**
     * Context and main-process status are captured once, at construction, from AppStartup.
     */
    public Context context = AppStartup.getContext();
    public boolean mainProcess = AppStartup.isMainProcess();
    /**
     * This initializer runs before a subclass constructor body, so an overriding getDependencies
     * must not rely on subclass fields set there. A null or empty list gives a count of 0, and
     * await then returns at once. A task with 2 dependencies, for example, needs two countDown
     * calls before await returns.
     */
    public CountDownLatch dependencyLatch = new CountDownLatch(getDependencies() == null ? 0 : getDependencies().size());

    @Override
    public Executor getExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14247, new Class[0], Executor.class);
        if (proxyResult.isSupported) {
            return (Executor) proxyResult.result;
        }
        // By default the executor is the shared dispatcher pool from getDefaultExecutor.
        return getDefaultExecutor();
    }

    public ExecutorService getDefaultExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14246, new Class[0], ExecutorService.class);
        if (proxyResult.isSupported) {
            return (ExecutorService) proxyResult.result;
        }
        return DispatcherThreadPool.getThreadPool();
    }

    public void countDown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14245, new Class[0], Void.TYPE).isSupported) {
            this.dependencyLatch.countDown();
        }
    }

    @Override
    public int priority() {
        return 10;
    }

    @Override
    public boolean isAsyncInit() {
        return false;
    }

    public boolean getAsync() {
        return this.async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    @Override
    public boolean isOnlyMainProcess() {
        return false;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isSynchronous() {
        return this.synchronous;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isDebugOnly() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * If the wait is interrupted, the exception is printed and await returns even though
     * dependencies may still be pending.
     */
    public void await() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14244, new Class[0], Void.TYPE).isSupported) {
            try {
                this.dependencyLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSyncRequired() {
        return false;
    }

    @Override
    public List<Class<? extends StartupTask>> getDependencies() {
        return null;
    }

    @Override
    public void registerCallback(Callback2 callback) {
    }

    @Override
    public Runnable createRunnable() {
        return null;
    }
}
