package com.qmxs.downloadmanager;

/**
 * One file to download: where from (url), into which folder (outputPath) and under which name
 * (outputName). unnamed.TaskDownloader runs it.
 */
public class TaskEntity {
    private final String url;
    private final String outputPath;
    private final String outputName;
    private String md5;

    public TaskEntity(String url, String outputPath, String outputName) {
        this.url = url;
        this.outputPath = outputPath;
        this.outputName = outputName;
    }

    public String getUrl() {
        return url;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getOutputName() {
        return outputName;
    }

    /** The expected MD5 of the file, when the caller knows it (null otherwise). */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
