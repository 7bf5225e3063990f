/*
 * Observes the sleep timer's remaining time and shows or hides the page's timer label from it.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

import com.torlebex.qmutil.TextUtil;

/** The sleep timer label counts down the time left (milliseconds). */
public class TimingObserver implements Observer<Long> {
    private final VoicePlayerFragment fragment;

    public TimingObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Long value) {
        if (value != null) {
            // Any positive value shows the label with TextUtil's formatted time; zero or below
            // calls updateTimer(false, ""), so a value of 0 hides the label with empty text.
            fragment.updateTimer(value > 0, value > 0 ? TextUtil.formatTimeStr(value) : "");
        }
    }
}
