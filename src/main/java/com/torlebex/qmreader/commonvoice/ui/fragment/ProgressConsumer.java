/*
 * Consumer at the end of the progress stream that, for each tick, moves the page's seek bar and
 * times.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/** Each second of progress moves the seek bar and the times. */
public class ProgressConsumer implements Consumer<Long> {
    private final VoicePlayerFragment fragment;
    private final Observable<Long> source;

    public ProgressConsumer(VoicePlayerFragment fragment, Observable<Long> source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void accept(Long seconds) {
        // The emitted seconds value is not used: position and length are read fresh from the
        // player controller, and nothing happens while the page has no controller.
        if (fragment.getPlayerController() != null) {
            fragment.updateProgress(fragment.getPlayerController().getProgress(), fragment.getPlayerController().getTotalProgress());
        }
    }
}
