package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Lifecycle;

/**
 * Runnable that refreshes the fragment's views when lifecycle is at least CREATED.
 */
public class LifecycleCheckRunnable implements Runnable {
    public final ListenVoicePlayerFragment owner;

    public LifecycleCheckRunnable(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A run that arrives before CREATED or after DESTROYED does nothing.
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            ListenVoicePlayerFragment.refreshViews(owner);
        }
    }
}
