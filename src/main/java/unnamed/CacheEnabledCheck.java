package unnamed;

/**
 * Whether the images may be kept in the disk cache.
 */
public interface CacheEnabledCheck {
    boolean isEnabled();
}
