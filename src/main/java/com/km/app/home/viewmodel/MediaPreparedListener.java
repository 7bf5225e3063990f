/*
 * Starts playback once asynchronous preparation finishes. It starts the view model's current
 * player rather than the callback argument. The call is skipped when releasePlayer has already
 * cleared the field, for example when a release ran before preparation ended. A failing start is
 * logged locally and through a LogChainBuilder chain for the voice module.
 */
package com.km.app.home.viewmodel;

import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LogChainBuilder;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;

    public MediaPreparedListener(LoadingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 39875, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        if (LoadingViewModel.getMediaPlayer(this.viewModel) != null) {
            try {
                LoadingViewModel.getMediaPlayer(this.viewModel).start();
            } catch (Exception e) {
                Log.e("TAG", "mediaPlayer onPrepared exception:" + e.getMessage());
                LogChainBuilder.create("listen_").module("voice").async().error("media start error: " + e.getMessage());
            }
        }
    }
}
