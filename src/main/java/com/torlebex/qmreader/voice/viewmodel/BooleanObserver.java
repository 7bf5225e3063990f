/*
 * On each true value, asks the view model held by the given VoiceDataCallback to download its
 * default voice; false is ignored.
 */
package com.torlebex.qmreader.voice.viewmodel;

import unnamed.DefaultObserver;

class BooleanObserver extends DefaultObserver<Boolean> {
    private final VoiceDataCallback callback;

    BooleanObserver(final VoiceDataCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public void doOnNext(Boolean aBoolean) {
        if (aBoolean) {
            VoiceViewModel.downloadDefaultVoiceFor(callback.viewModel);
        }
    }
}
