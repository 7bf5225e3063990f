/*
 * Moves a banner View emitted by a LiveData into the player host's banner container, or empties
 * the container when null is emitted. onChanged casts the value and delegates to handleBannerView.
 * The container is looked up again through getPlayerHost on every use rather than being cached.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListenVoicePlayerFragment$BannerViewObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$BannerViewObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleBannerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3152, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // A View can have only one parent, so it is detached from its old container first;
            // without this, addView below throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // With no container there is nowhere to show the banner, so the view stays detached.
            if (ListenVoicePlayerFragment.getPlayerHost(this.fragment).getBannerContainer() != null) {
                // Clearing before adding keeps at most one banner in the container.
                ListenVoicePlayerFragment.getPlayerHost(this.fragment).getBannerContainer().removeAllViews();
                ListenVoicePlayerFragment.getPlayerHost(this.fragment).getBannerContainer().addView(view);
            }
        } else if (ListenVoicePlayerFragment.getPlayerHost(this.fragment).getBannerContainer() != null) {
            ListenVoicePlayerFragment.getPlayerHost(this.fragment).getBannerContainer().removeAllViews();
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3153, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleBannerView((View) obj);
    }
}
