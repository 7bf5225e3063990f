/*
 * Applies the counts chosen in the skip-duration popup. The opening and ending skip counts are
 * first stored on the current audio book and then passed to the player controller.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.SkipDurationPopup;

public class SkipDurationListener implements SkipDurationPopup.OnSkipDurationListener {
    private final VoicePlayerFragment fragment;

    public SkipDurationListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkipDurationChanged(int skipDurationCount, int skipEndingDurationCount) {
        // The controller, its common book and that book's audio book must all be non-null. If any
        // is missing, the change is dropped and nothing is updated.
        if (fragment.getPlayerController() != null && fragment.getPlayerController().getCommonBook() != null && fragment.getPlayerController().getCommonBook().getAudioBook() != null) {
            fragment.getPlayerController().getCommonBook().getAudioBook().setSkipOpeningDuration(skipDurationCount);
            fragment.getPlayerController().getCommonBook().getAudioBook().setSkipEndingDuration(skipEndingDurationCount);
            fragment.getPlayerController().updateSkipDuration(skipDurationCount, skipEndingDurationCount);
        }
    }
}
