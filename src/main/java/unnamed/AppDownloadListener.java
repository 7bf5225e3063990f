package unnamed;

/**
 * Follows an app's download on its platform (the ad SDK's downloader tells it).
 */
public interface AppDownloadListener {
}
