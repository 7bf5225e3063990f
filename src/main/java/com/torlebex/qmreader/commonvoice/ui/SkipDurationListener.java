/*
 * Applies new skip-opening and skip-ending durations to the current audio book and persists them
 * through the voice presenter.
 */
package com.torlebex.qmreader.commonvoice.ui;

import unnamed.SkipSettings;

/**
 * Skip duration callback.
 */
public class SkipDurationListener implements SkipSettings.DurationListener {
    public final ListenVoicePlayerFragment owner;

    public SkipDurationListener(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSkipDurationChanged(int skipOpeningDurationCount, int skipEndingDurationCount) {
        // The presenter, the current item and the audio book must all be non-null; if any is
        // missing, the change is dropped: it is neither set on the book nor saved.
        if (ListenVoicePlayerFragment.getVoicePresenter(owner) != null
                && ListenVoicePlayerFragment.getVoicePresenter(owner).getCurrentItem() != null
                && ListenVoicePlayerFragment.getVoicePresenter(owner).getCurrentItem().getAudioBook() != null) {
            ListenVoicePlayerFragment.getVoicePresenter(owner).getCurrentItem().getAudioBook().setSkipOpeningDuration(skipOpeningDurationCount);
            ListenVoicePlayerFragment.getVoicePresenter(owner).getCurrentItem().getAudioBook().setSkipEndingDuration(skipEndingDurationCount);
            ListenVoicePlayerFragment.getVoicePresenter(owner).saveSkipDuration(skipOpeningDurationCount, skipEndingDurationCount);
        }
    }
}
