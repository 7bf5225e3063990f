/*
 * Deferred refresh of the player views. It acts only while the fragment's lifecycle is at least
 * CREATED, so a run after destruction does nothing.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Lifecycle;

public class LifecycleAwareRunnable implements Runnable {
    private final VoicePlayerFragment fragment;
    public LifecycleAwareRunnable(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (this.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            fragment.refreshPlayerViews();
        }
    }
}
