package unnamed;

import android.content.Context;

/** Hands out the app's file downloader (one for the process). */
public class DownloaderFactory {
    private static FileDownloader downloader;

    public static synchronized FileDownloader createDownloader(Context context) {
        if (downloader == null) {
            downloader = new FileDownloader();
        }
        return downloader;
    }
}
