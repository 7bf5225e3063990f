/*
 * Error handler for the shared player that only logs. Returning true tells MediaPlayer the error
 * was handled, so the completion listener is not invoked afterwards and releasePlayer is not
 * reached through that path. The player stays until the next play resets it or another call
 * releases it.
 */
package com.km.app.home.viewmodel;

import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;

    public MediaErrorListener(LoadingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Object[] args = {mediaPlayer, new Integer(what), new Integer(extra)};

        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 39868, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.e("TAG", "mediaPlayer onError");
        return true;
    }
}
