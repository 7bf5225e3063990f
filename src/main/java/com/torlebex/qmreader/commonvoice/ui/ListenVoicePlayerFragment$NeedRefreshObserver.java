/*
 * Turns any string emission into a refresh flag on the fragment: onChanged casts the value to
 * String and handleToast sets the need-refresh flag to true. Nothing here clears that flag.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The emitted text is never shown or read.
 */
public class ListenVoicePlayerFragment$NeedRefreshObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$NeedRefreshObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleToast(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any emission, even null or empty, only flags the fragment for a refresh.
        ListenVoicePlayerFragment.setNeedRefresh(this.fragment, true);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The cast runs before handleToast, so a value that is not a String throws
        // ClassCastException instead of setting the flag; null passes.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3131, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleToast((String) obj);
    }
}
