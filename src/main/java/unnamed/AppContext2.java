package unnamed;

import android.app.Application;

/**
 * The application, set by UtilsContentProvider when the process starts (before Application.onCreate).
 */
public class AppContext2 {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }
}
