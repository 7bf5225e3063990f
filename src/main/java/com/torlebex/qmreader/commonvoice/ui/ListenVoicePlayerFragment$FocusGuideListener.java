/*
 * Handles the focus guide over the player. When the guide view shows, it is given the width of the
 * fragment's anchor view. A tap ignores rapid repeats and dismisses the guide. It then opens the
 * voice settings from the play manager's timbre lists, current voice and mode, and reports a click
 * event, the same as FocusGuideAltListener.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import android.view.ViewGroup;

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
public class ListenVoicePlayerFragment$FocusGuideListener implements OnViewInTopActionListener<IGuide> {
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$FocusGuideListener(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(View view) {
        // The width is copied from the anchor's measured width; if the anchor has not been
        // measured yet, that width is 0.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = fragment.anchorView.getMeasuredWidth();
        // Setting the params back makes the view request a new layout with the changed width.
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(@NonNull View view, @NonNull IGuide currentHost) {
        handleGuideClick(view, currentHost);
    }


    public void handleGuideClick(@NonNull View view, @NonNull IGuide currentHost) {
        // Rapid repeat taps return at once, without dismissing the guide or reporting.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }
        currentHost.dismissGuide();
        // The settings open only when there is a play manager; the guide is dismissed and the
        // event reported either way.
        if (ListenVoicePlayerFragment.getPlayManager(fragment) != null) {
            List<VoiceListInfo> timbreList = ListenVoicePlayerFragment.getPlayManager(fragment).getTimbreList();
            List<VoiceListInfo> timbreInfoList = ListenVoicePlayerFragment.getPlayManager(fragment).getTimbreInfoList();
            ListenVoicePlayerFragment.forwardShowVoiceSettings(fragment, timbreList, timbreInfoList, ListenVoicePlayerFragment.getPlayManager(fragment).getCurrentVoice()
                    , ListenVoicePlayerFragment.getPlayManager(fragment).getVoiceMode(), null,true);
        }
        // One report is sent per accepted tap, tagged with the listen page and the focus guide
        // position.
        EventTracker.create("Listen_GeneralElement_Click")
                .put("page", "listen")
                .put("position", "focusguide")
                .setNewEventName("listen_focusguide_element_click")
                .setChannels("wlb,SENSORS")
                .report();
    }
}
