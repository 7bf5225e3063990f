package com.torlebex.qmreader.commonvoice.download.model;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;

/**
 * A voice download task while the app runs: the stored task with its live state. The status LiveData holds 0 (no
 * task), 2 (waiting), 3 (downloading), 4 (paused), 5 (failed) or 6 (downloaded); the progress LiveData the percent.
 * Two tasks are equal when their keys are.
 */
public class VoiceDownloadTaskDetail extends DownloadVoiceTask {
    private final MutableLiveData<Integer> downloadStatusLiveData;
    private final MutableLiveData<Integer> downloadProgressLiveData = new MutableLiveData<>(0);
    private String errorMessage;
    private boolean downloadHaveStart;
    private boolean pauseByNetwork;

    public VoiceDownloadTaskDetail(String bookId, String bookName, String chapterId, int chapterSort, String chapterName,
                                   String chapterMd5, String voiceId, String imageUrl, String voiceType, long createTime,
                                   String voiceFileUrl, int downloadStatus, long fileSize, int downloadType,
                                   MutableLiveData<Integer> downloadStatusLiveData) {
        super(bookId, bookName, chapterId, chapterSort, chapterName, chapterMd5, voiceId, imageUrl, voiceType,
                createTime, voiceFileUrl, downloadStatus, fileSize, downloadType);
        this.downloadStatusLiveData = downloadStatusLiveData;
    }

    /** A stored task: downloaded ones are at 6, the others paused (4) until the user goes on with them. */
    public VoiceDownloadTaskDetail(DownloadVoiceTask task) {
        super(task);
        this.downloadStatusLiveData = new MutableLiveData<>(task.isDownloaded() ? 6 : 4);
    }

    public MutableLiveData<Integer> getDownloadStatusLiveData() {
        return downloadStatusLiveData;
    }

    public MutableLiveData<Integer> getDownloadProgressLiveData() {
        return downloadProgressLiveData;
    }

    public int getDownloadDetailStatus() {
        Integer status = downloadStatusLiveData.getValue();
        return status == null ? 0 : status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isDownloadHaveStart() {
        return downloadHaveStart;
    }

    public void setDownloadHaveStart(boolean downloadHaveStart) {
        this.downloadHaveStart = downloadHaveStart;
    }

    public boolean isPauseByNetwork() {
        return pauseByNetwork;
    }

    public void setPauseByNetwork(boolean pauseByNetwork) {
        this.pauseByNetwork = pauseByNetwork;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoiceDownloadTaskDetail && getKey().equals(((VoiceDownloadTaskDetail) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
