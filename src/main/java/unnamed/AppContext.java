package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.dalsavel.reader.app.MainApplication;

/**
 * The application-wide context, main-thread handler, debug flag and channel, for code that has no context of its
 * own. MainApplication sets it up first; before that the provider's AppContext2 answers.
 */
public class AppContext {
    /** True in a debuggable build. */
    public static boolean debug;

    private static Application application;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Application getContext() {
        return application != null ? application : AppContext2.getContext();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    public static String getChannel() {
        return MainApplication.UMENG_CHANNEL;
    }
}
