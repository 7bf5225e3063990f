package unnamed;

import android.content.Context;

/**
 * One step of the app's initialisation, run by its caller (LoadingViewModel.initSdks, TaskChain).
 */
public abstract class BaseTask implements Runnable {
    public Context context = AppContext.getContext();

    /** Whether the step must run on the main thread. */
    public boolean isRunOnMainThread() {
        return true;
    }
}
