/*
 * Holds the state of one download. The address and target path are fixed when it is built, and
 * FileDownloader updates the progress and error through the package-private setters.
 * FileDownloader passes this same object to every listener event of that download.
 */
package unnamed;

/** One file being downloaded: its address, where it goes, how much has come, and the error if it failed. */
public class DownloadEntity {
    private final String url;
    private final String filePath;
    private long currentOffset;
    private long totalLength;
    private String errorMessage;

    public DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * FileDownloader passes the byte count as the total when the server gives no length, so both
     * values can be equal while bytes are still arriving.
     */
    void setProgress(long currentOffset, long totalLength) {
        this.currentOffset = currentOffset;
        this.totalLength = totalLength;
    }

    void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return url + " -> " + filePath;
    }
}
