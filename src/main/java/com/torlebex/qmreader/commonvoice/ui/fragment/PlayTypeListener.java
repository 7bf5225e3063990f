package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

import unnamed.PlayTypeDialog;
import unnamed.VoicePlayer;

/**
 * The play-type dialog's answers: in pay mode VIP payment opens, else the reward video of the configs is asked
 * for; declining stops the player and leaves the page.
 */
public class PlayTypeListener implements PlayTypeDialog.Listener {
    public final VoicePlayerFragment fragment;
    public final int type;
    public final HashMap<String, String> configs;

    public PlayTypeListener(VoicePlayerFragment fragment, int type, HashMap<String, String> configs) {
        this.fragment = fragment;
        this.type = type;
        this.configs = configs;
    }

    @Override
    public void onConfirm(boolean payMode) {
        if (payMode) {
            VipDialogClickListener.openVip(fragment);
        } else {
            VoicePlayerFragment.accessHandleFreeTimeConfigs(fragment, false, configs);
        }
    }

    @Override
    public void onDecline() {
        VoicePlayer player = VoicePlayerFragment.getVoicePlayer(fragment);
        if (player != null) {
            player.stopPlay();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
