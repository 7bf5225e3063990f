/*
 * Captures the fragment at construction and, each time run() is called, calls addToBookShelf with
 * the fixed arguments false and 106, so the call can be queued and run later.
 */
package com.torlebex.qmreader.commonvoice.ui;

/**
 * Runnable that calls addToBookShelf(false, 106) on the fragment.
 */
public class DelayedRefreshRunnable implements Runnable {
    public final ListenVoicePlayerFragment owner;

    public DelayedRefreshRunnable(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.addToBookShelf(false, 106);
    }
}
