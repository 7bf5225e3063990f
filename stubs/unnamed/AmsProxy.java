package unnamed;

/**
 * Stand-in for the app's ActivityManager hook, which holds back an ad's jump into another app and
 * shows ShakeInterceptDialogActivity first (it patches the system's activity service, which is not
 * rebuilt here). Nothing is held back on this host, so there is no start to let through:
 * startInterceptedActivity fails, as the dialog's error path expects.
 */
public class AmsProxy {

    public static void startInterceptedActivity() {
        throw new IllegalStateException("no intercepted start");
    }
}
