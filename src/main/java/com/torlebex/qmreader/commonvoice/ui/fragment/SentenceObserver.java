/*
 * Observes the sentence being spoken and passes each non-null wrapper to the page's sentence
 * update, so the subtitle changes as the player moves; null leaves the subtitle unchanged.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import unnamed.VoiceSentenceWrapper;

/** The subtitle shows the sentence being spoken. */
public class SentenceObserver implements Observer<VoiceSentenceWrapper> {
    private final VoicePlayerFragment fragment;

    public SentenceObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(VoiceSentenceWrapper value) {
        if (value != null) {
            fragment.invokeUpdateSentence(value);
        }
    }
}
