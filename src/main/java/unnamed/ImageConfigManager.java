package unnamed;

/**
 * The image settings that the start's image-loader task (FrescoInitTask) sets for the app's images.
 */
public class ImageConfigManager {
    private static PlaceholderConfig placeholderConfig;
    private static CacheEnabledCheck cacheEnabledCheck;
    private static boolean debug;

    public static void setConfig(PlaceholderConfig placeholder, CacheEnabledCheck cacheCheck, boolean isDebug) {
        placeholderConfig = placeholder;
        cacheEnabledCheck = cacheCheck;
        debug = isDebug;
    }
}
