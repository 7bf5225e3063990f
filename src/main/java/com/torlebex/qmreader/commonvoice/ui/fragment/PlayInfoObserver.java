package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import unnamed.PlayInfoEntity;

/** The page takes a newly loaded play info: it plays it (read aloud, play type 1). */
public class PlayInfoObserver implements Observer<PlayInfoEntity> {
    private final VoicePlayerFragment fragment;

    public PlayInfoObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PlayInfoEntity value) {
        if (value != null) {
            fragment.onPlayTypeEntity(1, value);
        }
    }
}
