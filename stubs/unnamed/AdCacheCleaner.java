package unnamed;

/**
 * Stand-in for the ad SDK's cache cleaner (ads are not rebuilt here). The build holds no ad
 * cache, so on exit there is nothing to clear.
 */
public class AdCacheCleaner {

    public static void clear() {
    }
}
