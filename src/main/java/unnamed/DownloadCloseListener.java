package unnamed;

/**
 * Told when a row's close button of a download group is tapped.
 */
public interface DownloadCloseListener {
    void onClose(AppDownloadInfo appDownloadInfo);
}
