/*
 * Handles the cancel button of DeleteDownloadConfirmDialog: it calls the dialog's
 * ConfirmListener.onCancel when one is set, then dismisses the dialog.
 */
package com.torlebex.qmad.qmsdk.download;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final DeleteDownloadConfirmDialog dialog;

	public CancelClickListener(DeleteDownloadConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17956, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (DeleteDownloadConfirmDialog.getConfirmListener(this.dialog) != null) {
			DeleteDownloadConfirmDialog.getConfirmListener(this.dialog).onCancel();
		}
		// Dismissal happens whether or not a listener exists; allowing state loss lets it go ahead
		// even after the host's state has been saved.
		this.dialog.dismissAllowingStateLoss();

	}
}
