/*
 * Checks whether a package is installed by asking the package manager for its info. A null context
 * or name, or a package it cannot find, answers false.
 */
package com.dalsavel.mobad.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about the apps on the device.
 */
public class AppManagerUtils {

    public static boolean isApkInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Only the lookup's success matters; the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
