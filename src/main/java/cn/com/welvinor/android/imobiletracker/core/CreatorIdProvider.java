/*
 * Reports whether a given vendor package is installed. If so, requestOaid asks IdServiceConnector
 * to bind to that package's service by an action intent and to read the id with a
 * CreatorIdCallback. Without a context, isSupported returns false and requestOaid returns without
 * calling the callback.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CreatorIdProvider implements DidProvider {

    private final Context context;

    public CreatorIdProvider(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.creator", 0);
            return packageInfo != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final void requestOaid(@NonNull OaidCallback callback) {
        if (context == null) {
            return;
        }
        // setPackage restricts the action intent to that single package, so only its service can
        // be bound.
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        IdServiceConnector.Companion.connect(context, intent, callback, new CreatorIdCallback());
    }
}
