/*
 * Delivers the owner's foreground flag to one listener as onForeground or onBackground.
 * AppLifecycleOwner builds one per dispatch and either runs it inline or posts it to the main
 * thread.
 */
package com.torlebex.qmad.qmsdk.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppStateListener;

public class StateDispatchRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final AppLifecycleOwner owner;
	public final AppStateListener listener;

	public StateDispatchRunnable(AppLifecycleOwner owner, AppStateListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26970, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The flag is read here, when the runnable runs.
		if (AppLifecycleOwner.isOwnerForeground(this.owner)) {
			this.listener.onForeground();
		} else {
			this.listener.onBackground();
		}

	}
}
