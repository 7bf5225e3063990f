/*
 * DidProvider for a vendor supplementary-ID service. isSupported() checks that the service package
 * is installed. requestOaid() binds to the service's fixed component through IdServiceConnector,
 * with a callback that reads the OAID from the binder.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * 华硕设备 ID 提供者。
 */
public final class AsusDidProvider implements DidProvider {
    private final Context context;

    public AsusDidProvider(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        Context local = context;
        if (local == null) {
            return false;
        }
        try {
            return local.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NotNull OaidCallback callback) {
        Context local = context;
        // Without a context this returns without calling back, so the callback gets neither an
        // OAID nor onFailure().
        if (local == null) {
            return;
        }
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        IdServiceConnector.Companion.connect(local, intent, callback, new AsusDidCallback());
    }
}
