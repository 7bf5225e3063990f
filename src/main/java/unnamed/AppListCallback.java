package unnamed;

import java.util.List;

/**
 * Gets a downloader's apps.
 */
public interface AppListCallback {
    void onGetApp(List<AppDownloadInfo> apps);
}
