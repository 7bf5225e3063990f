package com.torlebex.qmreader.bridge.ad;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;

/** The ad module's manager for the listening player's ad slots (the ad module hands it out). */
public interface IVoiceAdManagerBridge {
    void onSelectChanged(boolean selected);

    LiveData getVoiceBannerLiveData();

    LiveData getRewardCoinBtnLiveData();

    void getVoiceAdView();

    void closeVoiceView();

    void updateVoiceBookId(String bookId);

    void showAdView(int width, int height);

    void getVoiceTopView(Activity activity);

    void updateVoiceBaiDuFileEntity(BaiduExtraFieldBridgeEntity entity);
}
