/*
 * Handles the clear-all control of DownloadManagerFragment's installed group by opening the
 * deletion dialog with the clear-all notice. The ClearAllConfirmListener it passes keeps this
 * object, which is how confirm reaches the fragment's view model.
 */
package com.torlebex.qmad.qmsdk.download;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmad.R;

public class ClearAllClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DownloadManagerFragment fragment;

    public ClearAllClickListener( DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17968, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        DeleteDownloadConfirmDialog.show(fragment.getChildFragmentManager(), fragment.getString(R.string.app_manager_clear_all_dialog_notice), new ClearAllConfirmListener(this));
    }
}
