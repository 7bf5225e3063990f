package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.widget.SeekBar;

/** The captions' highlight follows the seek bar; dragging it moves the player to where it is let go. */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final VoicePlayerFragment fragment;

    public SeekBarChangeListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.requestCaptionUpdate(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.getPlayerController() != null) {
            fragment.getPlayerController().seekTo(seekBar.getProgress());
        }
    }
}
