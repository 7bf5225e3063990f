package com.torlebex.qmad.qmsdk.download;

/**
 * Where an app's download stands; UNKNOWN when no downloader knows the app.
 */
public enum AppDownloadStatus {
    UNKNOWN, DOWNLOADING, PAUSED, COMPLETED
}
