/*
 * Sorts every app DownloadManagerProxy returns into three LiveData lists and publishes them.
 * deleteTask and clearAll cancel downloads through the proxy, then call loadData again so all
 * three lists reflect the change. Because setValue is used, these methods must run on the main
 * thread.
 */
package com.torlebex.qmad.qmsdk.download;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalsavel.mobad.util.AppManagerUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppDownloadInfo;
import unnamed.DownloadManagerProxy;

/**
 * The download manager's three groups from DownloadManagerProxy's apps: installed apps, downloaded
 * apps waiting to be installed, and downloads under way (running or paused).
 */
public class DownloadManagerViewModel extends ViewModel {
    private final MutableLiveData<List<AppDownloadInfo>> readyInstallList = new MutableLiveData<>();
    private final MutableLiveData<List<AppDownloadInfo>> downloadingList = new MutableLiveData<>();
    private final MutableLiveData<List<AppDownloadInfo>> installedList = new MutableLiveData<>();

    public MutableLiveData<List<AppDownloadInfo>> getReadyInstallList() {
        return readyInstallList;
    }

    public MutableLiveData<List<AppDownloadInfo>> getDownloadingList() {
        return downloadingList;
    }

    public MutableLiveData<List<AppDownloadInfo>> getInstalledList() {
        return installedList;
    }

    public void loadData() {
        DownloadManagerProxy proxy = DownloadManagerProxy.getInstance();
        List<AppDownloadInfo> ready = new ArrayList<>();
        List<AppDownloadInfo> downloading = new ArrayList<>();
        List<AppDownloadInfo> installed = new ArrayList<>();
        for (AppDownloadInfo app : proxy.getAllApps()) {
            AppDownloadStatus status = proxy.getStatus(app);
            // An installed package takes precedence over any download status, so a completed
            // download whose app is already installed appears only in the installed group.
            if (AppManagerUtils.isApkInstalled(AppContext.getContext(), app.getPackageName())) {
                installed.add(app);
            } else if (status == AppDownloadStatus.COMPLETED) {
                ready.add(app);
            } else if (status == AppDownloadStatus.DOWNLOADING || status == AppDownloadStatus.PAUSED) {
                downloading.add(app);
            }
        }
        // Each load publishes brand-new lists rather than changing the old ones in place, so
        // observers always receive a new value.
        readyInstallList.setValue(ready);
        downloadingList.setValue(downloading);
        installedList.setValue(installed);
    }

    public void deleteTask(AppDownloadInfo info) {
        DownloadManagerProxy.getInstance().cancelDownload(info);
        loadData();
    }

    /** Clears the installed group's records. */
    public void clearAll() {
        // Uses the installed list as last published. loadData must have run first for it to hold
        // the installed apps, because before any setValue getValue returns null.
        DownloadManagerProxy.getInstance().cancelDownloads(installedList.getValue());
        loadData();
    }
}
