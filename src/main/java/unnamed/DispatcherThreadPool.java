/*
 * Provides two shared executors: a fixed-size ThreadPoolExecutor built at class load and a cached
 * pool created on first request. Both take threads from the one static DispatcherThreadFactory, so
 * their threads share a name prefix and a single running number. The fixed pool queues without
 * bound, lets even core threads time out when idle, and hands any rejected task to a newly made
 * cached pool instead of failing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmutil.TextUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DispatcherThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int KEEP_ALIVE_SECONDS = 30;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors(); //手机CPU核心数

    /**
     * Keeps the pool between 2 and 5 threads while leaving one core free: 8 CPUs give min(7, 5) =
     * 5, 4 CPUs give 3, and 2 CPUs give max(2, 1) = 2.
     */
    public static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));

    /**
     * Core and maximum sizes are equal, and with the unbounded queue extra tasks wait in line
     * rather than adding threads.
     */
    public static final int MAX_POOL_SIZE = POOL_SIZE;

    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    public static final DispatcherThreadFactory threadFactory = new DispatcherThreadFactory();

    /**
     * A rejected task still runs, on a cached pool created just for it, rather than raising
     * RejectedExecutionException.
     */
    public static final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (PatchProxy.proxy(new Object[]{r, executor}, this, changeQuickRedirect, false, 14248, new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE).isSupported) {
                return;
            }
            Executors.newCachedThreadPool().execute(r);
        }
    };

    public static ExecutorService cachedExecutor;

    public static ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.MICROSECONDS,
                    workQueue, threadFactory, rejectedHandler);

    static {
        // 允许核心线程空闲超时后被回收
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public static ExecutorService getCachedExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14250, new Class[0], ExecutorService.class);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }
        // Locking on the class makes concurrent first calls create only one cached executor.
        synchronized (DispatcherThreadPool.class) {
            if (cachedExecutor == null) {
                cachedExecutor = Executors.newCachedThreadPool(threadFactory);
            }
            return cachedExecutor;
        }
    }

    public static class DispatcherThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final AtomicInteger poolCounter = new AtomicInteger(1);

        /**
         * Per-factory counter; since both pools use the same factory, their threads are numbered
         * together, as in Dispatcher-1-Thread-1, Dispatcher-1-Thread-2 and so on.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public final ThreadGroup group;

        public final String namePrefix;

        public DispatcherThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup()
                    : Thread.currentThread().getThreadGroup();
            // The first factory created gets the prefix Dispatcher-1-Thread-, the next
            // Dispatcher-2-Thread-.
            namePrefix = String.format("Dispatcher-%s-Thread-", poolCounter.getAndIncrement());
        }

        @Override
        public Thread newThread(Runnable paramRunnable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{paramRunnable}, this, changeQuickRedirect, false, 14249, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // A stack size of 0 leaves the stack size to the platform default.
            Thread localThread = new Thread(group, paramRunnable, TextUtil.appendStrings(namePrefix, String.valueOf(threadNumber.getAndIncrement())), 0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset: non-daemon threads keep the VM alive while running, and 5 is
            // Thread.NORM_PRIORITY.
            if (localThread.isDaemon()) {
                localThread.setDaemon(false);
            }
            if (localThread.getPriority() != 5) {
                localThread.setPriority(5);
            }
            return localThread;
        }
    }
}
