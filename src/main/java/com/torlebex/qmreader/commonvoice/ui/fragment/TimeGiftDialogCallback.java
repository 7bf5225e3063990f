package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

import unnamed.EventTracker;
import unnamed.FreeTimeDialog;

/**
 * The day's free-time dialog's video button: reports the click as the dialog's show was reported, then starts
 * the reward video from the free-time dialog (an album's, or a text book's voice).
 */
public class TimeGiftDialogCallback implements FreeTimeDialog.Callback {
    public final VoicePlayerFragment fragment;
    public final int freeMinutes;
    public final boolean isAlbum;
    public final String textFree;
    public final String textReward;
    public final HashMap<String, String> configs;

    public TimeGiftDialogCallback(VoicePlayerFragment fragment, int freeMinutes, boolean isAlbum, String textFree, String textReward, HashMap<String, String> configs) {
        this.fragment = fragment;
        this.freeMinutes = freeMinutes;
        this.isAlbum = isAlbum;
        this.textFree = textFree;
        this.textReward = textReward;
        this.configs = configs;
    }

    @Override
    public void onWatchVideo() {
        EventTracker.create("Listen_Popup_Click")
                .put("page", "listen")
                .put("position", "timewindow")
                .put("popup_type", "听书赠送时长")
                .put("texts", textFree + ", " + textReward)
                .setTimeWindowEvent("listen_timewindow_popup_click")
                .setChannel("wlb,SENSORS")
                .send();
        if (isAlbum) {
            VoicePlayerFragment.accessGrantFreeTime(fragment, configs, true, 0, false);
        } else {
            VoicePlayerFragment.showCaptionsDialog(fragment, configs, true, 0, false);
        }
    }
}
