/*
 * Cancel listener for the permission dialog built in ShelfContainerFragment.showPermissionDialog;
 * its click runs no code of its own.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;

import unnamed.PermissionDialog;

public class EmptyDialogClickListener implements PermissionDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfContainerFragment fragment;

    public EmptyDialogClickListener(final ShelfContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
    }
}
