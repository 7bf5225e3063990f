/*
 * Error consumer for the progress stream: the throwable is appended to a fixed prefix and written
 * at warning level under the page's TAG; nothing is retried or shown.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.util.Log;
import io.reactivex.functions.Consumer;

/** A failure of the progress stream is logged. */
public class ProgressErrorConsumer implements Consumer<Throwable> {
    private final VoicePlayerFragment fragment;

    public ProgressErrorConsumer(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        Log.w(VoicePlayerFragment.TAG, "progress: " + error);
    }
}
