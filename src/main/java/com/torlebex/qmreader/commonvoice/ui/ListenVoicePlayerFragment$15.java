package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The emitted text is never shown or read.
 */
public class ListenVoicePlayerFragment$15 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment this$0;

    public ListenVoicePlayerFragment$15(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.this$0 = listenVoicePlayerFragment;
    }

    public void handleToast(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any emission, even null or empty, only flags the fragment for a refresh.
        ListenVoicePlayerFragment.setNeedRefresh(this.this$0, true);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3131, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleToast((String) obj);
    }
}
