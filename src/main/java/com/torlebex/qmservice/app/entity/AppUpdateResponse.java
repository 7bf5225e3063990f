package com.torlebex.qmservice.app.entity;

/**
 * A newer version of the app that the update page offers: its version name and download link.
 */
public class AppUpdateResponse {
    public String version;
    public String download_url;
}
