/*
 * Handles the reward dialog's watch-video click, choosing between two of the page's static entry
 * points by the type given at construction and passing the same configs map to either.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

import unnamed.RewardDialog;

/** The reward dialog's video button: an album's reward video (type 1), else the text voice's. */
public class RewardDialogListener implements RewardDialog.Callback {
    public final VoicePlayerFragment fragment;
    public final int type;
    public final HashMap<String, String> configs;

    public RewardDialogListener(VoicePlayerFragment fragment, int type, HashMap<String, String> configs) {
        this.fragment = fragment;
        this.type = type;
        this.configs = configs;
    }

    @Override
    public void onWatchVideo() {
        // Only type 1 takes the reward video path; any other value, 0 included, goes to
        // showCaptionsDialog with false, 0, false.
        if (type == 1) {
            VoicePlayerFragment.accessShowRewardVideo(fragment, configs);
        } else {
            VoicePlayerFragment.showCaptionsDialog(fragment, configs, false, 0, false);
        }
    }
}
