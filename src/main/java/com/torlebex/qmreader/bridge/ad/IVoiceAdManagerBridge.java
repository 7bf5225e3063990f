package com.torlebex.qmreader.bridge.ad;

import androidx.lifecycle.LiveData;

public class IVoiceAdManagerBridge {
    public void onSelectChanged(boolean arg0) {}

    public LiveData getVoiceBannerLiveData() { return null; }

    public LiveData getRewardCoinBtnLiveData() { return null; }

    public void getVoiceAdView() {}

    public void closeVoiceView() {}

    public void updateVoiceBookId(String arg0) {}

    public void showAdView(int arg0, int arg1) {}

    public void getVoiceTopView(Object arg0) {}

}
