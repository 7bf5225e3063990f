package com.torlebex.qmad.qmsdk.download;

/**
 * The download platforms of ad apps, each named by the key its downloader is kept under.
 */
public enum QMDownloadPlatform {
    QM("qm");

    private final String platform;

    QMDownloadPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
