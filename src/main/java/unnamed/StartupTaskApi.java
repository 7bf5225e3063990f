package unnamed;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * A startup task as the startup runner sees it: how and where it runs, and what it waits for.
 */
public interface StartupTaskApi extends Runnable {
    Executor getExecutor();

    int priority();

    boolean isAsyncInit();

    boolean isOnlyMainProcess();

    boolean isEnabled();

    boolean isSyncRequired();

    List<Class<? extends StartupTask>> getDependencies();

    void registerCallback(Callback2 callback);

    Runnable createRunnable();
}
