/*
 * Runnable that calls the fragment's refreshPlayer when run, so a player refresh can be posted or
 * scheduled as a task.
 */
package com.torlebex.qmreader.commonvoice.ui;

public class ListenVoicePlayerFragment$RefreshRunnable implements Runnable {
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$RefreshRunnable(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ListenVoicePlayerFragment.refreshPlayer(fragment);
    }
}
