/*
 * Confirm listener for the permission dialog built in ShelfContainerFragment.showPermissionDialog;
 * a click opens the permission settings through PermissionHelper for the fragment's host activity.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PermissionDialog;
import unnamed.PermissionHelper;

public class SettingsDialogClickListener implements PermissionDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShelfContainerFragment fragment;

    public SettingsDialogClickListener(final ShelfContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // When a loaded Robust patch supports this method, the patch runs instead of the body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionHelper.openSettings(null, ShelfContainerFragment.getPermissionDialogActivity(this.fragment));
    }

}
