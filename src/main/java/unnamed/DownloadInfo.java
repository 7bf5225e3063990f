package unnamed;

/** What a resumed download knows of its file (okdownload's breakpoint info, as the download callbacks pass it). */
public class DownloadInfo {
    public long currentOffset;
    public long totalLength;
}
