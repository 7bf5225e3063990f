package com.torlebex.qmuser;

import com.qmxs.downloadmanager.TaskEntity;

import unnamed.DownloadTaskListener;

/**
 * One prompt-voice download for PersonalVoiceListDownloadManager: its link, the downloader's
 * entity, what it produces (a zip is unpacked when done), whether it runs beside others or in the
 * serial queue, and the listener (callback) that hears of it.
 */
public class PersonalVoiceDownloadTask {
    public String url;
    public TaskEntity taskEntity;
    public DownloadTaskListener callback;
    public boolean concurrent;
    private Download_Product downloadProduct = Download_Product.ZIP;

    public enum Download_Product {
        ZIP, FILE
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    public void setDownloadProduct(Download_Product downloadProduct) {
        this.downloadProduct = downloadProduct;
    }

    public Download_Product getDownloadProduct() {
        return downloadProduct;
    }

    public void setListener(DownloadTaskListener listener) {
        this.callback = listener;
    }

    public void setCallback(DownloadTaskListener callback) {
        this.callback = callback;
    }

    public boolean isConcurrent() {
        return concurrent;
    }
}
