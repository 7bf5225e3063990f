package com.torlebex.qmreader.voice.viewmodel;

/** Tells the page the play info again, on the main thread. */
class PlayerStateTask implements Runnable {
    private final VoiceViewModel viewModel;

    PlayerStateTask(VoiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.getPlayInfoData().setValue(VoiceViewModel.getPlayInfo(viewModel));
    }
}
