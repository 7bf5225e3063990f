package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

/** The sleep timer label counts down the seconds left. */
public class TimingObserver implements Observer<Long> {
    private final VoicePlayerFragment fragment;

    public TimingObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Long value) {
        if (value != null) {
            fragment.updateTimer(value > 0, value > 0 ? String.format(java.util.Locale.CHINA, "%02d:%02d", value / 60, value % 60) : "");
        }
    }
}
