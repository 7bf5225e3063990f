/*
 * Reports whether the running process holds Android permissions by checking each one against the
 * current process and user IDs; one public method checks a single permission, the other the
 * external-storage read and write pair.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;


import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;

public final class PermissionChecker {
    public static final boolean hasPermission(@NotNull Context context, @NotNull String permission) {
        return checkPermissions(context, CollectionsKt.listOf(permission));
    }

    private static boolean checkPermissions(@NotNull Context context, @NotNull List<String> permissions) {
        try {
            Iterator<String> it = permissions.iterator();
            while (it.hasNext()) {
                // Any result other than 0 (PERMISSION_GRANTED) counts as denied; the loop stops at
                // the first denial, so read granted but write denied yields false.
                if (context.checkPermission(it.next(), Process.myPid(), Process.myUid()) != 0) {
                    return false;
                }
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    public static final boolean hasStoragePermissions(@NotNull Context context) {
        return checkPermissions(context, CollectionsKt.listOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}));
    }
}
