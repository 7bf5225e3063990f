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
    private int priority;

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

    /** The file's name (outputName). */
    public String getFileName() {
        return outputName;
    }

    /** The folder the file goes into (outputPath). */
    public String getFilePath() {
        return outputPath;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Two entities are the same download when they fetch the same address into the same file. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TaskEntity)) {
            return false;
        }
        TaskEntity other = (TaskEntity) o;
        return java.util.Objects.equals(url, other.url) && java.util.Objects.equals(outputPath, other.outputPath)
                && java.util.Objects.equals(outputName, other.outputName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, outputPath, outputName);
    }
}
