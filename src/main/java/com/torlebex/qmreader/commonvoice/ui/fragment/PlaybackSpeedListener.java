package com.torlebex.qmreader.commonvoice.ui.fragment;

/** The speed dialog's listener: the page's speed change (SpeedChangeListener). */
public class PlaybackSpeedListener extends SpeedChangeListener {
    public PlaybackSpeedListener(VoicePlayerFragment fragment) {
        super(fragment);
    }
}
