package unnamed;

public class DownloadEntity {
    public String getUrl() { return null; }

    public Object getFilePath() { return null; }

}
