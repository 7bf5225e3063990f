/*
 * Turns taps and drags on caption paragraphs into player seeks, and a retry tap into a captions
 * reload. Both paragraph paths need a controller and a seek bar with a positive max. They seek to
 * the paragraph's time, start playback if it is paused, update the time label, realign the
 * captions and log the same statistic.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;

public class CaptionsSeekListener implements AlbumCaptionsAdapter.OnCaptionsClickListener {
    private final VoicePlayerFragment fragment;

    public CaptionsSeekListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParagraphClick(long value) {
        // While the seek bar has no range (max 0), the paragraph click is ignored entirely.
        if (fragment.getPlayerController() != null && fragment.seekBar.getMax() > 0L) {
            // The long position is narrowed to int for the controller, so a value above
            // Integer.MAX_VALUE would not stay the same.
            fragment.getPlayerController().seekTo((int) value);
            if (!fragment.getPlayerController().isPlaying()) {
                fragment.getPlayerController().play();
            }
            fragment.updateProgressTime(value);
            fragment.seekBar.setProgress(value);
            fragment.refreshCaptionsPosition();
            com.torlebex.qmreader.ReaderStatistics.onEvent("listen_captions_para_click");
        }
    }

    @Override
    public void onParagraphSeek(long value) {
        // Unlike a click, a seek does not set the seek bar's progress.
        if (fragment.getPlayerController() != null && fragment.seekBar.getMax() > 0L) {
            fragment.getPlayerController().seekTo((int) value);
            if (!fragment.getPlayerController().isPlaying()) {
                fragment.getPlayerController().play();
            }
            fragment.updateProgressTime(value);
            fragment.refreshCaptionsPosition();
            com.torlebex.qmreader.ReaderStatistics.onEvent("listen_captions_para_click");
        }
    }

    @Override
    public void onRetryClick() {
        // Without a controller the retry does nothing, and the adapter's captions state is left
        // unchanged.
        if (fragment.getPlayerController() != null) {
            fragment.getCaptionsAdapter().setCaptionsState(1);
            fragment.getPlayerController().reloadCaptions();
        }
    }
}
