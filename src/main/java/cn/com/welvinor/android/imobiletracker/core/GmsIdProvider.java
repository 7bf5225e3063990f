/*
 * Checks that one package is installed. requestOaid then binds through IdServiceConnector to a
 * service in the package named on the intent, and GmsIdCallback reads the id. With a null context,
 * isSupported returns false and requestOaid does nothing.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GmsIdProvider implements DidProvider {

    private final Context context;

    public GmsIdProvider(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // maps that and any other exception to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return packageInfo != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final void requestOaid(@NonNull OaidCallback callback) {
        // Without a context nothing is bound and the callback is never called, so a caller waiting
        // on it gets no answer.
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // The package restriction makes the action intent resolve only within that package.
        intent.setPackage("com.google.android.gms");
        IdServiceConnector.Companion.connect(context, intent, callback, new GmsIdCallback());
    }

}
