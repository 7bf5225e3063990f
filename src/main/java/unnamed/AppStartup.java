package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The process the startup tasks run in: its context and whether it is the app's main process.
 */
public class AppStartup {
    public static Context getContext() {
        return AppContext.getContext();
    }

    public static boolean isMainProcess() {
        Context context = getContext();
        return context == null || context.getPackageName().equals(Application.getProcessName());
    }
}
