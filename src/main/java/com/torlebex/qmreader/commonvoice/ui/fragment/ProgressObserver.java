package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The seek bar and times follow the progress (position, length in ms). */
public class ProgressObserver implements Observer<long[]> {
    private final VoicePlayerFragment fragment;

    public ProgressObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(long[] value) {
        if (value != null) {
            fragment.updateProgress(value[0], value[1]);
        }
    }
}
