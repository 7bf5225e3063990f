package com.torlebex.qmreader.voice.viewmodel;

import unnamed.DefaultObserver;
import unnamed.VoiceManager;

/** The default voice's files came (or not): a voice that came becomes the chosen one if none was chosen. */
class DefaultVoiceDownloadObserver extends DefaultObserver<Boolean> {
    private final VoiceViewModel viewModel;
    private final String voiceId;

    DefaultVoiceDownloadObserver(VoiceViewModel viewModel, String voiceId) {
        this.viewModel = viewModel;
        this.voiceId = voiceId;
    }

    @Override
    public void doOnNext(Boolean downloaded) {
        if (downloaded && !VoiceManager.getInstance().hasSelectedVoice()) {
            VoiceManager.getInstance().setSelectedVoiceId(voiceId);
        }
    }
}
