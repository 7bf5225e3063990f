package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import unnamed.PlayInfoEntity;

/** The page takes a newly loaded play info as its own and plays it (play type 1). */
public class PlayInfoObserver implements Observer<PlayInfoEntity> {
    private final VoicePlayerFragment fragment;

    public PlayInfoObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PlayInfoEntity value) {
        if (value != null) {
            if (VoicePlayerFragment.getPlayInfo(fragment) != value) {
                fragment.refreshPlayInfo(value);
            }
            fragment.onPlayTypeEntity(1, value);
        }
    }
}
