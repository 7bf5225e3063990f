/*
 * Lets an RxJava chain dispose the fragment's play-status subscription; the disposable is looked
 * up when run() is called, not at construction.
 */
package com.torlebex.qmreader.commonvoice.ui;

import io.reactivex.functions.Action;

/**
 * Action to dispose playStatusDisposable.
 */
public class DisposeAction implements Action {
    public final ListenVoicePlayerFragment owner;

    public DisposeAction(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        ListenVoicePlayerFragment.getPlayStatusDisposable(owner).dispose();
    }
}
