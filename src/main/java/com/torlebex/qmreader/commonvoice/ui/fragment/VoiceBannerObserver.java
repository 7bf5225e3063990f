package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The ad module's banner for the player (the ad stand-in sends none). */
public class VoiceBannerObserver implements Observer<Object> {
    private final VoicePlayerFragment fragment;

    public VoiceBannerObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value != null) {
            fragment.refreshAdArea();
        }
    }
}
