package com.torlebex.qmreader.commonvoice.ui.fragment;

/** Told by the player once a new day's free time is set up: the page shows the ball again for its play type. */
public class FreeTimeListener {
    public final VoicePlayerFragment fragment;
    public final int currentPlayType;

    public FreeTimeListener(VoicePlayerFragment fragment, int currentPlayType) {
        this.fragment = fragment;
        this.currentPlayType = currentPlayType;
    }

    public void onFreeTimeRefreshed() {
        VoicePlayerFragment.accessUpdateFreeTimeBall(fragment, currentPlayType);
    }
}
