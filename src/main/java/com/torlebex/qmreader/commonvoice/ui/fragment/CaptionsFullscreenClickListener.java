/*
 * Click handler for the captions fullscreen control. When the host fragment is not in captions
 * mode, it calls invokeUpdateProgress with both flags true and records a tracking event; otherwise
 * it calls refreshCaptionsMode with both flags true. In either case the click is reported to the
 * SensorsData auto-track helper.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CaptionsFullscreenClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final VoicePlayerFragment host;

    public CaptionsFullscreenClickListener(VoicePlayerFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3105, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!VoicePlayerFragment.isCaptionsMode(host)) {
            VoicePlayerFragment.invokeUpdateProgress(host, true, true);
            EventTracker.trackEvent("listen_captions_fullscreen_click");
        } else {
            VoicePlayerFragment.refreshCaptionsMode(host, true, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
