/*
 * Completion handler for the shared launch-screen player: when playback ends, it logs and asks the
 * view model to release the player, so the next play builds a fresh one. initMediaPlayer installs
 * it only when it creates a new player.
 */
package com.km.app.home.viewmodel;

import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;

    public MediaCompletionListener(LoadingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 39915, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            Log.e("TAG", "mediaPlayer onCompletion");
            this.viewModel.releasePlayer();
        }
    }
}
