/*
 * Receives the outcome of the storage-permission request made by OpenBookObserver. A denial, or a
 * denial with do-not-ask-again, shows the fragment's permission-denied message with the listed
 * permissions. A grant opens the held book, and if ReaderLauncher.openBook returns false it shows
 * a ReaderInitDialog with an OpenBookAfterPermission that retries after init. Every callback
 * returns early when the fragment's activity is null or destroyed, since the user may leave while
 * the system dialog is up.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.List;

import unnamed.ReaderInitDialog;
import unnamed.PermissionHelper;
import unnamed.TrackNode;

    /**
     * 存储权限请求结果回调，授权后打开书籍
     */
    public class StoragePermissionCallback implements PermissionHelper.PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final KMBook book;
        public final TrackNode trackNode;
        /**
         * Gives the fragment for the activity and messages; OpenBookAfterPermission also reads the
         * book and track node back through this object.
         */
        public final OpenBookObserver observer;

        public StoragePermissionCallback(OpenBookObserver observer, KMBook book, TrackNode trackNode) {
            this.observer = observer;
            this.book = book;
            this.trackNode = trackNode;
        }

        /**
         * 调用者请求的目标权限被拒绝或者禁止
         *
         * @param permissionList 目标权限列表
         */
        @Override
        public void onPermissionsDenied(List<String> permissionList) {
            if (PatchProxy.proxy(new Object[]{permissionList}, this, changeQuickRedirect, false, 34788, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The result can arrive after the activity is gone; showing the message then would
            // need a dead activity.
            if (observer.fragment.getActivity() == null || observer.fragment.getActivity().isDestroyed()) {
                return;
            }
            // The list of denied permissions is passed on so the message can name them.
            BookshelfFragment.showPermissionDenied(observer.fragment, permissionList);
        }

        /**
         * 调用者请求的目标权限被禁止
         *
         * @param permissionList 目标权限列表
         */
        @Override
        public void onPermissionsDontAskAgain(List<String> permissionList) {
            if (PatchProxy.proxy(new Object[]{permissionList}, this, changeQuickRedirect, false, 34789, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same lifecycle guard as the denied case.
            if (observer.fragment.getActivity() == null || observer.fragment.getActivity().isDestroyed()) {
                return;
            }
            // Handled the same way as an ordinary denial; no separate prompt is shown here.
            BookshelfFragment.showPermissionDenied(observer.fragment, permissionList);
        }

        /**
         * 调用者请求的目标权限被允许
         *
         * @param permissionList 目标权限列表
         */
        @Override
        public void onPermissionsGranted(List<String> permissionList) {
            if (PatchProxy.proxy(new Object[]{permissionList}, this, changeQuickRedirect, false, 34787, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stops before opening if the user left the screen while the permission dialog was up.
            if (observer.fragment.getActivity() == null || observer.fragment.getActivity().isDestroyed()) {
                return;
            }
            // Same source string and flags as the direct open in OpenBookObserver.
            if (!ReaderLauncher.openBook(observer.fragment.getActivity(),
                    book, "action.fromShelf", false, false, trackNode)) {
                // Wraps this callback so the retry reads the same book and track node after init
                // succeeds.
                new ReaderInitDialog(observer.fragment.getActivity(), new OpenBookAfterPermission(this)).show();
            }
        }
    }
