package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.VoiceLoadingDialog;

/** A failed voice download is tried again: the page loads the voice once more. */
public class VoiceLoadingCallback implements VoiceLoadingDialog.Callback {
    public final VoicePlayerFragment fragment;

    public VoiceLoadingCallback(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        VoicePlayerFragment.accessLoadVoice(fragment, false, false);
    }
}
