/*
 * Static log hooks that take one message; d, e and w have empty bodies, so calls do nothing.
 */
package com.torlebex.qmres.nps.util;

import com.meituan.robust.ChangeQuickRedirect;

public class NpsLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NPSWidget";

    public static void d(String s) {
    }

    public static void e(String s) {
    }

    public static void w(String s) {
    }
}
