package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

import com.torlebex.qmres.loading.LoadingViewManager;

import unnamed.PlayInfoEntity;

/** The page has loaded: its loading view goes, and it takes a newly loaded play info as its own and plays it (play type 1). */
public class PlayInfoObserver implements Observer<PlayInfoEntity> {
    private final VoicePlayerFragment fragment;

    public PlayInfoObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PlayInfoEntity value) {
        LoadingViewManager.removeLoadingView();
        if (value != null) {
            if (VoicePlayerFragment.getPlayInfo(fragment) != value) {
                fragment.refreshPlayInfo(value);
            }
            fragment.onPlayTypeEntity(1, value);
        }
    }
}
