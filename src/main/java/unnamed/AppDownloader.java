package unnamed;

import com.torlebex.qmad.qmsdk.download.AppDownloadStatus;

import java.util.List;

/**
 * A downloader of ad apps: one per download platform, and DownloadManagerProxy over them all.
 */
public interface AppDownloader {
    List<AppDownloadInfo> getAllApps();

    /** The callback gets the apps once the downloader has them. */
    void registerAppCallback(AppListCallback callback);

    void startDownload(AppDownloadInfo info, AppDownloadListener callback);

    void pauseDownload(AppDownloadInfo info);

    void resumeDownload(AppDownloadInfo info);

    /** Stops the app's download and forgets it. */
    void cancelDownload(AppDownloadInfo info);

    AppDownloadStatus getStatus(AppDownloadInfo info);

    void addListener(AppDownloadListener callback);

    void removeListener(AppDownloadListener callback);
}
