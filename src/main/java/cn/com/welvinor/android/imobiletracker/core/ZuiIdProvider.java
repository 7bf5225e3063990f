/*
 * Checks that a device-id service package is installed, then binds to a named service class inside
 * it and reads the id with ZuiIdCallback. Unlike the action-based providers in this package, it
 * targets an explicit component. With a null context, isSupported returns false and requestOaid
 * returns without answering the callback.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ZuiIdProvider implements DidProvider {

    private final Context context;

    public ZuiIdProvider(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // An absent package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
            return packageInfo != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final void requestOaid(@NonNull OaidCallback callback) {
        if (context == null) {
            // Returning here leaves the callback uncalled, so no success or failure is reported.
            return;
        }
        Intent intent = new Intent();
        // The intent has no action, so it must name both package and class to resolve to the
        // service.
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        IdServiceConnector.Companion.connect(context, intent, callback, new ZuiIdCallback());
    }

}
