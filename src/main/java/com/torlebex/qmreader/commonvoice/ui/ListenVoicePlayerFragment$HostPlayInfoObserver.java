/*
 * Lets a play-info LiveData feed the player host directly: onChanged casts the value and
 * handlePlayInfo passes it to bindPlayInfo on the host obtained from the fragment. The other
 * play-info observers end with the same bindPlayInfo call, so this is that last step on its own.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PlayInfoEntity;

/**
 * Only forwards play info to the player host, null included. Load states, the loading view and
 * tags are not touched.
 */
public class ListenVoicePlayerFragment$HostPlayInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$HostPlayInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3128, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host is fetched from the fragment on each call, not held by this observer.
        ListenVoicePlayerFragment.getPlayerHost(this.fragment).bindPlayInfo(playInfoEntity);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3129, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
