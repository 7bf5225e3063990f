package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The ad module's reward-coin button (the ad stand-in sends none). */
public class RewardCoinButtonObserver implements Observer<Object> {
    private final VoicePlayerFragment fragment;

    public RewardCoinButtonObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value != null) {
            fragment.refreshAdArea();
        }
    }
}
