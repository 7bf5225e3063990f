/*
 * Handles a tap on the focus guide shown over the player. It ignores rapid repeat taps and
 * dismisses the guide. It then opens the voice settings with the play manager's timbre lists,
 * current voice and mode, and reports a click event. Its click handling is the same as
 * FocusGuideListener's, but it does not resize the guide view on show.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.widget.guide.IGuide;
import com.torlebex.qmreader.widget.guide.OnViewInTopActionListener;

import java.util.List;

import unnamed.EventTracker;
import unnamed.FastClickUtil;

/**
 * 引导点击回调
 */
public class ListenVoicePlayerFragment$FocusGuideAltListener implements OnViewInTopActionListener<IGuide> {
    /**
     * Fragment whose play manager supplies the voice settings data.
     */
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$FocusGuideAltListener(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View view, @NonNull IGuide currentHost) {
        handleGuideClick(view, currentHost);
    }

    public void handleGuideClick(@NonNull View view, @NonNull IGuide currentHost) {
        // A fast repeat tap returns before anything else, so the guide stays up and no event is
        // reported.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }
        currentHost.dismissGuide();
        // Without a play manager the settings are not opened, but the guide is still dismissed and
        // the event still reported.
        if (ListenVoicePlayerFragment.getPlayManager(fragment) != null) {
            List<VoiceListInfo> timbreList = ListenVoicePlayerFragment.getPlayManager(fragment).getTimbreList();
            List<VoiceListInfo> timbreInfoList = ListenVoicePlayerFragment.getPlayManager(fragment).getTimbreInfoList();
            ListenVoicePlayerFragment.forwardShowVoiceSettings(fragment, timbreList, timbreInfoList, ListenVoicePlayerFragment.getPlayManager(fragment).getCurrentVoice()
                    , ListenVoicePlayerFragment.getPlayManager(fragment).getVoiceMode(), null,true);
        }
        // Reported on every tap that passes the fast click check, whether or not the settings
        // opened.
        EventTracker.create("Listen_GeneralElement_Click")
                .put("page", "listen")
                .put("position", "focusguide")
                .setNewEventName("listen_focusguide_element_click")
                .setChannels("wlb,SENSORS")
                .report();
    }
}
