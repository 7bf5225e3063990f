package unnamed;

/**
 * What this process's launch has done: whether the startup initialisation ran (later launches are warm boots)
 * and when the launch began. Cleared when the launch screen goes without handing over to the home.
 */
public class StartupState {
    private static volatile boolean initialized;
    private static volatile long launchTime;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized() {
        initialized = true;
    }

    public static void markLaunch() {
        launchTime = System.currentTimeMillis();
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void clear() {
        initialized = false;
        launchTime = 0;
    }
}
