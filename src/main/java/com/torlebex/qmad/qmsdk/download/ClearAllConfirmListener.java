/*
 * Receives the clear-all dialog's answer. On confirm it goes through the stored click listener to
 * its fragment and calls clearAll on that fragment's view model.
 */
package com.torlebex.qmad.qmsdk.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearAllConfirmListener implements DeleteDownloadConfirmDialog.ConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ClearAllClickListener clickListener;

    public ClearAllConfirmListener(ClearAllClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownloadManagerFragment.getViewModel(clickListener.fragment).clearAll();
    }

    /**
     * Cancel needs no work; the button handler dismisses the dialog itself.
     */
    @Override
    public void onCancel() {

    }
}
