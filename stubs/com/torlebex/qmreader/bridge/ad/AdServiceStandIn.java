/*
 * Stand-in for the ad module's service (ads are not rebuilt): there is no ad manager for the player's slots,
 * and a reward video never fills, so no reward is ever granted through it.
 */
package com.torlebex.qmreader.bridge.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdServiceStandIn implements IAdServiceBridge {
    @Override
    public IVoiceAdManagerBridge getVoiceAdManager(Activity activity, ViewGroup adContainer, String bookId, Object statusListener) {
        return null;
    }

    @Override
    public void playRewardVideoNew(Activity activity, int adType, IRewardVideoListener listener, String scene, String extra) {
        listener.onError(-1, "no ad");
    }
}
