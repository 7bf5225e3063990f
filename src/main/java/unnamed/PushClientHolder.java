/*
 * Holds one PushClient and exposes its APIs, caches, streams and event source through static
 * getters. The client is built on the first getter that reaches InstanceHolder, whose class
 * initialization the JVM runs once and thread-safely.
 */
package unnamed;

public class PushClientHolder {
    public static final String PUSH_TOPIC = "push";

    public static final String PUSH_TOPIC_PREFIX = "push_";

    public final PushClient client;

    private PushClientHolder() {
        // Storage uses the push_ prefix and a size of 2L * 1024 * 1024 = 2,097,152. The long
        // arithmetic keeps the product from overflowing int.
        this.client = new PushClient.Builder().context(AppContext.getContext())
                .threadPool(ThreadPoolHolder.getThreadPool())
                .name(PUSH_TOPIC).
                storage(PUSH_TOPIC_PREFIX, 2L * 1024L * 1024L).build();
    }

    public static PushClient getClient() {
        return InstanceHolder.INSTANCE.client;
    }

    public static RemoteConfigStore getRegisterApi() {
        return getClient().registerApi();
    }

    public static RemoteConfigStore getUnregisterApi() {
        return getClient().unregisterApi();
    }

    public static RemoteConfigStore getSubscribeApi() {
        return getClient().subscribeApi();
    }

    public static RemoteConfigStore getUnsubscribeApi() {
        return getClient().unsubscribeApi();
    }

    /**
     * Unlike the other getters, this reads a static PushClient method, so it does not force the
     * holder to be created.
     */
    public static PushDeviceInfo getDeviceInfo() {
        return PushClient.deviceInfo();
    }

    public static PushCache getPushCache() {
        return getClient().cache();
    }

    public static KeyValueStore getPushStream() {
        return getClient().stream();
    }

    public static PushEventSource getPushEvents() {
        return getClient().events();
    }

    /**
     * The prefixed cache and stream use the same push_ prefix as the storage configuration.
     */
    public static PushCache getPrefixedCache() {
        return getClient().prefixedCache(PUSH_TOPIC_PREFIX);
    }

    public static KeyValueStore getPrefixedStream() {
        return getClient().prefixedStream(PUSH_TOPIC_PREFIX);
    }

    public static class InstanceHolder {
        public static PushClientHolder INSTANCE = new PushClientHolder();
    }
}
