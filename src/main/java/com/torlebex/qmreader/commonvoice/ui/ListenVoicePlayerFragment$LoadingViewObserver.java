/*
 * Shows or hides the loading view as a Boolean LiveData changes. A true value adds the view to the
 * player host's activity when none is present, and a false value removes it.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.loading.LoadingViewManager;

import org.geometerplus.android.util.UIUtil;

public class ListenVoicePlayerFragment$LoadingViewObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$LoadingViewObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleLoading(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 3132, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value must be non-null, because it is unboxed here.
        if (bool.booleanValue()) {
            // This check stops a second loading view from stacking up when true is emitted several
            // times in a row.
            if (!LoadingViewManager.hasLoadingView()) {
                UIUtil.addLoadingView(ListenVoicePlayerFragment.getPlayerHost(this.fragment).getActivity());
            }
        } else {
            // False calls removeLoadingView directly, without checking hasLoadingView first.
            UIUtil.removeLoadingView();
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3133, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleLoading((Boolean) obj);
    }
}
