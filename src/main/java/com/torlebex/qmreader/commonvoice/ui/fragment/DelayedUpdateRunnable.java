/*
 * Posted work that, when it runs, asks the fragment to update the player state with false and code
 * 106.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

public class DelayedUpdateRunnable implements Runnable {
    private final VoicePlayerFragment fragment;

    public DelayedUpdateRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updatePlayerState(false, 106);
    }
}
