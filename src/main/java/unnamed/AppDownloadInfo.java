package unnamed;

import com.torlebex.qmad.qmsdk.download.QMDownloadPlatform;

/**
 * An app that an ad offers for download: its name, package and the download platform that fetches it.
 */
public class AppDownloadInfo {
    private final String appName;
    private final String packageName;
    private final QMDownloadPlatform downloadPlatform;

    public AppDownloadInfo(String appName, String packageName, QMDownloadPlatform downloadPlatform) {
        this.appName = appName;
        this.packageName = packageName;
        this.downloadPlatform = downloadPlatform;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public QMDownloadPlatform getDownloadPlatform() {
        return downloadPlatform;
    }
}
