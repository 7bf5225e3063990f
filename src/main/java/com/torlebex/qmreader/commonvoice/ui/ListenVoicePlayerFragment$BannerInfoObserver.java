/*
 * Forwards banner configs from a LiveData to the player fragment. onChanged casts the value and
 * hands it to handleBannerInfo. That method calls the fragment's static showPlayerBanner only for
 * non-null info. Both methods first ask PatchProxy whether a loaded patch takes over the call, and
 * they return early if one does.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;

/**
 * Passes banner info to the fragment for display.
 */
public class ListenVoicePlayerFragment$BannerInfoObserver implements Observer {
    /**
     * PatchProxy consults this static field. When its answer reports isSupported, the patched code
     * has already run and the method returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$BannerInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleBannerInfo(PlayerBannerConfig.PlayerBannerInfo playerBannerInfo) {
        if (PatchProxy.proxy(new Object[]{playerBannerInfo}, this, changeQuickRedirect, false, 3134, new Class[]{PlayerBannerConfig.PlayerBannerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null means there is nothing new to show. The banner already displayed, if any, is kept
        // rather than cleared.
        if (playerBannerInfo != null) {
            ListenVoicePlayerFragment.showPlayerBanner(this.fragment, playerBannerInfo);
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3135, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of any other type throws ClassCastException here. A null passes the cast and is
        // then ignored by handleBannerInfo.
        handleBannerInfo((PlayerBannerConfig.PlayerBannerInfo) obj);
    }
}
