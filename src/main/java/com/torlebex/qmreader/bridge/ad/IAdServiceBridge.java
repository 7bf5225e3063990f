package com.torlebex.qmreader.bridge.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** The ad module's service as the listening player uses it: its ad manager, and the reward videos. */
public interface IAdServiceBridge {
    IVoiceAdManagerBridge getVoiceAdManager(Activity activity, ViewGroup adContainer, String bookId, Object statusListener);

    void playRewardVideoNew(Activity activity, int adType, IRewardVideoListener listener, String scene, String extra);
}
