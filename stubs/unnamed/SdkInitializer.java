package unnamed;

/**
 * Stand-in for the Shengtian ad SDK's start-up (an ad service, not rebuilt here). The SDK is not
 * on this host, so starting it fails: the listener gets onFail.
 */
public class SdkInitializer {

    public static void init(Object config, InitListener listener) {
        listener.onFail(new AdError(-1, "ad SDK not available"));
    }
}
