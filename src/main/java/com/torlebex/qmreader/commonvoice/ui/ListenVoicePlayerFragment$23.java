package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.bridge.GsonConvertUtils;
import com.torlebex.qmreader.bridge.ad.entity.VoiceBannerAdvBridgeResponse;

/**
 * Parses a banner ad JSON string and passes its menu to the fragment.
 */
public class ListenVoicePlayerFragment$23 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment this$0;

    public ListenVoicePlayerFragment$23(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.this$0 = listenVoicePlayerFragment;
    }

    public void handleBannerAdv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceBannerAdvBridgeResponse voiceBannerAdvBridgeResponse = GsonConvertUtils.getObjectByString(str, VoiceBannerAdvBridgeResponse.class);
        // Both outcomes call updateBannerMenu. A failed parse still reaches it with null, and so
        // does a response that carries no menu.
        if (voiceBannerAdvBridgeResponse == null) {
            ListenVoicePlayerFragment.updateBannerMenu(this.this$0, null);
        } else {
            ListenVoicePlayerFragment.updateBannerMenu(this.this$0, voiceBannerAdvBridgeResponse.getMenu());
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
