/*
 * Observes a LiveData of strings carrying banner ad data and passes the parsed menu to the owning
 * fragment. onChanged casts each emitted value to String and hands it to handleBannerAdv. That
 * method turns the string into a VoiceBannerAdvBridgeResponse and calls updateBannerMenu.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.bridge.GsonConvertUtils;
import com.torlebex.qmreader.bridge.ad.entity.VoiceBannerAdvBridgeResponse;

public class ListenVoicePlayerFragment$BannerAdvObserver implements Observer {
    /**
     * Static hot-patch hook read by each PatchProxy.proxy call in this class; when the result
     * reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$BannerAdvObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleBannerAdv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string is converted straight into the response type with no validation step here.
        VoiceBannerAdvBridgeResponse voiceBannerAdvBridgeResponse = GsonConvertUtils.getObjectByString(str, VoiceBannerAdvBridgeResponse.class);
        // When the conversion gives null, a null menu is still passed, so the fragment is updated
        // on every emission instead of keeping the previous menu.
        if (voiceBannerAdvBridgeResponse == null) {
            ListenVoicePlayerFragment.updateBannerMenu(this.fragment, null);
        } else {
            ListenVoicePlayerFragment.updateBannerMenu(this.fragment, voiceBannerAdvBridgeResponse.getMenu());
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3151, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleBannerAdv((String) obj);
    }
}
