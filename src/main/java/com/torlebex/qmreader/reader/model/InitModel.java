package com.torlebex.qmreader.reader.model;

import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiServiceFactory;
import unnamed.ExtraFieldCallback;
import unnamed.VoiceApi;
import unnamed.VoiceManager;

/**
 * The reader module's start-up settings from the config centre (group reader_client).
 */
public class InitModel {
    /**
     * The share of accounts (by uid % 100) whose reading history syncs with the cloud (reader_client/
     * browsing_percent; none while the config has not come).
     */
    /**
     * The reader's start-up data for listening: the voices the backend offers, kept in VoiceManager; the answer
     * comes on the main thread.
     */
    public void getReaderInitConfigs(ExtraFieldCallback<ReaderInitResponse> callback) {
        ApiServiceFactory.getInstance().create(VoiceApi.class).getVoiceList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData() == null) {
                        callback.onTaskFail(new ReaderInitResponse(), response.getErrors() != null ? response.getErrors().getCode() : 0);
                        return;
                    }
                    VoiceManager.getInstance().setVoiceList(response.getData().voice_list, response.getData().voice_base_url);
                    callback.onTaskSuccess(new ReaderInitResponse());
                }, error -> callback.onTaskFail(new ReaderInitResponse(), 0));
    }

    public int getBrowsingPercent() {
        return ConfigCenterApi.getConfig("reader_client/browsing_percent", Integer.class, 0);
    }
}
