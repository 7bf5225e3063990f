package unnamed;

import android.content.Context;

import com.torlebex.qmad.qmsdk.download.AppDownloadStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the ad SDK's app download platform (an ad service, not rebuilt here). It fetches
 * nothing: it keeps the apps whose download a caller started, in order, with the status they were
 * last given (startDownload and resumeDownload: DOWNLOADING, pauseDownload: PAUSED, setStatus: any,
 * such as COMPLETED once a test says the file has come); cancelDownload forgets the app.
 */
public class PlatformDownloader implements AppDownloader {
    private final Map<String, AppDownloadInfo> apps = new LinkedHashMap<>();
    private final Map<String, AppDownloadStatus> statuses = new LinkedHashMap<>();
    private final Set<AppDownloadListener> listeners = new CopyOnWriteArraySet<>();

    public PlatformDownloader(Context context) {
    }

    @Override
    public synchronized List<AppDownloadInfo> getAllApps() {
        return new ArrayList<>(apps.values());
    }

    @Override
    public void registerAppCallback(AppListCallback callback) {
        callback.onGetApp(getAllApps());
    }

    @Override
    public void startDownload(AppDownloadInfo info, AppDownloadListener callback) {
        setStatus(info, AppDownloadStatus.DOWNLOADING);
    }

    @Override
    public synchronized void pauseDownload(AppDownloadInfo info) {
        if (apps.containsKey(info.getPackageName())) {
            statuses.put(info.getPackageName(), AppDownloadStatus.PAUSED);
        }
    }

    @Override
    public synchronized void resumeDownload(AppDownloadInfo info) {
        if (apps.containsKey(info.getPackageName())) {
            statuses.put(info.getPackageName(), AppDownloadStatus.DOWNLOADING);
        }
    }

    @Override
    public synchronized void cancelDownload(AppDownloadInfo info) {
        apps.remove(info.getPackageName());
        statuses.remove(info.getPackageName());
    }

    @Override
    public synchronized AppDownloadStatus getStatus(AppDownloadInfo info) {
        AppDownloadStatus status = statuses.get(info.getPackageName());
        return status == null ? AppDownloadStatus.UNKNOWN : status;
    }

    @Override
    public void addListener(AppDownloadListener callback) {
        listeners.add(callback);
    }

    @Override
    public void removeListener(AppDownloadListener callback) {
        listeners.remove(callback);
    }

    public synchronized void setStatus(AppDownloadInfo info, AppDownloadStatus status) {
        apps.put(info.getPackageName(), info);
        statuses.put(info.getPackageName(), status);
    }
}
