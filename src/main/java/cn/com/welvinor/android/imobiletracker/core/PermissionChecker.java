package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

import unnamed.NonNull2;
import unnamed.z70;

public final class PermissionChecker {
    public static final boolean hasPermission(@NonNull2 Context context, @NonNull2 String permission) {
        return checkPermissions(context, z70.k(permission));
    }

    private static boolean checkPermissions(@NonNull2 Context context, @NonNull2 List<String> permissions) {
        try {
            Iterator<String> it = permissions.iterator();
            while (it.hasNext()) {
                // Any result other than 0 (granted) fails the whole list at the first denied
                // entry. An empty list passes.
                if (context.checkPermission(it.next(), Process.myPid(), Process.myUid()) != 0) {
                    return false;
                }
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    public static final boolean hasStoragePermissions(@NonNull2 Context context) {
        return checkPermissions(context, CollectionsKt__CollectionsKt.L(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}));
    }
}
